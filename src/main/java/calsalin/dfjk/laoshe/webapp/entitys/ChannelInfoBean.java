/*
 * Groups two independent parts of a channel's profile as static nested beans held by reference:
 * the organisation department contact, and the third-party organisation's registration, contact
 * and bank details. The outer getters return the nested object itself, and both references stay
 * null until their setters run, so a caller must null-check before reading a nested field. The
 * nested classes hold no link to each other or to the outer object, and every value, including the
 * update time and review status, is kept as an unparsed String.
 */
package calsalin.dfjk.laoshe.webapp.entitys;

public class ChannelInfoBean {


    private OrgDepartment orgDepartment;
    private WxThirdOrg wxThirdOrg;

    public WxThirdOrg getWxThirdOrg() {
        return wxThirdOrg;
    }

    public void setWxThirdOrg(WxThirdOrg wxThirdOrg) {
        this.wxThirdOrg = wxThirdOrg;
    }

    public OrgDepartment getOrgDepartment() {
        return orgDepartment;
    }

    public void setOrgDepartment(OrgDepartment orgDepartment) {
        this.orgDepartment = orgDepartment;
    }

    /**
     * Contact details for the department side; mobilephone and email are stored exactly as given,
     * with no format check.
     */
    public static class OrgDepartment {
        private String orgName;
        //负责人姓名
        private String managerName;
        //手机号
        private String mobilephone;
        //邮箱地址
        private String email;

        public String getOrgName() {
            return orgName;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public String getManagerName() {
            return managerName;
        }

        public void setManagerName(String managerName) {
            this.managerName = managerName;
        }

        public String getMobilephone() {
            return mobilephone;
        }

        public void setMobilephone(String mobilephone) {
            this.mobilephone = mobilephone;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }
    }

    /**
     * Registration, contact and bank data for the third-party organisation, plus its last update
     * time and review state.
     */
    public static class WxThirdOrg {
        private String thirdOrgName;
        private String thirdOrgCode;
        private String thirdOrgLicense;
        private String thirdOrgAddress;
        private String thirdOrgTel;
        //银行账号
        private String thirdOrgBankNum;
        //开户银行
        private String thirdOrgBank;
        //记录更新时间
        private String sysUpdateTime;
        //审核状态 0:待审核；1:审核通过；2:审核不通过（最后一位阶段引入的状态） 3:审核驳回 9:作废
        private String status;

        public String getThirdOrgName() {
            return thirdOrgName;
        }

        public void setThirdOrgName(String thirdOrgName) {
            this.thirdOrgName = thirdOrgName;
        }

        public String getThirdOrgCode() {
            return thirdOrgCode;
        }

        public void setThirdOrgCode(String thirdOrgCode) {
            this.thirdOrgCode = thirdOrgCode;
        }

        public String getThirdOrgLicense() {
            return thirdOrgLicense;
        }

        public void setThirdOrgLicense(String thirdOrgLicense) {
            this.thirdOrgLicense = thirdOrgLicense;
        }

        public String getThirdOrgAddress() {
            return thirdOrgAddress;
        }

        public void setThirdOrgAddress(String thirdOrgAddress) {
            this.thirdOrgAddress = thirdOrgAddress;
        }

        public String getThirdOrgTel() {
            return thirdOrgTel;
        }

        public void setThirdOrgTel(String thirdOrgTel) {
            this.thirdOrgTel = thirdOrgTel;
        }

        public String getThirdOrgBankNum() {
            return thirdOrgBankNum;
        }

        public void setThirdOrgBankNum(String thirdOrgBankNum) {
            this.thirdOrgBankNum = thirdOrgBankNum;
        }

        public String getThirdOrgBank() {
            return thirdOrgBank;
        }

        public void setThirdOrgBank(String thirdOrgBank) {
            this.thirdOrgBank = thirdOrgBank;
        }

        /**
         * The update time is a String, not a date type, so sorting records by it compares text and
         * only matches time order if every value shares one fixed-width format.
         */
        public String getSysUpdateTime() {
            return sysUpdateTime;
        }

        public void setSysUpdateTime(String sysUpdateTime) {
            this.sysUpdateTime = sysUpdateTime;
        }

        /**
         * Status is stored as a String, so test against "1" rather than the int 1; a null here
         * means the status was never set, which matches none of the listed codes.
         */
        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
