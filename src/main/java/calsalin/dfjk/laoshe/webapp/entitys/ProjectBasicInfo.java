/*
 * A flat holder for the borrower's basic information: every field is a String set and read back
 * unchanged, with no checks, parsing or links between fields. Counts, ages and flags therefore
 * arrive as text, and code pairs such as industry and industryLabel are kept in step only by
 * whoever calls the setters. The spouse block repeats part of the borrower's layout under sp
 * names.
 */
package calsalin.dfjk.laoshe.webapp.entitys;

/**
 * Basic information of a project's borrower (diligence/basicInfo, saveBasicInfo): the borrower,
 * his work or company, and the spouse (sp* fields).
 */
public class ProjectBasicInfo {
    // 项目id
    private String projectId;
    // 身份证号
    private String certificateNum;
    // 姓名
    private String customerName;
    // 性别
    private String sex;
    // 年龄
    private String age;
    // 民族
    private String nation;
    // 户籍地址
    private String permanentAddress;
    // 连续逾期期数
    private String continueOverdueNum;
    // 累计逾期次数
    private String totalOverdueNum;
    // 是否存在当前逾期
    private String ifTheOverdue;
    // 客户类型
    private String employmentType;
    // 婚姻状况
    private String marriageCd;
    // 子女人数
    private String childNum;
    // 手机号
    private String telephone;
    // 家庭地址
    private String livingAddress;
    // 工作单位
    private String workCompanyName;
    // 所属行业(代码)
    private String industry;
    // 所属行业(名称)
    private String industryLabel;
    // 企业名称
    private String companyName;
    // 企业地址
    private String address;
    // 经营年限
    private String busiAge;
    // 企业所属行业(代码)
    private String businessIndustry;
    // 企业所属行业(名称)
    private String businessIndustryLabel;
    // 经营类型
    private String busiType;
    // 主营业务
    private String principalBiz;
    // 营业执照/组织机构代码
    private String orgCode;
    // 配偶姓名
    private String spCustomerName;
    // 配偶性别
    private String spSex;
    // 配偶身份证号
    private String spCertificateNum;
    // 与借款人关系
    private String spRelationType;
    // 配偶工作单位
    private String spCompanyName;
    // 配偶联系电话
    private String spMobilePhone;
    // 配偶连续逾期期数
    private String spContinueOverdueNum;
    // 配偶累计逾期次数
    private String spTotalOverdueNum;
    // 配偶是否当前逾期
    private String spIfTheOverdue;
    // 数据来源
    private String dataSources;

    /**
     * Ties every other field to one project; nothing here checks that it is set, so a missing id
     * shows up only where it is used.
     */
    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    /**
     * Held as text so a trailing letter or a leading zero in the number survives, which a numeric
     * type would drop.
     */
    public String getCertificateNum() {
        return certificateNum;
    }

