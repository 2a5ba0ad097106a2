/*
 * Static helpers for groups of views: toggle visibility or enabled state, attach one click
 * listener, find views by id, clear EditTexts, show or hide the soft keyboard, and limit an
 * EditText to two decimal places.
 */
package com.fenbelix.sdk.utils;

import android.content.Context;
import android.support.annotation.IdRes;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class ViewUtils {

    public static void setViewsGone(boolean gone, View... views) {
        // gone chooses between GONE and VISIBLE; INVISIBLE is never set.
        int visibility = View.VISIBLE;
        if (gone)
            visibility = View.GONE;
        for (View view : views)
            view.setVisibility(visibility);
    }

    public static void setViewsEnabled(boolean enabled, View... views) {
        for (View view : views)
            view.setEnabled(enabled);
    }

    public static void setOnClickListeners(View.OnClickListener listener, View... views) {
        for (View view : views)
            view.setOnClickListener(listener);
    }

    public static void setOnClickListener(View.OnClickListener listener, View view) {
        view.setOnClickListener(listener);
    }

    public static void setOnClickListenersById(View.OnClickListener listener, View parent, @IdRes int... ids) {
        // Each id must exist under parent, as a missing id yields null and the setOnClickListener
        // call then throws NullPointerException.
        for (int id : ids)
            findView(parent, id).setOnClickListener(listener);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(View parent, int id){
        // The cast is unchecked; a wrong T surfaces as ClassCastException where the result is
        // assigned.
        return (T) parent.findViewById(id);
    }

    /**
     * 清除 EditText 中的文本
     */
    public static void clearTexts(EditText... views) {
        for (EditText view : views)
            view.setText(null);
    }

    /**
     * 显隐虚拟键盘
     */
    public static void toggleSoftInput(View view, boolean showing) {
        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Showing needs the view itself, while hiding uses the view's window token.
        if (showing)
            inputMethodManager.showSoftInput(view, 0);
        else
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);

    }

    /**
     * 限制小数输入位数2位的设置
     */
    public static void limitDecimalInput(final EditText editText) {
        // All three rules run in onTextChanged; each setText fires this watcher again on the new
        // text before the current call continues.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //删除多余输入的字（不会显示出来）
                if (s.toString().contains(".")) {
                    // Digits after the point are length - 1 - index of the point; for 12.345 that
                    // is 6 - 1 - 2 = 3, so the text is cut at 2 + 2 + 1 = 5, giving 12.34.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 2 + 1);
                        editText.setText(s);
                        editText.setSelection(s.length());
                    }
                }
                //第一个字符如果是"."转换为"0."
                if (s.toString().trim().equals(".")) {
                    // s is reassigned, so the next rule sees 0. and leaves it, since its second
                    // character is the point.
                    s = "0" + s;
                    editText.setText(s);
                    editText.setSelection(2);
                }
                //输入0后不能是其他数字
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    // Keeps only the leading 0 when the next character is not a point: 05 becomes
                    // 0, while 0.5 is left alone.
                    if (!s.toString().substring(1, 2).equals(".")) {
                        editText.setText(s.subSequence(0, 1));
                        editText.setSelection(1);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
}
