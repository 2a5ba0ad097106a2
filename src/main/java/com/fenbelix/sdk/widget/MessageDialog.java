/*
 * Builds a centered dialog from parameters collected by the nested Builder. The dialog has an
 * optional title with an icon, a body that is either a list of text rows or a custom view, and up
 * to two buttons. create() hands the parameters to a new dialog and shows it, which runs onCreate:
 * the window is sized to a share of the screen width, views are bound and shown or hidden per the
 * parameters, and the body is filled. Every click on a button or row goes through onClick, which
 * calls the matching listener or callback and then dismisses the dialog.
 */
package com.fenbelix.sdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenbelix.sdk.R;

public class MessageDialog extends Dialog implements View.OnClickListener {

	/**
	 * Set by the Builder before show(). onCreate needs it already set, because applyWindowLayout
	 * reads it before bindViews would create a default.
	 */
	private DialogParams params;// 封装自定义参数
	private LinearLayout rootContainer;
	private RelativeLayout titleContainer;//标题
	private ImageView iconView;//标题图标
	private TextView titleView;
	private LinearLayout contentContainer;
	private RelativeLayout buttonContainer;
	private TextView positiveButton;
	private TextView negativeButton;

	private void setParams(DialogParams params) {
		this.params = params;
	}

	protected MessageDialog(Context context) {
		super(context, R.style.mdialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lay_mdialog);
		// Order matters: window sizing reads params, and bindViews then finds views inside the
		// content set just above.
		applyWindowLayout();
		bindViews();
	}

	//**************************************设置对话窗口的Padding和Width*****************************************//
	private void applyWindowLayout() {
		Window window = getWindow();
		// Remove window's padding with the dialog's padding
		window.getDecorView().setPadding(0, 0, 0, 0);

		WindowManager.LayoutParams wl = window.getAttributes();
		// Width is the screen width times widthRatio, capped at maxWidth dp when maxWidth is
		// non-zero. For example, a 1080 px screen at 0.9 gives 972 px, and maxWidth 300 at density
		// 2 caps that to 600 px.
		wl.width = (int) (getScreenWidth(getContext()) * params.widthRatio);//宽度
		if (params.maxWidth != 0 && wl.width > dpToPx(getContext(), params.maxWidth))
			wl.width = dpToPx(getContext(), params.maxWidth);
		wl.height = WindowManager.LayoutParams.WRAP_CONTENT;//高度
		wl.gravity = Gravity.CENTER;
		window.setAttributes(wl);
	}

	private int getScreenWidth(Context mContext) {
		WindowManager wm = (WindowManager) (mContext.getSystemService(Context.WINDOW_SERVICE));
		// Width of the default display in pixels, so the ratio applies to the current orientation.
		return wm.getDefaultDisplay().getWidth();
	}

