/*
 * Holds one titled legal detail entry as three strings, sort, titleName and legalDetailInfo, each
 * with a direct getter and setter. Because sort is text, ordering entries by it compares
 * characters, not numbers.
 */
package calsalin.dfjk.laoshe.webapp.entitys;

public class LegalDetailBean {

    private String sort;
    private String legalDetailInfo;
    private String titleName;

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getLegalDetailInfo() {
        return legalDetailInfo;
    }

    public void setLegalDetailInfo(String legalDetailInfo) {
        this.legalDetailInfo = legalDetailInfo;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }
}
