/*
 * Shows a layout in a focusable popup window with a full-screen coloured backdrop window behind
 * it. The constructor inflates the layout and reads the screen size. showWithColor then builds
 * both windows, and a show method adds them to the activity's window, backdrop first. Whenever the
 * content window is dismissed, its dismiss listener also dismisses the backdrop. The context must
 * be an Activity, and showWithColor must run before any show method, since those use both windows.
 */
package com.fenbelix.sdk.widget.spinner;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenbelix.sdk.R;

public class PopWin {
	private Context context;
	/**
	 * Captured once in initScreenSize and used only to size the backdrop window.
	 */
	private int screenHeight = 0;
	private int screenWidth = 0;
	private PopupWindow popupWindow;
	private PopupWindow myPopupWindows;
	private View view;

	public static enum bgColor {
		Transparent, Translucence
	}

	public PopWin(Context mcontext, int layoutId) {
		context = mcontext;
		view = View.inflate(context, layoutId, null);

		initScreenSize();
	}


	private void initScreenSize() {

		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		screenHeight = display.getHeight();
		screenWidth = display.getWidth();
	}

	/**
	 * Both windows are created only on the first call. Later calls with a different size or colour
	 * keep the existing windows unchanged.
	 */
	public void showWithColor(int width, int height, bgColor color) {
		switch (color) {
		case Transparent:
			createWindows(width, height, R.color.transparent);
			break;
		case Translucence:
			createWindows(width, height, R.color.translucence);
			break;
		}

	}

	private void createWindows(int width, int height, int colorRes) {
		if (popupWindow == null) {
			popupWindow = new PopupWindow(view, width, height, true);
			// Ties the backdrop's lifetime to the content window, so the backdrop never stays on
			// screen alone.
			popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					if (myPopupWindows != null) {
						myPopupWindows.dismiss();
					}
				}
			});
			popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
			popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		}
		if (myPopupWindows == null) {
			// full-screen backdrop shown behind the content window
			TextView myTextView = new TextView(context);
			myTextView.setBackgroundResource(colorRes);
			myTextView.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			myPopupWindows = new PopupWindow(myTextView, screenWidth,
					screenHeight, false);

		}
	}

	public View getContentView() {
		return view;
	}

	public void showAtTopLeft(int x, int y, View parent) {
		showAtLocation(Gravity.TOP | Gravity.LEFT, x, y, parent);
	}
	
	public void showAtLocation(int gravity, int x, int y, View parent) {
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		showPopupWindows(gravity, x,y,parent);
	}

	public void showPopupWindows(int gravity, int x, int y, View parent) {
		// Throws ClassCastException unless the context given to the constructor is an Activity.
		Activity activity = (Activity) context;

		// Windows are not added while the activity is finishing. A null parent falls back to the
		// activity's decor view.
		if (!activity.isFinishing()) {
			if (parent == null)
				parent = activity.getWindow().getDecorView();
			// Added before the content window so it lies beneath it. It ignores the caller's
			// offset and is placed at 0,0 with the same gravity.
			myPopupWindows.showAtLocation(parent, gravity, 0, 0);
			myPopupWindows.setIgnoreCheekPress();
			myPopupWindows.setTouchable(false);
			popupWindow.showAtLocation(parent, gravity, x, y);
			popupWindow.setOutsideTouchable(false);
			popupWindow.setIgnoreCheekPress();
			popupWindow.setFocusable(true);
		}
	}

	/**
	 * Dismisses only the content window; the listener set in createWindows removes the backdrop.
	 * This fails if showWithColor never ran.
	 */
	public void dismiss() {
		popupWindow.dismiss();
	}
}
