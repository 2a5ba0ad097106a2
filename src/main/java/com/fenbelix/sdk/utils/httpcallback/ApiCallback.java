/*
 * Adds no behaviour of its own; onBefore simply defers to the session-header parent.
 */
package com.fenbelix.sdk.utils.httpcallback;

public abstract class ApiCallback<T> extends SessionHeaderCallback<T> {

    @Override
    public void onBefore(com.gbwl.library.okhttputils.request.BaseRequest post) {
        super.onBefore(post);
    }
}
