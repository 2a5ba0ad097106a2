// Stand-in for the exocr OCR SDK's engine loader (obfuscated name kept): a(Context) would preload
// the recognition engine and b() release it. The plain stand-in has no engine, so both do nothing.
package exocr.a;

import android.content.Context;

public final class b {
    private static final b INSTANCE = new b();

    private b() {
    }

    public static b a() {
        return INSTANCE;
    }

    public void a(Context context) {
    }

    public void b() {
    }
}
