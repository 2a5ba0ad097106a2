/*
 * A KeyboardView subclass, inflatable from XML through the two-argument constructor, that draws
 * exactly as KeyboardView does and holds a Context set through setContext.
 */
package com.fenbelix.sdk.widget.idCardKeyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

/**
 * 该类继承了KeyboardView
 */
public class MyKeyboardView extends KeyboardView {

	private Context context;

	public MyKeyboardView(Context c, AttributeSet as) {
		super(c, as);
	}

	public void setContext(Context c) {
		this.context = c;
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

}
