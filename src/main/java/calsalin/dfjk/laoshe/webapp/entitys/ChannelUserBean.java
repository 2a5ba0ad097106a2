/*
 * Holds a list of channel user rows plus a total and an available count, both Strings that nothing
 * here checks against the list's size. Each row, the nested class named list, keeps two overdue
 * rates, a business person's name, a registration type and a validity status, all as Strings.
 */
package calsalin.dfjk.laoshe.webapp.entitys;

import java.util.List;

public class ChannelUserBean {
    private String total;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    private String avaliableCount;

    public String getAvaliableCount() {
        return avaliableCount;
    }

    public void setAvaliableCount(String avaliableCount) {
        this.avaliableCount = avaliableCount;
    }

    /**
     * The lowercase nested class list and java.util.List differ only by case, so
     * ChannelUserBean.list here is the row class and the outer List is the collection.
     */
    private List<ChannelUserBean.list> list;

    public List<ChannelUserBean.list> getList() {
        return list;
    }

    public void setList(List<ChannelUserBean.list> list) {
        this.list = list;
    }

    public static class list {
        //逾期率
        private String overdueRateOrg;
        //逾期率
        private String overdueRatePeople;
        private String businessPeopleName;
        //注册类型 0 个人  1 商户'
        private String type;
        //注册有效性
        private String status;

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

        public String getBusinessPeopleName() {
            return businessPeopleName;
        }

        public void setBusinessPeopleName(String businessPeopleName) {
            this.businessPeopleName = businessPeopleName;
        }

        /**
         * Returns the registration type as the stored String, so callers compare with "0" or "1"
         * rather than ints; the result is null if the type was never set.
         */
        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
