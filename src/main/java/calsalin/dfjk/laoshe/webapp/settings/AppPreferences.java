/*
 * Gives typed static getters and setters over one private SharedPreferences file, with each value
 * under a fixed string key and read or written through PreferenceUtils. The file is opened when
 * the class is first loaded, from the WebApplication instance, so that instance must exist before
 * any method here is called. Login state is the token plus the stored UserLogin object, and role
 * flags, version data and CodesBean are kept in the same file.
 */
package calsalin.dfjk.laoshe.webapp.settings;

import android.content.Context;
import android.content.SharedPreferences;

import calsalin.dfjk.laoshe.webapp.entitys.CodesBean;
import calsalin.dfjk.laoshe.webapp.entitys.UserLogin;

import com.fenbelix.sdk.app.WebApplication;
import com.fenbelix.sdk.common.storage.SelectionState;
import com.fenbelix.sdk.utils.PreferenceUtils;

public class AppPreferences {
    /**
     * Public and shared by every method; all keys below live in this single file.
     */
    public static SharedPreferences prefs = WebApplication.getInstance().getSharedPreferences("laoshe_webapp", Context.MODE_PRIVATE);

    public static Boolean isFirstRun() {
        // Defaults to true, so a fresh install reports a first run until setFirstRun(false) is
        // stored.
        return PreferenceUtils.getValueOrDefault(prefs, "first_run", true, Boolean.class);
    }

    public static void setFirstRun(boolean value) {
        PreferenceUtils.putValue(prefs, "first_run", value);
    }

    public static String getToken() {
        return PreferenceUtils.getValueOrDefault(prefs, "token", "", String.class);
    }

    public static void setToken(String value) {
        PreferenceUtils.putValue(prefs, "token", value);
        // Also mirrors the token into SelectionState.authToken, so code reading that field sees
        // the new value without going through preferences.
        SelectionState.authToken = value;
    }

    public static int getVersion() {
        // No default is passed here, unlike the boolean flags; what comes back for a missing key
        // is decided by PreferenceUtils.
        return PreferenceUtils.getValue(prefs, "version", Integer.class);
    }

    public static void setVersion(int value) {
        PreferenceUtils.putValue(prefs, "version", value);
    }

    public static String getVersionName() {
        return PreferenceUtils.getValue(prefs, "versionName", String.class);
    }

    public static void setVersionName(String value) {
        PreferenceUtils.putValue(prefs, "versionName", value);
    }

    public static void setApkName(String value) {
        PreferenceUtils.putValue(prefs, "apkName", value);
    }

    public static UserLogin getLoginInfo() {
        return PreferenceUtils.getValue(prefs, "loginInfo",UserLogin.class);
    }

    public static void setLoginInfo(UserLogin value) {
        PreferenceUtils.putValue(prefs, "loginInfo", value);
    }

    public static Boolean isHeadRole() {
        // Role flags default to false, so a user with nothing stored holds no role.
        return PreferenceUtils.getValueOrDefault(prefs, "headRole", false, Boolean.class);
    }

    public static void setHeadRole(boolean value) {
        PreferenceUtils.putValue(prefs, "headRole", value);
    }

    public static Boolean isApprovalRole() {
        return PreferenceUtils.getValueOrDefault(prefs, "approvalRole", false, Boolean.class);
    }

    public static void setApprovalRole(boolean value) {
        PreferenceUtils.putValue(prefs, "approvalRole", value);
    }

    public static Boolean isManagerRole() {
        return PreferenceUtils.getValueOrDefault(prefs, "managerRole", false, Boolean.class);
    }

    public static void setManagerRole(boolean value) {
        PreferenceUtils.putValue(prefs, "managerRole", value);
    }

    public static CodesBean getCodes() {
        return PreferenceUtils.getValue(prefs, "codes", CodesBean.class);
    }

    public static void setCodes(CodesBean value) {
        PreferenceUtils.putValue(prefs, "codes", value);
    }

    /**
     * Removes only the token and the login object; role flags, codes and version entries stay in
     * the file.
     */
    public static void clearLoginInfo() {
        removePref("token");
        removePref("loginInfo");
    }

    public static void removePref(String key) {
        PreferenceUtils.removeValue(prefs, key);
    }

}
