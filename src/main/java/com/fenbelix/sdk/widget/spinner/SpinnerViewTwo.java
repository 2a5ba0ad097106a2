/*
 * Presents a TextView that opens a list of Code items and records the user's pick. setItems keeps
 * the list and shows it in a Dialog when mode is 1, or otherwise in a PopWin anchored below the
 * view. Both inflate spinner_dropdown and fill its ListView with a SpinnerAdapter whose rows use
 * text size 12. Clicking a row updates currentCode, selectedCode and the text, informs the
 * listener, and dismisses the open window. setSelectByCode, setSelectByName and setCurrCode reach
 * the listener through setSelectCode, which fires only while onItemSelectEnabled is true.
 */
package com.fenbelix.sdk.widget.spinner;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenbelix.sdk.R;

import java.util.List;

public class SpinnerViewTwo extends TextView implements AdapterView.OnItemClickListener {

	public interface OnItemSelectListener {
		void onItemSelected(String code, View view);
	}

	private Context context;
	private List<Code> items;
	private String selectedCode;
	private boolean onItemSelectEnabled;
	private String hint;
	private int mode;
	private PopWin popWin;
	private Dialog dialog;
	private OnItemSelectListener onItemSelectListener;
	private Code currentCode;
	private boolean error;
	/**
	 * Caps the list at five rows' height; shorter lists keep their natural height.
	 */
	private final int maxVisibleItems = 5;
	/**
	 * -1 is the sentinel for keeping the layout's own dropdown background.
	 */
	private int dropBackgroundRes = -1;

	public SpinnerViewTwo(Context context, AttributeSet attrs) {
		// The context is passed unwrapped, so only the XML attributes and the caller's theme style
		// this view.
		super(context, attrs);
		onItemSelectEnabled = true;
		this.context = context;
		final TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.SpinnerView);
		mode = a.getInt(R.styleable.SpinnerView_mode, 0);
		hint = a.getString(R.styleable.SpinnerView_hint);

		if (!TextUtils.isEmpty(hint))
			setHint(hint);

