/*
 * Carries the inputs for a custom repayment schedule: loan amount, disbursement date, term count
 * with its unit, annual rate, repayment mode and day, plus a list of CustomItem entries, each
 * pairing a principal amount with a repayment date. Every value is an unparsed String, and no
 * method here computes or checks the schedule, so keeping the item list consistent with the totals
 * is up to whoever fills the bean.
 */
package calsalin.dfjk.laoshe.webapp.entitys;

import java.util.List;

public class CustomRepaymentBean {
    //总金额
    private String loanAmt;

    //放款日期
    private String payLoanDateStr;

    //总期数
    private String loanTerm;

    //总期的单位
    private String loanTermUnit;

    //年利率
    private String yearRate;

    //还款方式
    private String repaymentMode;

    //还款天数
    private String repayDay;

    /**
     * Kept as a String alongside loanTerm; nothing in this class relates the two values.
     */
    private String amortizationTerm;


    public String getRepaymentMode() {
        return repaymentMode;
    }

    public void setRepaymentMode(String repaymentMode) {
        this.repaymentMode = repaymentMode;
    }

    public String getLoanAmt() {
        return loanAmt;
    }

    public void setLoanAmt(String loanAmt) {
        this.loanAmt = loanAmt;
    }

    public String getPayLoanDateStr() {
        return payLoanDateStr;
    }

    public void setPayLoanDateStr(String payLoanDateStr) {
        this.payLoanDateStr = payLoanDateStr;
    }

    public String getLoanTerm() {
        return loanTerm;
    }

    public void setLoanTerm(String loanTerm) {
        this.loanTerm = loanTerm;
    }

    public String getLoanTermUnit() {
        return loanTermUnit;
    }

    public void setLoanTermUnit(String loanTermUnit) {
        this.loanTermUnit = loanTermUnit;
    }

    public String getYearRate() {
        return yearRate;
    }

    public void setYearRate(String yearRate) {
        this.yearRate = yearRate;
    }

    public String getRepayDay() {
        return repayDay;
    }

    public void setRepayDay(String repayDay) {
        this.repayDay = repayDay;
    }

    public String getAmortizationTerm() {
        return amortizationTerm;
    }

    public void setAmortizationTerm(String amortizationTerm) {
        this.amortizationTerm = amortizationTerm;
    }

    //还款期数
    private List<CustomItem> customItems;

    /**
     * Returns the stored list reference itself, null until set, so adding to it alters the bean's
     * schedule.
     */
    public List<CustomItem> getCustomItems() {
        return customItems;
    }

    public void setCustomItems(List<CustomItem> customItems) {
        this.customItems = customItems;
    }

    /**
     * One scheduled repayment; its date and principal are set independently, so an item may hold
     * one without the other.
     */
    public static class CustomItem {
        //还款本金
        private String repayingPrincipal;

        //还款日期
        private String repayingDate;

        public String getRepayingDate(){
            return repayingDate;
        }
        public void setRepayingDate(String repayingDate){
            this.repayingDate=repayingDate;
        }

        public String getRepayingPrincipal() {
            return repayingPrincipal;
        }

        public void setRepayingPrincipal(String repayingPrincipal) {
            this.repayingPrincipal = repayingPrincipal;
        }

    }
}
