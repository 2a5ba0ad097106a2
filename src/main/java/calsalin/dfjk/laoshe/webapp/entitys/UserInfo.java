/*
 * A plain pair of text values, the user's name and organisation name, set and read back unchanged
 * with no checks.
 */
package calsalin.dfjk.laoshe.webapp.entitys;

/**
 * The logged-in user's name and organisation name.
 */
public class UserInfo {
    private String name;
    private String orgName;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }
}
