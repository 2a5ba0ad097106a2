/*
 * Holds one person's legal-record fields as plain strings, together with cid, name and type. Each
 * field has a direct getter and setter and stays null until set.
 */
package calsalin.dfjk.laoshe.webapp.entitys;

public class LegalBean {

    /**
     * The record fields use these exact spellings, for example arrearageRecored, in both the field
     * and the accessor names, so callers must use the same spellings.
     */
    private String arrearageRecored;
    private String administrativeRecored;
    private String criminalRecored;
    private String judgmentFlowOpen;
    private String judgmentDocument;
    private String executePublicInfoed;
    private String lostPromiseRecored;
    /**
     * cid, name and type are independent strings. Nothing here ties the record fields to a
     * particular cid, so matching records to a person is left to the caller.
     */
    private String cid;
    private String name;
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getLostPromiseRecored() {
        return lostPromiseRecored;
    }

    public void setLostPromiseRecored(String lostPromiseRecored) {
        this.lostPromiseRecored = lostPromiseRecored;
    }

    public String getExecutePublicInfoed() {
        return executePublicInfoed;
    }

    public void setExecutePublicInfoed(String executePublicInfoed) {
        this.executePublicInfoed = executePublicInfoed;
    }

    public String getJudgmentDocument() {
        return judgmentDocument;
    }

    public void setJudgmentDocument(String judgmentDocument) {
        this.judgmentDocument = judgmentDocument;
    }

    public String getJudgmentFlowOpen() {
        return judgmentFlowOpen;
    }

    public void setJudgmentFlowOpen(String judgmentFlowOpen) {
        this.judgmentFlowOpen = judgmentFlowOpen;
    }

    public String getCriminalRecored() {
        return criminalRecored;
    }

    public void setCriminalRecored(String criminalRecored) {
        this.criminalRecored = criminalRecored;
    }

    public String getAdministrativeRecored() {
        return administrativeRecored;
    }

    public void setAdministrativeRecored(String administrativeRecored) {
        this.administrativeRecored = administrativeRecored;
    }

    public String getArrearageRecored() {
        return arrearageRecored;
    }

    public void setArrearageRecored(String arrearageRecored) {
        this.arrearageRecored = arrearageRecored;
    }
}
