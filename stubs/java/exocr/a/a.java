// Stand-in for the exocr OCR SDK's ID-card scan listener (obfuscated name kept). The stand-in
// reports through a(boolean) only; b_() is part of the SDK's interface but never called here.
package exocr.a;

public interface a {
    void b_();

    /** true when a scan produced a result, readable through exocr.idcard.g.a().q(). */
    void a(boolean hasResult);
}
