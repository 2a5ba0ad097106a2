/*
 * Drives the valuation list and the approval list and detail screens against the ReplacementServer
 * through Harness helpers. Before asserting on rows, counters, toasts or started intents, it uses
 * waitFor to let each asynchronous answer arrive. Each test starts from enterAsHeadOffice in
 * setUp. Tests that need another account or a refused token log in again before building the
 * activity, so the token in force when the screen is built is the one used.
 */
package calsalin.dfjk.laoshe.webapp;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import calsalin.dfjk.laoshe.webapp.settings.AppPreferences;
import calsalin.dfjk.laoshe.webapp.ui.assess.AssessListAct;
import calsalin.dfjk.laoshe.webapp.ui.examine.ExamineAct;
import calsalin.dfjk.laoshe.webapp.ui.examine.ExamineDetailAct;

import com.fenbelix.sdk.widget.recyclerView.BaseQuickAdapter;
import com.fenbelix.sdk.widget.searchview.SearchView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


import replacement.server.ReplacementServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J18 valuations (AssessListAct) and J19 approval progress (ExamineAct → ExamineDetailAct). */
@RunWith(RobolectricTestRunner.class)
public class AssessExamineTest extends Harness {

    @Before
    public void setUp() {
        enterAsHeadOffice();
    }

