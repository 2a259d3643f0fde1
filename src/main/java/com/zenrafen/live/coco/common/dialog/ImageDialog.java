/*
 * Full-screen dialog that shows one image from a URL and closes when the image is tapped.
 * loadImage starts an asynchronous bitmap load through the app's GlideApp builder and writes each
 * result into the ImageView. The placeholder is shown while loading and the same default icon on
 * failure. show() displays the dialog and works before or after loadImage.
 */
package com.zenrafen.live.coco.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.utils.GlideApp;

public class ImageDialog {
    View contentView;
    Dialog dialog;
    ImageView imageView;
    private Context context;

    public ImageDialog(Context context) {
        this.context = context;
        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.image_dialog, null);
            // The id comes from a library's R class, not the app's, so image_dialog must use that
            // same id or findViewById returns null.
            imageView = (ImageView) contentView.findViewById(com.zendesk.sdk.R.id.image);
            dialog = new Dialog(context, R.style.style_input_dialog);
            dialog.setContentView(contentView);
            dialog.setCancelable(true);
            Window win = dialog.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            // Filling the screen in both directions makes the image the tap target that closes the
            // dialog.
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            win.setAttributes(lp);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
    }

    public void loadImage(String url) {
        // asBitmap makes the result a Bitmap for onResourceReady. The placeholder and the error
        // image are both default_icon, so a failed load looks the same as one still in progress.
        GlideApp.with(context)
                .asBitmap()
                .load(url)
                .placeholder(R.drawable.default_icon)
                .error(R.drawable.default_icon)
                .into(new SimpleTarget<Bitmap>() {
                    // A custom target is used, so each callback has to set the ImageView itself;
                    // Glide does not touch the view.
                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        imageView.setImageDrawable(placeholder);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        imageView.setImageDrawable(errorDrawable);
                    }

                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        imageView.setImageBitmap(resource);
                    }
                });
    }

    public void show() {
        if (dialog != null)
            dialog.show();
    }
}
