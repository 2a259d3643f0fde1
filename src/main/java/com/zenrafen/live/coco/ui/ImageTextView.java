/*
 * Draws an optional bitmap at the left edge, vertically centred, followed by a single line of
 * text. readAttributes reads sizes, colour, text and image once from the layout attributes.
 * onMeasure turns those values plus padding into the view size and stores it in measuredWidth and
 * measuredHeight. onDraw then places the text and image from the stored values. setText and
 * setImage change the content and call invalidate, which redraws but does not measure again.
 */
package com.zenrafen.live.coco.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.zenrafen.live.coco.R;

/**
 * 左侧图片、右侧文字的自定义 view
 */
public class ImageTextView extends View {
    private int imageWidth = 0;// 图片宽度
    private int imageHeight = 0;// 图片高度
    private int imageScaleType = 1;//缩放类型
    private String text = "";//文本
    private int textColor = Color.RED;//文本颜色
    private int textSize = 0;//文本字体大小
    private int textMargin = 0;//文字距图片距离
    /**
     * Written by onMeasure and read by onDraw, so drawing uses the size from the most recent
     * measure pass.
     */
    private int measuredWidth = 0;
    private int measuredHeight = 0;
    private Bitmap image;
    private Paint paint;
    private Rect imageRect;
    private Rect textBounds;

    public ImageTextView(Context context) {
        super(context);
        readAttributes(null, 0);
    }

    public ImageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs, 0);
    }

    public ImageTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs, defStyle);
    }

    private void readAttributes(AttributeSet attrs, int defStyle) {
        // defStyle is passed as the default style attribute, and no default style resource is
        // given.
        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ImageTextView, defStyle, 0);

        final int count = a.getIndexCount();
        // getIndexCount covers only attributes that have a value, so any attribute absent from the
        // layout leaves its field at the declared initial value, not the getter's fallback.
        for (int i = 0; i < count; ++i) {
            int attr = a.getIndex(i);
            // The cases are raw styleable indices and must match the positions
            // R.styleable.ImageTextView assigns to each attribute.
            switch (attr) {
                case 8:
                    textSize = a.getDimensionPixelSize(attr, spToPx(14));//默认14
                    break;
                case 6:
                    textColor = a.getColor(attr, Color.rgb(64, 64, 64));
                    break;
                case 7:
                    textMargin = a.getDimensionPixelSize(attr, dpToPx(2));//图片和文本之间的默认间距
                    break;
                case 5:
                    text = a.getString(attr);
                    break;
                case 0:
                    imageHeight = a.getDimensionPixelOffset(attr, dpToPx(24));
                    break;
                case 3:
                    imageWidth = a.getDimensionPixelOffset(attr, dpToPx(24));
                    break;
                case 2:
                    imageScaleType = a.getInt(attr, 1);
                    break;
                case 4:
                    // The bitmap is decoded once at the resource's own size and is scaled into
                    // imageRect when drawn.
                    image = BitmapFactory.decodeResource(getResources(), a.getResourceId(attr, 0));
                    break;
            }
        }
        a.recycle();
        paint = new TextPaint();
        paint.setTextSize(textSize);
        imageRect = new Rect();
        textBounds = new Rect();
        // getString returns null when the attribute holds no string, and the text length is needed
        // just below.
        if (null == text) {
            text = "";
        }
        // These bounds are what onMeasure uses for wrap_content sizing.
        paint.getTextBounds(text, 0, text.length(), textBounds);
        paint.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //涉及到天然属性和外部属性的比较，取最小
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);//获取widthMode
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);//获取宽度
        switch (widthMode) {
            case MeasureSpec.EXACTLY://精确值
                measuredWidth = widthSize;
                break;
            case MeasureSpec.AT_MOST://wrap_content
                //宽度为本身宽度和填充数据宽度的最小值
                measuredWidth = Math.min(getPaddingLeft() + getPaddingRight() + imageWidth + textBounds.width() + textMargin, widthSize);
                break;
        }
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);//获取heightMode
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);//获取高度
        switch (heightMode) {
            case MeasureSpec.EXACTLY://精确值
                measuredHeight = heightSize;
                break;
            case MeasureSpec.AT_MOST://wrap_content
                //高度为图片和文本高度的最大值
                measuredHeight = Math.min(Math.max(getPaddingTop() + getPaddingBottom() + imageHeight, getPaddingTop() + getPaddingBottom() + textBounds.height()), heightSize);//取最小值
                break;
        }
        setMeasuredDimension(measuredWidth, measuredHeight);//必须调用此方法，否则运行时报错
    }
    @Override
    protected void onDraw(Canvas canvas) {
        // Paint and bounds are rebuilt from the current text on every draw, so text set through
        // setText is measured again here.
        paint = new TextPaint();
        paint.setTextSize(textSize);
        imageRect = new Rect();
        textBounds = new Rect();
        if (null == text) {
            text = "";
        }
        paint.getTextBounds(text, 0, text.length(), textBounds);
        paint.setAntiAlias(true);
        //文字的绘制
        paint.setColor(textColor);
        Paint.FontMetrics fm = paint.getFontMetrics();
        float descent = fm.descent;//获取线下的距离
        int x = getPaddingLeft() + imageWidth + textMargin;//X坐标
        // Baseline = half the height − descent + half the full line height; e.g. height 60,
        // descent 7 and bottom − top 34 give 30 − 7 + 17 = 40.
        int y = (int) ((measuredHeight / 2 - descent) + ((fm.bottom - fm.top) / 2));//Y坐标
        // When the text is wider than the whole view, it is cut with a trailing ellipsis to the
        // width minus horizontal padding; it still starts after the image and margin.
        if (textBounds.width() > measuredWidth) {
            TextPaint paint1 = new TextPaint(paint);
            String msg = TextUtils.ellipsize(text, paint1, (float) measuredWidth - getPaddingLeft() - getPaddingRight(),
                    TextUtils.TruncateAt.END).toString();//截取剩余的字符串
            canvas.drawText(msg, x, y, paint);//绘制文字，x,y是坐标
        } else {
            canvas.drawText(text, x, y, paint);//绘制文字，x,y是坐标
        }
        //绘制图片，垂直居中
        imageRect.left = getPaddingLeft();
        imageRect.right = imageRect.left + imageWidth;
        // Centres the image vertically; e.g. height 60 and image height 24 give top 18 and bottom
        // 42.
        imageRect.top = (measuredHeight - imageHeight) / 2;
        imageRect.bottom = imageRect.top + imageHeight;
        // A null source rect scales the whole bitmap into imageRect.
        if (image != null) canvas.drawBitmap(image, null, imageRect, paint);
    }

    /**
     * 设置文字内容
     *
     * @param text
     */
    public void setText(String text) {
        this.text = text;
        // Only a redraw is requested, so the view keeps the size from its last measure.
        invalidate();
    }

    public String getText() {
        return text;
    }

    public void setImage(int id) {
        // Decoding runs synchronously on the calling thread.
        image = BitmapFactory.decodeResource(getResources(), id);
        invalidate();
    }

    /**
     * sp转为PX
     */
    private int spToPx(int sp) {
        // The cast truncates; e.g. 14 sp at a scaled density of 2.625 is 36.75, which becomes 36
        // px.
        int pxValue = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
        return pxValue;
    }

    /**
     * dip转为PX
     */
    private int dpToPx(int dp) {
        int pxValue = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
        return pxValue;
    }
}
