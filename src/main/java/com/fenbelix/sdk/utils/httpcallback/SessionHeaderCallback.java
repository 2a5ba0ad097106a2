/*
 * Before each request, adds the current auth token as a sessionId parameter and as an x-auth-token
 * header. It also sets fixed version and deviceType headers.
 */
package com.fenbelix.sdk.utils.httpcallback;

import com.fenbelix.sdk.common.storage.SelectionState;

/**
 * 对http请求增加sessionid提交逻辑的基础类
 */
public abstract class SessionHeaderCallback<T> extends com.gbwl.library.okhttputils.callback.AbsCallback<T> {

    @Override
    public void onBefore(com.gbwl.library.okhttputils.request.BaseRequest post) {
        super.onBefore(post);
        // sessionId and x-auth-token both carry SelectionState.authToken, read again on every
        // call.
        post.params("sessionId", SelectionState.authToken);
        post.headers("x-auth-token", SelectionState.authToken);
        // These are constant values sent unchanged with every request.
        post.headers("version", "1.0.0");
        post.headers("deviceType", "ANDROID");
    }
}