	//********************************************************************************************************//
	//***********************************************绑定控件******************************************//
	private void bindViews() {
		rootContainer = (LinearLayout) findViewById(R.id.ll_container);

		titleContainer = (RelativeLayout) findViewById(R.id.rl_title);
		iconView = (ImageView) findViewById(R.id.iv_title);
		titleView = (TextView) findViewById(R.id.tv_title);

		contentContainer = (LinearLayout) findViewById(R.id.ll_content);

		buttonContainer = (RelativeLayout) findViewById(R.id.rl_buttons);
		positiveButton = (TextView) findViewById(R.id.btn_yes);
		negativeButton = (TextView) findViewById(R.id.btn_no);

		// Fallback for a dialog built without the Builder. It comes too late for
		// applyWindowLayout, which has already read params.
		if (params == null) {//没有设置，则默认生成一个
			this.params = new DialogParams();
		}

		// The title shows when titleVisible is true or when the title is empty. Only the
		// combination of a false flag and non-empty text removes the title bar.
		if (params.titleVisible || TextUtils.isEmpty(params.title)) {
			titleView.setText(params.title);
			titleView.setTextColor(params.accentColor);
		} else {
			titleContainer.setVisibility(View.GONE);
		}

		if (!params.buttonsVisible) {
			buttonContainer.setVisibility(View.GONE);
		} else {
			// When shown, the negative button is tagged BUTTON_NEGATIVE so onClick can tell it
			// apart from the positive button and the rows. Without custom text it keeps the
			// layout's label.
			if (!params.negativeVisible)
				negativeButton.setVisibility(View.GONE);
			else {
				negativeButton.setOnClickListener(this);
				negativeButton.setTag(Integer.valueOf(DialogInterface.BUTTON_NEGATIVE));
				if (!TextUtils.isEmpty(params.negativeText))
					negativeButton.setText(params.negativeText);
			}

			// When the positive button is hidden, the negative button is moved to the parent's
			// right edge.
			if (!params.positiveVisible) {
				positiveButton.setVisibility(View.GONE);
				RelativeLayout.LayoutParams parms = (RelativeLayout.LayoutParams) negativeButton.getLayoutParams();
				parms.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			} else {
				// BUTTON_POSITIVE and BUTTON_NEGATIVE are negative constants, so button tags never
				// collide with row indices, which start at 0.
				positiveButton.setTag(Integer.valueOf(DialogInterface.BUTTON_POSITIVE));
				positiveButton.setTextColor(params.accentColor);
				positiveButton.setOnClickListener(this);
				if (!TextUtils.isEmpty(params.positiveText))
					positiveButton.setText(params.positiveText);
			}
		}
		// 设置标题的图片
		if (params.icon != null) {
			// Shows the icon and clears the title's padding. Without an icon, the layout's own
			// icon visibility and title padding stay as they are.
			iconView.setImageDrawable(params.icon);
			iconView.setVisibility(View.VISIBLE);
			titleView.setPadding(0, 0, 0, 0);
		}
		buildContent();
	}

	//***************************************动态添加内容*********************************************//
	private void buildContent() {
		// With no rows, the body is the custom view if one is set, otherwise the inflated
		// customLayoutRes. A set custom view wins over a layout resource.
		if (params.items == null || params.items.length == 0) {
			// content为CustomView
			if (params.customView != null)
				contentContainer.addView(params.customView);
			else if (params.customLayoutRes != 0)
				LayoutInflater.from(getContext()).inflate(params.customLayoutRes, contentContainer);
			// The binder receives the first child of the body. It is skipped when neither source
			// added a child.
			if (params.customViewBinder != null && contentContainer.getChildCount() != 0)
				params.customViewBinder.onCustomViewBound(contentContainer.getChildAt(0));
			return;
		}

		// The dp values are converted once and reused for every row.
		final int horizontalPadding = dpToPx(getContext(), params.itemPaddingHorizontal);
		final int minHeight = dpToPx(getContext(), params.itemMinHeight);

		for (int i = 0; i < params.items.length; i++) {
			// 动态添加TextView
			TextView tv = new TextView(getContext());
			tv.setText(params.items[i]);
			tv.setTextSize(params.itemTextSize);
			tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
			tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			tv.setOnClickListener(this);//设置点击事件
			// setOnClickListener has already made the row clickable. This call must come after it
			// for itemsClickable to apply, and with the default false, rows ignore taps.
			tv.setClickable(params.itemsClickable);//设置可点击，默认false
			tv.setTextColor(params.itemTextColor);//设置文本颜色
			// The row index becomes the tag and comes back to itemCallback in onClick.
			tv.setTag(Integer.valueOf(i));//设置index
			tv.setMinHeight(minHeight);

			// The background rounds only the corners that touch the dialog edge. A row's top
			// corners are rounded when no title sits above it, and its bottom corners when no
			// buttons sit below. A single row can get both or neither, and inner rows stay square.
			// The pressed state fills 0xDDDDDDDD, and the normal state is 0, which is transparent.
			if (params.items.length == 1) {
				if (params.titleVisible == true && params.buttonsVisible == true) {
					// A single row between a visible title and visible buttons touches no edge, so
					// its corners stay square.
					tv.setBackgroundDrawable(createStateDrawable(getContext(), 0, 0xDDDDDDDD, 0));
				} else if (params.titleVisible == true && params.buttonsVisible == false) {
					tv.setBackgroundDrawable(createBottomStateDrawable(getContext(), params.cornerRadius, 0xDDDDDDDD,
							0));
				} else if (params.titleVisible == false && params.buttonsVisible == true) {
					tv.setBackgroundDrawable(createTopStateDrawable(getContext(), params.cornerRadius, 0xDDDDDDDD, 0));
				} else {
					tv.setBackgroundDrawable(createStateDrawable(getContext(), params.cornerRadius, 0xDDDDDDDD, 0));
				}
			} else if (i == 0) {
				// The first of several rows is rounded on top only when no title is above it.
				if (params.titleVisible == true) {
					tv.setBackgroundDrawable(createStateDrawable(getContext(), 0, 0xDDDDDDDD, 0));
				} else {
					tv.setBackgroundDrawable(createTopStateDrawable(getContext(), params.cornerRadius, 0xDDDDDDDD, 0));
				}
			} else if (i == params.items.length - 1) {
				// The last of several rows is rounded at the bottom only when no buttons are below
				// it.
				if (params.buttonsVisible == true) {
					tv.setBackgroundDrawable(createStateDrawable(getContext(), 0, 0xDDDDDDDD, 0));
				} else {
					tv.setBackgroundDrawable(createBottomStateDrawable(getContext(), params.cornerRadius, 0xDDDDDDDD, 0));
				}
			} else {
				tv.setBackgroundDrawable(createStateDrawable(getContext(), 0, 0xDDDDDDDD, 0));
			}

			tv.setPadding(horizontalPadding, 0, horizontalPadding, 0);
			contentContainer.addView(tv);//动态添加TextView
			// 动态添加分割线，最后一项不用
			if (i != params.items.length - 1) {
				// 添加线
				View line = new View(getContext());
				// A one-pixel divider between rows, inset by dividerMargin dp on each side. No
				// divider follows the last row.
				line.setBackgroundColor(params.dividerColor);
				LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
				ll.setMargins(dpToPx(getContext(), params.dividerMargin), 0, dpToPx(getContext(), params.dividerMargin),
						0);
				line.setLayoutParams(ll);
				contentContainer.addView(line);
			}
		}
	}

