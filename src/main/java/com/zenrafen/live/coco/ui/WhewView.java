/*
 * Draws concentric circles that grow and fade from the view's center while animating. Two parallel
 * lists hold each circle's alpha and radius. On every draw, each circle is painted and then aged
 * by 2 alpha and 1 pixel of radius. A new circle is added when the newest fades to 90, and the
 * oldest is dropped when it reaches 0, after which the view invalidates to draw again.
 * startAnimation and stopAnimation only turn aging on and off, so drawing continues while stopped.
 */
package com.zenrafen.live.coco.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WhewView extends View {

    /**
     * Only the RGB part of this color is used, since onDraw sets the alpha for each circle.
     */
    private int paintColor = 0x00ffffff;
    private int initialAlpha = 214;
    private int baseRadius = 30;

    private Paint paint;
    private boolean animating = false;
    private List<Integer> alphas = new ArrayList<>();
    private List<Integer> radii = new ArrayList<>();;

    public WhewView(Context context) {
        super(context);
        initPaint();
    }

    public WhewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public WhewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(paintColor);

        // Seeds one circle with the initial radius of 30. onMeasure later changes baseRadius only
        // for circles added after that.
        alphas.add(initialAlpha);
        radii.add(baseRadius);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, a 300-pixel-wide view gives new circles a starting radius of 50.
        baseRadius = MeasureSpec.getSize(widthMeasureSpec)/6;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        setBackgroundColor(0x00000000);
        for (int i =0;i< alphas.size();i++){
            int alpha = alphas.get(i);
            int radius = radii.get(i);
            paint.setAlpha(alpha);
            canvas.drawCircle(getWidth()/2, getHeight()/2, radius, paint);

            if (animating && alpha > 0) {
                alphas.set(i, alpha-2);
                radii.set(i, radius+1);
            }
        }
        // Starting at 214 and dropping by 2 per draw, the newest circle reaches exactly 90 after
        // 62 draws, so a new circle starts every 62 draws.
        if (animating&&alphas.get(alphas.size()-1)==90) {
            alphas.add(initialAlpha);
            radii.add(baseRadius);
        }
        // drop the oldest circle once it has faded out
        if (animating && alphas.get(0) == 0) {
            // Reaching 0 takes 107 draws from 214. Both lists lose their first entry together so
            // their indices stay aligned.
            radii.remove(0);
            alphas.remove(0);
        }
        // Invalidating from onDraw triggers another draw every time, even when not animating.
        invalidate();
    }

    public void startAnimation() {
        animating = true;
    }

    public void stopAnimation() {
        animating = false;
    }
}
