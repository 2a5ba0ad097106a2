/*
 * A plain pair of text values, the session id and fScroll, set and read back unchanged.
 */
package calsalin.dfjk.laoshe.webapp.entitys;

/**
 * What the web page hands over when it opens the statistics: the session and the view to open.
 */
public class UserInfoBean {
    private String sessionId;
    private String fScroll;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * The accessors keep fScroll's lower-case f: getfScroll and setfScroll, not getFScroll.
     */
    public String getfScroll() {
        return fScroll;
    }

    public void setfScroll(String fScroll) {
        this.fScroll = fScroll;
    }
}
