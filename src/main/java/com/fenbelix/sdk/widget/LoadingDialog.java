/*
 * Modal loading dialog that shows a spinning CircleIndicator and an optional message. Touches
 * outside the dialog do not cancel it.
 */
package com.fenbelix.sdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.fenbelix.sdk.R;

/**
 * 加载进度条
 * */
public class LoadingDialog extends Dialog {

	private String message;

	public LoadingDialog(Context context) {
		super(context, R.style.cart_dialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lay_loading_dialog);
		setCanceledOnTouchOutside(false);

		AVLoadingIndicatorView aviIndicatorView = (AVLoadingIndicatorView) findViewById(R.id.avi);
		aviIndicatorView.setIndicator(new CircleIndicator());
		aviIndicatorView.show();

		TextView tipTextView = (TextView) findViewById(R.id.graduallyTextView);
		// The message is applied only here in onCreate, so setMessage must be called before the
		// dialog is first shown. An empty message keeps the layout's own text.
		if (!TextUtils.isEmpty(message)) {
			tipTextView.setText(message);
		}
	}

	public void setMessage(String msg) {
		this.message = msg;
	}
}
