/*
 * Draws an ImageView's content clipped to a circle or a rounded rectangle, inside the padding.
 * onDraw turns the drawable, or the placeholder bitmap when no drawable is set, into a bitmap. The
 * circleMode field then picks a path: fit the bitmap and mask it with a circle, or stretch it and
 * mask it with a rounded rectangle of radius cornerRadius. setCircleMode switches the path and
 * asks for a redraw.
 */
package com.zenrafen.live.coco.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundImageView extends ImageView {
    private float cornerRadius;
    private boolean circleMode;

    @Override
    public void onDraw(Canvas canvas) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Bitmap.createBitmap throws when a size is zero or less, so drawing is skipped before any
        // bitmap is made.
        if (width <= 0 || height <= 0) {
            return;
        }
        Bitmap b = drawableToBitmap(getDrawable());
        if (b == null) {
            return;
        }
        if(circleMode){
            // cropBitmap keeps the aspect ratio, and drawCircleBitmap centres the result under the
            // mask.
            Bitmap b1 = cropBitmap(b, width, height);
            Bitmap b2 = drawCircleBitmap(b1, width, height);
            canvas.drawBitmap(b2, getPaddingLeft(), getPaddingTop(), null);
        } else {
            // Each axis is scaled on its own, so the aspect ratio can change. For example, 200x100
            // into 100x100 is scaled by 0.5 across and 1.0 down.
            Bitmap b1 = scaleBitmap(b, width, height);
            Bitmap b2 = drawRoundRectBitmap(b1, width, height);
            canvas.drawBitmap(b2, getPaddingLeft(), getPaddingTop(), null);
        }
    }

    private Bitmap drawRoundRectBitmap(Bitmap b1, int width, int height) {
        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        final RectF rectF = new RectF(0.0F, 0.0F, width, height);
        // The opaque shape must be drawn before the mode is set. SRC_IN then keeps the bitmap's
        // pixels only where the shape was painted.
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(b1, 0, 0, paint);
        return output;
    }

    private Bitmap drawCircleBitmap(Bitmap b1, int width, int height) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        // The radius is half the shorter side, using integer division. For example, 101x80 gives
        // centre (50,40) and radius 40.
        canvas.drawCircle(width / 2, height / 2, Math.min(width, height) / 2, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // An offset goes negative when b1 is larger than the view, and the overhang falls outside
        // the output and is cut off.
        canvas.drawBitmap(b1, (width - b1.getWidth()) / 2, (height - b1.getHeight()) / 2, paint);
        return output;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec sizes are taken unless a mode is unspecified, in which case ImageView's own
        // measurement is used.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                || MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Under EXACTLY and AT_MOST the full spec size is taken, so a wrap_content view fills all
        // the room it is offered.
        setMeasuredDimension(widthSize, heightSize);
    }

    // Falls back to placeholderBitmap when no drawable is set.
    private Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = null;
        if (drawable == null) {
            if(this.placeholderBitmap != null){
                bitmap = this.placeholderBitmap;
            }
        } else if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            // A drawable without an intrinsic size is drawn at the content size, with at least 1
            // pixel per side so that createBitmap accepts it.
            int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth()
                    : Math.max(1, getWidth() - getPaddingLeft() - getPaddingRight());
            int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight()
                    : Math.max(1, getHeight() - getPaddingTop() - getPaddingBottom());
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }
        return bitmap;
    }

    private Bitmap scaleBitmap(Bitmap bitmap, int w, int h) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float scaleWidth = ((float) w) / width;
        float scaleHeight = ((float) h) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    private Bitmap cropBitmap(Bitmap bitmap, int w, int h) {
        Bitmap result = null;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int dx = (w - width) / 2;
        int dy = (h - height) / 2;
        // The image is copied unscaled only when it is smaller than the view by at least 2 pixels
        // on both axes. For example, 40x30 in 100x100 gives dx 30 and dy 35.
        if (dx > 0 && dy > 0) {
            result = Bitmap.createBitmap(bitmap, 0, 0, width, height, null, true);
        } else {
            // The scale comes from the longer side of the image. For example, 400x200 into 100x100
            // gives 0.25 and a 100x50 result.
            float scale = width > height ? ((float) w) / width : ((float) h) / height;
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            result = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        }
        return result;
    }

    protected RoundImageView() {
        super(null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected void setCircleMode(boolean circleMode) {
        this.circleMode = circleMode;
        // invalidate makes onDraw run again, so the new shape is drawn.
        invalidate();
    }

    private Bitmap placeholderBitmap;
}