    public void setCertificateNum(String certificateNum) {
        this.certificateNum = certificateNum;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * Set on its own and never derived from certificateNum here, so the two can disagree; an age
     * like "35" needs Integer.parseInt before arithmetic.
     */
    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getPermanentAddress() {
        return permanentAddress;
    }

    public void setPermanentAddress(String permanentAddress) {
        this.permanentAddress = permanentAddress;
    }

    /**
     * Overdue counts are text: "3" must go through Integer.parseInt before any comparison, and
     * parseInt throws NumberFormatException on null, empty or non-digit text, so check first.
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

    /**
     * A text flag rather than a boolean, so it is compared with equals and the setter takes any
     * value, including null.
     */
    public String getIfTheOverdue() {
        return ifTheOverdue;
    }

    public void setIfTheOverdue(String ifTheOverdue) {
        this.ifTheOverdue = ifTheOverdue;
    }

    public String getEmploymentType() {
        return employmentType;
    }

    public void setEmploymentType(String employmentType) {
        this.employmentType = employmentType;
    }

    /**
     * A code, not a label; nothing in this class ties the sp fields to it, so a change of marital
     * status leaves spouse data as it was.
     */
    public String getMarriageCd() {
        return marriageCd;
    }

    public void setMarriageCd(String marriageCd) {
        this.marriageCd = marriageCd;
    }

    /**
     * Also a count held as text, with the same parsing needs as the overdue counts.
     */
    public String getChildNum() {
        return childNum;
    }

    public void setChildNum(String childNum) {
        this.childNum = childNum;
    }

    /**
     * Text keeps a leading '+' or zero that a number type would lose.
     */
    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getLivingAddress() {
        return livingAddress;
    }

    public void setLivingAddress(String livingAddress) {
        this.livingAddress = livingAddress;
    }

    public String getWorkCompanyName() {
        return workCompanyName;
    }

    public void setWorkCompanyName(String workCompanyName) {
        this.workCompanyName = workCompanyName;
    }

    /**
     * industry holds the code and industryLabel the name shown; the setters are separate, so after
     * setting a new code the old label stays until setIndustryLabel is called too.
     */
    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getIndustryLabel() {
        return industryLabel;
    }

    public void setIndustryLabel(String industryLabel) {
        this.industryLabel = industryLabel;
    }

    /**
     * companyName, address, busiAge, busiType, principalBiz and orgCode describe the borrower's
     * own business, apart from workCompanyName for an employer; nothing here requires either group
     * to be filled.
     */
    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Years in business as text, parsed like the other counts before use.
     */
    public String getBusiAge() {
        return busiAge;
    }

    public void setBusiAge(String busiAge) {
        this.busiAge = busiAge;
    }

    /**
     * Same code-and-label pairing as industry: setBusinessIndustry does not update
     * businessIndustryLabel.
     */
    public String getBusinessIndustry() {
        return businessIndustry;
    }

    public void setBusinessIndustry(String businessIndustry) {
        this.businessIndustry = businessIndustry;
    }

    public String getBusinessIndustryLabel() {
        return businessIndustryLabel;
    }

    public void setBusinessIndustryLabel(String businessIndustryLabel) {
        this.businessIndustryLabel = businessIndustryLabel;
    }

    public String getBusiType() {
        return busiType;
    }

    public void setBusiType(String busiType) {
        this.busiType = busiType;
    }

    public String getPrincipalBiz() {
        return principalBiz;
    }

    public void setPrincipalBiz(String principalBiz) {
        this.principalBiz = principalBiz;
    }

    /**
     * Text, so letters and hyphens in a licence or organisation code survive.
     */
    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    /**
     * The sp fields mirror the borrower's name, sex, certificate number, phone, employer and
     * overdue data for the spouse; they stay null until set, so read them with null checks.
     */
    public String getSpCustomerName() {
        return spCustomerName;
    }

    public void setSpCustomerName(String spCustomerName) {
        this.spCustomerName = spCustomerName;
    }

    public String getSpSex() {
        return spSex;
    }

    public void setSpSex(String spSex) {
        this.spSex = spSex;
    }

    public String getSpCertificateNum() {
        return spCertificateNum;
    }

    public void setSpCertificateNum(String spCertificateNum) {
        this.spCertificateNum = spCertificateNum;
    }

    /**
     * Keeps the relation code as text, compared with equals like the other codes.
     */
    public String getSpRelationType() {
        return spRelationType;
    }

    public void setSpRelationType(String spRelationType) {
        this.spRelationType = spRelationType;
    }

    public String getSpCompanyName() {
        return spCompanyName;
    }

    public void setSpCompanyName(String spCompanyName) {
        this.spCompanyName = spCompanyName;
    }

    public String getSpMobilePhone() {
        return spMobilePhone;
    }

    public void setSpMobilePhone(String spMobilePhone) {
        this.spMobilePhone = spMobilePhone;
    }

    /**
     * Spouse overdue counts need the same parsing and null checks as continueOverdueNum and
     * totalOverdueNum.
     */
    public String getSpContinueOverdueNum() {
        return spContinueOverdueNum;
    }

    public void setSpContinueOverdueNum(String spContinueOverdueNum) {
        this.spContinueOverdueNum = spContinueOverdueNum;
    }

    public String getSpTotalOverdueNum() {
        return spTotalOverdueNum;
    }

    public void setSpTotalOverdueNum(String spTotalOverdueNum) {
        this.spTotalOverdueNum = spTotalOverdueNum;
    }

    /**
     * A text flag like ifTheOverdue, compared with equals.
     */
    public String getSpIfTheOverdue() {
        return spIfTheOverdue;
    }

    public void setSpIfTheOverdue(String spIfTheOverdue) {
        this.spIfTheOverdue = spIfTheOverdue;
    }

    /**
     * Kept as text and not checked against any list here.
     */
    public String getDataSources() {
        return dataSources;
    }

    public void setDataSources(String dataSources) {
        this.dataSources = dataSources;
    }
}
