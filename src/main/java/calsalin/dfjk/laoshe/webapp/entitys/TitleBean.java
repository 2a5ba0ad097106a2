/*
 * Text values of title, icons and org name plus a boxed flag, set and read back unchanged.
 */
package calsalin.dfjk.laoshe.webapp.entitys;

/**
 * What the web page reports on each page change: the title, the title-bar icons, the org name and whether a form is open.
 */
public class TitleBean {
    private String title;
    private String icons;
    private String orgName;
    /**
     * A boxed Boolean, so it is null when left unset; using it directly in an if would throw
     * NullPointerException, while Boolean.TRUE.equals(saveForm) treats null as false.
     */
    private Boolean saveForm;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcons() {
        return icons;
    }

    public void setIcons(String icons) {
        this.icons = icons;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public Boolean getSaveForm() {
        return saveForm;
    }

    public void setSaveForm(Boolean saveForm) {
        this.saveForm = saveForm;
    }
}
