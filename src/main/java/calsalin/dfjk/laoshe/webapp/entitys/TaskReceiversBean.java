/*
 * A plain holder for one receiver: a display name and the logName and orgId that together identify
 * the receiver when sent.
 */
package calsalin.dfjk.laoshe.webapp.entitys;

/**
 * A possible receiver of the next workflow task: shown by name, sent as "logName,orgId".
 */
public class TaskReceiversBean {
    private String name;
    /**
     * Sent as "logName,orgId", for example "u1,100"; a comma inside logName would make that pair
     * split in the wrong place.
     */
    private String logName;
    private String orgId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogName() {
        return logName;
    }

    public void setLogName(String logName) {
        this.logName = logName;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }
}