		a.recycle();
	}

	public void setDropBackgroundResource(int resid) {
		dropBackgroundRes = resid;
	}

	public void setBackground(int resId) {
		setBackgroundResource(resId);
	}

	public void setRightImage(int resId) {
		setCompoundDrawables(null, null, createDrawable(getContext(), resId),
				null);
	}

	public void setItems(List<Code> itemsArray) {
		setItemsWithOffset(itemsArray, 0);
	}

	public void setItemsWithOffset(List<Code> itemsArray, int bottomOffset) {
		// Empty or null input is ignored: items stay as they were and no window opens.
		if (itemsArray == null || itemsArray.size() < 1)
			return;

		this.items = itemsArray;

		/*
		 * 0代表popwin，1代表dialog
		 */
		if (mode == 1) {
			showDialog();
		} else {
			showPopWin(bottomOffset);
		}

	}

	// 未禁用时setText为空
	@Override
	public void setEnabled(final boolean enabled) {
		super.setEnabled(enabled);
		// Disabling blanks the text while keeping selectedCode. Enabling resets hint and text only
		// when nothing is selected.
		if (!enabled)
			setText("");
		else {
			if (TextUtils.isEmpty(selectedCode)) {
				if (TextUtils.isEmpty(hint))
					setHint("请选择");
				else
					setHint(hint);
				setText("");
			}
		}

	}

	private void showDialog() {

		dialog = new Dialog(context, R.style.mdialog);
		final LayoutInflater inflater = LayoutInflater.from(context);
		final View dialogView = inflater.inflate(R.layout.spinner_dropdown,
				null);

		final ListView listView = (ListView) dialogView
				.findViewById(R.id.spinner_listview);
		setupAdapter(listView);

		// Rows are assumed uniform: the first row's unconstrained height times five sets the
		// dialog height. For example, 36px gives 180px.
		if (items.size() > maxVisibleItems) {
			final SpinnerAdapter adapter = (SpinnerAdapter) listView
					.getAdapter();
			final View listItem = adapter.getView(0, null, listView);
			listItem.measure(0, 0);
			final int totalHeight = listItem.getMeasuredHeight()
					* maxVisibleItems;
			dialog.setContentView(dialogView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, totalHeight));
		} else {
			dialog.setContentView(dialogView);
		}
		dialog.show();
	}

	private void showPopWin(int bottomOffset) {
		popWin = new PopWin(context, R.layout.spinner_dropdown);
		final View contentView = popWin.getContentView();
		if (dropBackgroundRes != -1) {
			contentView.setBackgroundResource(dropBackgroundRes);
		}
		final ListView listView = (ListView) contentView
				.findViewById(R.id.spinner_listview);
		setupAdapter(listView);

		if (items.size() > maxVisibleItems) {
			final SpinnerAdapter adapter = (SpinnerAdapter) listView
					.getAdapter();
			final View listItem = adapter.getView(0, null, listView);
			listItem.measure(0, 0);
			final int totalHeight = listItem.getMeasuredHeight()
					* maxVisibleItems;
			// Width matches this view, so it is 0 if called before layout.
			popWin.showWithColor(getWidth(), totalHeight, PopWin.bgColor.Transparent);
		} else {
			popWin.showWithColor(getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT,
					PopWin.bgColor.Transparent);
		}

		final int[] pos = new int[2];
		// The popup's top goes at this view's bottom edge in window coordinates. For example, a
		// top of 500 and a height of 40 give y=540.
		getLocationInWindow(pos);

		// A non-zero offset shifts y to displayHeight - bottomOffset + pos[1] + height. For
		// example, 1280 - 200 + 500 + 40 = 1620.
		if (bottomOffset != 0) {
			final Activity atv = (Activity) context;
			final Display display = atv.getWindowManager().getDefaultDisplay();
			popWin.showAtTopLeft(pos[0], display.getHeight() - bottomOffset
					+ pos[1] + getHeight(), this);
		} else {
			popWin.showAtTopLeft(pos[0], pos[1] + getHeight(), this);
		}
	}

	public static Drawable createDrawable(final Context context, final int resId) {
		// The bounds are needed because setCompoundDrawables uses them as given. The minimum width
		// and height are used.
		final Drawable leftDrawble = context.getResources().getDrawable(resId);
		leftDrawble.setBounds(0, 0, leftDrawble.getMinimumWidth(),
				leftDrawble.getMinimumHeight());
		return leftDrawble;
	}

	private void setupAdapter(final ListView listView) {
		final SpinnerAdapter adapter;
		// The current selection is highlighted only while text is showing.
		if (!TextUtils.isEmpty(getText().toString())) {
			// TextView.setTextSize(float) treats 12 as sp.
			adapter = new SpinnerAdapter(context, items, selectedCode, 12);
		} else {
			adapter = new SpinnerAdapter(context, items, 12);
		}
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		// The clicked position indexes items directly, since the adapter's getItem returns null.
		// Null entries are skipped.
		if (items.get(position) != null) {
			currentCode = items.get(position);
			selectedCode = items.get(position).getValue();
			setText(items.get(position).getLabel());
			if (onItemSelectListener != null)
				onItemSelectListener.onItemSelected(selectedCode, this);
			if (popWin != null)
				popWin.dismiss();
			if (dialog != null)
				dialog.dismiss();
			// A click is the only path that resets the error colour back to black.
			if (error) {
				error = false;
				setTextColor(getResources().getColor(R.color.black));
			}
		}
	}

	public String getSelectCode() {
		if (TextUtils.isEmpty(selectedCode))
			return "";
		return selectedCode;
	}

	// 设置默认选择， OnItemSelect监听为可用时，会触发监听返回值
	public void setSelectCode(final String value) {
		selectedCode = value;
		if (onItemSelectEnabled && onItemSelectListener != null)
			onItemSelectListener.onItemSelected(selectedCode, this);
	}

	/*
	 * 默认触发监听回调
	 */
	public void setOnItemSelectEnable(final boolean onItemSelectEnabled) {
		this.onItemSelectEnabled = onItemSelectEnabled;
	}

	// 返回显示值
	public String getSelectName() {
		return this.getText().toString();
	}

	public void setSelectByCode(final String code) {
		if (items == null || items.size() <= 0)
			return;
		for (final Code item : items) {
			// The first match wins, and no match leaves everything unchanged. A null code throws
			// NullPointerException. The listener fires before setText, so it still sees the
			// previous label.
			if (code.equals(item.getValue())) {
				currentCode = item;
				setSelectCode(code);
				setText(item.getLabel());
				break;
			}
		}
	}

	public void setSelectByName(final String name) {
		if (items == null || items.size() <= 0)
			return;
		for (final Code item : items) {
			if (name.equals(item.getLabel())) {
				currentCode = item;
				// Matching is on the label, but the listener still receives the item's value.
				setSelectCode(item.getValue());
				setText(item.getLabel());
				break;
			}
		}
	}

	public void setOnItemSelect(final OnItemSelectListener l) {
		onItemSelectListener = l;
	}

	public void setDatas(final List<Code> datas) {

		this.items = datas;
	}

	public List<Code> getDatas() {

		return items;
	}

	public Code getCurrCode() {
		return currentCode;
	}

	public void setCurrCode(final Code code) {
		currentCode = code;
		// The label is set before setSelectCode, so the listener sees the new text. A null code
		// throws.
		setText(code.getLabel());
		setSelectCode(code.getValue());
	}

	public void setError(final boolean hasError) {
		// Passing false only clears the flag; the error colour stays until a row is clicked.
		error = hasError;
		if (hasError)
			setTextColor(getResources().getColor(R.color.text_errorColor));
	}
}
