/*
 * A plain bean for one department choice: each value is set and read back unchanged, with no
 * checks, copies or defaults beyond null.
 */
package calsalin.dfjk.laoshe.webapp.entitys;

/**
 * One organisation department offered as a filter.
 */
public class AdvancedQueryBean {
    /**
     * Text, so two ids match only by equals, and "01" differs from "1".
     */
    private String id;
    private String description;
    private String departmentName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }
}
