package com.fenbelix.sdk.utils.httpcallback;

/**
 * Adds nothing beyond SessionHeaderCallback; the override only delegates to it.
 */
public abstract class ApiCallback<T> extends SessionHeaderCallback<T> {

    @Override
    public void a(com.gbwl.library.okhttputils.d.a post) {
        super.a(post);
    }
}