	@Override
	public void onClick(View v) {

		Object tag = v.getTag();
		// Button tags are the negative BUTTON_POSITIVE and BUTTON_NEGATIVE constants, and rows
		// carry their index from 0. Views without an Integer tag skip the callbacks, and every
		// click, tagged or not, ends in dismiss.
		if (tag != null && tag instanceof Integer) {
			if (((Integer) tag).intValue() == DialogInterface.BUTTON_POSITIVE) {
				if (params.positiveListener != null)
					params.positiveListener.onClick(v);
				if (params.positiveCallback != null) {
					// Button callbacks fire only when the body is a custom view or layout. They
					// receive the body's first child so the caller can read input from it.
					if (params.customView != null || (params.customLayoutRes != 0)) {
						if (contentContainer.getChildCount() > 0)
							params.positiveCallback.onButtonClick(v, contentContainer.getChildAt(0));
					}
				}
			} else if (((Integer) tag).intValue() == DialogInterface.BUTTON_NEGATIVE) {
				if (params.negativeListener != null)
					params.negativeListener.onClick(v);
				if (params.negativeCallback != null) {
					if (params.customView != null || (params.customLayoutRes != 0)) {
						if (contentContainer.getChildCount() > 0)
							params.negativeCallback.onButtonClick(v, contentContainer.getChildAt(0));
					}
				}
			} else if (((Integer) tag).intValue() >= 0) {
				if (params.itemCallback != null)
					params.itemCallback.onItemSelected((Integer) tag);//被点击时回调
			}
		}

		// Auto-dismiss

		dismiss();

	}

	private Drawable createRoundRectDrawable(float[] cornerRadius, int fillColor) {
		// A null inset and null inner radii give a solid rounded rectangle.
		RoundRectShape rr = new RoundRectShape(cornerRadius, null, null);
		ShapeDrawable drawable = new ShapeDrawable(rr);
		drawable.getPaint().setColor(fillColor);
		drawable.getPaint().setStyle(Paint.Style.FILL);
		return drawable;
	}

	private Drawable createRoundDrawable(Context context, int radiusDp, int color) {
		int radius = dpToPx(context, radiusDp);
		return createRoundRectDrawable(new float[] { radius, radius, radius, radius, radius, radius, radius, radius },
				color);
	}

