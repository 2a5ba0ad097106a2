/*
 * A paged result of approval progress: the outer bean pairs a total count with one page of
 * ExamineList rows, each a plain holder of text values set and read without checks or conversion.
 */
package calsalin.dfjk.laoshe.webapp.entitys;

import java.util.List;

/**
 * Paged list of approval progress rows: the total row count and one page of rows.
 */
public class ExamineBean {
    /**
     * Counts every row, not only this page; with 25 rows in all and 10 per page, three pages must
     * be fetched.
     */
    private int iTotalRecords;
    /**
     * Null until set, since nothing here starts it as an empty list.
     */
    private List<ExamineList> aaData;

    public int getITotalRecords() {
        return iTotalRecords;
    }

    public void setITotalRecords(int iTotalRecords) {
        this.iTotalRecords = iTotalRecords;
    }

    public List<ExamineList> getAaData() {
        return aaData;
    }

    public void setAaData(List<ExamineList> aaData) {
        this.aaData = aaData;
    }

    /**
     * One project in approval. color is a "#RRGGBB" text colour; sysCreateTime is epoch
     * milliseconds as text.
     */
    public static class ExamineList {
        /**
         * Spelled projetId, so the accessors are getProjetId and setProjetId; there is no
         * getProjectId.
         */
        private String projetId;
        private String currentName;
        /**
         * A value like "#FF8800" can go to android.graphics.Color.parseColor, which throws
         * IllegalArgumentException for a form it cannot read; check for null first as well.
         */
        private String color;
        private String editionName;
        /**
         * taskCost and applyAmt are text, so they must be parsed before any arithmetic.
         */
        private String taskCost;
        private String customerName;
        private String applyAmt;
        /**
         * Too large for an int, so parse it with Long.parseLong before making a date.
         */
        private String sysCreateTime;

        public String getProjetId() {
            return projetId;
        }

        public void setProjetId(String projetId) {
            this.projetId = projetId;
        }

        public String getCurrentName() {
            return currentName;
        }

        public void setCurrentName(String currentName) {
            this.currentName = currentName;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getEditionName() {
            return editionName;
        }

        public void setEditionName(String editionName) {
            this.editionName = editionName;
        }

        public String getTaskCost() {
            return taskCost;
        }

        public void setTaskCost(String taskCost) {
            this.taskCost = taskCost;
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

        public String getSysCreateTime() {
            return sysCreateTime;
        }

        public void setSysCreateTime(String sysCreateTime) {
            this.sysCreateTime = sysCreateTime;
        }
    }
}
