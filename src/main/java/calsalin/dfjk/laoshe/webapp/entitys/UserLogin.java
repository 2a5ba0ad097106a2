/*
 * Holds a logged-in user's details as strings (org id, role, short name, login name, state code,
 * token) and a multiAccounts list of Orgs. Each Orgs pairs a logname with a list of Org. Accessors
 * only store and return values, and both UserLogin and Orgs are Serializable so they can be
 * serialized together.
 */
package calsalin.dfjk.laoshe.webapp.entitys;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserLogin implements Serializable {
    private String orgid;
    private String role;
    private String shortName;
    private String logname;
    /**
     * This field is typed as ArrayList rather than List, so callers must pass an ArrayList to the
     * setter; the reference is kept without copying.
     */
    private ArrayList<Orgs> multiAccounts;
    private String loginStateCode;
    private String x_auth_token;

    public String getLoginStateCode() {
        return loginStateCode;
    }

    public void setLoginStateCode(String loginStateCode) {
        this.loginStateCode = loginStateCode;
    }

    public ArrayList<Orgs> getMultiAccounts() {
        return multiAccounts;
    }

    public void setMultiAccounts(ArrayList<Orgs> multiAccounts) {
        this.multiAccounts = multiAccounts;
    }

    public String getX_auth_token() {
        return x_auth_token;
    }

    public void setX_auth_token(String x_auth_token) {
        this.x_auth_token = x_auth_token;
    }

    public String getOrgid() {
        return orgid;
    }

    public void setOrgid(String orgid) {
        this.orgid = orgid;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getLogname() {
        return logname;
    }

    public void setLogname(String logname) {
        this.logname = logname;
    }

    /**
     * It is Serializable because UserLogin serializes its multiAccounts elements; the Org elements
     * in its org list must also be serializable for that to succeed.
     */
    public static class Orgs implements Serializable {
        private String logname;
        private List<Org> org;

        public String getLogname() {
            return logname;
        }

        public void setLogname(String logname) {
            this.logname = logname;
        }

        public List<Org> getOrg() {
            return org;
        }

        public void setOrg(List<Org> org) {
            this.org = org;
        }
    }
}
