// Stand-in for the okhttputils HTTP client library (written from its callers, on okhttp3).
package com.gbwl.library.okhttputils.request;

import java.io.File;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Body: upJson -> the JSON (string params then go into the query string); else any file -> multipart
 * form-data; else form-urlencoded.
 */
public class PostRequest extends BaseRequest<PostRequest> {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType OCTET = MediaType.parse("application/octet-stream");

    private String json;

    public PostRequest(String url) {
        super(url);
    }

    /** A null json is sent as an empty body. */
    public PostRequest upJson(String json) {
        this.json = json == null ? "" : json;
        return this;
    }

    @Override
    Request.Builder build(HttpUrl url) {
        RequestBody body;
        if (json != null) {
            HttpUrl.Builder u = url.newBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                u.addQueryParameter(e.getKey(), e.getValue());
            }
            url = u.build();
            body = RequestBody.create(JSON, json);
        } else if (!fileParams.isEmpty()) {
            MultipartBody.Builder mb = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> e : params.entrySet()) {
                mb.addFormDataPart(e.getKey(), e.getValue());
            }
            for (Map.Entry<String, List<File>> e : fileParams.entrySet()) {
                for (File f : e.getValue()) {
                    mb.addFormDataPart(e.getKey(), f.getName(), RequestBody.create(guessType(f), f));
                }
            }
            body = mb.build();
        } else {
            FormBody.Builder fb = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                fb.add(e.getKey(), e.getValue());
            }
            body = fb.build();
        }
        return new Request.Builder().url(url).post(body);
    }

    private static MediaType guessType(File f) {
        String type = null;
        try {
            type = URLConnection.guessContentTypeFromName(f.getName());
        } catch (RuntimeException ignored) {
        }
        MediaType m = type == null ? null : MediaType.parse(type);
        return m != null ? m : OCTET;
    }
}
