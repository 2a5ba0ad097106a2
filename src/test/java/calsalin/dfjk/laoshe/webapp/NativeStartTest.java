/*
 * Tests LoadingAct and GuideActivity: the permission request, the version check with its update
 * dialog and APK download, the check of a saved token, and the guide's pages with their timed jump
 * to login. Unlike the other harness tests, setUp clears every preference and the in-memory token,
 * so each test starts as a fresh install. tearDown clears the FileProvider's cached roots, because
 * one test moves external storage. The start follows one order: permissions, then the version
 * check, then either the guide on a first run or a token check that leads to HomeAct or to login.
 */
package calsalin.dfjk.laoshe.webapp;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import calsalin.dfjk.laoshe.webapp.settings.AppPreferences;
import calsalin.dfjk.laoshe.webapp.ui.login.LoginNewAccAct;
import calsalin.dfjk.laoshe.webapp.ui.main.GuideActivity;
import calsalin.dfjk.laoshe.webapp.ui.main.HomeAct;
import calsalin.dfjk.laoshe.webapp.ui.main.LoadingAct;

import com.alibaba.fastjson.JSONObject;
import com.fenbelix.sdk.common.storage.SelectionState;
import com.fenbelix.sdk.common.storage.StoragePaths;
import com.fenbelix.sdk.utils.download.DownloadDbHelper;
import com.fenbelix.sdk.utils.download.DownloadInfo;
import com.fenbelix.sdk.utils.download.DownloadManager;
import com.j256.ormlite.table.TableUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.TimeUnit;


import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J8 the native start (LoadingAct) and J9 the first-run guide. */
@RunWith(RobolectricTestRunner.class)
public class NativeStartTest extends Harness {
    /**
     * These are the permissions the start requests, in its order. The first test compares list and
     * order exactly, and grantPermissions grants this same set.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE};

    @Before
    public void setUp() {
        // Clearing everything makes the app see a first run again and removes any saved token. The
        // static token is reset as well, since it lives for the whole JVM.
        AppPreferences.prefs.edit().clear().commit();
        SelectionState.authToken = null;
    }

    @After
    public void tearDown() throws Exception {
        clearFileProviderPaths();
    }

    /** The FileProvider caches its roots for the JVM; they are made anew from this test's storage. */
    private static void clearFileProviderPaths() throws Exception {
        // sCache is FileProvider's private static cache of roots. Emptying it makes the next use
        // build the roots again from the current storage directory.
        Field providerPaths = FileProvider.class.getDeclaredField("sCache");
        providerPaths.setAccessible(true);
        ((Map<?, ?>) providerPaths.get(null)).clear();
    }

