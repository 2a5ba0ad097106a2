/*
 * Shows a date picker inside a MessageDialog. On confirm, it writes the chosen date into the given
 * view using a caller-supplied SimpleDateFormat pattern. The picked year, month and day are built
 * as yyyy-MM-dd text, parsed back to a Date and formatted again in that pattern. parseDate returns
 * null and formatDate returns an empty string for empty or unparsable input.
 */
package com.fenbelix.sdk.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.fenbelix.sdk.R;
import com.fenbelix.sdk.utils.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期选择控件
 * 
 * */
public class DatePickerUtil {

	/**
	 * Static, so the confirm listener reads whichever picker the latest call inflated. Showing a
	 * second dialog before confirming the first replaces it.
	 */
	private static DatePicker datePicker;

	public static void showDatePicker(Context context, String title, final String format, final View view) {
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		View customView = layoutInflater.inflate(R.layout.custom_date_dialog, null);
		datePicker = (DatePicker) customView.findViewById(R.id.datepicker);
		new MessageDialog.Builder(context)
				.setTitle(title)
				.setCustomView(customView)
				.setPositiveButton("确定", new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// DatePicker months are zero-based, so a picked month value of 2 becomes
						// "3" and is then padded to "03".
						String month = (datePicker.getMonth() + 1) + "";
						String day = datePicker.getDayOfMonth() + "";
						if (month.length() == 1) {// 满足实现01，02，03之类
							month = "0" + month;
						}
						if (day.length() == 1) {// 满足实现01，02，03之类
							day = "0" + day;
						}
						// The yyyy-MM-dd text is parsed as such and shown in the caller's format.
						String date = reformatDate(datePicker.getYear() + "-" + month + "-" + day, format);
						// Views of any other type are left unchanged. A failed reformat writes an
						// empty string.
						if (view instanceof TextView) {
							((TextView) view).setText(date);
						} else if (view instanceof EditText) {
							((EditText) view).setText(date);
						}
					}
				}).setNegativeButton("重置", new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
					}
				}).create();
	}

	private static String reformatDate(String dateStr, String format) {
		Date date = parseDate(dateStr, "yyyy-MM-dd");
		return formatDate(date, format);
	}

	public static Date parseDate(String dateStr, String format) {
		Date date = null;
		// Empty text or an empty pattern yields null without parsing. A ParseException is printed
		// and also yields null.
		if (TextUtils.isEmpty(dateStr) || TextUtils.isEmpty(format)) {
			return date;
		} else {
			try {
				date = new SimpleDateFormat(format).parse(dateStr);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			return date;
		}
	}

	public static String formatDate(Date date, String format) {
		String dateStr = "";
		try {
			// A null date, such as one from a failed parse, gives the empty string. Any formatting
			// exception, for example from an invalid pattern, is swallowed and also gives the
			// empty string.
			if (date != null) {
				// Side effect: overwrites the shared DateUtils.dateFormat field with this pattern.
				DateUtils.dateFormat = new SimpleDateFormat(format);
				dateStr = DateUtils.dateFormat.format(date);
			}
		} catch (Exception e) {

		}
		return dateStr;
	}

}
