/*
 * Progress bar that writes the done count inside the filled part and the remaining count inside
 * the empty part. setMax records the caller's max. setProgress builds both labels from that max,
 * then sets the bar to the real position or clamps it between one fifth and four fifths of the
 * track so each label has room. onDraw centers each label in its part of the bar.
 */
package com.fenbelix.sdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import java.math.BigDecimal;

/**
 * 带进度的进度条。
 */
public class ProgressBarView extends ProgressBar {

    private Paint textPaint ;

    private String progressText;
    private String remainingText;
    /** The caller's max; the bar counts to 100 in its place while it is 5 or less. */
    private int max;

    public ProgressBarView(Context context) {
        super(context);
        initPaint();
    }

    public ProgressBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public ProgressBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    @Override
    public synchronized void setMax(int max) {
        this.max = max;
        super.setMax(max);
    }

    @Override
    public synchronized void setProgress(int progress) {

        // The text and the bar go by the caller's max, which the bar's own may have replaced.
        setText(progress);
        // The caller's max is restored first, since an earlier call may have left the bar's max at
        // 100.
        super.setMax(max);

        int realProgress;
        // rate is progress divided by max, or 0 when either is 0; e.g. max 10 and progress 1 give
        // 0.1, which clamps the bar to 2, while progress 9 gives 0.9 and a bar at 8.
        double rate = divideRatio(progress, getMax());

        // When max and progress are both 0, the bar shows 50 out of 100 so both labels have room.
        if(getMax() == 0 && progress == 0){
            super.setMax(100);
            realProgress = 50;
        }
        else if(rate < divideRatio(1,5)){
            // A max of 5 or less is replaced by 100 for the bar, so the 20/80 positions still land
            // on whole units.
            if(getMax() <=5){
                super.setMax(100);
                realProgress = 20;
            }else{
                realProgress = getMax() / 5;
            }
        }else if(rate > divideRatio(4,5)){
            if(getMax() <=5){
                super.setMax(100);
                realProgress = 80;
            }else{
                realProgress = getMax() * 4 / 5;
            }
        }else{
            // Between one fifth and four fifths, the bar shows the real progress.
            realProgress = progress;
        }
        super.setProgress(realProgress);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Rect rect = new Rect();
        // The label texts come from setProgress, which must have run before this draw.
        textPaint.getTextBounds(progressText, 0, progressText.length(), rect);

        // p is pixels per unit of max; e.g. width 300 and max 100 give 3.
        float p = divideRatio(getWidth(), getMax());

        // Centers the done label in the filled span; rect.centerX() is about half the text width,
        // so with progress 50 the label centers at x 75.
        float progressTextStartX = p * getProgress() /2 - rect.centerX();
        // Text bounds are measured from the baseline, so centerY is negative, and subtracting it
        // centers the text vertically.
        float centerY = getHeight() / 2 - rect.centerY();
        canvas.drawText(progressText, progressTextStartX, centerY, textPaint);

        textPaint.getTextBounds(remainingText, 0, remainingText.length(), rect);

        float remainingTextStartX = p * (getMax() - getProgress()) /2 - rect.centerX();
        // The remaining label is centered in the empty span, shifted right by the filled width; in
        // the same example it centers at 150 + 75 = 225.
        canvas.drawText(remainingText, remainingTextStartX + p * getProgress(), centerY,textPaint);
    }

    private void initPaint(){
        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(35);
        //文字字体为宋体并且加粗
        textPaint.setTypeface(Typeface.create("宋体", Typeface.BOLD));
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        //抗锯齿
        textPaint.setAntiAlias(true);
    }

    private void setText(int progress){
        progressText = String.valueOf(progress);
        remainingText = String.valueOf(max - progress);
    }

    private float divideRatio(int dividend, int divisor) {
        BigDecimal p1=new BigDecimal(String.valueOf(dividend));
        BigDecimal p2=new BigDecimal(String.valueOf(divisor));
        // Returns 0 when either side is 0, which avoids dividing by zero; otherwise the result is
        // rounded half up to six decimal places.
        return (dividend == 0 || divisor == 0) ? 0 : p1.divide(p2,6,BigDecimal.ROUND_HALF_UP).floatValue();
    }
}