    private static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
    }

    private static Intent startLoading() throws Exception {
        // Returns the intent LoadingAct starts. Which screen it names depends on the preferences,
        // the granted permissions and the server.
        return started(Robolectric.buildActivity(LoadingAct.class).setup().get());
    }

    @Test
    public void asksForPermissionsThenChecksTheVersionAndOpensTheGuideOnFirstRun() throws Exception {
        LoadingAct loading = Robolectric.buildActivity(LoadingAct.class).setup().get();
        // The shadow records the request instead of showing a dialog, so the list can be compared
        // and its request code reused below.
        ShadowActivity.PermissionsRequest request = shadowOf(loading).getLastRequestedPermission();
        assertEquals(Arrays.asList(PERMISSIONS), Arrays.asList(request.requestedPermissions));
        // After a second, only the system permission screen has been launched, seen by its action.
        // Nothing else follows until results arrive.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(loading).getNextStartedActivity().getAction());
        assertNull(shadowOf(loading).getNextStartedActivity());

        grantPermissions();
        int[] results = new int[PERMISSIONS.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        // Results are delivered by hand with every permission granted. On a first run the start
        // then opens the guide.
        loading.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        assertEquals(GuideActivity.class.getName(), started(loading).getComponent().getClassName());
    }

    /** The server offers version 1.1.0 as the named APK; the start is opened and shows its update dialog. */
    private LoadingAct offered(String apk) throws Exception {
        JSONObject release = server.seed.getJSONObject("appVersion");
        // A version code of 2 makes the check offer 1.1.0. The last part of the URL names the file
        // that the harness server serves.
        release.put("androidVersionCode", 2);
        release.put("androidVersion", "1.1.0");
        release.put("androidUrl", "https://app.loanservice.example/bxloan-manager/freeVisit/apk/" + apk);
        grantPermissions();
        LoadingAct loading = Robolectric.buildActivity(LoadingAct.class).setup().get();
        // The dialog appears only after the version answer, so the test waits until one is shown.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return loading;
    }

    @Test
    public void aNewerVersionDownloadsTheApkWithProgressAndStartsItsInstall() throws Exception {
        // the external storage StoragePaths read when first loaded (in an earlier test of this JVM)
        ShadowEnvironment.setExternalStorageDirectory(new File(StoragePaths.ASSETS_DIR).getParentFile().toPath());
        // The roots must be rebuilt after the storage change, or the install URI would resolve
        // against an earlier test's storage.
        clearFileProviderPaths();
        LoadingAct loading = offered("laoshe-1.1.0.apk");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本1.1.0", ((TextView) dialog.findViewById(R.id.version_content)).getText().toString());

        TextView button = dialog.findViewById(R.id.version_btn);
        // The button reads 正在更新 while the download runs, and the dialog closes when the download
        // ends.
        button.performClick();
        assertEquals("正在更新", button.getText().toString());
        waitFor(() -> !dialog.isShowing());
        // The progress bar and its text still read 100 after the dialog has closed.
        assertEquals("100%", ((TextView) dialog.findViewById(R.id.version_progress_text)).getText().toString());
        assertEquals(100, ((ProgressBar) dialog.findViewById(R.id.version_progress)).getProgress());
        byte[] apk = Base64.getDecoder().decode(server.seed.getJSONObject("apkFiles").getString("laoshe-1.1.0.apk"));
        // The saved APK must equal the bytes the seed holds Base64-encoded under the same file
        // name.
        assertArrayEquals(apk, Files.readAllBytes(new File(StoragePaths.APK_DIR, "laoshe-1.1.0.apk").toPath()));

        // Exactly one install intent follows: ACTION_VIEW with the APK MIME type and a URI ending
        // in the file name.
        Intent install = shadowOf(loading).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().toString().endsWith("laoshe-1.1.0.apk"));
        assertNull(shadowOf(loading).getNextStartedActivity());
    }

    @Test
    public void aFailedDownloadSaysSoAndItsButtonStartsItAgain() throws Exception {
        offered("laoshe-1.1.0-missing.apk"); // no such file on the server
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView button = dialog.findViewById(R.id.version_btn);
        button.performClick();
        assertEquals("正在更新", button.getText().toString());
        // After a failure the button returns to its download text and a toast reports the error.
        // The dialog stays open, so the same button starts the download again.
        waitFor(() -> "下载更新".equals(button.getText().toString()));
        assertEquals("下载失败，请重试", toast());
        assertTrue(dialog.isShowing());
        button.performClick();
        assertEquals("正在更新", button.getText().toString());
        waitFor(() -> "下载更新".equals(button.getText().toString()));
    }

    @Test
    public void theDownloadManagerStartsWhenItsStoredDownloadsCannotBeRead() throws Exception {
        DownloadDbHelper db = DownloadDbHelper.getInstance(RuntimeEnvironment.getApplication()); // kept open by the JVM's tests
        // Dropping the table makes the stored downloads unreadable when DownloadManager next loads
        // them.
        db.getWritableDatabase().execSQL("DROP TABLE DownloadInfo");
        Field instance = DownloadManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null); // made anew, as in a new process
        try {
            assertNotNull(DownloadManager.getInstance(RuntimeEnvironment.getApplication()));
        } finally {
            // The table is recreated in finally, so later tests in this JVM find the shared
            // helper's database as before.
            TableUtils.createTable(db.getConnectionSource(), DownloadInfo.class);
        }
    }

    @Test
    public void afterTheVersionCheckASavedTokenIsVerified() throws Exception {
        grantPermissions();
        // With the guide done and no token saved, the start goes to login.
        AppPreferences.setFirstRun(false);
        assertEquals(LoginNewAccAct.class.getName(), startLoading().getComponent().getClassName());

        AppPreferences.setToken(Harness.TOKEN);
        // A token the server knows leads to HomeAct, and that user's login info is saved on the
        // way.
        assertEquals(HomeAct.class.getName(), startLoading().getComponent().getClassName());
        assertEquals("B01", AppPreferences.getLoginInfo().getOrgid());
        assertEquals("杭州", AppPreferences.getLoginInfo().getShortName());

        // a session the server no longer has: back to login, which says why
        AppPreferences.setToken("tok-100231-ended");
        Intent login = startLoading();
        assertEquals(LoginNewAccAct.class.getName(), login.getComponent().getClassName());
        // A token the server no longer has sets the isExpire extra. The login screen then shows
        // the expiry toast when it starts.
        assertTrue(login.getBooleanExtra("isExpire", false));
        Robolectric.buildActivity(LoginNewAccAct.class, login).setup();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS); // a toast after another one shows 100 ms later
        // The toast uses its own layout, so its text is read from toast_message.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_message);
        assertEquals("登录信息已过期，请重新登录！", toast.getText().toString());
    }

    @Test
    public void aFailedVersionCheckGoesStraightToLogin() throws Exception {
        grantPermissions();
        AppPreferences.setToken(Harness.TOKEN);
        // With the server stopped, the version check fails. The start goes to login without
        // checking the saved token, so no expiry flag is set.
        server.stop();
        Intent login = startLoading();
        assertEquals(LoginNewAccAct.class.getName(), login.getComponent().getClassName());
        assertFalse(login.getBooleanExtra("isExpire", false));
    }

    @Test
    public void theGuideShowsThreePagesAndItsLastOpensLogin() throws Exception {
        grantPermissions();
        Intent guideIntent = startLoading();
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, guideIntent).setup().get();
        // Opening the guide clears the first-run flag at once.
        assertFalse(AppPreferences.isFirstRun());
        ViewPager pager = find(guide.getWindow().getDecorView(), ViewPager.class);
        assertEquals(3, pager.getAdapter().getCount());
        Button go = find(guide.getWindow().getDecorView(), Button.class);
        // The button stays hidden until the last of the three pages.
        assertEquals(View.GONE, go.getVisibility());

        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, go.getVisibility());
        assertEquals("立即体验", go.getText().toString());
        // The button opens login and finishes the guide.
        go.performClick();
        assertEquals(LoginNewAccAct.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());

        // left alone on the last page, the guide moves on by itself after 2 s
        GuideActivity again = Robolectric.buildActivity(GuideActivity.class, guideIntent).setup().get();
        find(again.getWindow().getDecorView(), ViewPager.class).setCurrentItem(2);
        // At 1900 ms the 2 s jump has not fired yet; the next 200 ms pass it.
        ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(again).getNextStartedActivity());
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(LoginNewAccAct.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theLastPageSelectedAgainStillOpensOneLogin() throws Exception {
        grantPermissions();
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, startLoading()).setup().get();
        ViewPager pager = find(guide.getWindow().getDecorView(), ViewPager.class);
        pager.setCurrentItem(2);
        pager.setCurrentItem(1);
        pager.setCurrentItem(2);
        // Leaving and returning to the last page must not leave two pending jumps. After 3 s
        // exactly one login has been started.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(LoginNewAccAct.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(guide).getNextStartedActivity());
    }

    @Test
    public void leavingTheLastPageOrTheGuideDropsItsJump() throws Exception {
        grantPermissions();
        ActivityController<GuideActivity> controller = Robolectric.buildActivity(GuideActivity.class, startLoading()).setup();
        GuideActivity guide = controller.get();
        ViewPager pager = find(guide.getWindow().getDecorView(), ViewPager.class);
        pager.setCurrentItem(2);
        pager.setCurrentItem(1);
        // Leaving the last page cancels its pending jump.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNull(shadowOf(guide).getNextStartedActivity());

        // back on the last page, the guide is closed before its jump
        pager.setCurrentItem(2);
        // Back finishes the guide. Destroying it must also drop the pending jump, so no login
        // starts after 3 s.
        guide.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(guide.isFinishing());
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNull(shadowOf(guide).getNextStartedActivity());
    }
}
