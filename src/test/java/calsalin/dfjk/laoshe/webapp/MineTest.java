/*
 * Exercises the mine tab of HomeAct and the screens it opens: the user and version display with
 * its update check, logout, the password change, and feedback with its paged history. Each test
 * saves a token and lets LoadingAct start HomeAct with it, then switches to the mine tab. From
 * there it follows the intent each tap starts, building the next activity from that intent through
 * open, which also checks the target class. Asynchronous answers from the harness server are
 * awaited with waitFor. Results are checked both on screen and in the server's seed, users and
 * sessions, so a test also shows what reached the server.
 */
package calsalin.dfjk.laoshe.webapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import calsalin.dfjk.laoshe.webapp.settings.AppPreferences;
import calsalin.dfjk.laoshe.webapp.ui.login.LoginNewAccAct;
import calsalin.dfjk.laoshe.webapp.ui.main.HomeAct;
import calsalin.dfjk.laoshe.webapp.ui.main.LoadingAct;
import calsalin.dfjk.laoshe.webapp.ui.mine.FeedbackAct;
import calsalin.dfjk.laoshe.webapp.ui.mine.FeedbackDetailsAct;
import calsalin.dfjk.laoshe.webapp.ui.mine.HistoryFeedbackAct;
import calsalin.dfjk.laoshe.webapp.ui.mine.UpdatePasdAct;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenbelix.sdk.widget.spinner.SpinnerView;
import com.gbwl.imagepicker.ui.ImageGridActivity;
import com.gbwl.imagepicker.ui.ImagePreviewDelActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import java.util.concurrent.TimeUnit;


import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J15 the mine tab, J16 changing the password, J17 feedback and its history. */
@RunWith(RobolectricTestRunner.class)
public class MineTest extends Harness {

    @Before
    public void setUp() {
        // Every test begins from the same after-first-run state, so HomeAct is reached through
        // LoadingAct and a saved token.
        afterFirstRun();
    }

    /** The mine tab of HomeAct, as the native start opens it for a saved session. */
    private static HomeAct openMine(String token) throws Exception {
        // The token must be saved before LoadingAct runs, because the start verifies a saved token
        // to choose HomeAct over login.
        AppPreferences.setToken(token);
        // LoadingAct is used only for its started intent; HomeAct is then built from it with a
        // full lifecycle.
        HomeAct home = Robolectric.buildActivity(HomeAct.class, started(Robolectric.buildActivity(LoadingAct.class).setup().get())).setup().get();
        ((View) findText(home.findViewById(R.id.bottom_navigation_bar), "我的").getParent()).performClick();
        // Runs pending main-looper tasks, so the tab switch and its content are in place before
        // the caller looks up views.
        ShadowLooper.idleMainLooper();
        return home;
    }

