/*
 * Reads and writes SharedPreferences values chosen by Java type: Boolean, Float, Integer, Long,
 * String and Set map to the native getters and putters, and any other type is stored as a fastjson
 * JSON string. getValue supplies fixed defaults per type and delegates to getValueOrDefault, which
 * does the typed read. A value written by putValue must be read back with the same class to avoid
 * a type mismatch.
 */
package com.fenbelix.sdk.utils;

import android.annotation.TargetApi;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.Set;

public abstract class PreferenceUtils {

    @SuppressWarnings("unchecked")
    public static void putValue(SharedPreferences preferences, String key, Object values) {
        SharedPreferences.Editor editor = preferences.edit();
        // A null value writes nothing and leaves any existing entry in place; removeValue deletes.
        if (null != values) {
            if (values instanceof Boolean) {
                editor.putBoolean(key, (Boolean) values);
            } else if (values instanceof Float) {
                editor.putFloat(key, (Float) values);
            } else if (values instanceof Integer) {
                editor.putInt(key, (Integer) values);
            } else if (values instanceof Long) {
                editor.putLong(key, (Long) values);
            } else if (values instanceof String) {
                editor.putString(key, (String) values);
            } else if (values instanceof Set) {
                // The cast is unchecked, so the set is stored as if all elements were strings.
                editor.putStringSet(key, (Set<String>) values);
            } else {
                // Any other type, Double and Short included, is stored as a JSON string.
                editor.putString(key, JSON.toJSONString(values));
            }
            // apply writes asynchronously and returns at once, without reporting failure.
            editor.apply();
        }
    }

    /**
     * getStringSet was added to the platform in Honeycomb, hence the target API marker.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @SuppressWarnings("unchecked")
    public static <T> T getValue(SharedPreferences preferences, String key, Class<T> clazz) {
        if (clazz.equals(Boolean.class)) {
            // Defaults are false, 0f, 0, 0L and the empty string for the scalar types, and null
            // for Set and JSON-backed classes.
            return (T) getValueOrDefault(preferences, key, false, Boolean.class);
        } else if (clazz.equals(Float.class)) {
            return (T) getValueOrDefault(preferences, key, 0f, Float.class);
        } else if (clazz.equals(Integer.class)) {
            return (T) getValueOrDefault(preferences, key, 0, Integer.class);
        } else if (clazz.equals(Long.class)) {
            return (T) getValueOrDefault(preferences, key, 0l, Long.class);
        } else if (clazz.equals(String.class)) {
            return (T) getValueOrDefault(preferences, key, "", String.class);
        } else if (clazz.equals(Set.class)) {
            return (T) getValueOrDefault(preferences, key, null, Set.class);
        }
        // For any other class, a missing or empty stored string returns null.
        return getValueOrDefault(preferences, key, null, clazz);
    }

    public static void removeValue(SharedPreferences preferences, String key) {
        preferences.edit().remove(key).apply();
    }

    @SuppressWarnings("unchecked")
    public static <T> T getValueOrDefault(SharedPreferences preferences, String key, T t, Class<T> clazz) {
        // For the Boolean, Float, Integer and Long branches t must be non-null, since it is
        // unboxed as the default.
        T result = t;
        if (clazz.equals(Boolean.class)) {
            // Reading a key stored under another type throws ClassCastException from
            // SharedPreferences.
            result = (T) (Boolean) preferences.getBoolean(key, (Boolean) t);
        } else if (clazz.equals(Float.class)) {
            result = (T) (Float) preferences.getFloat(key, (Float) t);
        } else if (clazz.equals(Integer.class)) {
            result = (T) (Integer) preferences.getInt(key, (Integer) t);
        } else if (clazz.equals(Long.class)) {
            result = (T) (Long) preferences.getLong(key, (Long) t);
        } else if (clazz.equals(String.class)) {
            result = (T) preferences.getString(key, (String) t);
        } else if (clazz.equals(Set.class)) {
            result = (T) preferences.getStringSet(key, (Set<String>) t);
        } else {
            String json = preferences.getString(key, null);
            // An absent or empty string leaves the caller's default t as the result.
            if (!TextUtils.isEmpty(json)) {
                result = JSON.parseObject(json, clazz);
            }
        }
        return result;
    }
}
