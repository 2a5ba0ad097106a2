// Stand-in for the okhttputils HTTP client library (written from its callers, on okhttp3).
package com.gbwl.library.okhttputils.request;

import com.gbwl.library.okhttputils.OkHttpUtils;
import com.gbwl.library.okhttputils.callback.AbsCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Null handling: a null header value skips that header; a null param value is sent as "";
 * a null key, file or file list is ignored. Setting a key again replaces its value.
 */
@SuppressWarnings("unchecked")
public abstract class BaseRequest<R extends BaseRequest> {
    static final String SERVER_PROPERTY = "app.server.url";

    final String url;
    Object tag;
    final Map<String, String> params = new LinkedHashMap<>();
    final Map<String, List<File>> fileParams = new LinkedHashMap<>();
    final Map<String, String> headers = new LinkedHashMap<>();

    BaseRequest(String url) {
        this.url = url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R params(String key, String value) {
        if (key != null) params.put(key, value == null ? "" : value);
        return (R) this;
    }

    public R params(String key, File file) {
        if (key != null && file != null) files(key).add(file);
        return (R) this;
    }

    public R headers(String key, String value) {
        if (key != null && value != null) headers.put(key, value);
        return (R) this;
    }

    public R addFileParams(String key, List<File> files) {
        if (key != null && files != null) {
            for (File f : files) {
                if (f != null) files(key).add(f);
            }
        }
        return (R) this;
    }

    public <T> void execute(AbsCallback<T> callback) {
        final AbsCallback<T> cb = callback != null ? callback : new AbsCallback<T>() {
            @Override
            public T convertSuccess(Response response) {
                return null;
            }
        };
        cb.onBefore(this);
        final Request request;
        try {
            request = buildRequest();
        } catch (RuntimeException e) {
            deliver(cb, null, null, null, null, e);
            return;
        }
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled()) deliver(cb, call, request, null, null, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                T t = null;
                Exception error = null;
                try {
                    if (!response.isSuccessful()) {
                        error = new IOException("HTTP " + response.code() + " " + response.message()
                                + " for " + request.url());
                    } else {
                        t = cb.convertSuccess(response);
                    }
                } catch (Exception e) {
                    error = e;
                } finally {
                    response.close();
                }
                if (!call.isCanceled()) deliver(cb, call, request, response, t, error);
            }
        });
    }

    private static <T> void deliver(final AbsCallback<T> cb, final Call call, final Request request,
                                    final Response response, final T t, final Exception e) {
        OkHttpUtils.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                if (call != null && call.isCanceled()) return;
                try {
                    if (e == null) {
                        cb.onSuccess(false, t, request, response);
                    } else {
                        cb.onError(false, call, response, e);
                    }
                } finally {
                    cb.onAfter(false, e == null ? t : null, call, response, e);
                }
            }
        });
    }

    private List<File> files(String key) {
        List<File> list = fileParams.get(key);
        if (list == null) {
            list = new ArrayList<>();
            fileParams.put(key, list);
        }
        return list;
    }

    Request buildRequest() {
        Headers.Builder h = new Headers.Builder();
        for (Map.Entry<String, String> e : headers.entrySet()) {
            h.addUnsafeNonAscii(e.getKey(), e.getValue());
        }
        return build(resolveUrl(url)).headers(h.build()).tag(tag).build();
    }

    /** The method, URL (with query) and body for this request; headers and tag are added after. */
    abstract Request.Builder build(HttpUrl url);

    /** Applies the system property app.server.url (scheme, host, port), read on every call. */
    static HttpUrl resolveUrl(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        HttpUrl base = null;
        if (server != null && !server.trim().isEmpty()) {
            String s = server.trim();
            base = HttpUrl.parse(s.contains("://") ? s : "http://" + s);
            if (base == null) throw new IllegalArgumentException("Bad " + SERVER_PROPERTY + ": " + server);
        }
        HttpUrl u = url == null ? null : HttpUrl.parse(url.trim());
        if (u == null && base != null && url != null) u = base.resolve(url.trim());
        if (u == null) throw new IllegalArgumentException("Bad url: " + url);
        if (base != null) {
            u = u.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
        }
        return u;
    }
}
