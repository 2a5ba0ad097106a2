/*
 * Exercises the tool grid and the screens it leads to. These are a loan trial whose repayment plan
 * is checked to the cent, a legal query that groups records under sticky headers, and channel
 * lists with keyword search, an org filter chosen on another screen, and member lists. Each test
 * enters as head office, taps a grid tile through open, then drives the started screen with
 * clicks, typed text, date dialogs and synthetic swipes. Robolectric only records started
 * activities, so each next screen is built by hand from its intent, and a result is handed back
 * with receiveResult.
 */
package calsalin.dfjk.laoshe.webapp;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import calsalin.dfjk.laoshe.webapp.settings.AppPreferences;
import calsalin.dfjk.laoshe.webapp.ui.channel.AdvancedQueryAct;
import calsalin.dfjk.laoshe.webapp.ui.channel.ChannelDetailsAct;
import calsalin.dfjk.laoshe.webapp.ui.channel.ChannelInfoAct;
import calsalin.dfjk.laoshe.webapp.ui.channel.ChannelManageAct;
import calsalin.dfjk.laoshe.webapp.ui.channel.ChannelUserAct;
import calsalin.dfjk.laoshe.webapp.ui.project.waitinvest.LegalDetailForIdAct;
import calsalin.dfjk.laoshe.webapp.ui.project.waitinvest.LegalDetailForRichTextAct;
import calsalin.dfjk.laoshe.webapp.ui.utilities.LegalQueryAct;
import calsalin.dfjk.laoshe.webapp.ui.utilities.LoanCalculationAct;
import calsalin.dfjk.laoshe.webapp.ui.utilities.UtilitiesAct;

