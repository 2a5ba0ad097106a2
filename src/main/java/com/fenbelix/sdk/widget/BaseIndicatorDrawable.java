/*
 * Base drawable for animated loading indicators. Subclasses supply a list of ValueAnimators and
 * draw each frame with a shared white, filled, anti-aliased paint. start() builds the animators
 * lazily, attaches any listener registered through putUpdateListener, and starts them. stop()
 * strips the listeners and ends the animators. Listeners must be registered before start() or they
 * are not attached. Bounds changes are copied into mDrawBounds, which subclasses read through
 * getBoundsWidth and getBoundsHeight.
 */
package com.fenbelix.sdk.widget;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 进度条
 * */
public abstract class BaseIndicatorDrawable extends Drawable implements Animatable {

	/**
	 * Null until createAnimators has run, and it stays null if that method returns null.
	 */
	private ArrayList<ValueAnimator> animators;
	/**
	 * Keyed by animator. The listeners are re-added on every start, because stop removes all
	 * listeners from each started animator, so keeping them here lets a stop and start cycle
	 * restore them without duplicates.
	 */
	private HashMap<ValueAnimator, ValueAnimator.AnimatorUpdateListener> updateListeners = new HashMap<ValueAnimator, ValueAnimator.AnimatorUpdateListener>();
	private boolean animatorsCreated;

	private static final Rect ZERO_BOUNDS_RECT = new Rect();

	private int alpha = 255;
	/**
	 * Points to the shared empty static rect until the first bounds change. setBoundsRect swaps in
	 * a new Rect, so the shared one is never written.
	 */
	protected Rect mDrawBounds = ZERO_BOUNDS_RECT;

	private Paint paint;

	public BaseIndicatorDrawable() {
		paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);
	}

	public void setPaintColor(int color) {
		paint.setColor(color);
	}

	@Override
	public void setAlpha(int alpha) {
		this.alpha = alpha;
	}

	@Override
	public int getAlpha() {
		return alpha;
	}

	@Override
	public int getOpacity() {
		return PixelFormat.OPAQUE;
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
	}

	@Override
	public void draw(Canvas canvas) {
		drawIndicator(canvas, paint);
	}

	@Override
	public void start() {
		ensureAnimators();
		// createAnimators may return null, and then start does nothing, now or on later calls.
		if (animators == null) {
			return;
		}

		// Guards against starting twice. Only the first animator's isStarted decides.
		if (!hasStartedAnimator()) {
			startAnimators();
			invalidateSelf();
		}
	}

	private void startAnimators() {
		for (int i = 0; i < animators.size(); i++) {
			ValueAnimator animator = animators.get(i);
			ValueAnimator.AnimatorUpdateListener updateListener = updateListeners.get(animator);
			if (updateListener != null) {
				animator.addUpdateListener(updateListener);
			}
			animator.start();
		}
	}

	private void stopAnimators() {
		if (animators != null) {
			for (ValueAnimator animator : animators) {
				if (animator != null && animator.isStarted()) {
					animator.removeAllUpdateListeners();
					animator.end();
				}
			}
		}
	}

	private void ensureAnimators() {
		// The flag, not a null check, makes createAnimators run at most once, even when it returns
		// null.
		if (!animatorsCreated) {
			animators = createAnimators();
			animatorsCreated = true;
		}
	}

	@Override
	public void stop() {
		stopAnimators();
	}

	private boolean hasStartedAnimator() {
		// Returns inside the first iteration, so only the first animator is checked. An empty list
		// gives false.
		for (ValueAnimator animator : animators) {
			return animator.isStarted();
		}
		return false;
	}

	@Override
	public boolean isRunning() {
		if (animators == null) {
			return false;
		}
		// As in hasStartedAnimator, the first animator alone answers, and an empty list gives
		// false.
		for (ValueAnimator animator : animators) {
			return animator.isRunning();
		}
		return false;
	}

	public void putUpdateListener(ValueAnimator animator, ValueAnimator.AnimatorUpdateListener updateListener) {
		updateListeners.put(animator, updateListener);
	}

	public abstract ArrayList<ValueAnimator> createAnimators();

	public abstract void drawIndicator(Canvas canvas, Paint paint);

	@Override
	protected void onBoundsChange(Rect bounds) {
		super.onBoundsChange(bounds);
		applyBounds(bounds);
	}

	public void applyBounds(Rect bounds) {
		setBoundsRect(bounds.left, bounds.top, bounds.right, bounds.bottom);
	}

	public void setBoundsRect(int left, int top, int right, int bottom) {
		mDrawBounds = new Rect(left, top, right, bottom);
	}

	public void refresh() {
		invalidateSelf();
	}

	public int getBoundsWidth() {
		return mDrawBounds.width();
	}

	public int getBoundsHeight() {
		return mDrawBounds.height();
	}

}
