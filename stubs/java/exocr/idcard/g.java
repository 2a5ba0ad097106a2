// Stand-in for the exocr OCR SDK's ID-card recognizer (obfuscated names kept). No camera and no
// OCR: a scan reads the card file named by the system property exocr.card (see
// exocr.exocrengine.CardFile; keys d, e, f, g, h, i as in EXIDCardResult) and posts
// listener.a(true) to the main looper, or a(false) when there is no readable card file.
package exocr.idcard;

import android.content.Context;

import exocr.exocrengine.CardFile;
import exocr.exocrengine.EXIDCardResult;

import java.util.Properties;

public final class g {
    private static final g INSTANCE = new g();

    private EXIDCardResult last;

    private g() {
    }

    public static g a() {
        return INSTANCE;
    }

    // b(boolean), a(int), c(boolean): scan options of the SDK; accepted and ignored here.
    public void b(boolean value) {
    }

    public void a(int value) {
    }

    public void c(boolean value) {
    }

    /** Starts a scan; q() holds its result (null when it failed) before the listener is told. */
    public void a(final exocr.a.a listener, Context context) {
        Properties card = CardFile.read();
        EXIDCardResult result = null;
        if (card != null) {
            result = new EXIDCardResult();
            result.d = card.getProperty("d");
            result.e = card.getProperty("e");
            result.f = card.getProperty("f");
            result.g = card.getProperty("g");
            result.h = card.getProperty("h");
            result.i = card.getProperty("i");
        }
        last = result;
        final boolean ok = result != null;
        CardFile.postToMain(new Runnable() {
            @Override
            public void run() {
                listener.a(ok);
            }
        });
    }

    /** The result of the last scan, or null. */
    public EXIDCardResult q() {
        return last;
    }
}
