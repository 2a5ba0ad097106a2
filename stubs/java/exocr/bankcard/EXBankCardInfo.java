// Stand-in for the exocr OCR SDK's bank-card result (obfuscated field names kept), filled by the
// stand-in BankManager from the card file's keys of the same names.
package exocr.bankcard;

public class EXBankCardInfo {
    /** Bank name. */
    public String g;
    /** Card number. */
    public String h;
    /** Card type. */
    public String j;

    @Override
    public String toString() {
        return "EXBankCardInfo{g=" + g + ", h=" + h + ", j=" + j + "}";
    }
}
