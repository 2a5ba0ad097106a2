// Stand-in for the okhttputils HTTP client library (written from its callers, on okhttp3).
package com.gbwl.library.okhttputils;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.gbwl.library.okhttputils.cookie.store.PersistentCookieStore;
import com.gbwl.library.okhttputils.request.GetRequest;
import com.gbwl.library.okhttputils.request.PostRequest;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpUtils {
    private static final OkHttpUtils INSTANCE = new OkHttpUtils();
    private static volatile Application context;

    private int connectTimeout = 60_000;
    private int readTimeout = 60_000;
    private int writeTimeout = 60_000;
    private volatile boolean debug;
    private volatile String debugTag = "OkHttpUtils";
    private CookieJar cookieJar = CookieJar.NO_COOKIES;
    private OkHttpClient client;
    private boolean dirty;
    private Handler delivery;

    private OkHttpUtils() {
    }

    public static void init(Application app) {
        context = app;
    }

    public static OkHttpUtils getInstance() {
        return INSTANCE;
    }

    public static Context getContext() {
        return context;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public OkHttpUtils debug(boolean debug, String tag) {
        this.debug = debug;
        if (tag != null) this.debugTag = tag;
        return this;
    }

    public synchronized OkHttpUtils setConnectTimeout(int ms) {
        connectTimeout = ms;
        dirty = true;
        return this;
    }

    public synchronized OkHttpUtils setReadTimeout(int ms) {
        readTimeout = ms;
        dirty = true;
        return this;
    }

    public synchronized OkHttpUtils setWriteTimeout(int ms) {
        writeTimeout = ms;
        dirty = true;
        return this;
    }

    public synchronized OkHttpUtils setCookieStore(PersistentCookieStore cookieStore) {
        cookieJar = cookieStore == null ? CookieJar.NO_COOKIES : cookieStore;
        dirty = true;
        return this;
    }

    /** Cancels queued and running calls whose request carries this tag (equals()). */
    public void cancelTag(Object tag) {
        if (tag == null) return;
        OkHttpClient c = getOkHttpClient();
        for (Call call : c.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : c.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
    }

    public synchronized Handler getDelivery() {
        if (delivery == null) delivery = new Handler(Looper.getMainLooper());
        return delivery;
    }

    /** Rebuilt after a setting changes, sharing one dispatcher so cancelTag sees every call. */
    public synchronized OkHttpClient getOkHttpClient() {
        if (client == null || dirty) {
            OkHttpClient.Builder b = client == null
                    ? new OkHttpClient.Builder().addInterceptor(new DebugInterceptor())
                    : client.newBuilder();
            client = b.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                    .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                    .writeTimeout(writeTimeout, TimeUnit.MILLISECONDS)
                    .cookieJar(cookieJar)
                    .build();
            dirty = false;
        }
        return client;
    }

    private class DebugInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            if (!debug) return chain.proceed(request);
            String tag = debugTag;
            Log.d(tag, "--> " + request.method() + " " + request.url() + "\n" + request.headers());
            long start = System.nanoTime();
            try {
                Response response = chain.proceed(request);
                Log.d(tag, "<-- " + response.code() + " " + request.url() + " ("
                        + TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start) + "ms)\n"
                        + response.peekBody(64 * 1024).string());
                return response;
            } catch (IOException e) {
                Log.d(tag, "<-- FAILED " + request.url() + ": " + e);
                throw e;
            }
        }
    }
}
