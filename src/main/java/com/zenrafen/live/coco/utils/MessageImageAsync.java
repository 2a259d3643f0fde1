package com.zenrafen.live.coco.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the picture at a URL as a new bitmap off the main thread; the listener gets it, or
 * null when it could not be had. The bitmap is the caller's to recycle.
 */
public class MessageImageAsync extends AsyncTask<String, Void, Bitmap> {
    private Context context;
    private OnCompleteListener listener;

    public MessageImageAsync(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    protected Bitmap doInBackground(String... urls) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            try {
                InputStream in = connection.getInputStream();
                try {
                    return BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            Mlog.logError("image download failed: " + urls[0] + " " + e.getMessage());
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (listener != null) {
            listener.onImageReady(bitmap);
        }
    }

    public void setOnCompleteListener(OnCompleteListener listener) {
        this.listener = listener;
    }

    public interface OnCompleteListener {
        void onImageReady(Bitmap bitmap);
    }
}
