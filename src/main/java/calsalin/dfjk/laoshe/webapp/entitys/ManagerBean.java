/*
 * A plain pair of text values, the manager's id and display name, each set and read back unchanged
 * without any checks.
 */
package calsalin.dfjk.laoshe.webapp.entitys;

/**
 * A customer manager an order can be transferred to.
 */
public class ManagerBean {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
