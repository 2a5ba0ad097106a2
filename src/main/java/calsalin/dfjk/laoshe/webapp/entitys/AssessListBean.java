/*
 * A paged result of valuations: the outer bean pairs a total count with one page of AssessList
 * rows, each a plain holder of text and one int, set and read without checks.
 */
package calsalin.dfjk.laoshe.webapp.entitys;

import java.util.List;

/**
 * Paged list of collateral valuations: the total row count and one page of rows.
 */
public class AssessListBean {
    /**
     * Counts every row, not only this page, so more pages remain while the rows loaded so far are
     * fewer than this number.
     */
    private int iTotalRecords;
    /**
     * Null until set, since nothing here starts it as an empty list.
     */
    private List<AssessList> aaData;

    public int getITotalRecords() {
        return iTotalRecords;
    }

    public void setITotalRecords(int iTotalRecords) {
        this.iTotalRecords = iTotalRecords;
    }

    public List<AssessList> getAaData() {
        return aaData;
    }

    public void setAaData(List<AssessList> aaData) {
        this.aaData = aaData;
    }

    /**
     * One valuation row. evaluationTime is epoch milliseconds as text; mortgageType 1 is a first
     * mortgage, anything else a second one.
     */
    public static class AssessList {
        /**
         * Text such as "1500000000000" must go through Long.parseLong, not Integer.parseInt,
         * because it is larger than an int can hold.
         */
        private String evaluationTime;
        /**
         * Only 1 counts as a first mortgage; 0, 2 or any other value all read as second, and an
         * unset field is 0.
         */
        private int mortgageType;
        private String address;
        private String thirdOrgName;
        private String thirdPersonName;
        private String mobile;
        /**
         * Kept as text, so it must be parsed before any sum or comparison by size.
         */
        private String limitPriceMax;

        public String getEvaluationTime() {
            return evaluationTime;
        }

        public void setEvaluationTime(String evaluationTime) {
            this.evaluationTime = evaluationTime;
        }

        public int getMortgageType() {
            return mortgageType;
        }

        public void setMortgageType(int mortgageType) {
            this.mortgageType = mortgageType;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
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

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getLimitPriceMax() {
            return limitPriceMax;
        }

        public void setLimitPriceMax(String limitPriceMax) {
            this.limitPriceMax = limitPriceMax;
        }
    }
}
