/*
 * A serializable entry of a code table with a display label, a submitted value and optional child
 * entries, so one Code can head a nested tree of choices. The child list stays null until
 * setChildren is called.
 */
package com.fenbelix.sdk.widget.spinner;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One entry of a code table: the label shown, the value sent, and the entries under it.
 */
public class Code implements Serializable {
    private String label;
    private String value;
    private ArrayList<Code> children;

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

    public ArrayList<Code> getChildren() {
        return children;
    }

    public void setChildren(ArrayList<Code> children) {
        this.children = children;
    }
}