import com.fenbelix.sdk.widget.DatePickerUtil;
import com.fenbelix.sdk.widget.searchview.SearchView;
import com.fenbelix.sdk.widget.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import replacement.server.ReplacementServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The tools (UtilitiesAct): J20 loan trial, J21 legal query, J22 channels. */
@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest extends Harness {
    private UtilitiesAct tools;

    @Before
    public void setUp() {
        // enterAsHeadOffice runs before the tools screen is created, so whatever it sets is
        // already in place during that screen's setup.
        enterAsHeadOffice();
        tools = Robolectric.buildActivity(UtilitiesAct.class).setup().get();
    }

    /** Taps a tool of the grid and builds the screen it starts. */
    @SuppressWarnings("unchecked")
    private <T extends android.app.Activity> T open(String title, Class<T> screen) {
        GridView grid = tools.findViewById(R.id.utilities_item);
        // Queued main-looper work runs before the scan. Every child whose subtree shows the title
        // is clicked, with its index passed as both position and id.
        frame();
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (findText(grid.getChildAt(i), title) != null) grid.performItemClick(grid.getChildAt(i), i, i);
        }
        // If no tile matched, nothing was started and the null intent fails on the next line.
        Intent intent = shadowOf(tools).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void frame() {
        // Advances the main looper by 20 ms, so work the screens have posted runs before the test
        // reads views.
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
    }

    /**
     * Sets the text without requesting focus first, unlike enter.
     */
    private static void type(android.app.Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }


    /** Picks a date in the dialog a date field opens. */
    private static void date(View field, int year, int month, int day) {
        field.performClick();
        // The month argument is 1-based and converted to DatePicker's 0-based month. The yes
        // button confirms the choice, so the field receives the picked day.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.datepicker)).updateDate(year, month - 1, day);
        dialog.findViewById(R.id.btn_yes).performClick();
    }

    /** Types into a field of a custom row as a user does: tapped first, so it holds the focus. */
    private static void enter(RecyclerView items, int position, String text) throws Exception {
        EditText field = row(items, position).findViewById(R.id.loan_plan_item_money);
        // Focus is requested before setText to reproduce tap-then-type. The custom-row tests rely
        // on this when the next add or swipe happens while this field is still focused.
        field.requestFocus();
        field.setText(text);
    }

    /** Drags a row rightwards across most of the list's width and lets it go, as a finger does. */
    private static void swipeRight(RecyclerView list, int position) throws Exception {
        View item = row(list, position);
        // The drag starts 5 px from the left edge at the row's vertical middle. With a 1000 px
        // list, the eight moves reach 105, 205 … 805 in 10 ms steps, and the up event lands at 805
        // at 90 ms.
        float y = item.getTop() + item.getHeight() / 2f, x = 5, width = list.getWidth();
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 8; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x + width * 0.1f * i, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 90, MotionEvent.ACTION_UP, x + width * 0.8f, y, 0));
        // One second of looper time lets the work triggered by the swipe finish before the caller
        // counts rows.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private static String[] plan(View row) {
        // Reads a plan row's seven columns in this order: period, due date, instalment, principal,
        // interest, principal repaid so far, and balance left. The tests compare them as a whole
        // through Arrays.toString.
        return new String[]{text(row, R.id.loan_crepayment_plan_period_tv), text(row, R.id.loan_crepayment_plan_repaymentdate_tv),
                text(row, R.id.loan_crepayment_plan_ppalinterest_tv), text(row, R.id.loan_crepayment_plan_ppal_tv),
                text(row, R.id.loan_crepayment_plan_interest_tv), text(row, R.id.loan_crepayment_plan_ppalcnt_tv),
                text(row, R.id.loan_crepayment_plan_loanbalance_tv)};
    }

    @Test
    public void loanTrialComputesEqualInstalmentsAndResetClears() throws Exception {
        LoanCalculationAct act = open("贷款试算", LoanCalculationAct.class);
        pick(act.findViewById(R.id.utilities_loan_calculation_type_sv), "等额本息");
        type(act, R.id.utilities_loan_calculation_money_ev, "120000");
        date(act.findViewById(R.id.utilities_loan_calculation_time_dv), 2024, 1, 15);
        type(act, R.id.utilities_loan_calculation_timeLimit_ev, "1");
        pick(act.findViewById(R.id.utilities_loan_calculation_timeLimit_sv), "年");
        type(act, R.id.utilities_loan_calculation_rate_ev, "6");
        type(act, R.id.utilities_loan_calculation_repayment_date_ev, "15");
        act.findViewById(R.id.calculation_btn).performClick();

        RecyclerView plan = act.findViewById(R.id.loan_crepayment_plan_rv);
        // One row per month of the one-year term, so twelve rows are awaited before any is read.
        waitFor(() -> plan.getAdapter().getItemCount() == 12);
        // 120000 × 0.5% × 1.005^12 / (1.005^12 − 1) a month; interest 120000 × 6% × 31/360 days
        String[] first = plan(row(plan, 0));
        // Traced: monthly rate 6%/12 = 0.5%, giving an instalment of 10327.97. First interest is
        // 620.00, so principal is 10327.97 − 620.00 = 9707.97, which is also the total repaid so
        // far. The balance is 120000 − 9707.97 = 110292.03.
        assertEquals("[1, 2024-02-15, 10327.97, 9707.97, 620.00, 9707.97, 110292.03]", java.util.Arrays.toString(first));
        // A positive top means the first row is laid out below the sticky header, not at 0
        // underneath it.
        assertTrue("under its header", row(plan, 0).getTop() > 0);
        String[] last = plan(row(plan, 11));
        // The last row falls due twelve months after the start on the agreed day. By then the
        // repaid principal reaches the full amount and the balance is zero.
        assertEquals("2025-01-15", last[1]);
        assertEquals("120000.00", last[5]);
        assertEquals("0.00", last[6]);

        act.findViewById(R.id.reset_btn).performClick();
        frame();
        // Reset empties the plan's adapter and clears the typed amount and the picked start date.
        assertEquals(0, plan.getAdapter().getItemCount());
        assertEquals("", text(act, R.id.utilities_loan_calculation_money_ev));
        assertEquals("", text(act, R.id.utilities_loan_calculation_time_dv));

        TextView start = act.findViewById(R.id.utilities_loan_calculation_time_dv); // the picker asked for another format
        // Replaces the field's click listener so the picker writes the day in the given pattern.
        // date() then drives that picker like any other.
        start.setOnClickListener(v -> DatePickerUtil.showDatePicker(act, "选择日期", "yyyy年MM月dd日", start));
        date(start, 2024, 1, 15);
        assertEquals("2024年01月15日", start.getText().toString());
    }

    @Test
    public void customScheduleKeepsItsRowsAndRemainderAcrossASwipe() throws Exception {
        LoanCalculationAct act = open("贷款试算", LoanCalculationAct.class);
        pick(act.findViewById(R.id.utilities_loan_calculation_type_sv), "自定义还款");
        // Choosing the custom type shows the block of editable rows and hides the
        // amortization-date block.
        assertEquals(View.VISIBLE, act.findViewById(R.id.crepayment_plan_ll).getVisibility());
        assertEquals(View.GONE, act.findViewById(R.id.loan_amortization_date_ll).getVisibility());
        type(act, R.id.utilities_loan_calculation_money_ev, "100000");
        // The summary tracks the uncovered amount as soon as the loan amount is typed. Both
        // figures have thousands separators and two decimals.
        assertEquals("借款金额100,000.00元，剩余100,000.00元未录入", text(act, R.id.crepayment_plan_info_tv));
        date(act.findViewById(R.id.utilities_loan_calculation_time_dv), 2024, 1, 10);
        type(act, R.id.utilities_loan_calculation_timeLimit_ev, "12");
        type(act, R.id.utilities_loan_calculation_rate_ev, "4.8");

        RecyclerView items = act.findViewById(R.id.crepayment_plan_recyclerView);
        // The first row is there without tapping add. Each add appends an empty row at the next
        // position.
        date(row(items, 0).findViewById(R.id.loan_plan_item_date), 2024, 4, 10);
        enter(items, 0, "30000");
        act.findViewById(R.id.add_btn).performClick();
        date(row(items, 1).findViewById(R.id.loan_plan_item_date), 2024, 7, 10);
        enter(items, 1, "25000");
        // 100000 − 30000 − 25000 = 45000 left.
        assertEquals("借款金额100,000.00元，剩余45,000.00元未录入", text(act, R.id.crepayment_plan_info_tv));
        // The extra empty row makes the swipe remove a middle row, so what moves up into position
        // 1 is also checked.
        act.findViewById(R.id.add_btn).performClick();
        // the 25000 row goes: 70000 left, two rows
        swipeRight(items, 1);
        assertEquals(2, items.getAdapter().getItemCount());
        assertEquals("借款金额100,000.00元，剩余70,000.00元未录入", text(act, R.id.crepayment_plan_info_tv));

        // the rows must cover the amount: the server refuses 90000 of 100000
        date(row(items, 1).findViewById(R.id.loan_plan_item_date), 2025, 1, 10);
        // Position 1 is now the row that was added before the swipe. 30000 + 60000 leaves 10000
        // uncovered.
        enter(items, 1, "60000");
        assertEquals("借款金额100,000.00元，剩余10,000.00元未录入", text(act, R.id.crepayment_plan_info_tv));
        act.findViewById(R.id.calculation_btn).performClick();
        // frame() runs inside the condition, so the looper advances on every check until the
        // refusal's toast appears.
        waitFor(() -> {
            frame();
            return ShadowToast.getLatestToast() != null;
        });
        // The refusal quotes both totals as whole numbers without separators: 30000 + 60000 =
        // 90000 against 100000.
        assertEquals("自定义还款本金合计90000元与贷款金额100000元不一致", toast());
        enter(items, 1, "70000");
        assertEquals("借款金额100,000.00元，剩余0.00元未录入", text(act, R.id.crepayment_plan_info_tv));
        act.findViewById(R.id.calculation_btn).performClick();
        RecyclerView plan = act.findViewById(R.id.loan_crepayment_plan_rv);
        waitFor(() -> plan.getAdapter().getItemCount() == 2);
        // interest on the balance for the days between due dates: 100000 × 4.8% × 91/360, 70000 × 4.8% × 275/360
        assertEquals("[1, 2024-04-10, 31213.33, 30000.00, 1213.33, 30000.00, 70000.00]", java.util.Arrays.toString(plan(row(plan, 0))));
        assertEquals("[2, 2025-01-10, 72566.67, 70000.00, 2566.67, 100000.00, 0.00]", java.util.Arrays.toString(plan(row(plan, 1))));
    }

    @Test
    public void customRowsStayInOrderAndASwipeKeepsWhatTheOthersShow() throws Exception {
        LoanCalculationAct act = open("贷款试算", LoanCalculationAct.class);
        pick(act.findViewById(R.id.utilities_loan_calculation_type_sv), "自定义还款");
        type(act, R.id.utilities_loan_calculation_money_ev, "90000");
        RecyclerView items = act.findViewById(R.id.crepayment_plan_recyclerView);
        // Each pass dates row i, types its amount and adds a row. After three passes there are
        // four rows, the last one empty.
        String[] amounts = {"30000", "25000", "35000"};
        for (int i = 0; i < 3; i++) {
            date(row(items, i).findViewById(R.id.loan_plan_item_date), 2024, 3 + 2 * i, 10);
            enter(items, i, amounts[i]);
            act.findViewById(R.id.add_btn).performClick(); // the amount just typed still holds the focus
        }
        // Each row still shows its own amount, so adding while a field holds focus neither moves
        // the typed text to another row nor drops it.
        for (int i = 0; i < 3; i++) assertEquals(amounts[i], text(row(items, i), R.id.loan_plan_item_money));
        assertEquals("借款金额90,000.00元，剩余0.00元未录入", text(act, R.id.crepayment_plan_info_tv));
        // a last row typed, then the one before it goes: the last keeps its amount and date
        date(row(items, 3).findViewById(R.id.loan_plan_item_date), 2024, 9, 10);
        // Row 3 is filled before the swipe, so the rows briefly add up to more than the loan.
        enter(items, 3, "35000");
        // Removing row 2 moves row 3 up. The rows again total 30000 + 25000 + 35000 = 90000, and
        // the moved row keeps the date picked for it.
        swipeRight(items, 2);
        assertEquals(3, items.getAdapter().getItemCount());
        assertEquals("借款金额90,000.00元，剩余0.00元未录入", text(act, R.id.crepayment_plan_info_tv));
        assertEquals("2024-09-10", text(row(items, 2), R.id.loan_plan_item_date));
    }

    @Test
    public void loanTrialChecksItsInputsAndAmortizes() throws Exception {
        LoanCalculationAct act = open("贷款试算", LoanCalculationAct.class);
        View calculate = act.findViewById(R.id.calculation_btn);
        // Each click reports only the first failing check. The order seen is: repayment type,
        // rate, start date, amortization term, agreed day, then the agreed day's range.
        calculate.performClick();
        assertEquals("还款方式为必填项", toast());
        pick(act.findViewById(R.id.utilities_loan_calculation_type_sv), "摊还");
        // Amortization mode shows the term row. No limit unit is ever picked in this mode, yet the
        // calculation goes through.
        assertEquals(View.VISIBLE, act.findViewById(R.id.loan_amortization_term_ll).getVisibility());
        type(act, R.id.utilities_loan_calculation_money_ev, "120000");
        type(act, R.id.utilities_loan_calculation_timeLimit_ev, "12");
        calculate.performClick();
        assertEquals("年利率为必填项", toast());
        type(act, R.id.utilities_loan_calculation_rate_ev, "6");
        calculate.performClick();
        assertEquals("贷款时间不能为空！", toast());
        date(act.findViewById(R.id.utilities_loan_calculation_time_dv), 2024, 1, 15);
        calculate.performClick();
        assertEquals("摊还期限不能为空！", toast());
        type(act, R.id.utilities_loan_calculation_term_ev, "24");
        calculate.performClick();
        assertEquals("约定还款日不能为空！", toast());
        // 32 passes the empty check but fails the 1–31 range check.
        type(act, R.id.utilities_loan_calculation_repayment_date_ev, "32");
        calculate.performClick();
        assertEquals("约定还款日必须为1-31！", toast());

        // paid as if over 24 months, the rest falls due with the 12th
        type(act, R.id.utilities_loan_calculation_repayment_date_ev, "15");
        calculate.performClick();
        RecyclerView plan = act.findViewById(R.id.loan_crepayment_plan_rv);
        waitFor(() -> plan.getAdapter().getItemCount() == 12);
        // The 24-month instalment at 0.5% a month is 120000 × 0.005 × 1.005^24 / (1.005^24 − 1) ≈
        // 5318.47. Rows 0 to 10 carry that same instalment.
        assertEquals("5318.47", plan(row(plan, 0))[2]);
        assertEquals("5318.47", plan(row(plan, 10))[2]);
        String[] last = plan(row(plan, 11));
        // After 11 of 24 instalments more than half the principal is still owed, so the twelfth
        // row's principal exceeds 60000 and the running total reaches the full amount.
        assertTrue(Double.parseDouble(last[3]) > 60000);
        assertEquals("120000.00", last[5]);

        // reset leaves no mode, no unit and no amortization row behind
        act.findViewById(R.id.reset_btn).performClick();
        assertEquals(View.GONE, act.findViewById(R.id.loan_amortization_term_ll).getVisibility());
        calculate.performClick();
        assertEquals("还款方式为必填项", toast());
        // Filled in again with neither a limit unit nor a start date, the unit message is the one
        // shown.
        pick(act.findViewById(R.id.utilities_loan_calculation_type_sv), "等额本金");
        type(act, R.id.utilities_loan_calculation_money_ev, "120000");
        type(act, R.id.utilities_loan_calculation_timeLimit_ev, "12");
        type(act, R.id.utilities_loan_calculation_rate_ev, "6");
        calculate.performClick();
        assertEquals("借款期限单位为必填项", toast());
    }

    /** The sticky header text the list shows over a position. */
    @SuppressWarnings("unchecked")
    private static String header(RecyclerView list, int position) {
        // The unchecked cast holds only if the list's adapter implements
        // StickyRecyclerHeadersAdapter; otherwise it throws ClassCastException. A fresh header
        // holder is created and bound for the position, so the text does not depend on what is on
        // screen.
        StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> headers =
                (StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder>) list.getAdapter();
        RecyclerView.ViewHolder holder = headers.onCreateHeaderViewHolder(list);
        headers.onBindHeaderViewHolder(holder, position);
        return text(holder.itemView, R.id.header_title_text);
    }

    @Test
    public void legalQueryGroupsTheSubjectsCasesAndOpensTheirDetails() throws Exception {
        LegalQueryAct act = open("法务查询", LegalQueryAct.class);
        View query = act.findViewById(R.id.query_btn);
        pick(act.findViewById(R.id.legal_subject_type_sv), "企业");
        // Choosing the company subject swaps the name label and shows the prompt row, which reset
        // hides again.
        assertEquals(act.getString(R.string.company_name_text), text(act, R.id.legal_subject_name_tv));
        assertEquals(View.VISIBLE, act.findViewById(R.id.legal_subject_prompt_ll).getVisibility());
        type(act, R.id.legal_subject_number_ev, "91330100MA2B3C4D5E");
        query.performClick();

        RecyclerView list = act.findViewById(R.id.recyclerview);
        // Two sections, one per header. Each section row holds several record kinds in numbered
        // blocks.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("涉诉信息", header(list, 0));
        assertEquals("行政监管", header(list, 1));
        View suits = row(list, 0);
        assertEquals("裁判文书", text(suits, R.id.secondary_title_text1));
        assertEquals(View.VISIBLE, suits.findViewById(R.id.legal_detail_notext_ll2).getVisibility()); // no 执行公告
        assertEquals("失信公告", text(suits, R.id.secondary_title_text3));
        // The full-content link in the first block opens the by-id detail screen and passes the
        // record's id as legalDetailId.
        TextView judgment = findText(suits.findViewById(R.id.recyclerview1), "查看完整内容");
        judgment.performClick();
        Intent byId = shadowOf(act).getNextStartedActivity();
        assertEquals("LW2001", byId.getStringExtra("legalDetailId"));
        android.app.Activity document = Robolectric.buildActivity(
                LegalDetailForIdAct.class, byId).setup().get();
        // The detail screen loads the full text by that id; only its opening is checked.
        waitFor(() -> text(document, R.id.text).startsWith("原告宁波海天机械有限公司"));
        // Tapping a remark in the third block opens the rich-text screen instead, with the record
        // kind passed as richType.
        findText(suits.findViewById(R.id.recyclerview3), "被执行人已于2024年1月提出异议，称已与申请人达成和解。").performClick();
        Intent rich = shadowOf(act).getNextStartedActivity();
        assertEquals(LegalDetailForRichTextAct.class.getName(), rich.getComponent().getClassName());
        assertEquals("异议备注", rich.getStringExtra("richType"));
        View fines = row(list, 1);
        assertEquals("行政处罚", text(fines, R.id.secondary_title_text1));
        assertTrue(findText(fines, "--") != null); // no penalty date

        // a person: name and ID number, each needed
        act.findViewById(R.id.reset_btn).performClick();
        // Reset returns to the person subject, where a name alone is refused until an ID number is
        // also given.
        assertEquals(View.GONE, act.findViewById(R.id.legal_subject_prompt_ll).getVisibility());
        type(act, R.id.legal_subject_name_ev, "王建国");
        query.performClick();
        assertEquals("身份证号不能为空！", toast());
        type(act, R.id.legal_subject_number_ev, "330102198001011234");
        query.performClick();
        waitFor(() -> findText(row(list, 0), "(2023)浙0106执1288号") != null);
        View penalties = row(list, 1);
        // For this person, the penalty row shows no records in its first block and hides its
        // second and third blocks entirely.
        assertEquals(View.VISIBLE, penalties.findViewById(R.id.legal_detail_notext_ll1).getVisibility());
        assertEquals(View.GONE, penalties.findViewById(R.id.linear_layout2).getVisibility());
        assertEquals(View.GONE, penalties.findViewById(R.id.linear_layout3).getVisibility());
    }

    @Test
    public void channelsSearchAndFilterByTheChosenOrg() throws Exception {
        ChannelManageAct act = open("渠道管理", ChannelManageAct.class);
        TextView head = act.findViewById(R.id.channel_manage_head_tv);
        RecyclerView list = act.findViewById(R.id.recyclerview);
        // The head line counts all listed channels and the active ones among them.
        waitFor(() -> "当前共6个渠道，5个生效".equals(head.getText().toString()));
        View first = row(list, 0);
        assertEquals("安居房产经纪", text(first, R.id.channel_name_tv));
        assertEquals("杭州分行 / 王强 / 2024-06-18 10:20", text(first, R.id.channel_info_tv));
        // 108000 / 5600000 = 1.9285…%, rounded to two decimals.
        assertEquals("逾期率1.93%", text(first, R.id.overdue_rate_org)); // 108000 of 5600000 lent is overdue

        SearchView search = act.findViewById(R.id.search_layout);
        // The keyword takes effect on the search icon's click, not while typing. Clearing it and
        // searching again restores the full list.
        search.getEtInput().setText("鑫源");
        search.findViewById(R.id.search_iv_search).performClick();
        waitFor(() -> "当前共1个渠道，1个生效".equals(head.getText().toString()));
        assertEquals("鑫源担保", text(row(list, 0), R.id.channel_name_tv));
        search.getEtInput().setText("");
        search.findViewById(R.id.search_iv_search).performClick();
        waitFor(() -> "当前共6个渠道，5个生效".equals(head.getText().toString()));

        // 高级查询: the org departments; the one tapped comes back and narrows the list
        TextView advanced = search.findViewById(R.id.search_btn_search);
        assertEquals("高级查询", advanced.getText().toString());
        advanced.performClick();
        // The org screen is started for a result, so its intent is read from the for-result
        // record.
        Intent ask = shadowOf(act).getNextStartedActivityForResult().intent;
        AdvancedQueryAct orgs = Robolectric.buildActivity(AdvancedQueryAct.class, ask).setup().get();
        RecyclerView departments = orgs.findViewById(R.id.recyclerview);
        waitFor(() -> departments.getAdapter().getItemCount() > 3);
        row(departments, 2).performClick();
        assertTrue(orgs.isFinishing());
        shadowOf(act).receiveResult(ask, shadowOf(orgs).getResultCode(), shadowOf(orgs).getResultIntent());
        waitFor(() -> "当前共2个渠道，2个生效".equals(head.getText().toString()));
        // The chosen org is shown in the search bar as region followed by branch.
        assertEquals("浙江区域 宁波分行", text(search.findViewById(R.id.search_rv), R.id.search_select_tv));
        for (int i = 0; i < 2; i++) {
            View channel = row(list, i);
            assertTrue(text(channel, R.id.channel_info_tv).startsWith("宁波分行 / 刘洋"));
            assertEquals("nothing lent, no rate", View.GONE, channel.findViewById(R.id.overdue_rate_org).getVisibility());
        }
    }

    @Test
    public void channelOpensItsInfoAndMembers() throws Exception {
        ChannelManageAct act = open("渠道管理", ChannelManageAct.class);
        RecyclerView list = act.findViewById(R.id.recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() > 6);
        // Opening a channel passes its org id as wxThirdOrgId to the details screen. That screen's
        // first entry leads to the info screen and its second to the member list.
        row(list, 0).performClick();
        Intent open = shadowOf(act).getNextStartedActivity();
        assertEquals("C001", open.getStringExtra("wxThirdOrgId"));
        ChannelDetailsAct details = Robolectric.buildActivity(ChannelDetailsAct.class, open).setup().get();

        details.findViewById(R.id.channel_details_ll1).performClick();
        ChannelInfoAct info = Robolectric.buildActivity(ChannelInfoAct.class, shadowOf(details).getNextStartedActivity()).setup().get();
        waitFor(() -> "安居房产经纪".equals(text(info, R.id.thirdOrgName_tv)));
        assertEquals("生效", text(info, R.id.status_tv));
        // The info screen shows the update time with seconds, while the list row showed only
        // minutes.
        assertEquals("2024-06-18 10:20:00", text(info, R.id.sysUpdateTime_tv));
        assertEquals("杭州分行", text(info, R.id.orgName_tv));
        assertEquals("王强", text(info, R.id.managerName_tv));
        assertEquals("13857112287", text(info, R.id.mobilephone_tv));

        details.findViewById(R.id.channel_details_ll2).performClick();
        ChannelUserAct users = Robolectric.buildActivity(ChannelUserAct.class, shadowOf(details).getNextStartedActivity()).setup().get();
        waitFor(() -> "当前共4个渠道成员，3个生效".equals(text(users, R.id.channel_user_head_tv)));
        RecyclerView members = users.findViewById(R.id.recyclerview);
        View head = row(members, 0);
        assertEquals("刘晓东", text(head, R.id.channel_user_name_tv));
        assertEquals("机构负责人", text(head, R.id.channel_user_position_tv));
        // 96000 / 3200000 = 3% exactly, shown without decimals, unlike the two-decimal rate in the
        // channel list.
        assertEquals("逾期率3%", text(head, R.id.overdue_rate_people)); // 96000 of 3200000
        assertEquals(View.GONE, row(members, 2).findViewById(R.id.overdue_rate_people).getVisibility());
        // A holder is bound to row 0, which shows a rate, then rebound to row 2, which does not.
        // The rate view must be hidden again, so binding has to set its visibility both ways.
        RecyclerView.ViewHolder recycled = members.getAdapter().createViewHolder(members, members.getAdapter().getItemViewType(0));
        members.getAdapter().bindViewHolder(recycled, 0);
        members.getAdapter().bindViewHolder(recycled, 2); // the row recycled for 高峰, who has lent nothing
        assertEquals(View.GONE, recycled.itemView.findViewById(R.id.overdue_rate_people).getVisibility());
    }

    @Test
    public void channelsRefusedShowTheErrorAndNoCounts() throws Exception {
        // Stored before the screen opens, so its first load is refused.
        AppPreferences.setToken("tok-expired");
        ChannelManageAct act = open("渠道管理", ChannelManageAct.class);
        android.view.ViewGroup states = act.findViewById(R.id.multiStateView);
        // Child 1 of the multi-state view is the error state. The counts fall back to zero and the
        // toast carries the server's expired message.
        waitFor(() -> states.getChildAt(1).getVisibility() == View.VISIBLE);
        assertEquals("当前共0个渠道，0个生效", text(act, R.id.channel_manage_head_tv));
        assertEquals(ReplacementServer.EXPIRED, toast());
    }

    @Test
    public void legalQueryChecksItsSubjectAndShowsNoRecords() throws Exception {
        LegalQueryAct act = open("法务查询", LegalQueryAct.class);
        View query = act.findViewById(R.id.query_btn);
        // In the default person mode the name is required. In company mode either the name or the
        // credit code is enough, and here the name alone passes.
        query.performClick();
        assertEquals("姓名不能为空！", toast());
        pick(act.findViewById(R.id.legal_subject_type_sv), "企业");
        query.performClick();
        assertEquals("企业名称和社会统一信用代码不能同时为空！", toast());
        type(act, R.id.legal_subject_name_ev, "杭州无讼科技有限公司");
        query.performClick();
        RecyclerView list = act.findViewById(R.id.recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        View suits = row(list, 0);
        // All three blocks of the first section show their no-record views.
        for (int id : new int[]{R.id.legal_detail_notext_ll1, R.id.legal_detail_notext_ll2, R.id.legal_detail_notext_ll3}) {
            assertEquals(View.VISIBLE, suits.findViewById(id).getVisibility());
        }
    }
}
