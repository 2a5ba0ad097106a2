// Stand-in for the okhttputils HTTP client library (written from its callers, on okhttp3).
package com.gbwl.library.okhttputils.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.gbwl.library.okhttputils.OkHttpUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Cookies kept per host and persisted (session cookies too) in the SharedPreferences file
 * "okhttputils_cookies" of OkHttpUtils.getContext(); memory only if init was not called.
 * Expired cookies are dropped.
 */
public class PersistentCookieStore implements CookieJar {
    private static final String PREFS = "okhttputils_cookies";

    private final Map<String, Map<String, Cookie>> cookies = new LinkedHashMap<>();

    public PersistentCookieStore() {
        SharedPreferences prefs = prefs();
        if (prefs == null) return;
        for (Map.Entry<String, ?> e : prefs.getAll().entrySet()) {
            String host = e.getKey();
            if (!(e.getValue() instanceof String)) continue;
            HttpUrl url = new HttpUrl.Builder().scheme("https").host(host).build();
            Map<String, Cookie> byKey = new LinkedHashMap<>();
            for (String line : ((String) e.getValue()).split("\n")) {
                Cookie c = line.isEmpty() ? null : Cookie.parse(url, line);
                if (c != null && !expired(c)) byKey.put(key(c), c);
            }
            if (!byKey.isEmpty()) cookies.put(host, byKey);
        }
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> list) {
        String host = url.host();
        Map<String, Cookie> byKey = cookies.get(host);
        if (byKey == null) {
            byKey = new LinkedHashMap<>();
            cookies.put(host, byKey);
        }
        for (Cookie c : list) {
            if (expired(c)) {
                byKey.remove(key(c));
            } else {
                byKey.put(key(c), c);
            }
        }
        persist(host);
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        for (Map.Entry<String, Map<String, Cookie>> e : cookies.entrySet()) {
            boolean changed = false;
            for (Iterator<Cookie> it = e.getValue().values().iterator(); it.hasNext(); ) {
                Cookie c = it.next();
                if (expired(c)) {
                    it.remove();
                    changed = true;
                } else if (c.matches(url)) {
                    result.add(c);
                }
            }
            if (changed) persist(e.getKey());
        }
        return result;
    }

    private void persist(String host) {
        SharedPreferences prefs = prefs();
        if (prefs == null) return;
        Map<String, Cookie> byKey = cookies.get(host);
        if (byKey == null || byKey.isEmpty()) {
            prefs.edit().remove(host).apply();
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (Cookie c : byKey.values()) {
            if (sb.length() > 0) sb.append('\n');
            sb.append(c.toString());
        }
        prefs.edit().putString(host, sb.toString()).apply();
    }

    private static SharedPreferences prefs() {
        Context context = OkHttpUtils.getContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static boolean expired(Cookie c) {
        return c.persistent() && c.expiresAt() <= System.currentTimeMillis();
    }

    private static String key(Cookie c) {
        return c.name() + "@" + c.domain() + c.path() + (c.secure() ? "|s" : "");
    }
}
