/*
 * Holds the category list for the feedback form; each Code keeps a display label and the value
 * sent, both plain text set and read without checks.
 */
package calsalin.dfjk.laoshe.webapp.entitys;

import java.util.List;

/**
 * Code lists answered for the feedback screen; "FeedbackType" holds the feedback categories.
 */
public class FeedbackCodesBean {
    /**
     * Null until set and possibly empty, so finding a label for a value must handle both before
     * looping.
     */
    private List<Code> feedbackType;

    public List<Code> getFeedbackType() {
        return feedbackType;
    }

    public void setFeedbackType(List<Code> feedbackType) {
        this.feedbackType = feedbackType;
    }

    /**
     * One category: the label shown and the value sent.
     */
    public static class Code {
        private String label;
        private String value;

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
