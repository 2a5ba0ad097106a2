/*
 * Carries a project's investigation data as one string per section, along with projectId, type,
 * version, diligenceComments and assurerInfo. Each field is read and replaced through a plain
 * getter and setter with no parsing. Nothing here checks that the sections belong to the same
 * projectId or version; keeping them together is up to the code that fills the bean.
 */
package calsalin.dfjk.laoshe.webapp.entitys;

public class InvestInfoBean {

    /**
     * Each section is held as a single opaque string, so any structure inside it is neither
     * checked nor parsed here. An empty string and null remain different values.
     */
    private String basicInfo;
    private String collateralInfo;
    private String applyInfo;
    private String homeInfo;
    private String lawInfo;
    private String commonBorrowInfo;
    private String documentInfo;
    private String projectId;
    private String type;
    /**
     * version is text, so a string comparison orders "10" before "9"; numeric comparison needs
     * parsing first.
     */
    private String version;

    public String getDiligenceComments() {
        return diligenceComments;
    }

    public void setDiligenceComments(String diligenceComments) {
        this.diligenceComments = diligenceComments;
    }

    /**
     * Declared after its accessors, which Java allows; it starts null like the other fields.
     */
    private String diligenceComments;

    public String getBasicInfo() {
        return basicInfo;
    }

    public void setBasicInfo(String basicInfo) {
        this.basicInfo = basicInfo;
    }

    public String getCollateralInfo() {
        return collateralInfo;
    }

    public void setCollateralInfo(String collateralInfo) {
        this.collateralInfo = collateralInfo;
    }

    public String getApplyInfo() {
        return applyInfo;
    }

    public void setApplyInfo(String applyInfo) {
        this.applyInfo = applyInfo;
    }

    public String getHomeInfo() {
        return homeInfo;
    }

    public void setHomeInfo(String homeInfo) {
        this.homeInfo = homeInfo;
    }

    public String getLawInfo() {
        return lawInfo;
    }

    public void setLawInfo(String lawInfo) {
        this.lawInfo = lawInfo;
    }

    public String getCommonBorrowInfo() {
        return commonBorrowInfo;
    }

    public void setCommonBorrowInfo(String commonBorrowInfo) {
        this.commonBorrowInfo = commonBorrowInfo;
    }

    public String getDocumentInfo() {
        return documentInfo;
    }

    public void setDocumentInfo(String documentInfo) {
        this.documentInfo = documentInfo;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getAssurerInfo() {
        return assurerInfo;
    }

    public void setAssurerInfo(String assurerInfo) {
        this.assurerInfo = assurerInfo;
    }

    /**
     * Also declared after its accessors, and also null until setAssurerInfo is called.
     */
    private String assurerInfo;
}
