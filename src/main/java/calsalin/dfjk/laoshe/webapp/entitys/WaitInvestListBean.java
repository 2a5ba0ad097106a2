/*
 * Holds one page of a paged list response in plain mutable objects: three counters, and a row list
 * whose rows each carry order fields and a nested list of houses. Nothing here computes or
 * validates anything. Callers fill the object through its setters, and readers get back the same
 * references that were stored. Amounts, rates and levels are Strings kept as given, so any parsing
 * or formatting happens in the code that reads them.
 */
package calsalin.dfjk.laoshe.webapp.entitys;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * The envelope itself does not implement Serializable, unlike its two nested row types.
 */
public class WaitInvestListBean {

    /**
     * The count fields are ints, so an unset value reads as 0 rather than null.
     */
    private int iTotalRecords;
    private int sEcho;
    private int iTotalDisplayRecords;
    /**
     * Stays null until setAaData is called, so readers that iterate it need a null check.
     */
    private List<WaitInvestList> aaData;


    /**
     * Accessor casing differs. Under JavaBeans naming, getSEcho and getITotalRecords yield the
     * properties SEcho and ITotalRecords, while getiTotalDisplayRecords yields
     * iTotalDisplayRecords, so renaming any of them changes the property name a bean-based mapper
     * would see.
     */
    public int getSEcho() {
        return sEcho;
    }

    public void setSEcho(int sEcho) {
        this.sEcho = sEcho;
    }

    public int getITotalRecords() {
        return iTotalRecords;
    }

    public void setITotalRecords(int iTotalRecords) {
        this.iTotalRecords = iTotalRecords;
    }

    public int getiTotalDisplayRecords() {
        return iTotalDisplayRecords;
    }

    public void setiTotalDisplayRecords(int iTotalDisplayRecords) {
        this.iTotalDisplayRecords = iTotalDisplayRecords;
    }

    public List<WaitInvestList> getAaData() {
        return aaData;
    }

    public void setAaData(List<WaitInvestList> aaData) {
        this.aaData = aaData;
    }

    /**
     * One row of the list. It is Serializable, and so are its HouseList elements, so a serialized
     * row carries its houses when the list implementation supports serialization.
     */
    public static class WaitInvestList implements Serializable {
        private String overdueRateOrg;
        private String overdueRatePeople;
        private String orderId;
        private String orderNo;
        /**
         * The setter stores the given Date reference, so changing that Date later also changes
         * what this row returns.
         */
        private Date orderDiligenceTime;
        /**
         * Amounts are Strings. Compared as text, "9" sorts after "10", so convert them before
         * comparing or summing.
         */
        private String orderAmt;
        private String marketingLoanAmt;
        private String thirdOrgName;
        private String thirdPersonName;
        private String thirdPersonTel;
        /**
         * May be null. A row never given a list shows as null, while a row given a list with no
         * houses shows as empty.
         */
        private List<HouseList> houseList;
        /**
         * Plain int, so a row whose status was never set reports 0.
         */
        private int orderStatus;
        private String turnOutManagerName;
        private String turnOutManagerNum;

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

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public Date getOrderDiligenceTime() {
            return orderDiligenceTime;
        }

        public void setOrderDiligenceTime(Date orderDiligenceTime) {
            this.orderDiligenceTime = orderDiligenceTime;
        }

        public String getOrderAmt() {
            return orderAmt;
        }

        public void setOrderAmt(String orderAmt) {
            this.orderAmt = orderAmt;
        }

        public String getMarketingLoanAmt() {
            return marketingLoanAmt;
        }

        public void setMarketingLoanAmt(String marketingLoanAmt) {
            this.marketingLoanAmt = marketingLoanAmt;
        }

        public String getThirdOrgName() {
            return thirdOrgName;
        }

        public void setThirdOrgName(String thirdOrgName) {
            this.thirdOrgName = thirdOrgName;
        }

        public String getThirdPersonName() {
            return thirdPersonName;
        }

        public void setThirdPersonName(String thirdPersonName) {
            this.thirdPersonName = thirdPersonName;
        }

        public String getThirdPersonTel() {
            return thirdPersonTel;
        }

        public void setThirdPersonTel(String thirdPersonTel) {
            this.thirdPersonTel = thirdPersonTel;
        }

        public List<HouseList> getHouseList() {
            return houseList;
        }

        public void setHouseList(List<HouseList> houseList) {
            this.houseList = houseList;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }

        public String getTurnOutManagerName() {
            return turnOutManagerName;
        }

        public void setTurnOutManagerName(String turnOutManagerName) {
            this.turnOutManagerName = turnOutManagerName;
        }

        public String getTurnOutManagerNum() {
            return turnOutManagerNum;
        }

        public void setTurnOutManagerNum(String turnOutManagerNum) {
            this.turnOutManagerNum = turnOutManagerNum;
        }

        /**
         * One house attached to a row; every field is a String stored exactly as set.
         */
        public static class HouseList implements Serializable {

            /**
             * differenceRatio is stored as given; nothing in this class derives it from
             * marketValue or the two total prices.
             */
            private String differenceRatio;
            private String marketValue;
            /**
             * fangTotalPrice and cloudTotalPrice sit beside fangAddress and cloudAddress as
             * parallel fields, each kept on its own with no link enforced between them.
             */
            private String fangTotalPrice;
            private String cloudTotalPrice;
            private String id;
            private String address;
            private String fangAddress;
            private String plateLevel;
            private String communityLevel;
            private String cloudAddress;

            public String getDifferenceRatio() {
                return differenceRatio;
            }

            public void setDifferenceRatio(String differenceRatio) {
                this.differenceRatio = differenceRatio;
            }

            public String getMarketValue() {
                return marketValue;
            }

            public void setMarketValue(String marketValue) {
                this.marketValue = marketValue;
            }

            public String getFangTotalPrice() {
                return fangTotalPrice;
            }

            public void setFangTotalPrice(String fangTotalPrice) {
                this.fangTotalPrice = fangTotalPrice;
            }

            public String getCloudTotalPrice() {
                return cloudTotalPrice;
            }

            public void setCloudTotalPrice(String cloudTotalPrice) {
                this.cloudTotalPrice = cloudTotalPrice;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getFangAddress() {
                return fangAddress;
            }

            public void setFangAddress(String fangAddress) {
                this.fangAddress = fangAddress;
            }

            public String getPlateLevel() {
                return plateLevel;
            }

            public void setPlateLevel(String plateLevel) {
                this.plateLevel = plateLevel;
            }

            public String getCommunityLevel() {
                return communityLevel;
            }

            public void setCommunityLevel(String communityLevel) {
                this.communityLevel = communityLevel;
            }

            public String getCloudAddress() {
                return cloudAddress;
            }

            public void setCloudAddress(String cloudAddress) {
                this.cloudAddress = cloudAddress;
            }
        }
    }
}
