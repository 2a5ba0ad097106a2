// Stand-in for the okhttputils HTTP client library (written from its callers, on okhttp3).
package com.gbwl.library.okhttputils.callback;

import com.gbwl.library.okhttputils.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * onBefore runs on the caller's thread, convertSuccess on an okhttp thread; onSuccess/onError
 * and then onAfter run on the main looper. isFromCache is always false.
 */
public abstract class AbsCallback<T> {

    public void onBefore(BaseRequest request) {
    }

    public abstract T convertSuccess(Response response) throws Exception;

    public void onSuccess(boolean isFromCache, T t, Request request, Response response) {
    }

    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
    }

    public void onAfter(boolean isFromCache, T t, Call call, Response response, Exception e) {
    }
}
