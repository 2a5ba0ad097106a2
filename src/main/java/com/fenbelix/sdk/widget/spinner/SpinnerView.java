/*
 * Presents a TextView that opens a list of Code items and records the user's pick. setItems stores
 * the list and opens either a Dialog (mode 1) or a PopWin placed under the view. Both use the
 * dropdown layout, whose ListView gets a SpinnerAdapter and this view as click listener. A click
 * stores the item in currentCode and selectedCode, shows its label, notifies the listener and
 * dismisses whichever window is open. Programmatic selection routes through setSelectCode, which
 * calls the listener only while onItemSelectEnabled is true.
 */
package com.fenbelix.sdk.widget.spinner;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenbelix.sdk.R;

import java.util.List;

public class SpinnerView extends TextView implements AdapterView.OnItemClickListener {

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
	 * Lists longer than this are capped at this many rows' height; shorter lists wrap their
	 * content.
	 */
	private final int maxVisibleItems = 5;
	/**
	 * -1 leaves the dropdown layout's own background in place.
	 */
	private int dropBackgroundRes = -1;

	public SpinnerView(Context context, AttributeSet attrs) {
		// The theme wrapper lets SpinnerViewTextStyle supply default attributes. The field keeps
		// the caller's unwrapped context for dialogs, popups and adapters.
		super(new ContextThemeWrapper(context,R.style.SpinnerViewTextStyle),attrs);
		onItemSelectEnabled = true;
		this.context = context;
		TypedArray a = context.obtainStyledAttributes(attrs,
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
		// A null or empty list returns early, leaving the previous items and showing nothing.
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
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// Disabling blanks the text but keeps selectedCode. Re-enabling restores the hint and
		// clears the text only when no code is selected.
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
		LayoutInflater inflater = LayoutInflater.from(context);
		View dialogView = inflater.inflate(R.layout.spinner_dropdown, null);

		ListView listView = (ListView) dialogView
				.findViewById(R.id.spinner_listview);
		setupAdapter(listView);

		// Height cap: the first row is measured unconstrained and multiplied by five. For example,
		// a 40px row with 8 items gives a 200px list. Rows are assumed to be equally tall.
		if (items.size() > maxVisibleItems) {
			SpinnerAdapter adapter = (SpinnerAdapter) listView.getAdapter();
			View listItem = adapter.getView(0, null, listView);
			listItem.measure(0, 0);
			int totalHeight = listItem.getMeasuredHeight()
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
		View contentView = popWin.getContentView();
		if (dropBackgroundRes != -1) {
			contentView.setBackgroundResource(dropBackgroundRes);
		}
		ListView listView = (ListView) contentView
				.findViewById(R.id.spinner_listview);
		setupAdapter(listView);

		if (items.size() > maxVisibleItems) {
			SpinnerAdapter adapter = (SpinnerAdapter) listView.getAdapter();
			View listItem = adapter.getView(0, null, listView);
			listItem.measure(0, 0);
			int totalHeight = listItem.getMeasuredHeight()
					* maxVisibleItems;
			// The popup width follows this view's width, which is 0 before layout.
			popWin.showWithColor(getWidth(), totalHeight, PopWin.bgColor.Transparent);
		} else {
			popWin.showWithColor(getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT,
					PopWin.bgColor.Transparent);
		}

		int[] pos = new int[2];
		// These are window coordinates; the popup's top goes at this view's bottom edge. For
		// example, pos[1]=300 and height 48 give y=348.
		getLocationInWindow(pos);

		// With a bottom offset, y becomes displayHeight - bottomOffset + pos[1] + height. For
		// example, 1920 - 400 + 300 + 48 = 1868.
		if (bottomOffset != 0) {
			Activity atv = (Activity) context;
			Display display = atv.getWindowManager().getDefaultDisplay();
			popWin.showAtTopLeft(pos[0], display.getHeight() - bottomOffset
					+ pos[1] + getHeight(), this);
		} else {
			popWin.showAtTopLeft(pos[0], pos[1] + getHeight(), this);
		}
	}

	/**
	 * setCompoundDrawables draws nothing without bounds, so the drawable is first sized to its
	 * minimum width and height.
	 */
	public static Drawable createDrawable(Context context, int resId) {
		Drawable leftDrawble = context.getResources().getDrawable(resId);
		leftDrawble.setBounds(0, 0, leftDrawble.getMinimumWidth(),
				leftDrawble.getMinimumHeight());
		return leftDrawble;
	}

	private void setupAdapter(ListView listView) {
		SpinnerAdapter adapter;
		// Rows are highlighted only while a label is showing; otherwise the adapter gets no
		// selected value.
		if (!TextUtils.isEmpty(getText().toString())) {
			adapter = new SpinnerAdapter(context, items, selectedCode);
		} else {
			adapter = new SpinnerAdapter(context, items);
		}
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position indexes items directly because the adapter's getItem returns null. Null
		// entries are ignored.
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
			// Only a click resets the error colour to black; setError(false) does not.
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
	
	//设置默认选择， OnItemSelect监听为可用时，会触发监听返回值
	public void setSelectCode(String value) {
		selectedCode = value;
		if (onItemSelectEnabled && onItemSelectListener != null)
			onItemSelectListener.onItemSelected(selectedCode, this);
	}

	/*
	 * 默认触发监听回调
	 */
	public void setOnItemSelectEnable(boolean onItemSelectEnabled) {
		this.onItemSelectEnabled = onItemSelectEnabled;
	}

	// 返回显示值
	public String getSelectName() {
		return this.getText().toString();
	}
	
	public void setSelectByCode(String code){
		if(items!=null&&items.size()>0){
			for(Code item:items){
				// The first item whose value equals code wins. A null code throws
				// NullPointerException, and no match changes nothing. The listener runs before
				// setText, so it still sees the old label.
				if(code.equals(item.getValue())){
					currentCode = item;
					setSelectCode(code);
					setText(item.getLabel());
					break;
				}
			}
		}
	}
	
	public void setSelectByName(String name){
		if(items!=null&&items.size()>0){
			for(Code item:items){
				if(name.equals(item.getLabel())){
					currentCode = item;
					setSelectCode(item.getValue());
					setText(item.getLabel());
					break;
				}
			}
		}
	}

	public void setOnItemSelect(OnItemSelectListener l) {
		onItemSelectListener = l;
	}

	public void setDatas(List<Code> datas) {

		this.items = datas;
	}

	public List<Code> getDatas() {

		return items;
	}

	public Code getCurrCode() {
		return currentCode;
	}
	
	public void setCurrCode(Code code){
		currentCode = code;
		// Text is set before setSelectCode here, so the listener sees the new label. A null code
		// throws.
		setText(code.getLabel());			
		setSelectCode(code.getValue());
	}

	/**
	 * Drops the list, so setSelectByCode and setSelectByName do nothing until items are set again.
	 * currentCode keeps its last value.
	 */
	public void clear() {
		if (items != null)
			items = null;
		selectedCode = "";
		setText("请选择");
	}

	public void setError(boolean hasError) {
		error = hasError;
		if (hasError)
			setTextColor(getResources().getColor(R.color.text_errorColor));
	}
}