    private static <T extends Activity> T open(Activity from, Class<T> type) throws Exception {
        // The class check makes a test fail at the step where an unexpected screen was started,
        // instead of later at a missing view.
        Intent intent = started(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void type(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    @Test
    public void mineTabShowsTheUserAndTheVersionAndChecksForUpdates() throws Exception {
        HomeAct home = openMine(Harness.TOKEN);
        // The user's name comes from a server answer, so it is polled. The branch line and the
        // version are read once it is there.
        waitFor(() -> text(home, R.id.mine_main_view2).equals("张伟"));
        assertEquals("（杭州分行）", text(home, R.id.mine_main_view3));
        assertEquals("V1.0", text(home, R.id.mine_version_text));
        // With the seeded version current, the update marker stays hidden.
        assertEquals(View.GONE, home.findViewById(R.id.mine_updateversion_remind_id).getVisibility());

        // mine_main_layout4 is the update check. With no newer release, the toast says the app is
        // already current.
        home.findViewById(R.id.mine_main_layout4).performClick();
        waitFor(() -> "当前已是最新版本".equals(toast()));

        answered();
        // Raising the seed's version code to 2, named 1.1.0, makes the next check find a newer
        // release. That shows the marker and an update dialog naming 1.1.0.
        JSONObject release = server.seed.getJSONObject("appVersion");
        release.put("androidVersionCode", 2);
        release.put("androidVersion", "1.1.0");
        home.findViewById(R.id.mine_main_layout4).performClick();
        waitFor(() -> home.findViewById(R.id.mine_updateversion_remind_id).getVisibility() == View.VISIBLE);
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本1.1.0", ((TextView) update.findViewById(R.id.version_content)).getText().toString());
    }

    @Test
    public void logoutAsksThenEndsTheSessionAndOpensLogin() throws Exception {
        HomeAct home = openMine(Harness.TOKEN);
        // The exit button asks first, and the session stays live until yes is tapped.
        home.findViewById(R.id.btn_exit).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确认要退出登录吗?", ((TextView) confirm.findViewById(R.id.tv_dialog_title)).getText().toString());
        assertTrue(server.sessions.containsKey(Harness.TOKEN));
        confirm.findViewById(R.id.btn_yes).performClick();
        // Logout opens login by class and finishes home. It ends the server session and leaves an
        // empty string, not null, as the saved token.
        assertEquals(LoginNewAccAct.class.getName(), started(home).getComponent().getClassName());
        assertTrue(home.isFinishing());
        assertFalse(server.sessions.containsKey(Harness.TOKEN));
        assertNull(AppPreferences.getLoginInfo());
        assertEquals("", AppPreferences.getToken());
    }

    @Test
    public void anInitialPasswordMustBeChangedAndTheNextLoginNeedsTheNewOne() throws Exception {
        // Account 100777 with password 111111 is still on its initial password. Login therefore
        // opens UpdatePasdAct with a toast instead of HomeAct.
        LoginNewAccAct login = open(Robolectric.buildActivity(LoadingAct.class).setup().get(), LoginNewAccAct.class);
        type(login, R.id.login_acc, "100777");
        type(login, R.id.login_pwd, "111111");
        login.findViewById(R.id.login_tv).performClick();
        UpdatePasdAct change = open(login, UpdatePasdAct.class);
        assertEquals("密码为初始密码，请修改密码并重新登录！", toast());
        // The session this login opened must be ended by the password change.
        String token = AppPreferences.getToken();

        type(change, R.id.update_pasd_old, "111111");
        type(change, R.id.update_pasd_new, "zm2024ok");
        type(change, R.id.update_pasd_confrim, "zm2024ok");
        // A successful change stores the new password for U1004, ends the session, finishes the
        // change screen and returns to login.
        change.findViewById(R.id.update_pasd_btn).performClick();
        LoginNewAccAct again = open(change, LoginNewAccAct.class);
        assertEquals("修改密码成功，请重新登录", toast());
        assertEquals("zm2024ok", server.users.get("U1004").getString("password"));
        assertFalse(server.sessions.containsKey(token));
        assertTrue(change.isFinishing());

        type(again, R.id.login_acc, "100777");
        // The old password is now refused and the field is cleared. The new one then reaches
        // HomeAct.
        type(again, R.id.login_pwd, "111111");
        again.findViewById(R.id.login_tv).performClick();
        waitFor(() -> ((EditText) again.findViewById(R.id.login_pwd)).getText().length() == 0);
        assertEquals("工号或密码错误", toast());
        type(again, R.id.login_pwd, "zm2024ok");
        again.findViewById(R.id.login_tv).performClick();
        assertEquals(HomeAct.class.getName(), started(again).getComponent().getClassName());
    }

    @Test
    public void passwordChecksAndAWrongOldPasswordKeepThePassword() throws Exception {
        HomeAct home = openMine(Harness.TOKEN);
        home.findViewById(R.id.mine_main_layout3).performClick();
        UpdatePasdAct change = open(home, UpdatePasdAct.class);
        // Each row holds the old password, the new one, its confirmation and the expected toast.
        // The cases run in order: empty old password, a new one shorter than 6, a mismatch, and
        // letters without digits.
        String[][] cases = {
                {"", "zw654321", "zw654321", "原密码不能为空"},
                {"zw123456", "zw654", "zw654", "密码长度不能小于6位"},
                {"zw123456", "zw654321", "zw654322", "两次输入的密码不一致"},
                {"zw123456", "abcdefgh", "abcdefgh", "密码必须包含数字和字母"}};
        for (String[] c : cases) {
            type(change, R.id.update_pasd_old, c[0]);
            type(change, R.id.update_pasd_new, c[1]);
            type(change, R.id.update_pasd_confrim, c[2]);
            change.findViewById(R.id.update_pasd_btn).performClick();
            assertEquals(c[3], toast());
        }
        // A wrong old password passes the local checks and is refused by the server. U1001's
        // stored password stays as it was, and no screen is started.
        type(change, R.id.update_pasd_old, "zw000000");
        type(change, R.id.update_pasd_new, "zw654321");
        type(change, R.id.update_pasd_confrim, "zw654321");
        change.findViewById(R.id.update_pasd_btn).performClick();
        waitFor(() -> "原密码错误".equals(toast()));
        assertEquals("zw123456", server.users.get("U1001").getString("password"));
        assertNull(shadowOf(change).getNextStartedActivity());
    }

    /** Taps the feedback's "add" cell, picks the picture in the picker and brings the result back. */
    private static void addPicture(FeedbackAct feedback, RecyclerView images, String name) throws Exception {
        // Row 0 of the picture list is the add cell, and tapping it starts the picker.
        row(images, 0).performClick();
        Intent pick = shadowOf(feedback).getNextStartedActivity();
        ImageGridActivity grid = Robolectric.buildActivity(ImageGridActivity.class, pick).setup().get();
        ListView list = find(grid.getWindow().getDecorView(), ListView.class);
        // Every adapter row is built so the picture can be chosen by its file name rather than by
        // position.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View r = list.getAdapter().getView(i, null, list);
            if (findText(r, name) != null) {
                list.performItemClick(r, i, i);
            }
        }
        // Done ends the picker. Its result code and intent are then delivered to the feedback
        // screen as the system would deliver an activity result.
        findText(grid.getWindow().getDecorView(), "完成").performClick();
        shadowOf(feedback).receiveResult(pick, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());
    }

    @Test
    public void feedbackWithPicturesIsStoredWithItsFiles() throws Exception {
        // The two pictures are drawn with different colour values, so their bytes differ and the
        // stored file can be told apart.
        File first = picture("crack.jpg", 0xffff0000);
        File second = picture("screen.jpg", 0xff00ff00);
        HomeAct home = openMine(Harness.TOKEN);
        home.findViewById(R.id.mine_main_layout2).performClick();
        Intent feedbackIntent = started(home);
        // Only create() runs at first, so the type spinner can be tapped before the feedback types
        // have loaded.
        ActivityController<FeedbackAct> building = Robolectric.buildActivity(FeedbackAct.class, feedbackIntent).create();
        FeedbackAct feedback = building.get();
        SpinnerView type = feedback.findViewById(R.id.classify_sp);
        type.performClick(); // before the types have arrived: nothing to choose yet
        // While the type list is still empty, tapping opens no popup.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        // Completing the lifecycle lets the type request finish. The spinner is then tapped
        // repeatedly until its popup appears.
        building.start().resume().visible();
        waitFor(() -> {
            type.performClick();
            return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
        });
        ListView types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.spinner_listview);
        assertEquals(4, types.getAdapter().getCount());
        // Four types arrive. Item 1, 系统故障, is the one stored later as feedbackType 2.
        types.performItemClick(types.getAdapter().getView(1, null, types), 1, 1);
        assertEquals("系统故障", type.getText().toString());

        RecyclerView images = feedback.findViewById(R.id.feedback_img_rv);
        addPicture(feedback, images, first.getName());
        addPicture(feedback, images, second.getName());
        // Two pictures plus the add cell make three rows.
        assertEquals(3, images.getAdapter().getItemCount());
        // preview the first picture and delete it there
        row(images, 1).performClick();
        Intent previewIntent = shadowOf(feedback).getNextStartedActivity();
        // Deleting in the preview and pressing done returns the remaining pictures. The first one
        // is gone, leaving one picture and the add cell.
        ImagePreviewDelActivity preview = Robolectric.buildActivity(ImagePreviewDelActivity.class, previewIntent).setup().get();
        findText(preview.getWindow().getDecorView(), "删除").performClick();
        findText(preview.getWindow().getDecorView(), "完成").performClick();
        shadowOf(feedback).receiveResult(previewIntent, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        assertEquals(2, images.getAdapter().getItemCount());

        type(feedback, R.id.opinion_head_ev, "抵押物照片上传失败");
        type(feedback, R.id.opinion_ev, "第二张照片上传时提示网络错误。");
        feedback.findViewById(R.id.feedback_btn).performClick();
        // The screen finishes only once the server has accepted the feedback.
        waitFor(feedback::isFinishing);
        assertEquals("非常感谢，您的意见已经提交成功！", toast());
        JSONArray all = server.seed.getJSONArray("feedbacks");
        // The new feedback is the last entry of the seed's feedbacks array.
        JSONObject stored = all.getJSONObject(all.size() - 1);
        assertEquals("U1001", stored.getString("userId"));
        assertEquals("抵押物照片上传失败", stored.getString("title"));
        assertEquals("2", stored.getString("feedbackType"));
        assertEquals(1, stored.getJSONArray("files").size());
        JSONObject file = stored.getJSONArray("files").getJSONObject(0);
        assertEquals(second.getName(), file.getString("name"));
        // Only the second picture was sent, with its name and its bytes Base64-encoded in data.
        // The decoded bytes must match the file exactly.
        assertArrayEquals(Files.readAllBytes(second.toPath()), Base64.getDecoder().decode(file.getString("data")));
    }

    /** The history of the user's feedback, opened from the mine tab through the feedback screen. */
    private static HistoryFeedbackAct openHistory(String token) throws Exception {
        HomeAct home = openMine(token);
        home.findViewById(R.id.mine_main_layout2).performClick();
        FeedbackAct feedback = open(home, FeedbackAct.class);
        // The right button of the feedback screen's title bar opens the history.
        feedback.findViewById(R.id.title_simple_rightLayout).performClick();
        return open(feedback, HistoryFeedbackAct.class);
    }

    @Test
    public void historyPagesTheUsersFeedbackAndOpensItsDetails() throws Exception {
        HistoryFeedbackAct history = openHistory(Harness.TOKEN);
        RecyclerView list = history.findViewById(R.id.recyclerview);
        // The first page has loaded once its first row shows a title; it holds ten items.
        waitFor(() -> list.getAdapter().getItemCount() > 0 && findText(row(list, 0), "消息提醒") != null);
        assertEquals(10, ((com.fenbelix.sdk.widget.recyclerView.BaseQuickAdapter<?>) list.getAdapter()).getData().size());

        // the loading row at the end asks for the next page
        list.scrollToPosition(10);
        // Scrolling only posts work, so the looper is advanced in 100 ms steps until an eleventh
        // item, from the second page, has been added.
        waitFor(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return ((com.fenbelix.sdk.widget.recyclerView.BaseQuickAdapter<?>) list.getAdapter()).getData().size() == 11;
        });
        View oldest = row(list, 10);
        assertNotNull(findText(oldest, "首页排行加载慢"));
        oldest.performClick();
        // The oldest item's details are filled from the server. It has a reply, so the answer
        // section is shown.
        FeedbackDetailsAct details = open(history, FeedbackDetailsAct.class);
        waitFor(() -> text(details, R.id.question_title_tv).equals("首页排行加载慢"));
        assertEquals("时间：2024-03-01 09:12:00", text(details, R.id.question_date_tv));
        assertEquals("分类：系统故障", text(details, R.id.question_classification_tv));
        assertEquals("答复时间：2024-03-02 10:00:00", text(details, R.id.answer_date_tv));
        assertEquals("已优化排行查询，请更新后再试。", text(details, R.id.answer_tv));
        assertEquals(View.VISIBLE, details.findViewById(R.id.answer_Rl).getVisibility());

        // pulled to refresh, the list starts again from the first page
        history.onRefresh();
        // A refresh drops the second page and reloads the first ten items.
        waitFor(() -> ((com.fenbelix.sdk.widget.recyclerView.BaseQuickAdapter<?>) list.getAdapter()).getData().size() == 10);
        row(list, 1).performClick();
        FeedbackDetailsAct unanswered = open(history, FeedbackDetailsAct.class);
        waitFor(() -> text(unanswered, R.id.question_title_tv).equals("抵押物照片模糊"));
        // Row 1 has no reply, so its answer section is hidden.
        assertEquals(View.GONE, unanswered.findViewById(R.id.answer_Rl).getVisibility());
    }

    @Test
    public void aNextPageThatFailsToLoadSaysSoAtTheListsEnd() throws Exception {
        HistoryFeedbackAct history = openHistory(Harness.TOKEN);
        RecyclerView list = history.findViewById(R.id.recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() > 0 && findText(row(list, 0), "消息提醒") != null);
        answered();
        // With the server stopped, the next-page request fails. The footer then shows the failure
        // text and no longer the loading text.
        server.stop();
        list.scrollToPosition(10);
        waitFor(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return findText(list, "加载失败") != null;
        });
        assertNull(findText(list, "正在加载…"));
    }

    @Test
    public void aUserWithoutFeedbackSeesTheEmptyHistory() throws Exception {
        // This user has no feedback. Child 2 of the multi-state view is shown for the empty list
        // and child 0 is hidden.
        HistoryFeedbackAct history = openHistory("tok-100602-5d1e07");
        ViewGroup states = history.findViewById(R.id.multiStateView);
        waitFor(() -> states.getChildAt(2).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, states.getChildAt(0).getVisibility());
    }
}
