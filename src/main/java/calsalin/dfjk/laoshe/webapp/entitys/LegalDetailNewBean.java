/*
 * Models a two-level list: a primary name paired with a list of SecondaryLegalDetail name/value
 * entries. ProperLegalDetail is a separate pair type of the same shape. The accessors store and
 * return references directly, so the list passed in is the list handed back.
 */
package calsalin.dfjk.laoshe.webapp.entitys;

import java.util.List;

public class LegalDetailNewBean {

    private String primaryName;
    /**
     * Null until set, and distinct from an empty list, so code iterating it must check for null
     * first.
     */
    private List<SecondaryLegalDetail> primaryValue;

    public String getPrimaryName() {
        return primaryName;
    }

    public void setPrimaryName(String primaryName) {
        this.primaryName = primaryName;
    }

    public List<SecondaryLegalDetail> getPrimaryValue() {
        return primaryValue;
    }

    public void setPrimaryValue(List<SecondaryLegalDetail> primaryValue) {
        this.primaryValue = primaryValue;
    }

    /**
     * Static so entries can be created on their own, without an outer LegalDetailNewBean instance.
     */
    public static class SecondaryLegalDetail {
        private String secondaryName;
        private String secondaryValue;

        public String getSecondaryName() {
            return secondaryName;
        }

        public void setSecondaryName(String secondaryName) {
            this.secondaryName = secondaryName;
        }

        public String getSecondaryValue() {
            return secondaryValue;
        }

        public void setSecondaryValue(String secondaryValue) {
            this.secondaryValue = secondaryValue;
        }
    }

    /**
     * Has the same shape as SecondaryLegalDetail but is a distinct type, so one cannot be assigned
     * to the other or stored in primaryValue.
     */
    public static class ProperLegalDetail {
        private String properName;
        private String properValue;

        public String getProperName() {
            return properName;
        }

        public void setProperName(String properName) {
            this.properName = properName;
        }

        public String getProperValue() {
            return properValue;
        }

        public void setProperValue(String properValue) {
            this.properValue = properValue;
        }
    }
}
