/*
 * Robolectric tests of the project screens: the three-tab list activity, a pending order's detail
 * with its return and transfer screens, edition selection and the diligence hub. Robolectric
 * records started activities instead of launching them, so each test taps a row, takes the
 * recorded intent and builds the next activity from it with Robolectric.buildActivity. The field
 * projects holds the list activity, so a test can pause it while a child screen is up and resume
 * it later to see the list reload. Results are checked on screen through the Harness helpers text,
 * row and toast, and in the server's project records read by stored. Some tests also edit those
 * records to set up a case.
 */
package calsalin.dfjk.laoshe.webapp;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import calsalin.dfjk.laoshe.webapp.adapter.AlreadyBackAdp;
import calsalin.dfjk.laoshe.webapp.adapter.WayInvestListAdp;
import calsalin.dfjk.laoshe.webapp.cache.CodesHolder;
import calsalin.dfjk.laoshe.webapp.entitys.WayInvestListBean;
import calsalin.dfjk.laoshe.webapp.ui.main.HomeAct;
import calsalin.dfjk.laoshe.webapp.ui.project.AlreadyBackFra;
import calsalin.dfjk.laoshe.webapp.ui.project.ProjectInvestAct;
import calsalin.dfjk.laoshe.webapp.ui.project.WaitInvestFra;
import calsalin.dfjk.laoshe.webapp.ui.project.WayInvestFra;
import calsalin.dfjk.laoshe.webapp.ui.project.pledge.PledgeListAct;
import calsalin.dfjk.laoshe.webapp.ui.project.waitinvest.BorrowerInfoAct;
import calsalin.dfjk.laoshe.webapp.ui.project.waitinvest.InvestDetailAct;
import calsalin.dfjk.laoshe.webapp.ui.project.waitinvest.RejectAct;
import calsalin.dfjk.laoshe.webapp.ui.project.waitinvest.SelectProTypeAct;
import calsalin.dfjk.laoshe.webapp.ui.project.waitinvest.SingleBackAct;
import calsalin.dfjk.laoshe.webapp.ui.project.waitinvest.SubmitApplyAct;
import calsalin.dfjk.laoshe.webapp.ui.project.waitinvest.TransferOrderAct;
import calsalin.dfjk.laoshe.webapp.ui.project.waitinvest.WaitInvestDetailAct;

import com.alibaba.fastjson.JSONObject;
import com.fenbelix.sdk.common.storage.SelectionState;
import com.fenbelix.sdk.widget.recyclerView.BaseQuickAdapter;
import com.fenbelix.sdk.widget.searchview.SearchView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;


import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test runs in a fresh Robolectric environment with a session already entered by setUp.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp") // a tall screen: every row of a page is laid out, as when scrolled to the end
public class ProjectsTest extends Harness {
    /**
     * Controller of the list activity last opened by openProjects, and null until then.
     * projects.get(), pause() and resume() in the helpers and tests need openProjects to run
     * first, either directly or through openOrder or hubIntent.
     */
    private ActivityController<ProjectInvestAct> projects;

    @Before
    public void setUp() {
        // Runs before every test, so the screens open with a session. listsShowEmptyAndErrorStates
        // later swaps the token to reach the expired-session path.
        Harness.enterLoggedIn();
    }

    private ProjectInvestAct openProjects() {
        // setup() drives create, start, postCreate, resume and visible, so the tab fragments are
        // attached before tab() looks for them.
        projects = Robolectric.buildActivity(ProjectInvestAct.class).setup();
        return projects.get();
    }

    /**
     * Returns the first attached fragment of that class. The first match wins, so a second
     * instance of the same class would never be returned.
     */
    private static <F extends Fragment> F fragment(ProjectInvestAct act, Class<F> cls) {
        for (Fragment f : act.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return cls.cast(f);
        }
        // An AssertionError fails the test with a readable message when the tab has not been added
        // yet, for example before its tab text was clicked.
        throw new AssertionError(cls.getSimpleName() + " not shown");
    }

    /**
     * The fragment's root view. It is null if the fragment has not created its view.
     */
    private static View tab(ProjectInvestAct act, Class<? extends Fragment> cls) {
        return fragment(act, cls).getView();
    }


