/*
 * Robolectric tests of the project diligence screens: legal information, opinion, submission and
 * rejection. Before opening a screen, each test edits the fake server's seed. It then reaches the
 * screen from the project list through the hub (InvestDetailAct), or builds it straight from an
 * intent, and asserts on both the views and the seed the server changed. The list and hub
 * controllers are kept in fields so that later steps can pause and resume them, which makes those
 * screens load again. Replies are handled asynchronously, so every check of server-driven state
 * sits behind waitFor, waitToast, settle or answered.
 */
package calsalin.dfjk.laoshe.webapp;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import calsalin.dfjk.laoshe.webapp.ui.project.ProjectInvestAct;
import calsalin.dfjk.laoshe.webapp.ui.project.WayInvestFra;
import calsalin.dfjk.laoshe.webapp.ui.project.waitinvest.ApplyAct;
import calsalin.dfjk.laoshe.webapp.ui.project.waitinvest.InvestDetailAct;
import calsalin.dfjk.laoshe.webapp.ui.project.waitinvest.LegalDetailAct;
import calsalin.dfjk.laoshe.webapp.ui.project.waitinvest.LegalDetailForIdAct;
import calsalin.dfjk.laoshe.webapp.ui.project.waitinvest.LegalDetailForRichTextAct;
import calsalin.dfjk.laoshe.webapp.ui.project.waitinvest.LegalInfoAct;
import calsalin.dfjk.laoshe.webapp.ui.project.waitinvest.OpinionAct;
import calsalin.dfjk.laoshe.webapp.ui.project.waitinvest.RejectAct;
import calsalin.dfjk.laoshe.webapp.ui.project.waitinvest.SubmitApplyAct;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenbelix.sdk.common.storage.SelectionState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import calsalin.dfjk.laoshe.webapp.ui.examine.ExamineAct;

import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp") // a tall screen: every row of a list is laid out
public class LegalTest extends Harness {
    /**
     * Set only by openHub. Tests that resume projects or pause hub must open the hub through
     * openHub first.
     */
    private ActivityController<ProjectInvestAct> projects;
    private ActivityController<InvestDetailAct> hub;

    @Before
    public void setUp() {
        Harness.enterLoggedIn();
    }

    /**
     * Linear search of the seeded projects by projectId; an unknown id fails the test with that
     * id. Tests put values into the returned object before a request and read it afterwards to see
     * what the server stored.
     */
    private JSONObject project(String id) {
        for (Object o : server.seed.getJSONArray("projects")) {
            if (id.equals(((JSONObject) o).getString("projectId"))) return (JSONObject) o;
        }
        throw new AssertionError(id);
    }

    private JSONObject sections(String id) {
        return project(id).getJSONObject("sections");
    }

    /** The hub of the project under diligence with that customer, opened by its row in the list. */
    private InvestDetailAct openHub(String customer) throws Exception {
        // After the tab_text2 click, the WayInvestFra tab has to be among the list's fragments, or
        // tab() fails.
        projects = Robolectric.buildActivity(ProjectInvestAct.class).setup();
        projects.get().findViewById(R.id.tab_text2).performClick();
        row(tab(WayInvestFra.class), customer).performClick();
        Intent intent = shadowOf(projects.get()).getNextStartedActivity();
        // The list is paused here so that a later projects.resume() can make it reload after a
        // submit or reject.
        projects.pause();
        hub = Robolectric.buildActivity(InvestDetailAct.class, intent).setup();
        // The hub is ready once its invest_detail_view8 status is no longer empty.
        waitFor(() -> !text(hub.get(), R.id.invest_detail_view8).isEmpty());
        return hub.get();
    }

    /** The screen that a tap on the view of the activity starts. */
    @SuppressWarnings("unchecked")
    private static <A extends android.app.Activity> A open(android.app.Activity from, int id, Class<A> cls) throws Exception {
        from.findViewById(id).performClick();
        // Peeking leaves the intent queued until getNextStartedActivity takes it. This works even
        // when the click starts the screen only after a reply.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private View tab(Class<? extends Fragment> cls) {
        for (Fragment f : projects.get().getSupportFragmentManager().getFragments()) {
            // Returns the root view of the first fragment of that class in the list screen; fails
            // if none is attached.
            if (cls.isInstance(f)) return f.getView();
        }
        throw new AssertionError(cls.getSimpleName() + " not shown");
    }


