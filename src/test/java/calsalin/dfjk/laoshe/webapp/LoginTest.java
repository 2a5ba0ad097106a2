/*
 * Drives the login flow under Robolectric. Each test starts LoadingAct with no saved session and
 * builds LoginNewAccAct from the intent it starts. It then fills the work-number and password
 * fields, taps login, and checks two things: the next screen, and the state the login left in
 * AppPreferences, SelectionState and the harness server's sessions and users. An account with one
 * organisation goes straight to HomeAct. An account with several goes to LoginSecondAct, where an
 * account and then an organisation must be picked. Logging out from that second step ends the
 * session it created.
 */
package calsalin.dfjk.laoshe.webapp;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import calsalin.dfjk.laoshe.webapp.entitys.UserLogin;
import calsalin.dfjk.laoshe.webapp.settings.AppPreferences;
import calsalin.dfjk.laoshe.webapp.ui.login.LoginNewAccAct;
import calsalin.dfjk.laoshe.webapp.ui.login.LoginSecondAct;
import calsalin.dfjk.laoshe.webapp.ui.main.HomeAct;
import calsalin.dfjk.laoshe.webapp.ui.main.LoadingAct;

import com.fenbelix.sdk.common.storage.SelectionState;
import com.fenbelix.sdk.widget.CircleIndicator;
import com.fenbelix.sdk.widget.MessageDialog2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashSet;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J10 login: one account, several accounts and orgs, the second step's logout, and refusals. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends Harness {

    @Before
    public void setUp() {
        // Runs before every test, so each one begins from the harness's after-first-run state and
        // LoadingAct hands over to login rather than to the guide.
        afterFirstRun();
    }

    /** The login screen, as the native start opens it with no saved session. */
    private static LoginNewAccAct openLogin() throws Exception {
        // LoadingAct is set up only for the intent it starts. Building the login screen from that
        // intent gives it the same extras a real start would pass.
        Intent login = started(Robolectric.buildActivity(LoadingAct.class).setup().get());
        return Robolectric.buildActivity(LoginNewAccAct.class, login).setup().get();
    }

    /**
     * Both fields are set before the click, so the screen's validation always sees the new pair.
     * An empty string is passed through as it is, which is how the blank work-number case is made.
     */
    private static void submit(LoginNewAccAct login, String empnum, String password) {
        ((EditText) login.findViewById(R.id.login_acc)).setText(empnum);
        ((EditText) login.findViewById(R.id.login_pwd)).setText(password);
        login.findViewById(R.id.login_tv).performClick();
    }


    @Test
    public void oneAccountLogsInToHomeWithANewSession() throws Exception {
        // No waiting is needed after this point: the assertions below read the started intent
        // directly after the click.
        LoginNewAccAct login = openLogin();
        submit(login, "100231", "zw123456");
        assertFalse(new CircleIndicator().isRunning()); // the loading dialog's spinner, before it starts
        // A single account skips LoginSecondAct and goes straight to HomeAct. The login screen
        // finishes, so back does not return to it.
        assertEquals(HomeAct.class.getName(), started(login).getComponent().getClassName());
        assertTrue(login.isFinishing());
        String token = AppPreferences.getToken();
        // The saved token differs from the harness's preset one and is a live server session,
        // which shows that this login created a new session.
        assertNotEquals(Harness.TOKEN, token);
        assertTrue(server.sessions.containsKey(token));
        // SelectionState keeps the same token in memory for later requests, so it must equal the
        // saved one.
        assertEquals(token, SelectionState.authToken);
        UserLogin info = AppPreferences.getLoginInfo();
        // The saved login info carries the organisation the server gave this account: B01 with its
        // short name.
        assertEquals("1001", info.getLoginStateCode());
        assertEquals("B01", info.getOrgid());
        assertEquals("杭州", info.getShortName());
    }

    @Test
    public void severalAccountsChooseAccountAndOrgThenHome() throws Exception {
        LoginNewAccAct login = openLogin();
        submit(login, "100602", "wq123456");
        Intent second = started(login);
        assertEquals(LoginSecondAct.class.getName(), second.getComponent().getClassName());
        // The second step receives the candidate organisations as a serializable ArrayList extra.
        // This account has two.
        assertEquals(2, ((ArrayList<?>) second.getSerializableExtra("orgs")).size());

        LoginSecondAct choose = Robolectric.buildActivity(LoginSecondAct.class, second).setup().get();
        // Confirming before an account is chosen is refused with a toast and starts nothing.
        choose.findViewById(R.id.login_btn).performClick();
        assertEquals("请选择账号", toast());
        // The account is picked first, then the organisation, and only then is confirm tapped.
        pick(choose.findViewById(R.id.login_orgacc), "wangqiang");
        pick(choose.findViewById(R.id.login_org), "宁波分行");
        choose.findViewById(R.id.login_btn).performClick();
        assertEquals(HomeAct.class.getName(), started(choose).getComponent().getClassName());
        // The choice is written back to the server: user U1003's orgId becomes B02. The saved
        // login info follows with the new short name and the chosen log name.
        assertEquals("B02", server.users.get("U1003").getString("orgId"));
        assertEquals("B02", AppPreferences.getLoginInfo().getOrgid());
        assertEquals("宁波", AppPreferences.getLoginInfo().getShortName());
        assertEquals("wangqiang", AppPreferences.getLoginInfo().getLogname());
    }

    @Test
    public void theSecondStepsExitEndsTheSession() throws Exception {
        LoginNewAccAct login = openLogin();
        submit(login, "100602", "wq123456");
        LoginSecondAct choose = Robolectric.buildActivity(LoginSecondAct.class, started(login)).setup().get();
        // The token the first step created must still be live here, so the later check proves that
        // the exit removed it.
        String token = SelectionState.authToken;
        assertTrue(server.sessions.containsKey(token));
        // A dialog with only a title checks that the container keeps its layout background. It is
        // dismissed so that getLatestDialog below returns the exit confirmation.
        Dialog plain = new MessageDialog2.MessageDialogBuilder(choose).setTitle("提示").create(); // no background asked for
        assertNotNull(plain.findViewById(R.id.ll_container).getBackground()); // the layout's stays
        plain.dismiss();

        // The right button of the title bar is this step's exit, and it asks for confirmation
        // first.
        choose.findViewById(R.id.title_simple_rightLayout).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确认要退出登录吗?", ((TextView) confirm.findViewById(R.id.tv_dialog_title)).getText().toString());
        confirm.findViewById(R.id.btn_yes).performClick();
        Intent loginAgain = started(choose);
        // After yes, login is reopened through an action rather than a class. The server session,
        // the in-memory token and the saved login info are all cleared.
        assertEquals("calsalin.dfjk.laoshe.webapp.action.LOGIN", loginAgain.getAction());
        assertFalse(server.sessions.containsKey(token));
        assertNull(SelectionState.authToken);
        assertNull(AppPreferences.getLoginInfo());
    }

    @Test
    public void theFormIsCheckedAndAWrongPasswordShowsTheServersMessage() throws Exception {
        LoginNewAccAct login = openLogin();
        // Validation runs in this order: an empty work number first, then a password shorter than
        // 6 characters, then one longer than 18. The 21-character password here trips the upper
        // limit.
        submit(login, "", "zw123456");
        assertEquals("请输入工号", toast());
        submit(login, "100231", "zw123");
        assertEquals("密码长度不能小于6位", toast());
        submit(login, "100231", "zw1234567890123456789");
        assertEquals("密码长度不能大于18位", toast());
        // The keys are copied into a new set, so later server changes cannot alter the snapshot.
        HashSet<String> before = new HashSet<>(server.sessions.keySet());

        submit(login, "100231", "zw654321");
        // A refused login clears the password field when the server's answer arrives, so waiting
        // for an empty field waits for that answer.
        waitFor(() -> ((EditText) login.findViewById(R.id.login_pwd)).getText().length() == 0);
        assertEquals("工号或密码错误", toast());
        // The failed attempt added no session and started no screen.
        assertEquals(before, server.sessions.keySet());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