    /** The shown page of a MultiStateView: 0 content, 1 error, 2 empty. */
    private static int state(View tab) {
        ViewGroup states = tab.findViewById(R.id.multiStateView);
        // Takes the first visible child among the first three. It returns -1 when none is visible,
        // a value no waitFor in these tests accepts. The loop expects multiStateView to have at
        // least three children.
        for (int i = 0; i < 3; i++) if (states.getChildAt(i).getVisibility() == View.VISIBLE) return i;
        return -1;
    }

    /**
     * Linear scan of the server's seeded projects for the first record whose field key equals id.
     * It returns null when no record matches. The tests both read the server's changes through the
     * returned object and edit it to change what the server answers next.
     */
    private JSONObject stored(String key, String id) {
        for (Object o : server.seed.getJSONArray("projects")) {
            if (id.equals(((JSONObject) o).getString(key))) return (JSONObject) o;
        }
        return null;
    }

    /** The pending order shown with that time, opened by its row. */
    private WaitInvestDetailAct openOrder(String time) throws Exception {
        // Opening the list also stores its controller in projects. The later calls here depend on
        // that.
        row(tab(openProjects(), WaitInvestFra.class), time).performClick();
        Intent intent = shadowOf(projects.get()).getNextStartedActivity();
        // Pausing the list mirrors it going to the background. Tests that change the order later
        // call projects.resume() and expect the tab to reload with the new count.
        projects.pause();
        WaitInvestDetailAct detail = Robolectric.buildActivity(WaitInvestDetailAct.class, intent).setup().get();
        // The time field only matches once the detail answer has been bound, so callers get a
        // loaded screen.
        waitFor(() -> text(detail, R.id.orderdiligencetime_tv).equals(time));
        return detail;
    }

    /** What the row of the project under diligence with that customer starts. */
    private Intent hubIntent(String customer) throws Exception {
        // The second tab holds the projects under diligence. Its fragment exists only after this
        // click.
        openProjects().findViewById(R.id.tab_text2).performClick();
        row(tab(projects.get(), WayInvestFra.class), customer).performClick();
        projects.pause();
        // Callers build InvestDetailAct from this intent themselves, so they can change server
        // data before the hub loads or drive only part of its lifecycle.
        return shadowOf(projects.get()).getNextStartedActivity();
    }

    /** The hub of the project under diligence with that customer, opened by its row. */
    private InvestDetailAct openHub(String customer) throws Exception {
        InvestDetailAct hub = Robolectric.buildActivity(InvestDetailAct.class, hubIntent(customer)).setup().get();
        // view8 is the last section label in sections(). Once it has text, every section's state
        // has been bound.
        waitFor(() -> !text(hub, R.id.invest_detail_view8).isEmpty());
        return hub;
    }

    private static String sections(InvestDetailAct hub) {
        StringBuilder s = new StringBuilder();
        int[] ids = {R.id.invest_detail_view1, R.id.invest_detail_view2, R.id.invest_detail_view3, R.id.invest_detail_view4,
                R.id.invest_detail_view5, R.id.invest_detail_view6, R.id.invest_detail_view7, R.id.invest_detail_view8};
        // One character per section in the order of ids: '1' for 已完善, '0' for 未完善, '?' for
        // anything else, such as an empty label before loading. So "10001000" means sections 1 and
        // 5 are complete.
        for (int id : ids) s.append("已完善".equals(text(hub, id)) ? '1' : "未完善".equals(text(hub, id)) ? '0' : '?');
        return s.toString();
    }