    /** Waits for a toast with this message (one shown after a reply). */
    private static void waitToast(String message) throws Exception {
        // Each poll idles the main looper for 100 ms so that reply callbacks run. The message is
        // read from the custom toast layout's toast_message view.
        waitFor(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return ShadowToast.getLatestToast() != null && message.equals(((TextView) ShadowToast.getLatestToast().getView()
                    .findViewById(R.id.toast_message)).getText().toString());
        });
    }

    /** Waits until the loading dialog of the last request has gone, i.e. the reply has been handled. */
    private static void settle() throws Exception {
        // The dialog is taken before waiting, so a dialog shown later does not replace the one
        // being watched.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return !loading.isShowing();
        });
    }

    /** The shown page of a MultiStateView: 0 content, 1 error, 2 empty. */
    private static int state(android.app.Activity act) {
        ViewGroup states = act.findViewById(R.id.multiStateView);
        // Returns the index of the first visible child among the first three, or -1 when none is
        // visible.
        for (int i = 0; i < 3; i++) if (states.getChildAt(i).getVisibility() == View.VISIBLE) return i;
        return -1;
    }

    /** The seven counts of a party's row, with "r" after each one shown in red. */
    private static String counts(View row) {
        // The order of the ids is the order of the counts in the expected strings, as in the
        // legend beside the first such assertion.
        int[] ids = {R.id.legal_text1_tv, R.id.legal_text2_tv, R.id.legal_text3_tv, R.id.legal_text4_tv,
                R.id.legal_text5_tv, R.id.legal_text6_tv, R.id.legal_text7_tv};
        int red = row.getResources().getColor(R.color.red_color);
        StringBuilder s = new StringBuilder();
        for (int id : ids) {
            TextView tv = row.findViewById(id);
            // A red count gets an "r", and the trailing space is trimmed. A row shown with 1 in
            // red for the second count and 2 in red for the third reads "0 1r 2r 0 0 0 0".
            s.append(tv.getText()).append(tv.getCurrentTextColor() == red ? "r" : "").append(' ');
        }
        return s.toString().trim();
    }

    private static JSONArray people(String... nameAndCid) {
        JSONArray out = new JSONArray();
        // The arguments are read as name and certificate pairs. JSONObject(true) keeps the keys in
        // insertion order.
        for (int i = 0; i < nameAndCid.length; i += 2) {
            JSONObject p = new JSONObject(true);
            p.put("customerName", nameAndCid[i]);
            p.put("certificateNum", nameAndCid[i + 1]);
            out.add(p);
        }
        return out;
    }

    @Test
    public void legalInfoShowsThePeopleAndOpensTheirCasesAndJudgments() throws Exception {
        // Adding a guarantor to the seed before the screen opens gives the legal list a second
        // party.
        sections("P0001").put("assurerInfo", people("钱进", "330104197912120015"));
        LegalInfoAct legal = open(openHub("赵磊"), R.id.invest_detail_layout5, LegalInfoAct.class);
        View borrower = row(legal, "赵磊");
        assertEquals("借款人", text(borrower, R.id.legal_name_type));
        assertEquals("0 1r 2r 0 0 0 0", counts(borrower)); // 失信 被执行 裁判文书 审判流程 犯罪 行政 欠款
        assertEquals("1r 0 0 0 0 0 0", counts(row(legal, "钱进")));
        assertEquals("担保人", text(row(legal, "钱进"), R.id.legal_name_type));
        // The query stored a lawInfo with one entry for each party, borrower and guarantor.
        assertEquals(2, sections("P0001").getJSONObject("lawInfo").getJSONArray("parties").size());

        borrower.findViewById(R.id.legal_lookat_tv).performClick();
        Intent intent = shadowOf(legal).getNextStartedActivity();
        // The detail screen is keyed by the borrower's certificate number, not by the project.
        assertEquals("330106198503150019", intent.getStringExtra("cid"));
        LegalDetailAct detail = Robolectric.buildActivity(LegalDetailAct.class, intent).setup().get();
        View cases = row(detail, "(2021)浙0106民初3387号"); // 涉诉信息: 裁判文书, 审判流程, 被执行信息
        assertEquals("裁判文书", text(cases, R.id.secondary_title_text1));
        assertEquals(View.VISIBLE, cases.findViewById(R.id.legal_detail_notext_ll2).getVisibility()); // no 审判流程
        findText(cases, "查看完整内容").performClick();
        LegalDetailForIdAct judgment = Robolectric.buildActivity(LegalDetailForIdAct.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        // The judgment arrives as HTML. The screen shows it as text, so no <p> tag is left in it.
        waitFor(() -> text(judgment, R.id.text).contains("判决如下：被告赵磊于本判决生效之日起十日内归还原告借款本金15万元。"));
        assertFalse(text(judgment, R.id.text).contains("<p>"));

        TextView execution = findText(cases, "被执行人赵磊应履行(2021)浙0106民初3387号民事判决确定的义务，归还借款本金15万元。");
        execution.performClick();
        LegalDetailForRichTextAct rich = Robolectric.buildActivity(LegalDetailForRichTextAct.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        assertEquals("执行内容详情", text(rich, R.id.title_simple_center_text));
        // The rich-text screen shows exactly the execution text that was tapped.
        assertEquals(execution.getText().toString(), text(rich, R.id.text));

        // "保存并下一步": on to the application of the same project
        legal.findViewById(R.id.legal_btn2).performClick();
        // Saving shows the toast, starts ApplyAct for the same project and finishes the legal
        // screen.
        assertEquals("保存成功!", toast());
        Intent apply = shadowOf(legal).getNextStartedActivity();
        assertEquals(ApplyAct.class.getName(), apply.getComponent().getClassName());
        assertEquals("P0001", apply.getStringExtra("projectId"));
        assertTrue(legal.isFinishing());
    }

    @Test
    public void legalInfoShowsEmptyAndErrorStatesAndFetchesAgain() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LegalInfoAct.class).putExtra("projectId", "P0002");
        LegalInfoAct empty = Robolectric.buildActivity(LegalInfoAct.class, intent).setup().get(); // nobody entered yet
        // With nothing entered for P0002, the screen shows the empty page (2) and the server
        // stores no lawInfo.
        waitFor(() -> state(empty) == 2);
        assertNull(sections("P0002").get("lawInfo"));

        // With an expired token the fetch fails. The error page (1) shows and a re-login toast
        // appears; legal_getBtn then fetches again with the valid token.
        SelectionState.authToken = "tok-expired"; // the session has ended
        // The same intent is reused with its projectId replaced.
        LegalInfoAct legal = Robolectric.buildActivity(LegalInfoAct.class, intent.putExtra("projectId", "P0001")).setup().get();
        waitFor(() -> state(legal) == 1);
        assertEquals("登录已失效，请重新登录", toast());
        SelectionState.authToken = Harness.TOKEN;
        legal.findViewById(R.id.legal_getBtn).performClick();
        waitFor(() -> state(legal) == 0);
        assertNotNull(row(legal, "赵磊"));
    }

    @Test
    public void fetchedAgainRowsTakeTheColoursOfTheirOwnCounts() throws Exception {
        sections("P0001").put("assurerInfo", people("钱进", "330104197912120015"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LegalInfoAct.class).putExtra("projectId", "P0001");
        LegalInfoAct legal = Robolectric.buildActivity(LegalInfoAct.class, intent).setup().get();
        // The first fetch is shown and answered before the co-borrower is seeded, so only the
        // second fetch brings in 林芳.
        row(legal, "钱进");
        answered();
        sections("P0001").put("commonBorrowInfo", people("林芳", "330106198707080026")); // a co-borrower with a clean record
        legal.findViewById(R.id.legal_getBtn).performClick();
        View clean = row(legal, "林芳");
        assertEquals("共借人", text(clean, R.id.legal_name_type));
        assertEquals("0 0 0 0 0 0 0", counts(clean));
        // After the fetch, each row's red marks follow its own counts: the clean row has none, and
        // the older rows keep theirs.
        assertEquals("0 1r 2r 0 0 0 0", counts(row(legal, "赵磊")));
        assertEquals("1r 0 0 0 0 0 0", counts(row(legal, "钱进")));
    }

    @Test
    public void opinionIsReadBackSavedAndShownComplete() throws Exception {
        InvestDetailAct investDetail = openHub("赵磊");
        OpinionAct opinion = open(investDetail, R.id.invest_detail_layout8, OpinionAct.class);
        EditText edit = opinion.findViewById(R.id.opinion_ev);
        // An empty opinion is refused on the screen with a toast.
        opinion.findViewById(R.id.opinion_btn1).performClick();
        assertEquals("尽调意见不能为空", toast());
        edit.setText("借款人经营稳定，抵押物足值，同意推荐。");
        opinion.findViewById(R.id.opinion_btn1).performClick();
        // After a successful save the screen finishes and the seed holds the text.
        waitFor(opinion::isFinishing);
        assertEquals("保存成功", toast());
        assertEquals("借款人经营稳定，抵押物足值，同意推荐。", sections("P0001").getString("diligenceComments"));

        // Pausing and resuming the hub makes it reload its statuses, so the opinion item reads
        // 已完善.
        hub.pause().resume();
        waitFor(() -> "已完善".equals(text(investDetail, R.id.invest_detail_view8)));
        OpinionAct again = open(investDetail, R.id.invest_detail_layout8, OpinionAct.class);
        waitFor(() -> text(again, R.id.opinion_ev).equals("借款人经营稳定，抵押物足值，同意推荐。"));

        ((EditText) again.findViewById(R.id.opinion_ev)).setText("   "); // blank: the server refuses it
        again.findViewById(R.id.opinion_btn1).performClick();
        // This time the refusal comes from the server's reply, so the screen stays open and the
        // saved opinion is unchanged.
        waitToast("尽调意见不能为空");
        assertFalse(again.isFinishing());
        assertEquals("借款人经营稳定，抵押物足值，同意推荐。", sections("P0001").getString("diligenceComments"));
    }

    /** Opens the receivers of the submit screen and picks the one at that place. */
    private static void pickReceiver(SubmitApplyAct submit, int index, String... expected) throws Exception {
        // The receivers open in a popup. The test checks their number and each label, then clicks
        // the one at index.
        submit.findViewById(R.id.submit_to_view).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        ListView choices = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.spinner_listview);
        assertEquals(expected.length, choices.getAdapter().getCount());
        for (int i = 0; i < expected.length; i++) {
            // getView with a null convertView builds a new row for each index, so every label is
            // checked in its own view.
            assertNotNull(expected[i], findText(choices.getAdapter().getView(i, null, choices), expected[i]));
        }
        shadowOf(choices).performItemClick(index);
    }

    @Test
    public void submitSendsTheOpinionToTheChosenReceiverAndLeavesTheWorkingList() throws Exception {
        // A saved opinion lets the submit go through.
        sections("P0001").put("diligenceComments", "资料齐全，同意提交。");
        InvestDetailAct investDetail = openHub("赵磊");
        SubmitApplyAct submit = open(investDetail, R.id.invest_detail_btn2, SubmitApplyAct.class);
        assertEquals("否", text(submit, R.id.submit_isExc_view));
        assertEquals(View.GONE, submit.findViewById(R.id.submit_exc_type_ll).getVisibility()); // 标准版: no limits
        pickReceiver(submit, 1, "陈静", "王芳"); // the branch reviewers of the user's branch
        assertEquals("王芳", text(submit, R.id.submit_to_view));
        answered(); // the opinion the screen loads as it opens is in: a tap before it only loads it again
        submit.findViewById(R.id.submitapply_btn).performClick();
        // Both the submit screen and the hub finish, but the list stays open.
        waitFor(() -> submit.isFinishing() && investDetail.isFinishing());
        assertEquals("大东家入业务环节提交下一环节成功", toast());
        assertFalse(projects.get().isFinishing());

        JSONObject p = project("P0001");
        assertEquals("submitted", p.getString("status"));
        assertEquals("wangfang", p.getJSONObject("nextTaskReceiver").getString("logName"));
        assertEquals("branchReview", p.getString("nodeId"));
        // processes holds the finished step first, with the opinion and the submitter, and the new
        // receiver's current task second.
        JSONObject current = p.getJSONArray("processes").getJSONObject(1), done = p.getJSONArray("processes").getJSONObject(0);
        assertEquals("王芳", current.getString("taskAssigneeCn"));
        assertEquals("资料齐全，同意提交。", done.getString("comments"));
        assertEquals("张伟", done.getString("taskAssigneeCn"));

        projects.resume();
        View way = tab(WayInvestFra.class);
        // After resuming, the list reloads its count and no longer has 赵磊's project.
        waitFor(() -> text(way, R.id.channel_manage_head_tv).equals("当前共2笔"));
        assertNull(findText(way, "赵磊"));
        // ... and moves on into the approvals
        ExamineAct approvals = Robolectric.buildActivity(ExamineAct.class).setup().get();
        // The submitted project shows up among the approvals.
        waitFor(() -> findText(approvals.getWindow().getDecorView(), "赵磊") != null);
    }

    @Test
    public void submitShowsTheEditionLimitsAndTheException() throws Exception {
        // With edition 002 the submit screen shows that edition's limits. The seeded amount of 180
        // makes the application an exception.
        project("P0001").put("editionCode", "002");
        sections("P0001").put("applyInfo", JSONObject.parseObject("{\"applyAmt\":\"180\"}")); // over 80% of 200
        SubmitApplyAct submit = open(openHub("赵磊"), R.id.invest_detail_btn2, SubmitApplyAct.class);
        assertEquals("是", text(submit, R.id.submit_isExc_view));
        assertEquals("申请金额超过房产评估值的80%", text(submit, R.id.submit_isExc_prompt_text));
        assertEquals(View.VISIBLE, submit.findViewById(R.id.submit_isExc_upper).getVisibility());
        assertEquals(View.VISIBLE, submit.findViewById(R.id.maxLoanAmtValue_text).getVisibility());
        // Only the part of the hint after the label is coloured, here up to and including the
        // percent.
        assertEquals("为评估值的80%", highlighted(submit, R.id.maxLoanAmtValue_text));
        assertEquals("抵押率上限80%", text(submit, R.id.collateralRateValue_text));
    }

    /** The part of the hint shown in the highlight colour. */
    private static String highlighted(SubmitApplyAct submit, int id) {
        // Expects styled text with at least one ForegroundColorSpan, and returns the text covered
        // by the first one.
        Spanned shown = (Spanned) ((TextView) submit.findViewById(id)).getText();
        ForegroundColorSpan span = shown.getSpans(0, shown.length(), ForegroundColorSpan.class)[0];
        return shown.subSequence(shown.getSpanStart(span), shown.getSpanEnd(span)).toString();
    }

    @Test
    public void submitHighlightsALimitWithNoPercentUpToItsEnd() throws Exception {
        project("P0001").put("editionCode", "002");
        // The 002 limits are rewritten with texts that have no percent. Their highlight then runs
        // from the number to the end, as in "30年" and "300平米".
        for (Object e : server.seed.getJSONArray("editions")) {
            if ("002".equals(((JSONObject) e).getString("editionCode"))) {
                ((JSONObject) e).getJSONObject("limits").put("houseAgeValue", "房龄上限30年");
                ((JSONObject) e).getJSONObject("limits").put("houseAreaValue", "单套面积上限300平米");
            }
        }
        SubmitApplyAct submit = open(openHub("赵磊"), R.id.invest_detail_btn2, SubmitApplyAct.class);
        assertEquals("30年", highlighted(submit, R.id.houseAgeValue_text));
        assertEquals("300平米", highlighted(submit, R.id.houseAreaValue_text));
        assertEquals("为评估值的80%", highlighted(submit, R.id.maxLoanAmtValue_text));
    }

    @Test
    public void submitNeedsAReceiverAndASavedOpinion() throws Exception {
        SubmitApplyAct submit = open(openHub("赵磊"), R.id.invest_detail_btn2, SubmitApplyAct.class);
        // With no receiver picked, the screen refuses with a toast before anything is sent.
        submit.findViewById(R.id.submitapply_btn).performClick();
        assertEquals("请选择提交至", toast());
        pickReceiver(submit, 0, "陈静", "王芳");
        answered();
        submit.findViewById(R.id.submitapply_btn).performClick(); // no opinion saved: the server refuses
        // The reply is handled once the loading dialog goes; the project stays in diligence.
        settle();
        assertFalse(submit.isFinishing());
        assertEquals("diligence", project("P0001").getString("status"));
    }

    @Test
    public void submitLoadsTheOpinionAgainWhenItFailedToLoad() throws Exception {
        sections("P0001").put("diligenceComments", "资料齐全，同意提交。");
        InvestDetailAct investDetail = openHub("赵磊");
        // The hub's submit is tapped but the screen is built only after the token has expired, so
        // the opinion load that runs as it opens fails.
        investDetail.findViewById(R.id.invest_detail_btn2).performClick();
        waitFor(() -> shadowOf(investDetail).peekNextStartedActivity() != null);
        SelectionState.authToken = "tok-expired"; // the opinion cannot be had as the screen opens
        SubmitApplyAct submit = Robolectric.buildActivity(SubmitApplyAct.class, shadowOf(investDetail).getNextStartedActivity()).setup().get();
        waitToast("登录已失效，请重新登录");
        SelectionState.authToken = Harness.TOKEN;
        pickReceiver(submit, 0, "陈静", "王芳");
        // Because the opinion failed to load, the first tap only loads it again (settle waits for
        // that), and the second tap submits.
        submit.findViewById(R.id.submitapply_btn).performClick();
        settle();
        submit.findViewById(R.id.submitapply_btn).performClick();
        waitFor(submit::isFinishing);
        assertEquals("submitted", project("P0001").getString("status"));
        // The submitted comment is the one from the seed, loaded on the second try.
        assertEquals("资料齐全，同意提交。", project("P0001").getJSONArray("processes").getJSONObject(0).getString("comments"));
    }

    @Test
    public void rejectNeedsAReasonAndTakesTheProjectOffTheWorkingList() throws Exception {
        InvestDetailAct investDetail = openHub("赵磊");
        RejectAct reject = open(investDetail, R.id.invest_detail_btn1, RejectAct.class);
        // An empty reason is refused on the screen, and the status stays diligence.
        reject.findViewById(R.id.reject_btn).performClick();
        assertEquals("拒绝理由不能为空", toast());
        assertEquals("diligence", project("P0001").getString("status"));
        ((EditText) reject.findViewById(R.id.reject_ev)).setText("抵押物存在权属争议");
        reject.findViewById(R.id.reject_btn).performClick();
        // A successful rejection finishes both the reject screen and the hub and stores the status
        // and reason.
        waitFor(() -> reject.isFinishing() && investDetail.isFinishing());
        assertEquals("拒绝订单发送成功", toast());
        assertEquals("rejected", project("P0001").getString("status"));
        assertEquals("抵押物存在权属争议", project("P0001").getString("comments"));

        projects.resume();
        View way = tab(WayInvestFra.class);
        waitFor(() -> text(way, R.id.channel_manage_head_tv).equals("当前共2笔"));
    }

    @Test
    public void rejectAfterTheProjectHasMovedOnIsRefused() throws Exception {
        RejectAct reject = open(openHub("赵磊"), R.id.invest_detail_btn1, RejectAct.class);
        // The screen's opening requests are answered first. Only then is the status changed, so
        // the refusal comes from the reject request alone.
        answered();
        project("P0001").put("status", "submitted"); // meanwhile submitted from elsewhere
        ((EditText) reject.findViewById(R.id.reject_ev)).setText("客户放弃");
        reject.findViewById(R.id.reject_btn).performClick();
        waitToast("该项目不在尽调环节");
        // After the refusal the screen stays open and the status set elsewhere is kept.
        assertFalse(reject.isFinishing());
        assertEquals("submitted", project("P0001").getString("status"));
    }
}
