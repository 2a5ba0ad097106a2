/*
 * Carries one page of a paged workflow-task list in the same envelope shape as the other list
 * beans: the counters plus an aaData row list. Each row is a flat record of Strings covering the
 * task, its workflow identifiers, customer and organization names, rates and status values. No
 * method does more than store or return its field, so the meaning of the values lies with the code
 * that fills and reads them.
 */
package calsalin.dfjk.laoshe.webapp.entitys;

import java.util.List;

/**
 * Like its sibling envelopes, this class is not Serializable.
 */
public class WayInvestListBean {

    /**
     * All counts default to 0 when unset, and aaData stays null until set.
     */
    private int iTotalRecords;
    private int sEcho;
    private int iTotalDisplayRecords;
    private List<WayInvestList> aaData;

    /**
     * getSEcho and getITotalRecords capitalize the letter after get, while getiTotalDisplayRecords
     * does not. JavaBeans naming therefore gives SEcho, ITotalRecords and iTotalDisplayRecords as
     * property names, so keep this casing if anything maps these fields by property.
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

    public List<WayInvestList> getAaData() {
        return aaData;
    }

    public void setAaData(List<WayInvestList> aaData) {
        this.aaData = aaData;
    }

    /**
     * Unlike WaitInvestList, this row type does not implement Serializable, so Java serialization
     * cannot write it as it stands.
     */
    public static class WayInvestList {

        /**
         * applyAmt holds the amount as text. Compare or total it only after converting, since as a
         * String "9" sorts after "10".
         */
        private String applyAmt;
        private String message;
        private String workflowName;
        private String taskSubject;
        /**
         * overdueRateOrg and overdueRatePeople mirror the same-named fields of WaitInvestList, but
         * the two row types share no base type, so code that handles both must treat them
         * separately.
         */
        private String overdueRateOrg;
        private String overdueRatePeople;
        private String lastComments;
        private String customerName;
        private String businessPeopleName;
        private String thirdOrgName;
        private String currentName;
        /**
         * taskStatus and patchStatus are Strings rather than ints, so checks against them compare
         * text, where "01" and "1" differ.
         */
        private String taskStatus;
        /**
         * workflowCode, workflowId, wfTaskId and nodeId are separate Strings; nothing here keeps
         * them consistent with one another.
         */
        private String workflowCode;
        private String workflowId;
        private String wfTaskId;
        private String nodeId;
        private String projectBusinessType;
        private String patchStatus;
        private String versionType;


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

        public String getLastComments() {
            return lastComments;
        }

        public void setLastComments(String lastComments) {
            this.lastComments = lastComments;
        }

        public String getCustomerName() {
            return customerName;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        public String getApplyAmt() {
            return applyAmt;
        }

        public void setApplyAmt(String applyAmt) {
            this.applyAmt = applyAmt;
        }

        public String getThirdOrgName() {
            return thirdOrgName;
        }

        public void setThirdOrgName(String thirdOrgName) {
            this.thirdOrgName = thirdOrgName;
        }

        public String getVersionType() {
            return versionType;
        }

        public void setVersionType(String versionType) {
            this.versionType = versionType;
        }



        public String getBusinessPeopleName() {
            return businessPeopleName;
        }

        public void setBusinessPeopleName(String businessPeopleName) {
            this.businessPeopleName = businessPeopleName;
        }

        public String getPatchStatus() {
            return patchStatus;
        }

        public void setPatchStatus(String patchStatus) {
            this.patchStatus = patchStatus;
        }



        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getWorkflowName() {
            return workflowName;
        }

        public void setWorkflowName(String workflowName) {
            this.workflowName = workflowName;
        }

        public String getTaskSubject() {
            return taskSubject;
        }

        public void setTaskSubject(String taskSubject) {
            this.taskSubject = taskSubject;
        }

        public String getCurrentName() {
            return currentName;
        }

        public void setCurrentName(String currentName) {
            this.currentName = currentName;
        }

        public String getTaskStatus() {
            return taskStatus;
        }

        public void setTaskStatus(String taskStatus) {
            this.taskStatus = taskStatus;
        }

        public String getWorkflowCode() {
            return workflowCode;
        }

        public void setWorkflowCode(String workflowCode) {
            this.workflowCode = workflowCode;
        }

        public String getWorkflowId() {
            return workflowId;
        }

        public void setWorkflowId(String workflowId) {
            this.workflowId = workflowId;
        }

        public String getWfTaskId() {
            return wfTaskId;
        }

        public void setWfTaskId(String wfTaskId) {
            this.wfTaskId = wfTaskId;
        }

        public String getNodeId() {
            return nodeId;
        }

        public void setNodeId(String nodeId) {
            this.nodeId = nodeId;
        }

        public String getProjectBusinessType() {
            return projectBusinessType;
        }

        public void setProjectBusinessType(String projectBusinessType) {
            this.projectBusinessType = projectBusinessType;
        }
    }
}
