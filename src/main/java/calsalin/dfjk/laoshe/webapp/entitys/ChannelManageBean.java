/*
 * Wraps one page of channel-organisation rows together with two count values. Each row is an
 * instance of the nested aaData class, holding organisation names, manager, review status, update
 * time and two overdue rates. The counts are Strings, and nothing here ties them to the size of
 * the row list. All state is plain per-instance fields, with no ordering required between setters.
 */
package calsalin.dfjk.laoshe.webapp.entitys;

import java.util.List;

public class ChannelManageBean {
    /**
     * The type argument aaData resolves to the nested class even though the field has the same
     * name, because type names and variable names live in separate namespaces; the accessors spell
     * it ChannelManageBean.aaData.
     */
    private List<aaData> aaData;
    private String iTotalRecords;

    /**
     * Under JavaBeans naming, the lowercase i after get keeps the derived property name equal to
     * the field, iTotalRecords; a getter named getITotalRecords would instead derive
     * ITotalRecords.
     */
    public String getiTotalRecords() {
        return iTotalRecords;
    }

    public void setiTotalRecords(String iTotalRecords) {
        this.iTotalRecords = iTotalRecords;
    }

    private String availableCount;

    public String getAvailableCount() {
        return availableCount;
    }

    public void setAvailableCount(String availableCount) {
        this.availableCount = availableCount;
    }

    public List<ChannelManageBean.aaData> getAaData() {
        return aaData;
    }

    public void setAaData(List<ChannelManageBean.aaData> aaData) {
        this.aaData = aaData;
    }

    public static class aaData {
        //汇作机构ID
        private String id;
        //第三方机构名称
        private String thirdOrgName;
        //状态 0 待审核   1: 审核通过 2: 审核不通过 3: 驳回 9: 作废（第三方机构信息审核状态）'
        private String status;
        //'渠道机构 名称'
        private String orgName;
        //负责人姓名
        private String managerName;
        //更新时间   时间格式
        private String sysUpdateTimeStr;
        //逾期率
        private String overdueRateOrg;
        //逾期率
        private String overdueRatePeople;

        public String getOverdueRateOrg() {
            return overdueRateOrg;
        }

        public void setOverdueRateOrg(String overdueRateOrg) {
            this.overdueRateOrg = overdueRateOrg;
        }

        public String getOverdueRatePeople() {
            return overdueRatePeople;
        }

        public void setOverdueRatePeople(String overdueRatePeople) {
            this.overdueRatePeople = overdueRatePeople;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getThirdOrgName() {
            return thirdOrgName;
        }

        public void setThirdOrgName(String thirdOrgName) {
            this.thirdOrgName = thirdOrgName;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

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

        public String getSysUpdateTimeStr() {
            return sysUpdateTimeStr;
        }

        public void setSysUpdateTimeStr(String sysUpdateTimeStr) {
            this.sysUpdateTimeStr = sysUpdateTimeStr;
        }
    }

}
