/*
 * Image view that shades the part of the image not yet done and prints the percentage. setProgress
 * stores a value from 0 to 100 and asks for a redraw. onDraw darkens the band above the done part
 * and writes the number in the middle.
 */
package com.fenbelix.sdk.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 进度图片显示View。
 */
public class ProcessImageView extends ImageView {
	
	private Paint paint; // 画笔
	private Context context = null;
	private int marker = 0;
	private int flag = 0;
	private int progress = 0; // 记录进度的变量

	public ProcessImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		paint = new Paint();
	}

	public ProcessImageView(Context context) {
		super(context);
		paint = new Paint();
	}

	public ProcessImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 设置画笔属性
		paint.setAntiAlias(true); // 抗锯齿
		paint.setStyle(Paint.Style.FILL);

		if (progress != 0) {
			paint.setColor(Color.parseColor("#70000000"));
			// The shaded band runs from the top down to the height minus the done share; e.g.
			// height 200 and progress 30 shade rows 0 to 140, leaving the bottom 60 clear. Integer
			// math rounds the done share down.
			canvas.drawRect(0, 0, getWidth(),
					getHeight() - getHeight() * progress / 100, paint);
		}
		// A fully transparent fill leaves the done part of the image unchanged.
		paint.setColor(Color.parseColor("#00000000"));
		canvas.drawRect(0, getHeight() - getHeight() * progress /100, getWidth(), getHeight(), paint);

		/*
		 * 显示进度
		 */
		if (progress != 0 && progress != 100) {
			paint.setTextSize(30);
			paint.setColor(Color.parseColor("#FFFFFF"));
			paint.setStrokeWidth(2);
			Rect rect = new Rect();
			// Measuring "100%" instead of the current text keeps the label's x position fixed as
			// the digits change.
			paint.getTextBounds("100%", 0, "100%".length(), rect);
			canvas.drawText(progress + "%", getWidth() / 2 - rect.width() / 2,
					getHeight() / 2, paint);
		} else {
			Rect rect = new Rect();
			canvas.drawText("", getWidth() / 2 - rect.width() / 2,
					getHeight() / 2, paint);
		}
	}

	/**
	 * 设置进度并通知重画
	 */
	public void setProgress(int progress) {
		// postInvalidate lets this be called from a background thread.
		this.progress = progress;
		// 开始画
		postInvalidate();
	}
}
