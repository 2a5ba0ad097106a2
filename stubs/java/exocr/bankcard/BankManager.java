// Stand-in for the exocr OCR SDK's bank-card recognizer (obfuscated names kept). No camera and no
// OCR: a scan reads the card file named by the system property exocr.card (see
// exocr.exocrengine.CardFile; keys g, h, j as in EXBankCardInfo) and posts listener.b(true) to the
// main looper, or b(false) when there is no readable card file.
package exocr.bankcard;

import android.content.Context;

import exocr.exocrengine.CardFile;

import java.util.Properties;

public final class BankManager {
    private static final BankManager INSTANCE = new BankManager();

    private EXBankCardInfo last;

    private BankManager() {
    }

    public static BankManager a() {
        return INSTANCE;
    }

    /** A scan option of the SDK; accepted and ignored here. */
    public void c(boolean value) {
    }

    /** Starts a scan; o() holds its result (null when it failed) before the listener is told. */
    public void a(Context context, final c listener) {
        Properties card = CardFile.read();
        EXBankCardInfo result = null;
        if (card != null) {
            result = new EXBankCardInfo();
            result.g = card.getProperty("g");
            result.h = card.getProperty("h");
            result.j = card.getProperty("j");
        }
        last = result;
        final boolean ok = result != null;
        CardFile.postToMain(new Runnable() {
            @Override
            public void run() {
                listener.b(ok);
            }
        });
    }

    /** The result of the last scan, or null. */
    public EXBankCardInfo o() {
        return last;
    }
}
