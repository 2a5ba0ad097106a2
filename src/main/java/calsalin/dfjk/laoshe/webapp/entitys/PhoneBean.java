/*
 * Carries one phone number as text, set and read back unchanged.
 */
package calsalin.dfjk.laoshe.webapp.entitys;

/**
 * A number the web page asks to dial.
 */
public class PhoneBean {
    /**
     * Text keeps a leading '+' or zero.
     */
    private String phoneNumber;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