	private Drawable createTopRoundDrawable(Context context, int radiusDp, int color) {
		int radius = dpToPx(context, radiusDp);
		// RoundRectShape takes x and y radius pairs for the top-left, top-right, bottom-right and
		// bottom-left corners. Here the first four values round only the top pair of corners.
		return createRoundRectDrawable(new float[] { radius, radius, radius, radius, 0, 0, 0, 0 }, color);
	}

	private Drawable createBottomRoundDrawable(Context context, int radiusDp, int color) {
		int radius = dpToPx(context, radiusDp);
		// The last four values round only the bottom-right and bottom-left corners.
		return createRoundRectDrawable(new float[] { 0, 0, 0, 0, radius, radius, radius, radius }, color);
	}

	private int dpToPx(Context context, float dp) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Rounds to the nearest pixel. For example, 3 dp at density 1.5 gives 4.5 + 0.5 = 5.0,
		// which truncates to 5 px.
		return (int) (dp * scale + 0.5f);
	}

	/**
	 * The pressed entry is added first because StateListDrawable uses the first matching state
	 * set. The empty set matches every state, so adding it first would hide the pressed color.
	 */
	private Drawable createStateDrawable(Context context, int radiusDp, int pressedColor, int normalColor) {
		StateListDrawable drawable = new StateListDrawable();
		// Pressed state
		drawable.addState(new int[] { android.R.attr.state_pressed }, createRoundDrawable(context, radiusDp, pressedColor));
		// Default state, transparent if zero
		drawable.addState(new int[] {}, createRoundDrawable(context, radiusDp, normalColor));
		return drawable;
	}

	private Drawable createTopStateDrawable(Context context, int radiusDp, int pressedColor, int normalColor) {
		StateListDrawable drawable = new StateListDrawable();
		// Pressed state
		drawable.addState(new int[] { android.R.attr.state_pressed }, createTopRoundDrawable(context, radiusDp, pressedColor));
		// Default state, transparent if zero
		drawable.addState(new int[] {}, createTopRoundDrawable(context, radiusDp, normalColor));
		return drawable;
	}

	private Drawable createBottomStateDrawable(Context context, int radiusDp, int pressedColor, int normalColor) {
		StateListDrawable drawable = new StateListDrawable();
		// Pressed state
		drawable.addState(new int[] { android.R.attr.state_pressed }, createBottomRoundDrawable(context, radiusDp,
				pressedColor));
		// Default state, transparent if zero
		drawable.addState(new int[] {}, createBottomRoundDrawable(context, radiusDp, normalColor));
		return drawable;
	}
	//*******************************************************************************//

	//*********************************************封装参数********************************************//
	private static class DialogParams {
		/**
		 * Needed by the Builder to resolve icon and text resources, and used to construct the
		 * dialog.
		 */
		private Context context;//上下文
		/**
		 * When non-null and non-empty, the body is built as text rows, and any custom view or
		 * layout is ignored.
		 */
		private CharSequence[] items;//内容按键文本数组

		private CharSequence title;//标题
		private Drawable icon;//标题图标

		private CharSequence positiveText;//确定键文本
		private View.OnClickListener positiveListener;//确定键监听器
		private CharSequence negativeText;//取消键文本
		private View.OnClickListener negativeListener;//取消键监听器

		private DialogInterface.OnCancelListener cancelListener;//这个是对话框取消监听器
		private DialogInterface.OnDismissListener dismissListener;//这个是dismiss事件监听器
		/**
		 * Applied after show() in create.
		 */
		private boolean cancelable = true;//是否可以取消对话框

		private View customView;//自定义控件内容，不是按键文本时内容为CustomView
		/**
		 * Inflated only when customView is null. A value of 0 means none.
		 */
		private int customLayoutRes;//自定义布局文件

		private boolean titleVisible = true;//标题是否显示，默认显示
		private boolean buttonsVisible = true;//按键是否显示，默认显示
		private boolean negativeVisible = true;//negativeVisible
		private boolean positiveVisible = true;//positiveVisible
		private boolean itemsClickable = false;//内容文本按钮是否可点击，默认不可点击

		private ButtonCallback positiveCallback;
		private ButtonCallback negativeCallback;
		private ItemCallback itemCallback;

		private CustomViewBinder customViewBinder;//自定义View的回调

		/**
		 * A fraction of the screen width. maxWidth, cornerRadius, dividerMargin,
		 * itemPaddingHorizontal and itemMinHeight below are in dp.
		 */
		private float widthRatio = 0.9f;//宽度占比
		/**
		 * 0 means no cap on the width.
		 */
		private int maxWidth = 0;//最大宽度
		private int cornerRadius = 3;//圆角
		private int dividerMargin = 12;//分割线边距
		private int accentColor = 0xFF2CA99F;//标题等Accent颜色
		private int itemTextColor = 0xAA111111;//内容按钮文本颜色
		private int dividerColor = 0x44999999;//分割线颜色
		private int itemPaddingHorizontal = 16;
		private int itemMinHeight = 56;// 这个是内容的高度，是文本按键才有的属性
		/**
		 * Passed to TextView.setTextSize, which reads a bare number as sp.
		 */
		private int itemTextSize = 18;
	}

	// The builder is practically a wrapper for the parameters
	public static class Builder {
		private final DialogParams params;

		public Builder(Context context) {
			this.params = new DialogParams();
			// The context is stored first because setIcon and setPositiveButton(int, ...) resolve
			// resources through it.
			this.params.context = context;
		}

		// ********************标题********************
		public Builder setTitle(CharSequence title) {
			// toString stores a plain String, dropping any styling spans. A null title throws
			// here.
			this.params.title = title.toString();
			return this;
		}

		// *********内容*********//
		public Builder setItems(String item) {
			// Stores the one string as the only row, which switches the body from custom content
			// to the row list.
			this.params.items = new CharSequence[] { item };
			return this;
		}

		// *********setIcon********//
		public Builder setIcon(int iconRes) {
			// Resolves the resource immediately, using the context given to the constructor.
			this.params.icon = this.params.context.getResources().getDrawable(iconRes);
			return this;
		}

		// ********************按键确定********************
		public Builder setPositiveButton(int res, View.OnClickListener listener) {
			// getText keeps any styling defined in the string resource.
			this.params.positiveText = this.params.context.getText(res);
			this.params.positiveListener = listener;
			return this;
		}

		public Builder setPositiveButton(CharSequence value, View.OnClickListener listener) {
			this.params.positiveText = value;
			this.params.positiveListener = listener;
			return this;
		}

		// ********************按键取消********************
		public Builder setNegativeListener(View.OnClickListener listener) {
			// Replaces only the listener, so the negative button keeps its layout label.
			this.params.negativeListener = listener;
			return this;
		}

		public Builder setNegativeButton(CharSequence value, View.OnClickListener listener) {
			this.params.negativeText = value;
			this.params.negativeListener = listener;
			return this;
		}

		public Builder setNegativeVisible(boolean visible) {
			this.params.negativeVisible = visible;
			return this;
		}

		// ********************************************
		public Builder setCancelable(boolean cancelable) {
			this.params.cancelable = cancelable;
			return this;
		}

		// *****Content为自定义Layout*****//
		public Builder setCustomView(View view) {
			// Clears customLayoutRes so that this view is the only custom body.
			this.params.customView = view;
			this.params.customLayoutRes = 0;
			return this;
		}

		// ********************************
		public MessageDialog create() {
			// create also shows the dialog, which runs onCreate. setParams must therefore come
			// before show, while cancelable is applied only after show.
			MessageDialog materialDialog = new MessageDialog(this.params.context);
			materialDialog.setParams(this.params);
			materialDialog.setOnCancelListener(this.params.cancelListener);
			materialDialog.setOnDismissListener(this.params.dismissListener);
			materialDialog.show();
			materialDialog.setCancelable(this.params.cancelable);
			return materialDialog;
		}

	}

	interface ItemCallback {

		/**
		 * Receives the index of the tapped row, counted from 0.
		 */
		void onItemSelected(int position);
	}

	interface ButtonCallback {

		/**
		 * Receives the tapped button and the first child of the custom body.
		 */
		void onButtonClick(View dialogView, View contentView);
	}

	interface CustomViewBinder {

		/**
		 * Called once while the body is built, with the first child of the custom body.
		 */
		void onCustomViewBound(View customView);
	}

}
