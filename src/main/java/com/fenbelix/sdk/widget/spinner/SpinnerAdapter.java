/*
 * Turns a list of Code items into single-line rows for the spinner dropdown. getView builds a
 * fresh styled TextView for each row showing the item's label, highlights the row whose value
 * equals selectedValue, and applies textSize when it is non-zero. getItem and getItemId carry no
 * data, so click handlers must index their own list by position.
 */
package com.fenbelix.sdk.widget.spinner;

import android.content.Context;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenbelix.sdk.R;

import java.util.List;

public class SpinnerAdapter extends BaseAdapter {

	private List<Code> items;
	private Context context;
	private String selectedValue;
	/**
	 * Zero means keep the text size from SpinnerViewTextDropStyle. TextView.setTextSize(float)
	 * reads other values as sp.
	 */
	private int textSize = 0;

	public SpinnerAdapter(final Context context, final List<Code> items) {
		this.context = context;
		this.items = items;
	}

	public SpinnerAdapter(final Context context, final List<Code> items, final int textSize) {
		this.context = context;
		this.items = items;
		this.textSize = textSize;
	}

	public SpinnerAdapter(final Context context, final List<Code> items, final String selectedValue) {
		this.context = context;
		this.items = items;
		this.selectedValue = selectedValue;
	}

	public SpinnerAdapter(final Context context, final List<Code> items, final String selectedValue, final int textSize) {
		this.context = context;
		this.items = items;
		this.selectedValue = selectedValue;
		this.textSize = textSize;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(final int position) {
		// Always null; callers look items up by position in their own list.
		return null;
	}

	@Override
	public long getItemId(final int position) {
		return 0;
	}

	@Override
	public View getDropDownView(final int position, final View convertView,
			final ViewGroup parent) {
		return convertView;
	}

	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		// convertView is never reused, so each call allocates a new row.
		final TextView textView = new TextView(new ContextThemeWrapper(context,R.style.SpinnerViewTextDropStyle));		
		Code item = items.get(position);
		if (item != null) {
			textView.setText(item.getLabel());
			// A null or empty selectedValue highlights no row. If several items share the value,
			// every matching row is highlighted.
			if (!TextUtils.isEmpty(selectedValue)
					&& selectedValue.equals(item.getValue())) {
				textView.setTextColor(context.getResources().getColor(R.color.white));
				textView.setBackgroundResource(R.color.blue_color);
			}
			if(textSize != 0){
				textView.setTextSize(textSize);
			}
		}
		return textView;
	}
}
