/*
 * Makes a text view act as a date field: every constructor registers the view as its own click
 * listener, and each tap opens a picker, passing a title and the yyyy-MM-dd pattern.
 */
package com.fenbelix.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * TextView that opens a date picker when tapped and shows the picked date as yyyy-MM-dd.
 */
public class DateTextView extends TextView implements View.OnClickListener {

    public DateTextView(Context context) {
        super(context);
        // Each constructor calls super directly rather than another constructor, so each must
        // register the listener itself.
        setOnClickListener(this);
    }

    public DateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public DateTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The picker writes the confirmed date back into this view.
        DatePickerUtil.showDatePicker(getContext(), "选择日期", "yyyy-MM-dd", this);
    }
}
