package com.fenbelix.sdk.utils.httpcallback;

import com.fenbelix.sdk.common.storage.SelectionState;

/**
 * 对http请求增加sessionid提交逻辑的基础类
 */
public abstract class SessionHeaderCallback<T> extends com.gbwl.library.okhttputils.a.a<T> {

    @Override
    public void a(com.gbwl.library.okhttputils.d.a post) {
        super.a(post);
        // sessionId and x-auth-token both carry SelectionState.selectedPath, read again on every
        // call.
        post.b("sessionId", SelectionState.selectedPath);
        post.a("x-auth-token", SelectionState.selectedPath);
        post.a("version", "1.0.0");
        post.a("deviceType", "ANDROID");
    }
}
