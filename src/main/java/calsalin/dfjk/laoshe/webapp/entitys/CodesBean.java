/*
 * Collects many lists of Code entries, one list per category, such as repayment modes,
 * property-right holder types, loan types, term units, sex, nation, house attributes, marital
 * status and employment type. Each list is stored by reference as handed to its setter and
 * returned the same way, so a caller that changes a returned list changes what the bean holds.
 * Every field starts null, and no method fills, sorts or merges lists, so readers must null-check
 * any category that was never set.
 */
package calsalin.dfjk.laoshe.webapp.entitys;

import com.fenbelix.sdk.widget.spinner.Code;

import java.util.List;

/**
 * Field names start with a capital letter while the accessors follow JavaBeans naming, so the
 * property derived for AppLoanTrialRepaymentMode is appLoanTrialRepaymentMode. A binder that reads
 * fields sees one spelling and one that reads accessors sees the other, and renaming either side
 * changes that key.
 */
public class CodesBean {
    //还款方式
    private List<Code> AppLoanTrialRepaymentMode;
    //权利人类别
    private List<Code> PropertyRight;

    public List<Code> getAppLoanTrialRepaymentMode() {
        return AppLoanTrialRepaymentMode;
    }

    /**
     * The setter assigns without this. because the lowercase parameter never shadows the
     * capitalised field; if the field were renamed to match the parameter, this bare assignment
     * would set the parameter to itself and leave the field null.
     */
    public void setAppLoanTrialRepaymentMode(List<Code> appLoanTrialRepaymentMode) {
        AppLoanTrialRepaymentMode = appLoanTrialRepaymentMode;
    }

    public List<Code> getPropertyRight() {
        return PropertyRight;
    }

    public void setPropertyRight(List<Code> propertyRight) {
        PropertyRight = propertyRight;
    }

    /**
     * 不动产权人与借款人关系
     */
    private List<Code> OwnerOfRealEstateRelationsType;

    public List<Code> getOwnerOfRealEstateRelationsType() {
        return OwnerOfRealEstateRelationsType;
    }

    public void setOwnerOfRealEstateRelationsType(List<Code> ownerOfRealEstateRelationsType) {
        OwnerOfRealEstateRelationsType = ownerOfRealEstateRelationsType;
    }

    /**
     * 是否自置房屋
     */
    private List<Code> IsOneselfHouse;

    public List<Code> getIsOneselfHouse() {
        return IsOneselfHouse;
    }

    public void setIsOneselfHouse(List<Code> isOneselfHouse) {
        IsOneselfHouse = isOneselfHouse;
    }

    /**
     * 是否有电梯
     */
    private List<Code> HaveLift;

    public List<Code> getHaveLift() {
        return HaveLift;
    }

    public void setHaveLift(List<Code> haveLift) {
        HaveLift = haveLift;
    }


    //贷款类型
    private List<Code> LoanTypeCd;

    public List<Code> getLoanTypeCd() {
        return LoanTypeCd;
    }

    public void setLoanTypeCd(List<Code> loanTypeCd) {
        LoanTypeCd = loanTypeCd;
    }

    //项目贷款业务类型
    private List<Code> ProjectLoanBusinessType;

    public List<Code> getProjectLoanBusinessType() {
        return ProjectLoanBusinessType;
    }

    public void setProjectLoanBusinessType(List<Code> projectLoanBusinessType) {
        ProjectLoanBusinessType = projectLoanBusinessType;
    }

    //借款期限周期
    private List<Code> TermUnitCd;

    public List<Code> getTermUnitCd() {
        return TermUnitCd;
    }

    public void setTermUnitCd(List<Code> termUnitCd) {
        TermUnitCd = termUnitCd;
    }

    //还款方式
    private List<Code> RepaymentMode;

    /**
     * This is a separate list from AppLoanTrialRepaymentMode even though both carry the same
     * label; setting one never affects the other.
     */
    public List<Code> getRepaymentMode() {
        return RepaymentMode;
    }

    public void setRepaymentMode(List<Code> repaymentMode) {
        RepaymentMode = repaymentMode;
    }


    //性别
    private List<Code> SexTypeCD;

    /**
     * The capital CD suffix, unlike LoanTypeCd, makes the derived property name sexTypeCD, so the
     * two suffixes are not interchangeable when matching by name.
     */
    public List<Code> getSexTypeCD() {
        return SexTypeCD;
    }

    public void setSexTypeCD(List<Code> sexTypeCD) {
        SexTypeCD = sexTypeCD;
    }
    //民族

    private List<Code> Nation;

    public List<Code> getNation() {
        return Nation;
    }

    public void setNation(List<Code> nation) {
        Nation = nation;
    }

    //是否逾期
    private List<Code> IfTheOverdue;

    public List<Code> getIfTheOverdue() {
        return IfTheOverdue;
    }

    public void setIfTheOverdue(List<Code> ifTheOverdue) {
        IfTheOverdue = ifTheOverdue;
    }

    //抵押类型
    private List<Code> PledgeType;

    public List<Code> getPledgeType() {
        return PledgeType;
    }

    public void setPledgeType(List<Code> pledgeType) {
        PledgeType = pledgeType;
    }

    //房屋类型
    private List<Code> HouseType;

    public List<Code> getHouseType() {
        return HouseType;
    }

    public void setHouseType(List<Code> houseType) {
        HouseType = houseType;
    }

    //房屋朝向
    private List<Code> HousingOrientation;

    public List<Code> getHousingOrientation() {
        return HousingOrientation;
    }

    public void setHousingOrientation(List<Code> housingOrientation) {
        HousingOrientation = housingOrientation;
    }

    //是否唯一住房
    private List<Code> IsOnlyHousing;

    public List<Code> getIsOnlyHousing() {
        return IsOnlyHousing;
    }

    public void setIsOnlyHousing(List<Code> isOnlyHousing) {
        IsOnlyHousing = isOnlyHousing;
    }

    //通用是否
    private List<Code> CommonWhether;

    /**
     * This shared yes/no list sits beside dedicated yes/no categories such as IfTheOverdue and
     * IsOnlyHousing; each is its own reference and may hold different entries.
     */
    public List<Code> getCommonWhether() {
        return CommonWhether;
    }

    public void setCommonWhether(List<Code> commonWhether) {
        CommonWhether = commonWhether;
    }

    //房屋使用现状
    private List<Code> HouseUseState;

    public List<Code> getHouseUseState() {
        return HouseUseState;
    }

    public void setHouseUseState(List<Code> houseUseState) {
        HouseUseState = houseUseState;
    }

    //借款人与申请人关系
    private List<Code> BorrowerRelationsType;

    public List<Code> getBorrowerRelationsType() {
        return BorrowerRelationsType;
    }

    public void setBorrowerRelationsType(List<Code> borrowerRelationsType) {
        BorrowerRelationsType = borrowerRelationsType;
    }

    //汇作业务类型
    private List<Code> CdsBusinessType;

    public List<Code> getCdsBusinessType() {
        return CdsBusinessType;
    }

    public void setCdsBusinessType(List<Code> cdsBusinessType) {
        CdsBusinessType = cdsBusinessType;
    }

    //婚姻状况
    private List<Code> MaritalStatus;

    public List<Code> getMaritalStatus() {
        return MaritalStatus;
    }

    public void setMaritalStatus(List<Code> maritalStatus) {
        MaritalStatus = maritalStatus;
    }


    //就业类型
    private List<Code> EmploymentType;

    public List<Code> getEmploymentType() {
        return EmploymentType;
    }

    public void setEmploymentType(List<Code> employmentType) {
        EmploymentType = employmentType;
    }
}
