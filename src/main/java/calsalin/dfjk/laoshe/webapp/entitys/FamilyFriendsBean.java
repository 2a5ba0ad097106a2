/*
 * Holds one related person's record for a project as plain string fields covering identity,
 * contact, relation type, overdue counts and flags. Each field has a public getter and setter that
 * read or replace it directly. The implicit no-arg constructor leaves every field null until set.
 */
package calsalin.dfjk.laoshe.webapp.entitys;

public class FamilyFriendsBean {
    private String flag;
    private String dataSources;
    /**
     * FamilyFriendType, Telphone and WorkCompany start with a capital letter, while their
     * accessors use the usual getX/setX form. Their setters assign without this. because the
     * lower-case parameter name differs only by case, which Java treats as a different identifier.
     */
    private String FamilyFriendType;
    private String correlativeRelationsId;
    private String projectId;
    private String name;
    private String certificateCd;
    private String Telphone;
    private String sex;
    private String WorkCompany;
    /**
     * Overdue counts are kept as strings, so "3" and "03" are different values here, and any
     * arithmetic needs parsing by the caller.
     */
    private String continueOverdueNum;
    private String totalOverdueNum;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getDataSources() {
        return dataSources;
    }

    public void setDataSources(String dataSources) {
        this.dataSources = dataSources;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getCorrelativeRelationsId() {
        return correlativeRelationsId;
    }

    public void setCorrelativeRelationsId(String correlativeRelationsId) {
        this.correlativeRelationsId = correlativeRelationsId;
    }



    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCertificateCd() {
        return certificateCd;
    }

    public void setCertificateCd(String certificateCd) {
        this.certificateCd = certificateCd;
    }

    public String getTelphone() {
        return Telphone;
    }

    public void setTelphone(String telphone) {
        // Writes the field Telphone, not the parameter. Renaming the parameter to Telphone would
        // shadow the field and turn this into a self-assignment that leaves the field unchanged.
        Telphone = telphone;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getWorkCompany() {
        return WorkCompany;
    }

    public void setWorkCompany(String workCompany) {
        WorkCompany = workCompany;
    }

    public String getContinueOverdueNum() {
        return continueOverdueNum;
    }

    public void setContinueOverdueNum(String continueOverdueNum) {
        this.continueOverdueNum = continueOverdueNum;
    }

    public String getTotalOverdueNum() {
        return totalOverdueNum;
    }

    public void setTotalOverdueNum(String totalOverdueNum) {
        this.totalOverdueNum = totalOverdueNum;
    }

    public String getFamilyFriendType() {
        return FamilyFriendType;
    }

    public void setFamilyFriendType(String familyFriendType) {
        FamilyFriendType = familyFriendType;
    }

    /**
     * Declared after the accessors above, which Java allows. With no initialiser, this field
     * starts null like the others.
     */
    private String ifTheOverdue;

    public String getIfTheOverdue() {
        return ifTheOverdue;
    }

    public void setIfTheOverdue(String ifTheOverdue) {
        this.ifTheOverdue = ifTheOverdue;
    }

}
