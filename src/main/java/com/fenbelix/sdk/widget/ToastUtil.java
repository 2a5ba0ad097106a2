/*
 * Shows one custom-layout toast at the screen center with an optional icon, keeping a single
 * shared Toast so that a new message replaces the old one. Each call inflates a fresh view and
 * cancels any delayed show still pending. The first toast shows at once; later calls cancel the
 * current toast and show the new one 100 ms later through the shared handler.
 */
package com.fenbelix.sdk.widget;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import com.fenbelix.sdk.R;

public class ToastUtil {
	private static Toast toast;
	private static Handler handler = new Handler();
	/**
	 * Shows whichever toast is in the static field when it runs, which is the newest one.
	 */
	private static Runnable showRunnable = new Runnable() {
		
		@Override
		public void run() {
			toast.show();
		}
	};

	public static void show(Context context, String message) {
		showWithIcon(context, 0, message, Toast.LENGTH_SHORT);
	}
	
	public static void showWithIcon(Context context, int iconRes,
			String message, int duration) {
		// A null context or a null or empty message shows nothing.
		if (context == null || message == null || "".equals(message))
			return;

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View toastView = inflater.inflate(R.layout.lay_custom_toast, null);
		ImageView iv = (ImageView) toastView.findViewById(R.id.toast_image);
		TextView tv = (TextView) toastView.findViewById(R.id.toast_message);
		if (iconRes != 0) {
			iv.setVisibility(View.VISIBLE);
			iv.setImageResource(iconRes);
		} else {
			iv.setVisibility(View.GONE);
		}
		tv.setText(message);
		// Drops a show still pending from an earlier call, so rapid calls end with only the latest
		// toast shown.
		handler.removeCallbacks(showRunnable);
		if (toast != null){
			// replace the previous toast and show the new one shortly after
			toast.cancel();
			toast = new Toast(context);
			toast.setDuration(duration);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.setView(toastView);
			handler.postDelayed(showRunnable, 100);
		}else{
			toast = new Toast(context);
			toast.setDuration(duration);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.setView(toastView);
			toast.show();
		}
	}
	
	public static void showLong(Context context, String message) {
		showWithIcon(context, 0, message, Toast.LENGTH_LONG);
	}

}
