/*
 * Draws eight dots evenly spaced around a ring and pulses them with per-dot animators.
 * createAnimators builds a scale animator and an alpha animator for each dot. Their listeners
 * write into the shared scales and alphas arrays at that dot's index and call refresh().
 * drawIndicator reads the same arrays on each draw, so both arrays need at least eight entries to
 * match the loop counts in both methods.
 */
package com.fenbelix.sdk.widget;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;

/**
 * 圆形进度
 */
public class CircleIndicator extends BaseIndicatorDrawable {

    /**
     * Per-dot scale factor, where index i is the dot at angle i × 45°; each dot is full size until
     * its animator first runs.
     */
    float[] scales = new float[]{1, 1, 1, 1, 1, 1, 1, 1};
    /**
     * Per-dot paint alpha from 0 to 255, written by the alpha animators.
     */
    int[] alphas = new int[]{255, 255, 255, 255, 255, 255, 255, 255};

    /**
     * 获得以(width/2, height/2)为中心、角度为angle、长度为radius的点坐标
     */
    PointCoord polarToPoint(int width, int height, float radius, double angle) {
        // The angle is in radians from the positive x axis, and y grows downward on a canvas, so a
        // larger angle moves clockwise; width / 2 is integer division.
        float x = (float) (width / 2 + radius * Math.cos(angle));
        float y = (float) (height / 2 + radius * Math.sin(angle));
        return new PointCoord(x, y);
    }

    final class PointCoord {
        public float offsetX, offsetY;

        public PointCoord(float x, float y) {
            offsetX = x;
            offsetY = y;
        }
    }

    @Override
    public void drawIndicator(Canvas canvas, Paint paint) {
        // The dot radius is a tenth of the width; e.g. width 100 gives dots of radius 10 on a ring
        // of radius 40, so each outer dot edge reaches the bounds exactly.
        float radius = getBoundsWidth() / 10;

        for (int i = 0; i < 8; i++) {
            // save and restore undo this dot's translate and scale, so the next dot starts from an
            // untouched canvas.
            canvas.save();//保存当前画布状态
            // 获取point
            PointCoord point = polarToPoint(getBoundsWidth(), getBoundsHeight(), getBoundsWidth() / 2 - radius,// 半径减去圆的半径，不然画不下
                    Math.PI / 4 * i// 角度
            );
            // 坐标轴中心点移动到point
            canvas.translate(point.offsetX, point.offsetY);
            // 缩放
            canvas.scale(scales[i], scales[i]);
            // The shared paint keeps the last dot's alpha after the loop.
            paint.setAlpha(alphas[i]);
            canvas.drawCircle(0, 0, radius, paint);
            canvas.restore();
        }
    }

    @Override
    public ArrayList<ValueAnimator> createAnimators() {
        ArrayList<ValueAnimator> animators = new ArrayList<>();
        int[] delays = new int[]{0, 120, 240, 360, 480, 600, 720, 780, 840};
        for (int i = 0; i < 8; i++) {
            final int index = i;
            // Each dot shrinks to 0.4 and dims to alpha 77 and back over 1000 ms, repeating
            // forever. Start delays stepping 120 ms make the pulse travel around the ring.
            ValueAnimator scaleAnim = ValueAnimator.ofFloat(1, 0.4f, 1);
            scaleAnim.setDuration(1000);
            scaleAnim.setRepeatCount(ValueAnimator.INFINITE);
            scaleAnim.setStartDelay(delays[i]);
            putUpdateListener(scaleAnim, new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // index is a final copy of i, so each listener writes only its own dot's slot.
                    scales[index] = (Float) animation.getAnimatedValue();
                    refresh();
                }
            });
            ValueAnimator alphaAnim = ValueAnimator.ofInt(255, 77, 255);
            alphaAnim.setDuration(1000);
            alphaAnim.setRepeatCount(ValueAnimator.INFINITE);
            alphaAnim.setStartDelay(delays[i]);
            putUpdateListener(alphaAnim,new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    alphas[index] = (Integer) animation.getAnimatedValue();
                    refresh();
                }
            });
            animators.add(scaleAnim);
            animators.add(alphaAnim);
        }
        return animators;
    }
}
