/*
 * A plain mutable holder of three bank card strings, filled through its setters and read through
 * its getters. Each field is null until set, and no value is checked or converted, so the page
 * receives exactly the strings that were set.
 */
package com.fenbelix.sdk.scan;

/**
 * The fields of a scanned bank card handed to the web page as JSON.
 */
public class custEXBankCardResult {
    private String accountNum;
    private String bankAccount;
    private String bankType;

    public String getAccountNum() {
        return accountNum;
    }

    public void setAccountNum(String accountNum) {
        this.accountNum = accountNum;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public String getBankType() {
        return bankType;
    }

    public void setBankType(String bankType) {
        this.bankType = bankType;
    }
}
