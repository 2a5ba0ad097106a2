/*
 * A plain mutable holder of an ID card's fields, all kept as strings, age and sex included, so no
 * numeric or enumerated check is ever made on them. Each field stays null until its setter runs,
 * and the page receives the text exactly as it was set.
 */
package com.fenbelix.sdk.scan;

/**
 * The fields of a scanned ID card handed to the web page as JSON.
 */
public class custEXIDCardResult {
    private String age;
    private String certificateNum;
    private String customerName;
    private String nation;
    private String sex;
    private String permanentAddress;

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getCertificateNum() {
        return certificateNum;
    }

    public void setCertificateNum(String certificateNum) {
        this.certificateNum = certificateNum;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getPermanentAddress() {
        return permanentAddress;
    }

    public void setPermanentAddress(String permanentAddress) {
        this.permanentAddress = permanentAddress;
    }
}
