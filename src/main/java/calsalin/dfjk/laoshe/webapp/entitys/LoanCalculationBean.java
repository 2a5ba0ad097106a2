/*
 * Holds six string values for a repayment schedule entry (repaymentDate, ppalInterest, ppal,
 * interest, ppalCnt and loanBalance) behind plain getters and setters. Nothing is parsed, checked
 * or computed here, so each field is null until it is set and any arithmetic on the amounts
 * happens in callers.
 */
package calsalin.dfjk.laoshe.webapp.entitys;

/**
 * 精确计算还款计划
 */
public class LoanCalculationBean {

	private String repaymentDate;
	private String ppalInterest;
	private String ppal;
	private String interest;
	private String ppalCnt;
	private String loanBalance;

	public String getRepaymentDate() {
		return repaymentDate;
	}

	public void setRepaymentDate(String repaymentDate) {
		this.repaymentDate = repaymentDate;
	}

	public String getPpalInterest() {
		return ppalInterest;
	}

	public void setPpalInterest(String ppalInterest) {
		this.ppalInterest = ppalInterest;
	}

	public String getPpal() {
		return ppal;
	}

	public void setPpal(String ppal) {
		this.ppal = ppal;
	}

	public String getInterest() {
		return interest;
	}

	public void setInterest(String interest) {
		this.interest = interest;
	}

	public String getPpalCnt() {
		return ppalCnt;
	}

	public void setPpalCnt(String ppalCnt) {
		this.ppalCnt = ppalCnt;
	}

	public String getLoanBalance() {
		return loanBalance;
	}

	public void setLoanBalance(String loanBalance) {
		this.loanBalance = loanBalance;
	}
}
