/*
 * A plain holder for one edition choice: code, status, name and description as text, plus a
 * checked flag, all set and read without checks.
 */
package calsalin.dfjk.laoshe.webapp.entitys;

/**
 * One business edition of a project or order: code "001" 标准版, "002" 非标版, "003" other;
 * editionStatus "1" offered, "2" disabled; checked marks the project's current edition.
 */
public class EditionBean {
    /**
     * Compared as text, so "001" and "1" are different codes.
     */
    private String editionCode;
    private String editionStatus;
    /**
     * A primitive boolean, so it is false until setChecked(true); nothing here unchecks other
     * editions when one is set.
     */
    private boolean checked;
    private String editionName;
    private String description;

    public String getEditionCode() {
        return editionCode;
    }

    public void setEditionCode(String editionCode) {
        this.editionCode = editionCode;
    }

    public String getEditionStatus() {
        return editionStatus;
    }

    public void setEditionStatus(String editionStatus) {
        this.editionStatus = editionStatus;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getEditionName() {
        return editionName;
    }

    public void setEditionName(String editionName) {
        this.editionName = editionName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
