/*
 * A plain pair of text values, the stage name shown and its stage code, set and read back
 * unchanged.
 */
package calsalin.dfjk.laoshe.webapp.entitys;

/**
 * One workflow stage offered as an approval-progress filter.
 */
public class StagesBean {
    private String name;
    /**
     * Compared as text, so codes must match exactly.
     */
    private String stageCode;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStageCode() {
        return stageCode;
    }

    public void setStageCode(String stageCode) {
        this.stageCode = stageCode;
    }
}
