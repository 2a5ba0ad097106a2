/*
 * Holds dashboard figures in one object: counts and amounts stored as strings or as DataInfoBean
 * name/value pairs, three role booleans, and several lists of LoanScale rows. Nested static types
 * cover those pieces as well as RankingBean and FunBean. Each member is a private field exposed by
 * a getter and setter that read or replace it directly, with no derived values or cross-field
 * checks. Boolean fields default to false and all others to null, so a role reads as false until
 * its setter is called with true.
 */
package calsalin.dfjk.laoshe.webapp.entitys;

import com.fenbelix.sdk.widget.recyclerView.entity.MultiItemEntity;

import java.util.List;

public class HomeItemBean {

    private FunBean fanBean;
    private String approvaledCount;
    private String waitApprovalCount;
    private String money;
    /**
     * Each DataInfoBean field holds its own name/value pair object, stored by reference. If the
     * same DataInfoBean is set into two fields, both reflect any later change to it.
     */
    private DataInfoBean todayApprovalCount;
    private DataInfoBean todayDiligenceCount;
    private DataInfoBean todayRecommnedCount;
    private String month;
    private DataInfoBean diligencingCount;
    private DataInfoBean loaningCount;
    private DataInfoBean waitCount;
    private DataInfoBean pendingCount;
    private DataInfoBean patchCount;
    /**
     * The three role flags are independent primitives, so more than one can be true at once. A
     * caller cannot tell a flag that was never set from one explicitly set to false.
     */
    private boolean approvalRole;
    private boolean headRole;
    private boolean managerRole;
    /**
     * loanScale and loanCount share the element type LoanScale but are separate lists. The field
     * loanCount here is a list, while LoanScale has its own String field of the same name.
     */
    private List<LoanScale> loanScale;
    private List<LoanScale> loanCount;

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    /**
     * A001, A002, A003A, A003B and A004 keep these exact names, with accessors getA001 through
     * getA004. Each holds its own list reference, null until set.
     */
    private List<LoanScale> A001;
    private List<LoanScale> A002;
    private List<LoanScale> A003A;
    private List<LoanScale> A003B;
    private List<LoanScale> A004;

    public List<LoanScale> getA001() {
        return A001;
    }

    /**
     * The parameter a001 differs from the field A001 only by case, so the bare assignment writes
     * the field. Giving the parameter the field's exact name would make this a self-assignment.
     */
    public void setA001(List<LoanScale> a001) {
        A001 = a001;
    }

    public List<LoanScale> getA002() {
        return A002;
    }

    public void setA002(List<LoanScale> a002) {
        A002 = a002;
    }

    public List<LoanScale> getA003A() {
        return A003A;
    }

    public void setA003A(List<LoanScale> a003A) {
        A003A = a003A;
    }

    public List<LoanScale> getA003B() {
        return A003B;
    }

    public void setA003B(List<LoanScale> a003B) {
        A003B = a003B;
    }

    public List<LoanScale> getA004() {
        return A004;
    }

    public void setA004(List<LoanScale> a004) {
        A004 = a004;
    }

    public DataInfoBean getWaitCount() {
        return waitCount;
    }

    public void setWaitCount(DataInfoBean waitCount) {
        this.waitCount = waitCount;
    }

    public DataInfoBean getPendingCount() {
        return pendingCount;
    }

    public void setPendingCount(DataInfoBean pendingCount) {
        this.pendingCount = pendingCount;
    }

    public DataInfoBean getPatchCount() {
        return patchCount;
    }

