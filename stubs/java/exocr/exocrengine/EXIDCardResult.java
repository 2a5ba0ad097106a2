// Stand-in for the exocr OCR SDK's ID-card result (obfuscated field names kept), filled by the
// stand-in scanner exocr.idcard.g from the card file's keys of the same names.
package exocr.exocrengine;

public class EXIDCardResult {
    /** ID number. */
    public String d;
    /** Name. */
    public String e;
    /** Sex. */
    public String f;
    /** Address. */
    public String g;
    /** Nation (ethnic group). */
    public String h;
    /** Birth date, yyyy-MM-dd. */
    public String i;

    @Override
    public String toString() {
        return "EXIDCardResult{d=" + d + ", e=" + e + ", f=" + f + ", g=" + g + ", h=" + h
                + ", i=" + i + "}";
    }
}
