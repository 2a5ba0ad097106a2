/*
 * Describes one person attached to a project as applicant, co-borrower or guarantor, with
 * identity, contact, employer, overdue counts and relationship fields. Which id field applies
 * depends on dataSources: the existing comments pair commonBorrowId with roles 0 and 1 and
 * guarantyId with role 2, but no method here enforces that only the matching one is set. All
 * values, including the counts and the role, are Strings, and each getter simply returns what its
 * setter stored.
 */
package calsalin.dfjk.laoshe.webapp.entitys;

public class CommBorrowerBean {
    //    客户id(申请人/共同借款人id)
    private String commonBorrowId;

    //    客户id(担保人id)
    private String guarantyId;

    //角色(0 申请人 1 共同借款人 2 担保人)
    private String dataSources;

    //用户名
    private String customerName;

    //projectId
    private String projectId;

    //证件号码
    private String certificateNum;

    //手机号码
    private String mobilePhone;

    //性别
    private String sex;

    //公司
    private String companyName;

    //连续逾期次数
    private String continueOverdueNum;

    //总共逾期数字
    private String totalOverdueNum;

    //关系类型
    private String relationType;

    //是否逾期
    private String ifTheOverdue;

    /**
     * The backing field is declared after these accessors, which Java allows because member order
     * inside a class does not affect name resolution.
     */
    public String getProjectAssurerInfoId() {
        return projectAssurerInfoId;
    }

    public void setProjectAssurerInfoId(String projectAssurerInfoId) {
        this.projectAssurerInfoId = projectAssurerInfoId;
    }

    //projectAssurerInfoId
    private String projectAssurerInfoId;

    public String getGuarantyId() {
        return guarantyId;
    }

    public void setGuarantyId(String guarantyId) {
        this.guarantyId = guarantyId;
    }

    /**
     * Returns the role code as a String, so a guarantor check compares with "2"; a null role
     * leaves it undecided which id field to read.
     */
    public String getDataSources() {
        return dataSources;
    }

    public void setDataSources(String dataSources) {
        this.dataSources = dataSources;
    }

    public String getCommonBorrowId() {
        return commonBorrowId;
    }

    public void setCommonBorrowId(String commonBorrowId) {
        this.commonBorrowId = commonBorrowId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getCertificateNum() {
        return certificateNum;
    }

    public void setCertificateNum(String certificateNum) {
        this.certificateNum = certificateNum;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    /**
     * The overdue counts are Strings, so comparing two of them as text ranks "10" below "9"; parse
     * them before any numeric comparison.
     */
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

    public String getRelationType() {
        return relationType;
    }

    public void setRelationType(String relationType) {
        this.relationType = relationType;
    }

    public String getIfTheOverdue() {
        return ifTheOverdue;
    }

    public void setIfTheOverdue(String ifTheOverdue) {
        this.ifTheOverdue = ifTheOverdue;
    }
}
