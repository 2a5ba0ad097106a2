/*
 * Carries one loan application as strings: project id, guarantee type, overdue buckets, amount
 * limits, rate, term and unit, repayment mode and day, early-repayment charge, business type and
 * purpose. It also holds a list of RepayPlan entries, each pairing an amount with a date string.
 * All accessors pass values through unchanged, so nothing here checks applyAmt against maxLoanAmt
 * or derives the plan from the terms. The class and RepayPlan are Serializable with no
 * serialVersionUID, so the runtime derives one from each class's fields, and changing those fields
 * breaks the reading of older serialized data.
 */
package calsalin.dfjk.laoshe.webapp.entitys;

import java.io.Serializable;
import java.util.List;

/**
 * 贷款申请
 */
public class ProjectApplyBean implements Serializable {


	private String projectId;
	private String loanType;//有无担保
	/**
	 * Only strings are stored, so bucket labels such as 0-2 or 4+ are not checked; any text is
	 * accepted.
	 */
	private String continueOverdueNum;//连续逾期(无逾期填“无”,逾期1-2月填”0-2”，逾期2-3个月填“2-3”，逾期3-4个月填“3-4”，逾期4个月+填“4+”)
	private String totalOverdueNum;//累计逾期(无逾期填“无”,0-3天填”0-3”,4-7天填”4-7”，8-15天填“8-15”，逾期16-1个月填“1-2”，2个月+填“2+”)
	private String amortizationTerm;//摊还期限
	private String maxLoanAmt;//最高贷款金额
	private String creditTypeDue;//授信到期日
	private String applyAmt;  //申请额度
	/**
	 * bizRate is a string with no scale fixed here, so callers decide whether it is read as a
	 * percent or a fraction.
	 */
	private String bizRate;  //年利率
	private String applyTermUnit;  //申请期限单位
	/**
	 * applyTerm has meaning only together with applyTermUnit; neither is checked, so a caller must
	 * read both to know the length.
	 */
	private String applyTerm;  //申请期限
	private String repayingMode;  //还款方式
	private String repayPeriodNum;  //还款间隔期数
	private String arrangeRepayDay;  //约定还款日
	private String preRepaymentRate;  //提前还款违约金
	private String projectLoanBusinessType; //增量or存量
	private String purpose;  //借款用途
	private String ifTheOverdue;  //是否逾期
	//还款计划
	private List<RepayPlan> repayPlans;

	public String getAmortizationTerm() {
		return amortizationTerm;
	}

	public void setAmortizationTerm(String amortizationTerm) {
		this.amortizationTerm = amortizationTerm;
	}

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public String getLoanType() {
		return loanType;
	}

	public void setLoanType(String loanType) {
		this.loanType = loanType;
	}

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

	public String getMaxLoanAmt() {
		return maxLoanAmt;
	}

	public void setMaxLoanAmt(String maxLoanAmt) {
		this.maxLoanAmt = maxLoanAmt;
	}

	public String getCreditTypeDue() {
		return creditTypeDue;
	}

	public void setCreditTypeDue(String creditTypeDue) {
		this.creditTypeDue = creditTypeDue;
	}

	public String getApplyAmt() {
		return applyAmt;
	}
	
	public void setApplyAmt(String applyAmt) {
		this.applyAmt = applyAmt;
	}

	public String getBizRate() {
		return bizRate;
	}
	
	public void setBizRate(String bizRate) {
		this.bizRate = bizRate;
	}

	public String getApplyTermUnit() {
		return applyTermUnit;
	}
	
	public void setApplyTermUnit(String applyTermUnit) {
		this.applyTermUnit = applyTermUnit;
	}

	public String getApplyTerm() {
		return applyTerm;
	}
	
	public void setApplyTerm(String applyTerm) {
		this.applyTerm = applyTerm;
	}

	public String getRepayingMode() {
		return repayingMode;
	}
	
	public void setRepayingMode(String repayingMode) {
		this.repayingMode = repayingMode;
	}

	public String getRepayPeriodNum() {
		return repayPeriodNum;
	}
	
	public void setRepayPeriodNum(String repayPeriodNum) {
		this.repayPeriodNum = repayPeriodNum;
	}

	public String getArrangeRepayDay() {
		return arrangeRepayDay;
	}
	
	public void setArrangeRepayDay(String arrangeRepayDay) {
		this.arrangeRepayDay = arrangeRepayDay;
	}

	public String getPreRepaymentRate() {
		return preRepaymentRate;
	}
	
	public void setPreRepaymentRate(String preRepaymentRate) {
		this.preRepaymentRate = preRepaymentRate;
	}

	public String getProjectLoanBusinessType() { return projectLoanBusinessType; }

	public void setProjectLoanBusinessType(String projectLoanBusinessType) { this.projectLoanBusinessType = projectLoanBusinessType; }

	public String getPurpose() {
		return purpose;
	}
	
	public void setPurpose(String purpose) {
		this.purpose = purpose;
	}

	public String getIfTheOverdue() { return ifTheOverdue; }

	public void setIfTheOverdue(String ifTheOverdue) { this.ifTheOverdue = ifTheOverdue; }

	/**
	 * Returns the stored list itself, not a copy, so edits to it change this bean; it is null
	 * until setRepayPlans runs.
	 */
	public List<RepayPlan> getRepayPlans() {
		return repayPlans;
	}

	public void setRepayPlans(List<RepayPlan> repayPlans) {
		this.repayPlans = repayPlans;
	}


	/**
	 * It must be Serializable because the outer class holds a List of these, and serializing the
	 * list writes each element; an element that is not serializable would throw
	 * NotSerializableException.
	 */
	public static class RepayPlan implements Serializable{
		/**
		 * repayAmt and repayDateStr are text in whatever form the caller gives, so summing amounts
		 * or ordering dates needs parsing by the caller.
		 */
		private String repayAmt;
		private String repayDateStr;

		public String getRepayAmt() {
			return repayAmt;
		}

		public void setRepayAmt(String repayAmt) {
			this.repayAmt = repayAmt;
		}

		public String getRepayDateStr() {
			return repayDateStr;
		}

		public void setRepayDateStr(String repayDateStr) {
			this.repayDateStr = repayDateStr;
		}
	}




	
    
}
