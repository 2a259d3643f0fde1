/*
 * Circular progress view that draws a white outline ring and, inside it, a translucent white pie
 * slice that grows clockwise from 12 o'clock in proportion to progress/max. onMeasure derives the
 * center, both radii and the slice bounds from the measured size, and onDraw reuses them. The
 * setters only store a value and invalidate.
 */
package com.zenrafen.live.coco.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zenrafen.live.coco.utils.CommonUtil;

public class FanProgress extends View {
    private int max = 100;
    private int progress = 0;
    Paint paint;
    /**
     * In pixels, not dp, so the gap stays 5px at any density.
     */
    private int ringInset = 5;// gap between the outer ring and the fan
    private int radius;// outer ring radius
    private int ringRadius;// fan radius
    RectF arcBounds;
    private int centerX;
    private int centerY;
    private int strokeWidth = CommonUtil.dp2px(2);

    public FanProgress(Context context) {
        super(context);
        initPaint(context);
    }

    public FanProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    public FanProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context);
    }

    private void initPaint(Context context){
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // The 1dp subtraction applies to half the shorter side in either orientation. Example: a
        // 100x100 view at density 2 gives radius 48 and fan radius 43.
        radius = (width > height ? height / 2: width/2) - CommonUtil.dp2px(1);
        ringRadius = radius - ringInset;
        centerX = width/2;
        centerY = height/2;
        // Square bounds around the center keep the slice a circular wedge even when the view is
        // not square.
        arcBounds = new RectF(centerX-ringRadius,centerY-ringRadius,centerX+ringRadius,centerY+ringRadius);
    }

    public void setProgress(int progress){
        this.progress =progress;
        invalidate();
    }

    public void setMaxProgress(int maxProgress){
        max = maxProgress;
        invalidate();
    }

    public int getProgress(){
        return progress;
    }

    public int getMax(){
        return max;
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // One Paint serves both the outline and the slice, so it is reset and rebuilt on each
        // draw.
        paint.reset();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        canvas.drawCircle(centerX,centerY,radius,paint);
        paint.setStyle(Paint.Style.FILL);
        // Set after setColor, which would put alpha back to 255; 136 of 255 is about 53% opacity.
        paint.setAlpha(136);
        // 270 degrees is 12 o'clock because Android angles run clockwise from 3 o'clock, and
        // useCenter true closes the sweep into a wedge. Example: progress 25 of 100 sweeps 90
        // degrees, from top to right.
        canvas.drawArc(arcBounds,270,progress * 360f/max,true,paint);
    }
}
