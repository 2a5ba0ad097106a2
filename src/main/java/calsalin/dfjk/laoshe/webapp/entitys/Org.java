/*
 * A plain, serializable holder of four text values: an organisation's id and name and the
 * stackHead id and name paired with it.
 */
package calsalin.dfjk.laoshe.webapp.entitys;

import java.io.Serializable;

/**
 * An organisation an account may work in, with the account's short name there.
 */
public class Org implements Serializable {
    /**
     * Implementing Serializable lets an Org go whole into an Intent extra or Bundle; every field
     * is a String, which is serializable too.
     */
    private String orgId;
    private String orgName;
    private String stackHeadId;
    private String stackHeadName;

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getStackHeadId() {
        return stackHeadId;
    }

    public void setStackHeadId(String stackHeadId) {
        this.stackHeadId = stackHeadId;
    }

    public String getStackHeadName() {
        return stackHeadName;
    }

    public void setStackHeadName(String stackHeadName) {
        this.stackHeadName = stackHeadName;
    }
}
