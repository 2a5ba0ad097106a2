/*
 * Fades one line segment. startAlphaAnimation records the start and end alpha and starts the
 * animation, each frame writes the interpolated alpha into the line's own Paint, and draw strokes
 * from start to end point with it. The points are kept by reference, so changing them moves the
 * line.
 */
package calsalin.dfjk.library.widget.pulltorefrsh.animation;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.util.Random;

public class LineAnimation extends Animation {
    public PointF position;
    public float offset;
    private PointF startPoint;
    private PointF endPoint;
    private Paint paint;
    private float toAlpha;
    private float fromAlpha;

    /**
     * The line from startPoint to endPoint, drawn with a copy of paint (applyAlpha changes its alpha).
     */
    public LineAnimation(PointF startPoint, PointF endPoint, Paint paint) {
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.paint = new Paint(paint);
    }

    public void randomizeOffset(int max) {
        // Gives a value from 1 to max, e.g. max 10 and nextInt 3 give 7; max must be positive or
        // nextInt throws.
        offset = -new Random().nextInt(max) + max;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // interpolatedTime runs from 0 to 1, e.g. fading from 1 to 0 gives alpha 0.25 at 0.75.
        applyAlpha(fromAlpha + (toAlpha - fromAlpha) * interpolatedTime);
    }

    public void startAlphaAnimation(float startAlpha, float endAlpha) {
        fromAlpha = startAlpha;
        toAlpha = endAlpha;
        super.start();
    }

    public void applyAlpha(float alpha) {
        // Scales 0..1 to 0..255, e.g. 0.5 gives 127 after truncation.
        paint.setAlpha((int) (alpha * 255));
    }

    public void draw(Canvas canvas) {
        canvas.drawLine(startPoint.x, startPoint.y, endPoint.x, endPoint.y, paint);
    }
}
