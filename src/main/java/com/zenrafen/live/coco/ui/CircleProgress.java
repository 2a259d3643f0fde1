package com.zenrafen.live.coco.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import com.zenrafen.live.coco.R;

/**
 * Arc progress view. It draws a background arc and a solid or gradient progress arc inside a
 * square fitted to the shorter side, rotated to startAngle.
 */
public class CircleProgress extends View {
    // Keeps track of the component's size
    protected int width, height;
    // Aspects
    protected PointF center;
    protected float strokeWidth;
    private int startAngle;
    protected int animDuration = 1000; // ms
    // Paint
    private int backgroundColor;
    private int startColor, endColor;
    private Paint progressPaint, backgroundPaint;
    // Rounded to the parent's shorter edge
    protected RectF arcBounds;
    // Progress that will be mapped to an angle and drawn within arcBounds
    protected float progress;
    protected float maxProgress;

    // Options
    // Enables or disables the progress animation
    protected boolean animate;
    protected boolean gradientEnabled;
    // When the stroke cap is set to ROUND, the two ending caps are
    // extended by radius
    private boolean roundCap;
    // When enabled, the progressMeter will be drawn as a slice
    protected boolean filled;

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public CircleProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        initPaints();
    }
    /**
     * Values are read by position in R.styleable.CircleProgress, so reordering those attributes
     * changes what each line reads. Defaults are max 100, start angle 135 and stroke 12 px.
     */
    protected void readAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CircleProgress);

        backgroundColor = ta.getColor(0, 0xFF888888);
        endColor = ta.getColor(3, 0xFF0000FF);
        startColor = ta.getColor(2, 0xFF0000FF);
        maxProgress = ta.getInteger(6, 100);
        strokeWidth = ta.getDimension(8, 12f);
        progress = ta.getInteger(1, 0);
        startAngle = ta.getInteger(7, 135);
        animate = ta.getBoolean(9, true);
        gradientEnabled = ta.getBoolean(10, true);
        roundCap = ta.getBoolean(4, true);
        filled = ta.getBoolean(5, false);
        ta.recycle();

        // An initial progress below 0 or above max becomes max, not the nearest bound; for
        // example, -5 with max 100 gives 100.
        progress = progress > maxProgress || progress < 0
                ? maxProgress
                : progress;
    }
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateGeometry();
    }
    /**
     * Both sides take the shorter one, and the arc is inset by the stroke width on every side so
     * the stroke stays inside. Example: a 300x200 view with stroke 12 gives bounds
     * (12,12,188,188).
     */
    protected void updateGeometry() {
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        // Sanitize
        if(width > height) {
            width = height;
        } else {
            height = width;
        }
        center = new PointF(width/2, height/2);

        // The bounds of the progress arc
        arcBounds = new RectF(strokeWidth, strokeWidth, width
                - strokeWidth, height - strokeWidth);

        if (gradientEnabled) {
            // The gradient runs diagonally from the square's top-left to its bottom-right.
            LinearGradient lg = new LinearGradient(0, 0,
                    width, height, startColor, endColor,
                    Shader.TileMode.CLAMP);
            progressPaint.setShader(lg);
        } else {
            // Use end color as solid
            progressPaint.setColor(endColor);
        }
    }

    protected void initPaints() {
        initProgressPaint();
        initBackgroundPaint();
    }
    protected void initProgressPaint() {
        progressPaint = new Paint();
        configurePaint(progressPaint, filled,
                roundCap);
    }

    protected void initBackgroundPaint() {
        backgroundPaint = new Paint();
        backgroundPaint.setColor(backgroundColor);
        configurePaint(backgroundPaint, filled,
                roundCap);
    }
    protected void configurePaint(Paint paint, boolean fill,
                                  boolean roundCap) {
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);
        // Filled mode keeps the default FILL style, so drawArc with useCenter draws a slice.
        if(!fill) {
            paint.setStyle(Paint.Style.STROKE);
        }
        if(roundCap) {
            paint.setStrokeCap(Paint.Cap.ROUND);
        }
    }
    protected void animateProgress(final float from, final float to) {
        // Only the animated fraction is used; the animator's own int value is ignored.
        ValueAnimator vA = ValueAnimator.ofInt(1);
        // Update UI on every animation step
        vA.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Let the interpolation aka elapsed time func determine the current value
                // from the given range 'from, to'
                float progress = animation.getAnimatedFraction();
                // Frames that land outside 0..maxProgress still set the field but trigger no
                // redraw. OvershootInterpolator can push the fraction past 1.
                Integer animatedValue = interpolate(progress,
                        (int) from, (int) to);

                CircleProgress.this.progress = animatedValue;
                if(CircleProgress.this.progress >= 0
                        && CircleProgress.this.progress <= maxProgress) {
                    invalidate();
                }

            }
        });
        vA.setInterpolator(new OvershootInterpolator());

        // The animation duration is relative to the actual progressMeter progress
        // to not force the user to wait for "long" animations when progressMeter
        // changes are minimal
        int duration = (int) ((Math.abs(to - from) / maxProgress) * animDuration);

        vA.setDuration(duration);
        vA.start();
    }
    /**
     * Computes from + (to-from)*t, truncated; for example, t = 0.5 from 0 to 180 gives 90.
     */
    protected Integer interpolate(float t, Integer from, Integer to) {
        int max = to - from;
        return (int) (max * t + from);
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Rotate the canvas to the start angle
        canvas.rotate(this.startAngle, center.x, center.y);
        // Both sweeps start at the rotated 0°, with the stored values used directly as degrees.
        canvas.drawArc( arcBounds, 0, maxProgress, this.filled, backgroundPaint);
        canvas.drawArc( arcBounds, 0, this.progress, this.filled, progressPaint);
    }
    public void setProgress(int progress) {
        float oldProgress = this.progress;
        // Stored as is: the sweep is in the same units as maxProgress
        this.progress = progress;
        if(animate) {
            animateProgress(oldProgress, this.progress);
        } else {
            invalidate();
        }
    }
    /**
     * The stored progress is not rescaled; only the background sweep and later setProgress calls
     * see the new max.
     */
    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

}
