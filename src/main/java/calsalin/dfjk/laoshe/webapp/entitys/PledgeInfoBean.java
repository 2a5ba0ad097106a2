/*
 * Collects, as plain strings, the facts about one pledged property: project and pledge
 * identifiers, loan figures, building details, owner contact data and business income. It also
 * holds a set of single-person fields (sex, relationType, companyName, overdue records) next to a
 * cbList of CommBorrowerBean entries. Each accessor only stores or returns its field. Nothing is
 * parsed, validated or defaulted, so every field stays null until its setter runs.
 */
package calsalin.dfjk.laoshe.webapp.entitys;

import java.util.List;

/**
 *
 * 查询抵押物信息
 */
public class PledgeInfoBean  {

	/**
	 * List of CommBorrowerBean records for this pledge; it is null until setCbList is called, and
	 * no method here adds to it or removes from it.
	 */
	private List<CommBorrowerBean> cbList;
	private String propertyRight;// 是否已经由我行持权
	private String guarantyId;// 抵押游物ID
	private String projectId;// 项目编号
	private String mortgageType;// 合作方式
	/**
	 * Amounts, areas, years, income and floor numbers in this class are all strings, so callers
	 * must parse them; empty or non-numeric text passes through unchanged.
	 */
	private String oneResidualPrincipal;// 第一顺位抵押已偿还本金
	private String loanAmt;// 贷款金额
	private String tradeYear;// 交易年 经营年限
	private String houseType;// 房屋用途
	private String buildAllArea;// 建筑面积
	private String isOneselfHouse;// 是否是自建房
	private String houseQuitclaimCode;// 房产证号
	private String houseOwnerIdcard;// 房主身份证
	private String houseLicenseOwner;// 房主姓名
	private String houseOwnerTel;// 房主电话
	private String address;// 抵押物地址
	private String estateType;// 物业类型
	private String fastFoodEstablishment;// 销售网点性质
	private String shopAverageMonthly;// 月均营业收入
	/**
	 * The date is a string whose format nothing in this class fixes or checks.
	 */
	private String constructedDate;// 竣工日期
	private String totleFloor;// 几层共 楼层
	/**
	 * theFloor and totleFloor are separate, unchecked strings, so nothing here keeps theFloor
	 * within totleFloor.
	 */
	private String theFloor;// 住宅位于第几层 楼层
	private String buildingHead;// 楼栋号
	private String lift;// 电梯
	private String isOnlyHousing;// 是否为唯一住房
	private String plateLevel;// 板块等级
	private String communityLevel;// 小区等级
	private String useState;//实际使用情况
	/**
	 * ifRestrict accepts any string; this class gives it no fixed set of values.
	 */
	private String ifRestrict;
	private String commonBorrowId;//共同借款人编号
	private String sex;//性别
	private String relationType;//共有人与借款人属于何种关系
	private String assetTime;//资产伙伴入手时间
	private String companyName;//从业单位名称(无业为”无”)
	private String ifTheOverdue;//是否共有人逾期(正常为”否”)
	/**
	 * The placeholders 无 and 否 share these string fields with real data, so code that reads
	 * continueOverdueNum or totalOverdueNum as numbers must test for 无 before parsing.
	 */
	private String continueOverdueNum;//连续逾期 (无逾期为”无”)
	private String totalOverdueNum;//累计逾期(无逾期为”无”)
	
/**
 * commonBorrowId names one co-borrower while cbList carries a whole list of them; this class does
 * not keep the two in step.
 */
public String getCommonBorrowId() {
		return commonBorrowId;
	}

	public void setCommonBorrowId(String commonBorrowId) {
		this.commonBorrowId = commonBorrowId;
	}

	public List<CommBorrowerBean> getCbList() {
		return cbList;
	}

	/**
	 * Stores the given reference as is, including null, and makes no copy, so later changes the
	 * caller makes to that list show up through getCbList.
	 */
	public void setCbList(List<CommBorrowerBean> cbList) {
		this.cbList = cbList;
	}

	public String getAssetTime() {
		return assetTime;
	}

	public void setAssetTime(String assetTime) {
		this.assetTime = assetTime;
	}

	public String getPropertyRight() {
		return propertyRight;
	}

	public void setPropertyRight(String propertyRight) {
		this.propertyRight = propertyRight;
	}

	public String getIfRestrict() {
		return ifRestrict;
	}

