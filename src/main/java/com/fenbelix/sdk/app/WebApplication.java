/*
 * Application subclass that stores itself in a static field as soon as its base context is
 * attached, then sets up ARouter and the shared OkHttpUtils client on create.
 */
package com.fenbelix.sdk.app;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.gbwl.library.okhttputils.OkHttpUtils;
import com.gbwl.library.okhttputils.cookie.store.PersistentCookieStore;

public class WebApplication extends Application {
    public static WebApplication instance;

    public static WebApplication getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Set here rather than in onCreate so getInstance already returns this object during the
        // earliest startup callbacks.
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ARouter.init(instance);
        OkHttpUtils.init(this);
        // All three timeouts are 20 * 1000 = 20000 ms; cookies go to a persistent store and debug
        // logging is off.
        OkHttpUtils.getInstance().debug(false, "BG-http-debug").setConnectTimeout(20 * 1000).setReadTimeout(20 * 1000).setWriteTimeout(20 * 1000).setCookieStore(new PersistentCookieStore());
    }

}
