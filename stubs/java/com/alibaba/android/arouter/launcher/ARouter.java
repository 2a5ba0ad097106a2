// Stand-in for the ARouter navigation library's launcher: builds postcards for route paths and
// fills @Autowired String fields of an activity from its intent extras.
package com.alibaba.android.arouter.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;

import java.lang.reflect.Field;
import java.util.Map;

public final class ARouter {
    private static final String TAG = "ARouter";

    private static final ARouter INSTANCE = new ARouter();
    private static volatile Application application;

    private ARouter() {
    }

    public static void init(Application app) {
        application = app;
    }

    public static ARouter getInstance() {
        return INSTANCE;
    }

    /** The Application given to init, or null. */
    public static Application application() {
        return application;
    }

    public Postcard build(String path) {
        return new Postcard(path);
    }

    /**
     * Sets each @Autowired String field of target (its class and app superclasses) from the
     * activity's intent extra named by the annotation's name, or by the field name when that is
     * empty. Fields whose extra is absent keep their value. Targets other than an Activity are
     * left unchanged.
     */
    public void inject(Object target) {
        if (!(target instanceof Activity)) {
            Log.d(TAG, "inject: not an Activity, nothing injected: " + target);
            return;
        }
        Intent intent = ((Activity) target).getIntent();
        if (intent == null) {
            return;
        }
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            String name = c.getName();
            if (name.startsWith("android.") || name.startsWith("java.")) {
                break;
            }
            ClassFileAnnotations found = ClassFileAnnotations.read(c, ClassFileAnnotations.AUTOWIRED);
            if (found == null) {
                continue;
            }
            for (Map.Entry<String, Map<String, String>> e : found.onFields.entrySet()) {
                String key = e.getValue().get("name");
                if (key == null || key.isEmpty()) {
                    key = e.getKey();
                }
                if (!intent.hasExtra(key)) {
                    continue;
                }
                try {
                    Field field = c.getDeclaredField(e.getKey());
                    if (field.getType() != String.class) {
                        continue;
                    }
                    field.setAccessible(true);
                    field.set(target, intent.getStringExtra(key));
                } catch (ReflectiveOperationException | RuntimeException ex) {
                    Log.w(TAG, "inject: cannot set " + name + "." + e.getKey(), ex);
                }
            }
        }
    }
}
