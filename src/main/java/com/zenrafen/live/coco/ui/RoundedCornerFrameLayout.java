/*
 * A FrameLayout that clips its own drawing to a rounded rectangle the size of the view, rebuilding
 * the clip path on every layout pass.
 */
package com.zenrafen.live.coco.ui;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.FrameLayout;

public class RoundedCornerFrameLayout extends FrameLayout {
    private float cornerRadius;
    private RectF bounds = new RectF();
    private Path clipPath = new Path();

    /**
     * 布局后按尺寸生成圆角路径
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The path uses local coordinates taken from the measured size, with both corner radii
        // from cornerRadius.
        bounds.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
        clipPath.reset();
        clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
    }

    /**
     * 按圆角路径裁剪后绘制
     * @param canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // The clip is set before super.onDraw, so the drawing that follows is cut at the corners.
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }

    protected RoundedCornerFrameLayout() {
        super(null);
        // A ViewGroup skips onDraw by default, so this flag must be cleared for the clipping to
        // run.
        setWillNotDraw(false);
    }
}
