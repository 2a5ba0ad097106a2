/*
 * Holds one applicant's summary (customer name, amount, telephone) together with a list of step
 * records. Each step is an ExaminDetail that carries task, workflow, actor, timing and result
 * fields as plain strings. Every member is a private field with a public getter and setter that
 * read or replace it directly, with no validation or conversion, so any parsing of amounts or
 * times is left to callers. The outer class and its static nested class both get the implicit
 * no-arg constructor. Instances therefore start with every field null and can be filled through
 * the setters in any order.
 */
package calsalin.dfjk.laoshe.webapp.entitys;

import java.util.List;

public class ExaminDetailBean {

    private String customerName;
    /**
     * The amount is kept as text, so a value such as "150000.00" keeps its exact digits and
     * formatting. Comparing or summing amounts needs the caller to parse it first and to handle a
     * null or empty string there.
     */
    private String applyAmt;
    private String telephone;
    /**
     * setProcesses stores the list reference as given, and getProcesses returns that same
     * reference. A change a caller makes to the list after setting it, or to the list it gets
     * back, is seen by every holder of this bean. The field is null until set, and the entries
     * keep whatever order the caller supplied.
     */
    private List<ExaminDetail> processes;

    public String getApplyAmt() {
        return applyAmt;
    }

    public void setApplyAmt(String applyAmt) {
        this.applyAmt = applyAmt;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public List<ExaminDetail> getProcesses() {
        return processes;
    }

    public void setProcesses(List<ExaminDetail> processes) {
        this.processes = processes;
    }

    /**
     * Declared static so list entries can be built without an enclosing ExaminDetailBean instance;
     * a non-static inner class would need an outer object for each entry.
     */
    public static class ExaminDetail {
        private String taskId;
        private String nodeId;
        private String workflowId;
        private String stageNameCn;
        private String actionNameCn;
        private String actionNameEn;
        private String actionNameAlias;
        /**
         * taskCreator, taskCreatorCn and taskCreatorEmpNum are three independent strings. Each
         * setter changes only its own field, so updating one leaves the others unchanged, and
         * keeping them consistent is up to the caller.
         */
        private String taskCreator;
        private String taskCreatorCn;
        private String taskCreatorEmpNum;
        private String taskStatus;
        /**
         * The assignee and claimer fields, including their Cn forms, are stored separately from
         * the creator fields. The same person may appear in several of them or in none, and null
         * means the field was never set.
         */
        private String taskAssignee;
        private String taskAssigneeCn;
        private String orgId;
        /**
         * createTime and endTime are strings with no format enforced here. Ordering by them or
         * computing a duration needs parsing in the caller, and endTime stays null if never set.
         */
        private String createTime;
        private String endTime;
        private String remark;
        private String comments;
        private String color;
        /**
         * taskResultCn and taskResultEn are separate values with no mapping between them here, so
         * setting one does not fill the other. The same holds for actionNameCn, actionNameEn and
         * actionNameAlias.
         */
        private String taskResultCn;
        private String taskResultEn;
        private String taskClaimer;
        private String taskClaimerCn;
        private String actionCode;
        private String workflowFlag;
        private String workflowStatus;
        /**
         * workflowStatus and workflowStatusCn are likewise set one at a time, and nothing here
         * checks that they describe the same status.
         */
        private String workflowStatusCn;

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getTaskCreatorEmpNum() {
            return taskCreatorEmpNum;
        }

        public void setTaskCreatorEmpNum(String taskCreatorEmpNum) {
            this.taskCreatorEmpNum = taskCreatorEmpNum;
        }

        public String getStageNameCn() {
            return stageNameCn;
        }

        public void setStageNameCn(String stageNameCn) {
            this.stageNameCn = stageNameCn;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getTaskAssigneeCn() {
            return taskAssigneeCn;
        }

        public void setTaskAssigneeCn(String taskAssigneeCn) {
            this.taskAssigneeCn = taskAssigneeCn;
        }

        public String getActionNameCn() {
            return actionNameCn;
        }

        public void setActionNameCn(String actionNameCn) {
            this.actionNameCn = actionNameCn;
        }

        public String getComments() {
            return comments;
        }

        public void setComments(String comments) {
            this.comments = comments;
        }

        public String getActionCode() {
            return actionCode;
        }

        public void setActionCode(String actionCode) {
            this.actionCode = actionCode;
        }

        public String getActionNameEn() {
            return actionNameEn;
        }

        public void setActionNameEn(String actionNameEn) {
            this.actionNameEn = actionNameEn;
        }

        public String getActionNameAlias() {
            return actionNameAlias;
        }

        public void setActionNameAlias(String actionNameAlias) {
            this.actionNameAlias = actionNameAlias;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getTaskAssignee() {
            return taskAssignee;
        }

        public void setTaskAssignee(String taskAssignee) {
            this.taskAssignee = taskAssignee;
        }

        public String getTaskCreator() {
            return taskCreator;
        }

        public void setTaskCreator(String taskCreator) {
            this.taskCreator = taskCreator;
        }

        public String getTaskCreatorCn() {
            return taskCreatorCn;
        }

        public void setTaskCreatorCn(String taskCreatorCn) {
            this.taskCreatorCn = taskCreatorCn;
        }

        public String getTaskId() {
            return taskId;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }

        public String getTaskResultCn() {
            return taskResultCn;
        }

        public void setTaskResultCn(String taskResultCn) {
            this.taskResultCn = taskResultCn;
        }

        public String getTaskResultEn() {
            return taskResultEn;
        }

        public void setTaskResultEn(String taskResultEn) {
            this.taskResultEn = taskResultEn;
        }

        public String getTaskStatus() {
            return taskStatus;
        }

        public void setTaskStatus(String taskStatus) {
            this.taskStatus = taskStatus;
        }

        public String getNodeId() {
            return nodeId;
        }

        public void setNodeId(String nodeId) {
            this.nodeId = nodeId;
        }

        public String getWorkflowFlag() {
            return workflowFlag;
        }

        public void setWorkflowFlag(String workflowFlag) {
            this.workflowFlag = workflowFlag;
        }

        public String getWorkflowId() {
            return workflowId;
        }

        public void setWorkflowId(String workflowId) {
            this.workflowId = workflowId;
        }

        public String getTaskClaimer() {
            return taskClaimer;
        }

        public void setTaskClaimer(String taskClaimer) {
            this.taskClaimer = taskClaimer;
        }

        public String getTaskClaimerCn() {
            return taskClaimerCn;
        }

        public void setTaskClaimerCn(String taskClaimerCn) {
            this.taskClaimerCn = taskClaimerCn;
        }

        public String getWorkflowStatus() {
            return workflowStatus;
        }

        public void setWorkflowStatus(String workflowStatus) {
            this.workflowStatus = workflowStatus;
        }

        public String getWorkflowStatusCn() {
            return workflowStatusCn;
        }

        public void setWorkflowStatusCn(String workflowStatusCn) {
            this.workflowStatusCn = workflowStatusCn;
        }

        public String getOrgId() {
            return orgId;
        }

        public void setOrgId(String orgId) {
            this.orgId = orgId;
        }
    }
}
