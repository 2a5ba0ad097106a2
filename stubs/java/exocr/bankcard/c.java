// Stand-in for the exocr OCR SDK's bank-card scan listener (obfuscated name kept).
package exocr.bankcard;

public interface c {
    /** true when a scan produced a result, readable through BankManager.a().o(). */
    void b(boolean hasResult);
}