    @Test
    public void listsShowTheThreeTabsAndRowsOpenTheirScreens() throws Exception {
        ProjectInvestAct act = openProjects();
        View wait = tab(act, WaitInvestFra.class);
        // The header shows the server's total of 12, not the number of rows on the first page.
        waitFor(() -> text(wait, R.id.waitinvest_head_tv).equals("当前共12笔"));
        assertNotNull(row(wait, "2024-05-03 10:00:00")); // the last of page 2, loaded at the end of page 1
        // The code tables arrive separately from the list, so the test waits for CodesHolder.codes
        // before reading the first sex label.
        waitFor(() -> CodesHolder.codes != null);
        assertEquals("男", CodesHolder.codes.getSexTypeCD().get(0).getLabel());
        row(wait, "2024-05-06 09:30:00").performClick();
        Intent order = shadowOf(act).getNextStartedActivity();
        assertEquals(WaitInvestDetailAct.class.getName(), order.getComponent().getClassName());
        // The pending row hands its order id to the detail screen as the orderId extra.
        assertEquals("O1001", order.getStringExtra("orderId"));

        act.findViewById(R.id.tab_text2).performClick();
        View way = tab(act, WayInvestFra.class);
        waitFor(() -> text(way, R.id.channel_manage_head_tv).equals("当前共3笔"));
        row(way, "赵磊").performClick();
        Intent project = shadowOf(act).getNextStartedActivity();
        assertEquals(InvestDetailAct.class.getName(), project.getComponent().getClassName());
        // A diligence row passes the workflow id and the edition name, not its code.
        assertEquals("WF0001", project.getStringExtra("workflowId"));
        assertEquals("标准版", project.getStringExtra("versionType"));
        answered(); // the tab asks twice as it opens (loaded and resumed): both answers come before the search's
        ((SearchView) way.findViewById(R.id.search_layout)).getEtInput().setText("孙");
        way.findViewById(R.id.search_iv_search).performClick();
        waitFor(() -> text(way, R.id.channel_manage_head_tv).equals("当前共1笔"));

        act.findViewById(R.id.tab_text3).performClick();
        View back = tab(act, AlreadyBackFra.class);
        // The returned tab shows its single row with the reason and count already loaded. No wait
        // is needed once the tab is shown.
        assertNotNull(row(back, "退回补件（缺少收入证明）"));
        assertEquals("当前共1笔", text(back, R.id.channel_manage_head_tv));
        row(back, "吴敏").performClick();
        // Returned rows open the same hub as diligence rows, keyed by workflowId.
        assertEquals("WF0004", shadowOf(act).getNextStartedActivity().getStringExtra("workflowId"));
    }

