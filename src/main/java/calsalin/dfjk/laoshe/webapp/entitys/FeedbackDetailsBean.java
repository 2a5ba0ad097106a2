/*
 * A plain holder for one feedback and its reply thread: the feedback's own text fields sit on the
 * outer bean, and each Reply keeps only a reply time and its content.
 */
package calsalin.dfjk.laoshe.webapp.entitys;

import java.util.List;

/**
 * One submitted feedback with its replies (replyList may be empty).
 */
public class FeedbackDetailsBean {
    private String title;
    /**
     * A time kept as text in whatever form it arrives; nothing here parses or checks it.
     */
    private String createtime;
    private String feedbackType;
    private String content;
    /**
     * Nothing here starts it as a list, so it is null until set; an empty thread and an unset one
     * both need handling before iterating.
     */
    private List<Reply> replyList;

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

    public String getFeedbackType() {
        return feedbackType;
    }

    public void setFeedbackType(String feedbackType) {
        this.feedbackType = feedbackType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<Reply> getReplyList() {
        return replyList;
    }

    public void setReplyList(List<Reply> replyList) {
        this.replyList = replyList;
    }

    /**
     * One reply to a feedback.
     */
    public static class Reply {
        /**
         * Also text, set and read back unchanged.
         */
        private String replytime;
        private String content;

        public String getReplytime() {
            return replytime;
        }

        public void setReplytime(String replytime) {
            this.replytime = replytime;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