	public void setIfRestrict(String ifRestrict) {
		this.ifRestrict = ifRestrict;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getIfTheOverdue() {
	return ifTheOverdue;
}

	public void setIfTheOverdue(String ifTheOverdue) {
		this.ifTheOverdue = ifTheOverdue;
	}

	public String getProjectId() {
		return projectId;
	}
	
	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

		/**
		 * guarantyId is also a field of PledgeListBean; nothing in these classes copies it between
		 * the two or links their instances.
		 */
		public String getGuarantyId() {
		return guarantyId;
	}
	
		public void setGuarantyId(String guarantyId) {
		this.guarantyId = guarantyId;
	}

		public String getMortgageType() {
		return mortgageType;
	}
		
	public void setMortgageType(String mortgageType) {
		this.mortgageType = mortgageType;
	}

		public String getOneResidualPrincipal() {
		return oneResidualPrincipal;
	}
		
	public void setOneResidualPrincipal(String oneResidualPrincipal) {
		this.oneResidualPrincipal = oneResidualPrincipal;
	}

		public String getTradeYear() {

		return tradeYear;
	}
		
	public void setTradeYear(String tradeYear) {
		this.tradeYear = tradeYear;
	}

		public String getHouseType() {
		return houseType;
	}
		
	public void setHouseType(String houseType) {
		this.houseType = houseType;
	}

		public String getBuildAllArea() {
		return buildAllArea;
	}
		
	public void setBuildAllArea(String buildAllArea) {
		this.buildAllArea = buildAllArea;
	}

		public String getIsOneselfHouse() {
		return isOneselfHouse;
	}
		
	public void setIsOneselfHouse(String isOneselfHouse) {
		this.isOneselfHouse = isOneselfHouse;
	}

		public String getHouseQuitclaimCode() {
		return houseQuitclaimCode;
	}
		
	public void setHouseQuitclaimCode(String houseQuitclaimCode) {
		this.houseQuitclaimCode = houseQuitclaimCode;
	}

		public String getUseState() {
		return useState;
	}

	public void setUseState(String useState) {
		this.useState = useState;
	}
	
		public String getLoanAmt() {
		return loanAmt;
	}
		
	public void setLoanAmt(String loanAmt) {
		this.loanAmt = loanAmt;
	}

		/**
		 * houseOwnerIdcard, houseLicenseOwner and houseOwnerTel take any string; no length or
		 * format check is made here.
		 */
		public String getHouseOwnerIdcard() {
		return houseOwnerIdcard;
	}
		
	public void setHouseOwnerIdcard(String houseOwnerIdcard) {
		this.houseOwnerIdcard = houseOwnerIdcard;
	}

		public String getHouseLicenseOwner() {
		return houseLicenseOwner;
	}
		
	public void setHouseLicenseOwner(String houseLicenseOwner) {
		this.houseLicenseOwner = houseLicenseOwner;
	}

		public String getHouseOwnerTel() {
		return houseOwnerTel;
	}
		
	public void setHouseOwnerTel(String houseOwnerTel) {
		this.houseOwnerTel = houseOwnerTel;
	}

		public String getCompanyName() {
		return companyName;
	}
		
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

		public String getRelationType() {
		return relationType;
	}
		
	public void setRelationType(String relationType) {
		this.relationType = relationType;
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

		public String getAddress() {
		return address;
	}
		
	public void setAddress(String address) {
		this.address = address;
	}

		public String getEstateType() {
		return estateType;
	}
		
	public void setEstateType(String estateType) {
		this.estateType = estateType;
	}

		public String getFastFoodEstablishment() {
		return fastFoodEstablishment;
	}
		
	public void setFastFoodEstablishment(String fastFoodEstablishment) {
		this.fastFoodEstablishment = fastFoodEstablishment;
	}

		public String getShopAverageMonthly() {
		return shopAverageMonthly;
	}
		
	public void setShopAverageMonthly(String shopAverageMonthly) {
		this.shopAverageMonthly = shopAverageMonthly;
	}

		public String getConstructedDate() {
		return constructedDate;
	}
		
	public void setConstructedDate(String constructedDate) {
		this.constructedDate = constructedDate;
	}

		public String getTotleFloor() {
		return totleFloor;
	}
		
	public void setTotleFloor(String totleFloor) {
		this.totleFloor = totleFloor;
	}

		public String getTheFloor() {
		return theFloor;
	}
		
	public void setTheFloor(String theFloor) {
		this.theFloor = theFloor;
	}

		public String getBuildingHead() {
		return buildingHead;
	}
		
	public void setBuildingHead(String buildingHead) {
		this.buildingHead = buildingHead;
	}

		/**
		 * lift holds free text; no fixed yes or no values are enforced.
		 */
		public String getLift() {
		return lift;
	}
		
	public void setLift(String lift) {
		this.lift = lift;
	}

		public String getIsOnlyHousing() {
		return isOnlyHousing;
	}
		
	public void setIsOnlyHousing(String isOnlyHousing) {
		this.isOnlyHousing = isOnlyHousing;
	}

		public String getPlateLevel() {
		return plateLevel;
	}
		
	public void setPlateLevel(String plateLevel) {
		this.plateLevel = plateLevel;
	}

		/**
		 * The class defines no equals, hashCode or toString, so two beans with equal fields still
		 * compare unequal and print with Object's default form.
		 */
		public String getCommunityLevel() {
		return communityLevel;
	}
		
	public void setCommunityLevel(String communityLevel) {
		this.communityLevel = communityLevel;
	}


}
