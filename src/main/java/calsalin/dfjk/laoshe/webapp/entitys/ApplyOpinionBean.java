/*
 * Carries three free-text String values for an application opinion: the first-review remark, a
 * yes/no flag and that flag's accompanying content, each read and written independently.
 */
package calsalin.dfjk.laoshe.webapp.entitys;

public class ApplyOpinionBean {
    //初审意见
    private String diligenceComments;
    //是否内补
    private String exceptStatus;
    private String exceptContent;

    public String getDiligenceComments() {
        return diligenceComments;
    }

    public void setDiligenceComments(String diligenceComments) {
        this.diligenceComments = diligenceComments;
    }

    /**
     * The flag is held as a String rather than a boolean, so callers compare its text; null means
     * it was never set.
     */
    public String getExceptStatus() {
        return exceptStatus;
    }

    public void setExceptStatus(String exceptStatus) {
        this.exceptStatus = exceptStatus;
    }

    public String getExceptContent() {
        return exceptContent;
    }

    public void setExceptContent(String exceptContent) {
        this.exceptContent = exceptContent;
    }
}
