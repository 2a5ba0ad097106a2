/*
 * A named, dated section whose items loadGroups turns into grid rows; its date must parse as a
 * long because it becomes the sticky header id.
 */
package com.fenbelix.sdk.widget.doc;

import java.util.List;

public class DocumentSection {

    private String date;
    private String name;
    private List<DocumentItem> items;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<DocumentItem> getItems() {
        return items;
    }

}
