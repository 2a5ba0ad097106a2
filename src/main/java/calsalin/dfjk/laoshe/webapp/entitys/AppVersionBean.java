/*
 * Holds one app-version record as plain mutable properties: version name, numeric code, download
 * URL and prompt text for Android, plus version and URL for iOS and a numeric id. Each method only
 * reads or writes its own field, so no call order is required; an unset String stays null while
 * the two int fields start at 0.
 */
package calsalin.dfjk.laoshe.webapp.entitys;

public class AppVersionBean {
    //APP版本
    private String androidVersion;

    //标号码
    private int androidVersionCode;

    //APP下载地址
    private String androidUrl;

    //更新提示
    private String comment;

    public String getAndroidVersion() {
        return androidVersion;
    }

    public void setAndroidVersion(String androidVersion) {
        this.androidVersion = androidVersion;
    }

    /**
     * Unlike the String version names, this is an int, so a record whose code was never set
     * reports 0 rather than null.
     */
    public int getAndroidVersionCode() {
        return androidVersionCode;
    }

    public void setAndroidVersionCode(int androidVersionCode) {
        this.androidVersionCode = androidVersionCode;
    }

    public String getAndroidUrl() {
        return androidUrl;
    }

    public void setAndroidUrl(String androidUrl) {
        this.androidUrl = androidUrl;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    //iOS版本
    private String iosVersion;

    //APP下载地址
    private String iosUrl;

    //id
    private int id;

    public String getIosUrl() {
        return iosUrl;
    }

    public void setIosUrl(String iosUrl) {
        this.iosUrl = iosUrl;
    }

    public String getIosVersion() {
        return iosVersion;
    }

    public void setIosVersion(String iosVersion) {
        this.iosVersion = iosVersion;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
