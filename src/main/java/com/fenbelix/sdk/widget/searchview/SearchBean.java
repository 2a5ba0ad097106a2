/*
 * Holds one entry's text, fixed at construction and read back through getContent.
 */
package com.fenbelix.sdk.widget.searchview;

/**
 * One selectable entry shown under the search bar.
 */
public class SearchBean {
    private String content;

    public SearchBean(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