    @Test
    public void valuationsPageToTheEndAndDialTheContact() throws Exception {
        AssessListAct act = Robolectric.buildActivity(AssessListAct.class).setup().get();
        RecyclerView list = act.findViewById(R.id.recyclerview);
        BaseQuickAdapter<?> adapter = (BaseQuickAdapter<?>) list.getAdapter();
        // The first page holds 10 rows; waiting on the data size rather than on views makes sure
        // the answer has been applied.
        waitFor(() -> adapter.getData().size() == 10);
        View first = row(list, 0);
        assertEquals("杭州市西湖区文三路168号3幢1201室", text(first, R.id.assess_list_address));
        assertEquals("3,250,000.00", text(first, R.id.assess_list_valuation));
        assertEquals("周立", text(first, R.id.assess_list_contact));
        // Each type icon is checked by the drawable resource it was made from, and the first two
        // rows carry different types.
        assertEquals(R.drawable.yiya_icon, shadowOf(((ImageView) first.findViewById(R.id.assess_list_type)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.erya_icon, shadowOf(((ImageView) row(list, 1).findViewById(R.id.assess_list_type)).getDrawable()).getCreatedFromResId());

        // scrolling to the loading row asks for page 2, the last: 12 rows and the end footer
        row(list, 10);
        // Binding row 10, the loading row, asks for the next page. Its 2 rows make 12, and
        // position 12 then becomes the end footer instead of another loading row.
        waitFor(() -> adapter.getData().size() == 12);
        assertEquals("杭州市西湖区紫金港路21号2幢", text(row(list, 11), R.id.assess_list_address));
        assertEquals(BaseQuickAdapter.FOOTER_VIEW, adapter.getItemViewType(12));

        // pulled at the top, the list starts again at page 1
        row(list, 0);
        // onRefresh is called directly, as a pull would, and the data drops back to one page of 10
        // rows.
        act.onRefresh();
        waitFor(() -> adapter.getData().size() == 10);

        // The contact button asks for confirmation in a dialog that shows the number; the yes
        // button then starts a tel: intent.
        row(list, 0).findViewById(R.id.assess_list_contactmedia).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("13857100101", text(confirm.getWindow().getDecorView(), R.id.tv_dialog_content));
        confirm.findViewById(R.id.btn_yes).performClick();
        Intent dial = shadowOf(act).getNextStartedActivity();
        assertEquals(Uri.parse("tel:13857100101"), dial.getData());
    }

    @Test
    public void valuationsShowEmptyAndErrorStates() throws Exception {
        Harness.logIn("tok-100518-2b8e41"); // 李娜 has no valuations
        AssessListAct act = Robolectric.buildActivity(AssessListAct.class).setup().get();
        View states = act.findViewById(R.id.multiStateView);
        // The test expects the third child of the multi-state view for an empty result and the
        // second child for an error.
        waitFor(() -> ((android.view.ViewGroup) states).getChildAt(2).getVisibility() == View.VISIBLE);

        Harness.logIn("tok-expired");
        AssessListAct refused = Robolectric.buildActivity(AssessListAct.class).setup().get();
        android.view.ViewGroup msv = refused.findViewById(R.id.multiStateView);
        waitFor(() -> msv.getChildAt(1).getVisibility() == View.VISIBLE);
        // The refusal text matches the server's constant and is shown as a toast.
        assertEquals(ReplacementServer.EXPIRED, toast());
    }

    @Test
    public void approvalsSearchFilterOrderAndOpenTheirWorkflow() throws Exception {
        ExamineAct act = Robolectric.buildActivity(ExamineAct.class).setup().get();
        RecyclerView list = act.findViewById(R.id.recyclerview);
        BaseQuickAdapter<?> adapter = (BaseQuickAdapter<?>) list.getAdapter();
        TextView count = act.findViewById(R.id.examine_count);
        // The counter follows the size of the loaded list: 7 rows read 当前共7笔.
        waitFor(() -> adapter.getData().size() == 7);
        assertEquals("当前共7笔", count.getText().toString());
        View newest = row(list, 0);
        assertEquals("王丽华", text(newest, R.id.examine_item_name));
        assertEquals("客户经理录入", text(newest, R.id.examine_item_org));
        // A row without an amount shows a placeholder rather than 0.
        assertEquals("-- 万", text(newest, R.id.examine_item_money));
        // A holder created for row 1 is then rebound to row 0, as recycling would do. This shows
        // that the type icon is cleared rather than kept from the earlier row.
        RecyclerView.ViewHolder recycled = adapter.createViewHolder(list, adapter.getItemViewType(1));
        adapter.bindViewHolder(recycled, 1);
        assertNotNull(((ImageView) recycled.itemView.findViewById(R.id.examine_item_type)).getDrawable());
        adapter.bindViewHolder(recycled, 0); // the row recycled for 王丽华's, of no edition
        assertNull(((ImageView) recycled.itemView.findViewById(R.id.examine_item_type)).getDrawable());

        // stage filter, from the server's stages
        filter(act, R.id.stagecode_sv, "客户经理录入");
        // Each filter queries the server again; the counter is polled because the answer comes
        // later.
        waitFor(() -> "当前共2笔".equals(count.getText().toString()));
        filter(act, R.id.stagecode_sv, "所有环节");
        waitFor(() -> "当前共7笔".equals(count.getText().toString()));

        // org filter, from the org departments
        filter(act, R.id.orgid_sv, "浙江区域 宁波分行");
        waitFor(() -> "当前共2笔".equals(count.getText().toString()));
        // the longest task first, then the shortest first
        filter(act, R.id.ordercode_sv, "任务时长最长");
        // The ordering keeps the org filter, so only its two rows change places.
        waitFor(() -> "陈志强".equals(text(row(list, 0), R.id.examine_item_name)));
        assertEquals("宁波海天机械有限公司", text(row(list, 1), R.id.examine_item_name));
        filter(act, R.id.ordercode_sv, "任务时长最短");
        waitFor(() -> "宁波海天机械有限公司".equals(text(row(list, 0), R.id.examine_item_name)));
        assertTrue(text(row(list, 0), R.id.taskCost_tv).matches("任务时长:\\d+天\\d+小时"));

        // search by customer name, within the org filter
        filter(act, R.id.orgid_sv, "全部");
        waitFor(() -> "当前共7笔".equals(count.getText().toString()));
        SearchView search = act.findViewById(R.id.search_layout);
        search.getEtInput().setText("有限公司");
        search.findViewById(R.id.search_btn_search).performClick();
        waitFor(() -> "当前共3笔".equals(count.getText().toString()));

        // The first row under the shortest-first order opens the detail screen with its project in
        // the intent.
        row(list, 0).performClick(); // the shortest task of the three
        Intent open = shadowOf(act).getNextStartedActivity();
        assertEquals(ExamineDetailAct.class.getName(), open.getComponent().getClassName());
        ExamineDetailAct detail = Robolectric.buildActivity(ExamineDetailAct.class, open).setup().get();
        RecyclerView steps = detail.findViewById(R.id.recyclerview);
        // The detail fills its header fields and 3 workflow steps from the server.
        waitFor(() -> steps.getAdapter().getItemCount() == 3);
        assertEquals("杭州绿源食品有限公司 (057186540023)", ((TextView) detail.findViewById(R.id.examine_detail_customerInfo)).getText().toString());
        assertEquals("600.00 万", ((TextView) detail.findViewById(R.id.examine_detail_applyMoney)).getText().toString());
        TextView flow = row(steps, 2).findViewById(R.id.examine_detail_item_flowName);
        assertEquals("总行审批", flow.getText().toString());
        assertEquals(0xFFD0021B, flow.getCurrentTextColor());
    }

    @Test
    public void approvalFilterRowFollowsTheRolesAndNoMatchIsEmpty() throws Exception {
        // Each screen is built after its role flags are set, since the layout is expected to
        // follow them from creation.
        AppPreferences.setHeadRole(false);
        AppPreferences.setApprovalRole(true);
        ExamineAct approver = Robolectric.buildActivity(ExamineAct.class).setup().get();
        // An approver sees the filter row but not the org spinner; a manager sees neither the
        // filter row nor task durations.
        assertEquals(View.VISIBLE, approver.findViewById(R.id.screen_ll).getVisibility());
        assertEquals(View.GONE, approver.findViewById(R.id.orgid_sv).getVisibility());

        AppPreferences.setApprovalRole(false);
        AppPreferences.setManagerRole(true);
        ExamineAct manager = Robolectric.buildActivity(ExamineAct.class).setup().get();
        assertEquals(View.GONE, manager.findViewById(R.id.screen_ll).getVisibility());
        TextView count = manager.findViewById(R.id.examine_count);
        waitFor(() -> "当前共7笔".equals(count.getText().toString()));
        assertEquals(View.GONE, row(manager.findViewById(R.id.recyclerview), 0).findViewById(R.id.taskCost_tv).getVisibility());
        SearchView search = manager.findViewById(R.id.search_layout);
        search.getEtInput().setText("赵钱孙");
        search.findViewById(R.id.search_btn_search).performClick();
        android.view.ViewGroup states = manager.findViewById(R.id.multiStateView);
        // A search with no match shows the empty state and a count of zero.
        waitFor(() -> states.getChildAt(2).getVisibility() == View.VISIBLE);
        assertEquals("当前共0笔", count.getText().toString());
    }

    @Test
    public void approvalDetailRetriesAfterAnErrorAndKeepsEveryStepLine() throws Exception {
        Harness.logIn("tok-expired");
        Intent open = new Intent().putExtra("projectId", "P2024064");
        ExamineDetailAct detail = Robolectric.buildActivity(ExamineDetailAct.class, open).setup().get();
        android.view.ViewGroup states = detail.findViewById(R.id.multiStateView);
        // The first load fails with the expired token and shows the error view.
        waitFor(() -> states.getChildAt(1).getVisibility() == View.VISIBLE);
        assertEquals(ReplacementServer.EXPIRED, toast());

        Harness.logIn(Harness.TOKEN);
        // After logging in again, tapping the error view reloads the same screen, which then shows
        // 6 steps.
        states.getChildAt(1).performClick();
        RecyclerView steps = detail.findViewById(R.id.recyclerview);
        waitFor(() -> steps.getAdapter().getItemCount() == 6);
        // the last step has no line to a next one; scrolled back, every other step keeps its line
        assertEquals(View.GONE, row(steps, 5).findViewById(R.id.examine_detail_item_line).getVisibility());
        for (int i = 4; i >= 0; i--) {
            assertEquals("step " + i, View.VISIBLE, row(steps, i).findViewById(R.id.examine_detail_item_line).getVisibility());
        }
    }

    /** Picks a filter once the list's earlier request is answered, so that answers come in the order asked. */
    private static void filter(ExamineAct act, int spinner, String label) throws Exception {
        answered();
        pick(act.findViewById(spinner), label);
    }
}