    public void setPatchCount(DataInfoBean patchCount) {
        this.patchCount = patchCount;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getWaitApprovalCount() {
        return waitApprovalCount;
    }

    public void setWaitApprovalCount(String waitApprovalCount) {
        this.waitApprovalCount = waitApprovalCount;
    }

    public String getApprovaledCount() {
        return approvaledCount;
    }

    public void setApprovaledCount(String approvaledCount) {
        this.approvaledCount = approvaledCount;
    }

    public DataInfoBean getTodayRecommnedCount() {
        return todayRecommnedCount;
    }

    public void setTodayRecommnedCount(DataInfoBean todayRecommnedCount) {
        this.todayRecommnedCount = todayRecommnedCount;
    }

    public DataInfoBean getTodayDiligenceCount() {
        return todayDiligenceCount;
    }

    public void setTodayDiligenceCount(DataInfoBean todayDiligenceCount) {
        this.todayDiligenceCount = todayDiligenceCount;
    }

    public DataInfoBean getTodayApprovalCount() {
        return todayApprovalCount;
    }

    public void setTodayApprovalCount(DataInfoBean todayApprovalCount) {
        this.todayApprovalCount = todayApprovalCount;
    }

    public boolean isHeadRole() {
        return headRole;
    }

    public void setHeadRole(boolean headRole) {
        this.headRole = headRole;
    }

    public boolean isApprovalRole() {
        return approvalRole;
    }

    public void setApprovalRole(boolean approvalRole) {
        this.approvalRole = approvalRole;
    }

    public boolean isManagerRole() {
        return managerRole;
    }

    public void setManagerRole(boolean managerRole) {
        this.managerRole = managerRole;
    }


    /**
     * Declared between accessor groups; its place in the class has no effect on behaviour, and
     * like the other DataInfoBean fields it starts null.
     */
    private DataInfoBean todayLoanAmt;

    public DataInfoBean getTodayLoanAmt() {
        return todayLoanAmt;
    }

    public void setTodayLoanAmt(DataInfoBean todayLoanAmt) {
        this.todayLoanAmt = todayLoanAmt;
    }

    public DataInfoBean getLoaningCount() {
        return loaningCount;
    }

    public void setLoaningCount(DataInfoBean loaningCount) {
        this.loaningCount = loaningCount;
    }

    public DataInfoBean getDiligencingCount() {
        return diligencingCount;
    }

    public void setDiligencingCount(DataInfoBean diligencingCount) {
        this.diligencingCount = diligencingCount;
    }

    public List<LoanScale> getLoanScale() {
        return loanScale;
    }

    public void setLoanScale(List<LoanScale> loanScale) {
        this.loanScale = loanScale;
    }

    public List<LoanScale> getLoanCount() {
        return loanCount;
    }

    public void setLoanCount(List<LoanScale> loanCount) {
        this.loanCount = loanCount;
    }

    public FunBean getFanBean() {
        return fanBean;
    }

    public void setFanBean(FunBean fanBean) {
        this.fanBean = fanBean;
    }

    public DataInfoBean getDataInfoBean() {
        return dataInfoBean;
    }

    public void setDataInfoBean(DataInfoBean dataInfoBean) {
        this.dataInfoBean = dataInfoBean;
    }

    /**
     * Declared after its accessors, which Java allows because names used inside methods resolve
     * against the whole class body.
     */
    private DataInfoBean dataInfoBean;

    /**
     * Static so it can be created without a HomeItemBean instance. Both values are strings, so a
     * count such as "12" must be parsed by the caller before it is used in arithmetic.
     */
    public static class DataInfoBean {
        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * placeHolder is a primitive int and so defaults to 0, while title and url stay null until
     * set.
     */
    public static class FunBean {
        private int placeHolder;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getPlaceHolder() {
            return placeHolder;
        }

        public void setPlaceHolder(int placeHolder) {
            this.placeHolder = placeHolder;
        }

        private String title;
        private String url;
    }

    /**
     * Extends MultiItemEntity and adds a title, a unit string and a list of LoanScale rows.
     * Nothing in this class ties unit to the values, so applying it is left to callers.
     */
    public static class RankingBean extends MultiItemEntity {
        private String title;
        private String unit;
        private List<LoanScale> values;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public List<LoanScale> getValues() {
            return values;
        }

        public void setValues(List<LoanScale> values) {
            this.values = values;
        }
    }

    /**
     * Every field in a row is a string, including amounts, counts and rank. Sorting by rank as
     * text puts "10" before "2", so numeric ordering needs each value parsed first.
     */
    public static class LoanScale {
        private String amt1;
        private String amt2;
        private String num;
        private String orgId;
        private String orgName;
        private String orgShortName;
        private String loanAmt;
        private String loanCount;
        private String userId;
        private String userName;
        private String rank;

        public String getRank() {
            return rank;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }

        public String getCustomerManagerName() {
            return customerManagerName;
        }

        public void setCustomerManagerName(String customerManagerName) {
            this.customerManagerName = customerManagerName;
        }

        /**
         * Declared after its accessors and, like every other field in the row, null until set.
         */
        private String customerManagerName;

        public String getAmt1() {
            return amt1;
        }

        public void setAmt1(String amt1) {
            this.amt1 = amt1;
        }

        public String getAmt2() {
            return amt2;
        }

        public void setAmt2(String amt2) {
            this.amt2 = amt2;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getOrgId() {
            return orgId;
        }

        public void setOrgId(String orgId) {
            this.orgId = orgId;
        }

        public String getOrgName() {
            return orgName;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public String getOrgShortName() {
            return orgShortName;
        }

        public void setOrgShortName(String orgShortName) {
            this.orgShortName = orgShortName;
        }

        public String getLoanAmt() {
            return loanAmt;
        }

        public void setLoanAmt(String loanAmt) {
            this.loanAmt = loanAmt;
        }

        public String getLoanCount() {
            return loanCount;
        }

        public void setLoanCount(String loanCount) {
            this.loanCount = loanCount;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