    @Test
    public void aRecycledProjectRowShowsNoRateEditionOrReturnItsProjectHasNot() {
        // The first row carries both overdue rates, an edition and a patch status. The second row
        // carries none of them.
        WayInvestListBean.WayInvestList rated = new WayInvestListBean.WayInvestList();
        rated.setOverdueRateOrg("0.0125");
        rated.setOverdueRatePeople("0.02");
        rated.setVersionType("标准版");
        rated.setPatchStatus("2");
        List<WayInvestListBean.WayInvestList> rows = Arrays.asList(rated, new WayInvestListBean.WayInvestList());
        ProjectInvestAct act = openProjects();
        RecyclerView list = act.findViewById(R.id.recyclerview); // a list of the screen, as the rows' parent
        // Both adapters get the same rows and bind into the same holder. What one row sets must be
        // cleared when the holder is reused for the other.
        for (RecyclerView.Adapter<RecyclerView.ViewHolder> adapter : Arrays.asList(new WayInvestListAdp(act, rows), new AlreadyBackAdp(act, rows))) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(holder, 0);
            // "0.02" is shown as a percentage without trailing zeros.
            assertEquals("逾期率2%", text(holder.itemView, R.id.overdue_rate_people));
            adapter.bindViewHolder(holder, 1); // the row recycled for a project without rates, edition or return, as a list does
            assertEquals(View.GONE, holder.itemView.findViewById(R.id.overdue_rate_org).getVisibility());
            assertEquals(View.GONE, holder.itemView.findViewById(R.id.overdue_rate_people).getVisibility());
            // The image set while binding the first row must not survive the rebind.
            assertNull(((ImageView) holder.itemView.findViewById(R.id.state_iv)).getDrawable());
            TextView patch = holder.itemView.findViewById(R.id.patchStatus_tv); // on 已退回 rows only
            // The view is null in the adapter whose layout lacks it, and empty text in the other.
            assertTrue(patch == null || patch.getText().length() == 0);
        }
    }

    @Test
    public void aListKeepsOneTrailingRowWhileAPageLoadsAndOnceLoadingIsOnAgain() {
        ProjectInvestAct act = openProjects();
        RecyclerView list = act.findViewById(R.id.recyclerview);
        WayInvestListAdp rows = new WayInvestListAdp(act, new ArrayList<>(Arrays.asList(new WayInvestListBean.WayInvestList(),
                new WayInvestListBean.WayInvestList())));
        // A one-element array, because the lambda can only change a captured final reference.
        int[] asked = {0};
        rows.setOnLoadMoreListener(() -> asked[0]++);
        rows.enableLoadMore(2, true); // pages of two
        assertEquals(3, rows.getItemCount()); // the rows and the loading row
        // The listener fires when the loading row is bound, as when it scrolls into view, not when
        // load-more is enabled.
        rows.bindViewHolder(rows.createViewHolder(list, BaseQuickAdapter.LOADING_VIEW), 2); // shown, it asks for the next page
        assertEquals(1, asked[0]);
        assertEquals(3, rows.getItemCount()); // and stays while the page loads
        // An empty page with load-more off ends loading. Then a footer is set and load-more turns
        // back on.
        rows.addData(new ArrayList<>(), false);
        rows.setFooterView(new View(act)); // the end
        rows.addData(new ArrayList<>(), true); // load-more on again, the footer kept
        // Still two data rows plus the loading row at position 2, not the footer.
        assertEquals(3, rows.getItemCount());
        assertEquals(BaseQuickAdapter.LOADING_VIEW, rows.getItemViewType(2));
    }

    @Test
    public void aSearchBarMadeInCodeTakesInputAndTapsBeforeItHasAListener() {
        // Built in code with the activity as context, so no search listener has been set.
        SearchView bar = new SearchView(openProjects());
        bar.getEtInput().setText("孙");
        // The delete icon appears as soon as the field has text.
        assertEquals(View.VISIBLE, bar.findViewById(R.id.search_iv_delete).getVisibility());
        bar.findViewById(R.id.search_btn_search).performClick(); // no listener yet: nothing happens
        // The test passes as long as neither tap throws.
        bar.findViewById(R.id.search_iv_search).performClick();
    }

    @Test
    public void returnedTransferredAndUnsupportedRowsOnlyExplain() throws Exception {
        ProjectInvestAct act = openProjects();
        View wait = tab(act, WaitInvestFra.class);
        waitFor(() -> text(wait, R.id.waitinvest_head_tv).equals("当前共12笔"));
        // Each entry is the state filter label, the row time it leaves alone in the list, and the
        // toast that row gives instead of opening.
        String[][] filters = {{"已退单", "2024-04-28 10:00:00", "该订单已退单，不能再发起业务。"},
                {"已转单", "2024-04-27 11:00:00", "该订单已转单，不能再发起业务。"}};
        for (String[] f : filters) {
            answered();
            // pick selects that label in the state filter. The header then counts the one order in
            // that state.
            pick(wait.findViewById(R.id.waitinvest_state_sv), f[0]);
            waitFor(() -> text(wait, R.id.waitinvest_head_tv).equals("当前共1笔"));
            row(wait, f[1]).performClick();
            assertEquals(f[2], toast());
            // Returned and transferred orders only show a toast and never start the detail screen.
            assertNull(shadowOf(act).getNextStartedActivity());
        }

        act.findViewById(R.id.tab_text2).performClick();
        row(tab(act, WayInvestFra.class), "周涛").performClick(); // 项下借款 (type 10)
        assertEquals("APP不支持项下借款业务！", toast());
        // An unsupported business type is refused on the row itself, before any hub intent is
        // made.
        assertNull(shadowOf(act).getNextStartedActivity());
    }

    @Test
    public void listsShowEmptyAndErrorStates() throws Exception {
        ProjectInvestAct act = openProjects();
        View wait = tab(act, WaitInvestFra.class);
        waitFor(() -> text(wait, R.id.waitinvest_head_tv).equals("当前共12笔"));
        act.findViewById(R.id.tab_text2).performClick();
        View way = tab(act, WayInvestFra.class);
        waitFor(() -> text(way, R.id.channel_manage_head_tv).equals("当前共3笔"));
        answered();
        ((SearchView) way.findViewById(R.id.search_layout)).getEtInput().setText("欧阳");
        way.findViewById(R.id.search_btn_search).performClick();
        waitFor(() -> state(way) == 2);
        assertEquals("当前共0笔", text(way, R.id.channel_manage_head_tv));

        SelectionState.authToken = "tok-expired"; // the session has ended
        ((SwipeRefreshLayout.OnRefreshListener) fragment(act, WaitInvestFra.class)).onRefresh();
        // A failed load shows the error page (state 1), and the header count drops to zero, not
        // the earlier 12.
        waitFor(() -> state(wait) == 1);
        assertEquals("登录已失效，请重新登录", toast());
        assertEquals("当前共0笔", text(wait, R.id.waitinvest_head_tv));
    }

    @Test
    public void pendingOrderShowsItsDetailAndDialsTheContact() throws Exception {
        WaitInvestDetailAct detail = openOrder("2024-05-06 08:00:00");
        // The amount is shown with two decimals and the 万 unit.
        assertEquals("150.00 万", text(detail, R.id.applyamt_tv));
        assertEquals("安居房产经纪", text(detail, R.id.thirdorgname_tv));
        assertEquals("刘强", text(detail, R.id.businesspeoplename_tv));
        assertEquals("逾期率1.25%", text(detail, R.id.overdue_rate_org));
        assertEquals("逾期率2%", text(detail, R.id.overdue_rate_people));
        // The transferred-from block is visible only for an order that came from another manager.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.turnoutmanagername_ll).getVisibility());
        assertEquals("李娜", text(detail, R.id.turnoutmanagername_tv)); // who transferred it here
        View house = row((RecyclerView) detail.findViewById(R.id.recyclerview), "杭州市上城区望江路66号1801");
        assertEquals("6.45%", text(house, R.id.differenceratio_tv)); // |290 - 310| / 310

        detail.findViewById(R.id.waitinvest_detail_contactmedia).performClick();
        // Tapping the contact first asks for confirmation, with the number shown in the dialog.
        assertEquals("13905710001", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_content)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        // Confirming dials the number through a tel: URI.
        assertEquals(Uri.parse("tel:13905710001"), shadowOf(detail).getNextStartedActivity().getData());
    }

    @Test
    public void returnedOrderLeavesThePendingList() throws Exception {
        WaitInvestDetailAct detail = openOrder("2024-05-06 09:30:00");
        detail.findViewById(R.id.waitinvest_detail_btn1).performClick();
        // The return screen is started for a result, which is how the detail screen learns to
        // close afterwards.
        Intent intent = shadowOf(detail).getNextStartedActivityForResult().intent;
        SingleBackAct back = Robolectric.buildActivity(SingleBackAct.class, intent).setup().get();
        // An empty reason is refused with a toast before anything is sent.
        back.findViewById(R.id.singlereturn_btn1).performClick();
        assertEquals("退单原因不能为空", toast());
        ((EditText) back.findViewById(R.id.singlereturn_ev)).setText("客户已在他行办理");
        back.findViewById(R.id.singlereturn_btn1).performClick();
        // Both the return screen and the detail screen that opened it finish after the server
        // accepts.
        waitFor(() -> back.isFinishing() && detail.isFinishing());
        assertEquals("退单成功", toast());
        // The server's record now holds the new status and the typed reason.
        assertEquals("orderReturned", stored("orderId", "O1001").getString("status"));
        assertEquals("客户已在他行办理", stored("orderId", "O1001").getString("rejectReason"));

        // Resuming reloads the pending tab, which now counts 11, one fewer than before.
        projects.resume();
        View wait = tab(projects.get(), WaitInvestFra.class);
        waitFor(() -> text(wait, R.id.waitinvest_head_tv).equals("当前共11笔"));
    }

    @Test
    public void transferredOrderMovesToTheChosenManager() throws Exception {
        WaitInvestDetailAct detail = openOrder("2024-05-06 09:30:00");
        detail.findViewById(R.id.waitinvest_detail_btn2).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivityForResult().intent;
        TransferOrderAct transfer = Robolectric.buildActivity(TransferOrderAct.class, intent).setup().get();
        // The order time is shown with slashes instead of dashes.
        assertEquals("2024/05/06 09:30:00", text(transfer, R.id.waitinvest_date_tv));
        assertEquals("杭州市余杭区五常大道8号12幢1101", text(transfer, R.id.house_info_tv3));
        // Tapping a manager row selects who takes the order.
        row((RecyclerView) transfer.findViewById(R.id.transfer_order_rv), "李娜").performClick();
        transfer.findViewById(R.id.transfer_order_btn).performClick();
        waitFor(() -> transfer.isFinishing() && detail.isFinishing());
        assertEquals("转单成功", toast());
        JSONObject order = stored("orderId", "O1001");
        // The chosen manager now owns the order, and the former manager U1001 is recorded as the
        // one who transferred it.
        assertEquals("U1002", order.getString("managerId"));
        assertEquals("U1001", order.getString("turnOutManagerId"));

        projects.resume();
        View wait = tab(projects.get(), WaitInvestFra.class);
        waitFor(() -> text(wait, R.id.waitinvest_head_tv).equals("当前共11笔"));
    }

    @Test
    public void transferTappedBeforeTheDetailHasLoadedStillTransfers() throws Exception {
        row(tab(openProjects(), WaitInvestFra.class), "2024-05-06 09:30:00").performClick();
        WaitInvestDetailAct detail = Robolectric.buildActivity(WaitInvestDetailAct.class,
                shadowOf(projects.get()).getNextStartedActivity()).create().start().resume().get();
        detail.findViewById(R.id.waitinvest_detail_btn2).performClick(); // before the detail has come
        TransferOrderAct transfer = Robolectric.buildActivity(TransferOrderAct.class,
                shadowOf(detail).getNextStartedActivityForResult().intent).setup().get();
        // With no loaded detail to pass along, the house block of the transfer screen stays
        // hidden.
        assertEquals(View.GONE, transfer.findViewById(R.id.house_info_rl2).getVisibility());
        // The manager row is only looked up, not tapped.
        row((RecyclerView) transfer.findViewById(R.id.transfer_order_rv), "李娜");
        transfer.findViewById(R.id.transfer_order_btn).performClick();
        // The transfer still reaches the server with O1001 going to U1002, taken from the order id
        // alone.
        waitFor(() -> "U1002".equals(stored("orderId", "O1001").getString("managerId")));
    }

    @Test
    public void transferTappedWithNoManagerListedLoadsTheManagersAgain() throws Exception {
        answered();
        // A copy of every user, so the full set can be put back for the second half.
        Map<String, JSONObject> everyone = new LinkedHashMap<>(server.users);
        server.users.keySet().retainAll(Arrays.asList("U1001")); // no other manager to hand the order to
        TransferOrderAct transfer = Robolectric.buildActivity(TransferOrderAct.class,
                new Intent(RuntimeEnvironment.getApplication(), TransferOrderAct.class).putExtra("orderId", "O1001")).setup().get();
        answered();
        ShadowLooper.idleMainLooper(); // the empty list is in
        // With no manager listed, the tap must not finish the screen or change the order.
        transfer.findViewById(R.id.transfer_order_btn).performClick();
        answered();
        ShadowLooper.idleMainLooper();
        assertFalse(transfer.isFinishing());
        // The order still belongs to its current manager.
        assertEquals("U1001", stored("orderId", "O1001").getString("managerId"));

        server.users.putAll(everyone); // a manager to take it now
        // This tap finds the list empty and asks for the managers again. Now that they are back,
        // the next lookup finds 李娜.
        transfer.findViewById(R.id.transfer_order_btn).performClick();
        row((RecyclerView) transfer.findViewById(R.id.transfer_order_rv), "李娜");
        transfer.findViewById(R.id.transfer_order_btn).performClick();
        waitFor(() -> "U1002".equals(stored("orderId", "O1001").getString("managerId")));
    }

    @Test
    public void startingWithAnEditionOpensTheHubAndListsItUnderDiligence() throws Exception {
        // The order at this time is O1002, the record checked below.
        WaitInvestDetailAct detail = openOrder("2024-05-05 15:20:00");
        // The third button starts edition selection for this order.
        detail.findViewById(R.id.waitinvest_detail_btn3).performClick();
        SelectProTypeAct select = Robolectric.buildActivity(SelectProTypeAct.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        RecyclerView editions = select.findViewById(R.id.recyclerview);
        // All three editions are offered. Picking one starts the project and opens its hub.
        assertNotNull(row(editions, "标准版"));
        assertNotNull(row(editions, "非标版"));
        row(editions, "二抵版").performClick();
        // The hub only starts after the server has answered the start request, so the test waits
        // for the recorded intent.
        waitFor(() -> shadowOf(select).peekNextStartedActivity() != null);
        assertEquals("发起业务成功", toast());
        Intent intent = shadowOf(select).getNextStartedActivity();
        assertEquals("二抵版", intent.getStringExtra("versionType"));
        JSONObject project = stored("orderId", "O1002");
        assertEquals("diligence", project.getString("status"));
        // The server stores the chosen edition by its code, 003 for 二抵版.
        assertEquals("003", project.getString("editionCode"));

        InvestDetailAct hub = Robolectric.buildActivity(InvestDetailAct.class, intent).setup().get();
        // A freshly started project has all eight sections incomplete.
        waitFor(() -> sections(hub).equals("00000000"));
        assertEquals("尽调详情(二抵版)", text(hub, R.id.title_simple_center_text));
        assertEquals(View.GONE, hub.findViewById(R.id.tab_rl_main).getVisibility());

        projects.resume();
        projects.get().findViewById(R.id.tab_text2).performClick();
        View way = tab(projects.get(), WayInvestFra.class);
        // The diligence tab now counts the three earlier projects plus this one.
        waitFor(() -> text(way, R.id.channel_manage_head_tv).equals("当前共4笔"));
        assertNotNull(row(way, "陈晓燕"));
    }

    @Test
    public void hubShowsTheSectionsAsTheProjectHoldsThemAndOpensThem() throws Exception {
        // The controller is kept so the hub can be paused and resumed below.
        ActivityController<InvestDetailAct> screen = Robolectric.buildActivity(InvestDetailAct.class, hubIntent("赵磊")).setup();
        InvestDetailAct hub = screen.get();
        // The edition tabs get their code tags from a separate answer, so the test waits for both
        // it and the sections.
        waitFor(() -> !text(hub, R.id.invest_detail_view8).isEmpty() && hub.findViewById(R.id.tab_text1).getTag() != null);
        assertEquals("10001000", sections(hub)); // basic info and legal info saved
        hub.findViewById(R.id.invest_detail_layout2).performClick();
        Intent pledges = shadowOf(hub).getNextStartedActivity();
        assertEquals(PledgeListAct.class.getName(), pledges.getComponent().getClassName());
        assertEquals("P0001", pledges.getStringExtra("projectId"));
        // From the hub the edition goes out by code, not by the name the list row sent.
        assertEquals("001", pledges.getStringExtra("versionType"));
        hub.findViewById(R.id.invest_detail_layout1).performClick();
        assertEquals(BorrowerInfoAct.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());

        // a section screen saves the application: back on the hub it shows complete
        answered();
        // applyInfo is the sixth section. Saving it on the server flips the sixth character below.
        stored("projectId", "P0001").getJSONObject("sections").put("applyInfo", JSONObject.parseObject("{\"applyAmt\":\"120\"}"));
        // Pausing and resuming the hub reloads the sections.
        screen.pause().resume();
        waitFor(() -> sections(hub).equals("10001100"));
    }

    @Test
    public void sectionsWaitForBasicInfoEvenBeforeTheDetailHasLoaded() throws Exception {
        // Lifecycle driven without setup, so the tap below comes before any detail answer.
        InvestDetailAct hub = Robolectric.buildActivity(InvestDetailAct.class, hubIntent("孙丽")).create().start().resume().get();
        hub.findViewById(R.id.invest_detail_layout3).performClick(); // before the detail has come
        // Other sections stay locked until basic info is complete, and this holds before the
        // detail has loaded too.
        assertEquals("请先完善基本信息", toast());
        waitFor(() -> sections(hub).equals("00000000"));
        hub.findViewById(R.id.invest_detail_layout5).performClick();
        assertEquals("请先完善基本信息", toast());
        // Neither locked tap started a screen.
        assertNull(shadowOf(hub).getNextStartedActivity());
    }

    @Test
    public void hubSwitchesTheEditionOnlyAfterTheConfirm() throws Exception {
        InvestDetailAct hub = openHub("赵磊");
        TextView standard = hub.findViewById(R.id.tab_text1), other = hub.findViewById(R.id.tab_text3);
        // Each edition tab carries its code as a tag once the editions have loaded.
        waitFor(() -> "001".equals(standard.getTag()) && "002".equals(other.getTag()));
        assertTrue(standard.isSelected());
        // The current edition's tab is selected and disabled, so tapping it cannot ask for a
        // switch to itself.
        assertFalse(standard.isEnabled());
        other.performClick();
        // The switch happens only after the confirm dialog's yes button.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        waitFor(() -> sections(hub).equals("00001000")); // what fitted the old edition is cleared
        assertEquals("切换成功", toast());
        assertTrue(other.isSelected());
        // The server now records the new edition code for the project.
        assertEquals("002", stored("projectId", "P0001").getString("editionCode"));
    }

    @Test
    public void hubSwitchesToTheOnlyEditionListed() throws Exception {
        Intent intent = hubIntent("赵磊");
        answered();
        // Removes the standard edition's code from the project's offered editions before the hub
        // loads.
        stored("projectId", "P0001").getJSONArray("editions").remove("001"); // the standard edition no longer offered
        InvestDetailAct hub = Robolectric.buildActivity(InvestDetailAct.class, intent).setup().get();
        TextView standard = hub.findViewById(R.id.tab_text1), other = hub.findViewById(R.id.tab_text3);
        waitFor(() -> "002".equals(other.getTag()));
        // An edition that is not offered leaves its tab without a tag.
        assertNull(standard.getTag());
        other.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        waitFor(() -> sections(hub).equals("00001000"));
        assertEquals("切换成功", toast());
        assertTrue(other.isSelected());
        // The standard tab is not left selected after the switch.
        assertFalse(standard.isSelected());
        assertEquals("002", stored("projectId", "P0001").getString("editionCode"));
    }

    @Test
    public void hubRejectsAndChecksTheExceptionBeforeSubmitting() throws Exception {
        InvestDetailAct hub = openHub("赵磊");
        hub.findViewById(R.id.invest_detail_btn1).performClick();
        Intent reject = shadowOf(hub).getNextStartedActivity();
        assertEquals(RejectAct.class.getName(), reject.getComponent().getClassName());
        assertEquals("P0001", reject.getStringExtra("projectId"));
        // The reject screen gets the project and its task id.
        assertEquals("T0001", reject.getStringExtra("taskId"));

        hub.findViewById(R.id.invest_detail_btn2).performClick();
        waitFor(() -> shadowOf(hub).peekNextStartedActivity() != null);
        // The submit screen starts only after the server has checked the project, which is why the
        // test waits for the recorded intent.
        Intent submit = shadowOf(hub).getNextStartedActivity();
        assertEquals(SubmitApplyAct.class.getName(), submit.getComponent().getClassName());
        assertEquals("2", submit.getStringExtra("isProjectExcept")); // 100 asked on a house worth 200: under 70%
        assertEquals("001", submit.getStringExtra("versionType"));
        assertEquals("WF0001", submit.getStringExtra("workflowId"));

        answered();
        // Now 150 asked on the 200 house is 75%, over the 70% line, so the flag turns to "1" with
        // a reason.
        stored("projectId", "P0001").getJSONObject("sections").put("applyInfo", JSONObject.parseObject("{\"applyAmt\":\"150\"}"));
        hub.findViewById(R.id.invest_detail_btn2).performClick();
        waitFor(() -> shadowOf(hub).peekNextStartedActivity() != null);
        submit = shadowOf(hub).getNextStartedActivity();
        assertEquals("1", submit.getStringExtra("isProjectExcept"));
        assertEquals("申请金额超过房产评估值的70%", submit.getStringExtra("exceptContent"));
    }

    @Test
    public void homeButtonReturnsToHomeThroughTheStack() throws Exception {
        // Home is opened first, so it sits below the list and the hub.
        HomeAct home = Robolectric.buildActivity(HomeAct.class).setup().get();
        InvestDetailAct hub = openHub("赵磊");
        // The right title button returns home.
        hub.findViewById(R.id.title_simple_rightLayout).performClick();
        assertTrue(hub.isFinishing());
        // It closes the hub and the list above home, and home itself stays open.
        assertTrue(projects.get().isFinishing());
        assertFalse(home.isFinishing());
    }

    @Test
    public void hubClosesWhenTheProjectCannotBeHad() throws Exception {
        Intent intent = hubIntent("赵磊");
        answered();
        // Changed after the row's intent was made and before the hub loads it.
        stored("projectId", "P0001").put("status", "submitted"); // meanwhile submitted elsewhere
        InvestDetailAct hub = Robolectric.buildActivity(InvestDetailAct.class, intent).setup().get();
        // The hub finishes itself when the server says the project is no longer under diligence.
        waitFor(hub::isFinishing);
        assertEquals("该项目不在尽调环节", toast());
    }

    @Test
    public void rowsShowTheAmountAskedElseTheOrdersAmount() throws Exception {
        ProjectInvestAct act = openProjects();
        act.findViewById(R.id.tab_text2).performClick();
        assertEquals("100 万", text(row(tab(act, WayInvestFra.class), "赵磊"), R.id.applyamt_tv)); // no application saved yet
        act.findViewById(R.id.tab_text3).performClick();
        // A project with a saved application shows the amount asked, 150, instead of the order's
        // amount.
        assertEquals("150 万", text(row(tab(act, AlreadyBackFra.class), "吴敏"), R.id.applyamt_tv));
    }
}
