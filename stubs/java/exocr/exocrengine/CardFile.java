// Stand-in helper for the exocr OCR SDK (not an SDK class): the plain stand-in has no camera;
// a "scan" reads the key=value properties file (UTF-8) named by the system property exocr.card
// and posts the outcome to the main looper.
package exocr.exocrengine;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public final class CardFile {
    public static final String PROPERTY = "exocr.card";

    private CardFile() {
    }

    /** The card file's entries, or null when the property is unset or the file can't be read. */
    public static Properties read() {
        String path = System.getProperty(PROPERTY);
        if (path == null || path.isEmpty() || !new File(path).isFile()) {
            return null;
        }
        Properties card = new Properties();
        try (Reader in = new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8)) {
            card.load(in);
            return card;
        } catch (IOException e) {
            return null;
        }
    }

    public static void postToMain(Runnable report) {
        new Handler(Looper.getMainLooper()).post(report);
    }
}
