/*
 * One page of the user's past feedback as a list of FeedbackBean rows, each holding an id, a title
 * and a creation time as text.
 */
package calsalin.dfjk.laoshe.webapp.entitys;

import java.util.List;

/**
 * One page of the user's own feedback.
 */
public class HistoryFeedbackBean {
    /**
     * Unlike the other paged beans no total count is kept, so a page alone does not tell how many
     * rows exist; it is null until set.
     */
    private List<FeedbackBean> aaData;

    public List<FeedbackBean> getAaData() {
        return aaData;
    }

    public void setAaData(List<FeedbackBean> aaData) {
        this.aaData = aaData;
    }

    /**
     * One feedback row of the history list.
     */
    public static class FeedbackBean {
        private String id;
        private String title;
        private String createtime;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }
    }
}
