package com.zenrafen.live.coco.utils.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestListener;
import com.zenrafen.live.coco.utils.GlideApp;
import com.zenrafen.live.coco.utils.GlideRequest;

/**
 * Loads pictures as bitmaps into image views. A placeholder of -1 means none; otherwise it also
 * shows when loading fails.
 */
public class GlideLoder {

    public static void loadImage(String url, Context context, ImageView imageView, int placeholder) {
        request(url, context, placeholder).into(imageView);
    }

    public static void loadTransformed(String url, Context context, ImageView imageView, int placeholder,
                                       Transformation<Bitmap> transformation) {
        request(url, context, placeholder).transform(transformation).into(imageView);
    }

    public static void loadImageWithListener(String url, Context context, ImageView imageView, int placeholder,
                                             RequestListener<Bitmap> listener) {
        request(url, context, placeholder).listener(listener).into(imageView);
    }

    public static void loadTransformedWithListener(String url, Context context, ImageView imageView, int placeholder,
                                                   Transformation<Bitmap> transformation, RequestListener<Bitmap> listener) {
        request(url, context, placeholder).transform(transformation).listener(listener).into(imageView);
    }

    private static GlideRequest<Bitmap> request(String url, Context context, int placeholder) {
        GlideRequest<Bitmap> request = GlideApp.with(context).asBitmap().load(url);
        if (placeholder != -1) {
            request = request.placeholder(placeholder).error(placeholder);
        }
        return request;
    }
}
