// Stand-in for the ARouter navigation library's postcard: a route path plus String extras that
// navigation(Context) turns into an activity start. The target is the activity, declared in the
// app's manifest, whose class carries @Route(path = ...).
package com.alibaba.android.arouter.facade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.launcher.ClassFileAnnotations;

public final class Postcard {
    private static final String TAG = "ARouter";

    private final String path;
    private final Bundle extras = new Bundle();

    public Postcard(String path) {
        this.path = path;
    }

    public Postcard withString(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    /**
     * Starts the routed activity (FLAG_ACTIVITY_NEW_TASK when context is not an Activity; a null
     * context falls back to the Application given to ARouter.init). Returns null in all cases;
     * logs when no route matches.
     */
    public Object navigation(Context context) {
        if (context == null) {
            context = ARouter.application();
        }
        if (context == null) {
            Log.e(TAG, "No context to navigate to " + path);
            return null;
        }
        Class<?> target = findActivity(context);
        if (target == null) {
            Log.w(TAG, "No route matches path " + path);
            return null;
        }
        Intent intent = new Intent(context, target);
        intent.putExtras(extras);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return null;
    }

    private Class<?> findActivity(Context context) {
        ActivityInfo[] activities;
        try {
            activities = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        if (activities == null) {
            return null;
        }
        for (ActivityInfo info : activities) {
            Class<?> cls;
            try {
                cls = Class.forName(info.name, false, context.getClassLoader());
            } catch (ClassNotFoundException | LinkageError e) {
                continue;
            }
            ClassFileAnnotations found = ClassFileAnnotations.read(cls, ClassFileAnnotations.ROUTE);
            if (found != null && found.onClass != null && path.equals(found.onClass.get("path"))) {
                return cls;
            }
        }
        return null;
    }
}
