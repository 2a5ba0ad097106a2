/*
 * A plain holder for one corporate guarantor: name, certificate number and two ids, set and read
 * back unchanged with no checks.
 */
package calsalin.dfjk.laoshe.webapp.entitys;

/**
 * A corporate guarantor of a project (diligence/corporationCustomers, findCorporationCustomer).
 */
public class GuaranteeBean {
    // 企业名称
    private String customerName;
    // 证件号码
    private String certificateNum;
    // 担保信息id
    private String projectAssurerInfoId;
    // 客户id
    private String partyId;

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    /**
     * Text, so leading zeros or letters in the number survive.
     */
    public String getCertificateNum() {
        return certificateNum;
    }

    public void setCertificateNum(String certificateNum) {
        this.certificateNum = certificateNum;
    }

    /**
     * Names the guarantee entry, while partyId names the customer; both are text ids of the same
     * type, so nothing but care keeps them from being swapped.
     */
    public String getProjectAssurerInfoId() {
        return projectAssurerInfoId;
    }

    public void setProjectAssurerInfoId(String projectAssurerInfoId) {
        this.projectAssurerInfoId = projectAssurerInfoId;
    }

    public String getPartyId() {
        return partyId;
    }

    public void setPartyId(String partyId) {
        this.partyId = partyId;
    }
}
