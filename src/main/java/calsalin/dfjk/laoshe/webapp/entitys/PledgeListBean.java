/*
 * Holds, as strings, one pledged property's identity and its valuation results: a base evaluation
 * and a second one, plus two parallel channels (the fang* and yun* fields). Each channel carries a
 * value, a second value, a status and a remark. Accessors only store and return fields, so
 * statuses, ratios and values are never computed or cross-checked here. The class is Serializable
 * with no serialVersionUID, so the runtime derives one from the class's structure, and adding or
 * removing fields makes earlier serialized forms unreadable.
 */
package calsalin.dfjk.laoshe.webapp.entitys;

import java.io.Serializable;

/**
 *
 * 查询抵押物信息
 */
public class PledgeListBean  implements  Serializable{

	private String evaluationNo;// 评估机构
	private String guarantyId;//抵押物ID
	private String address;//抵押物地址
	private String plateLevel;//板块等级
	private String communityLevel;//小区等级
	/**
	 * Values, ratios and statuses are all strings; callers parse them and must handle null or
	 * empty text themselves.
	 */
	private String marketValue;//市场价值（抵押率）
	private String evalValue;//评估价值
	private String evalValueAgain;//二次评估价值
	/**
	 * reevaluateStatus, manualState and reverseState accept any string; no allowed set or order of
	 * states is enforced here.
	 */
	private String reevaluateStatus;//重估处理

	private String manualState;//人工评估结果
	private String reverseState;//回评处理状态
	private String fangEvalValue;//回评评估价值
	private String fangEvalValueAgain;//回评二次评估价值
	private String yunEvalValue;//云评评估价值
	private String yunEvalValueAgain;//云评二次评估价值
	/**
	 * differenceRatio and differenceRatioAgain are stored, not derived. Nothing here recomputes
	 * them from yunEvalValue or evalValue, so they can disagree with those fields.
	 */
	private String differenceRatio;//云评差异率
	private String differenceRatioAgain;//云评二次评估差异率
	private String fangStatus;//回评状态
	private String yunStatus;//云评估状态
	private String fangRemark;//回评备注
	private String yunRemark;//云评备注

	public String getFangStatus() {
		return fangStatus;
	}

	public void setFangStatus(String fangStatus) {
		this.fangStatus = fangStatus;
	}

	public String getYunStatus() {
		return yunStatus;
	}

	public void setYunStatus(String yunStatus) {
		this.yunStatus = yunStatus;
	}

	public String getFangRemark() {
		return fangRemark;
	}

	public void setFangRemark(String fangRemark) {
		this.fangRemark = fangRemark;
	}

	public String getYunRemark() {
		return yunRemark;
	}

	public void setYunRemark(String yunRemark) {
		this.yunRemark = yunRemark;
	}

	public String getManualState() {
		return manualState;
	}

	public void setManualState(String manualState) {
		this.manualState = manualState;
	}

	public String getReverseState() {
		return reverseState;
	}

	public void setReverseState(String reverseState) {
		this.reverseState = reverseState;
	}

	public String getFangEvalValue() {
		return fangEvalValue;
	}

	public void setFangEvalValue(String fangEvalValue) {
		this.fangEvalValue = fangEvalValue;
	}

	public String getFangEvalValueAgain() {
		return fangEvalValueAgain;
	}

	public void setFangEvalValueAgain(String fangEvalValueAgain) {
		this.fangEvalValueAgain = fangEvalValueAgain;
	}

	public String getYunEvalValue() {
		return yunEvalValue;
	}

	public void setYunEvalValue(String yunEvalValue) {
		this.yunEvalValue = yunEvalValue;
	}

	public String getYunEvalValueAgain() {
		return yunEvalValueAgain;
	}

	public void setYunEvalValueAgain(String yunEvalValueAgain) {
		this.yunEvalValueAgain = yunEvalValueAgain;
	}

	public String getDifferenceRatio() {
		return differenceRatio;
	}

	public void setDifferenceRatio(String differenceRatio) {
		this.differenceRatio = differenceRatio;
	}

	public String getDifferenceRatioAgain() {
		return differenceRatioAgain;
	}

	public void setDifferenceRatioAgain(String differenceRatioAgain) {
		this.differenceRatioAgain = differenceRatioAgain;
	}

	public String getEvaluationNo() {
		return evaluationNo;
	}

	public void setEvaluationNo(String evaluationNo) {
		this.evaluationNo = evaluationNo;
	}

	/**
	 * guarantyId is the only identifier in each bean, but no equals or hashCode uses it, so
	 * collections of these beans are not deduplicated by it.
	 */
	public String getGuarantyId() {
		return guarantyId;
	}

	public void setGuarantyId(String guarantyId) {
		this.guarantyId = guarantyId;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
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

		public String getMarketValue() {
		return marketValue;
	}
		
	public void setMarketValue(String marketValue) {
		this.marketValue = marketValue;
	}

		public String getEvalValue() {
		return evalValue;
	}
		
	public void setEvalValue(String evalValue) {
		this.evalValue = evalValue;
	}

		public String getEvalValueAgain() {
		return evalValueAgain;
	}
		
		/**
		 * evalValueAgain and reevaluateStatus are set independently; setting one does not update
		 * the other.
		 */
		public void setEvalValueAgain(String evalValueAgain) {
		this.evalValueAgain = evalValueAgain;
	}

		public String getReevaluateStatus() {
		return reevaluateStatus;
	}
		
		public void setReevaluateStatus(String reevaluateStatus) {
		this.reevaluateStatus = reevaluateStatus;
	}
}
