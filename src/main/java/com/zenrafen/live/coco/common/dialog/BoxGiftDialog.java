/*
 * Builds a centred, cancelable dialog showing one gift image loaded from a URL, with an open and a
 * close control. The constructor inflates the layout, starts the image load, routes both controls
 * to this object's onClick and sets the window width to 298 dp. show then attaches an entry
 * animation and displays the dialog. The open control dismisses before telling the optional
 * openBoxDialogOnClick listener, while close only dismisses.
 */
package com.zenrafen.live.coco.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.utils.CommonUtil;
import com.zenrafen.live.coco.utils.ParamUtil;

public class BoxGiftDialog implements View.OnClickListener {

    /**
     * Can be set before or after show, since the listener is read only at click time; with null,
     * the open press only dismisses.
     */
    public void setOpenBoxListener(openBoxDialogOnClick openBoxListener) {
        this.openBoxListener = openBoxListener;
    }

    private openBoxDialogOnClick openBoxListener;

    Context context;
    Dialog dialog;
    TextView openButton;
    View rootView;
    ImageView closeButton;
    RoundedImageView giftImage;

    /**
     * Everything is built eagerly here, so the image request starts before show is ever called.
     */
    public BoxGiftDialog(Context context,String imgUrls) {
        this.context = context;
        if (rootView == null) {
            rootView = LayoutInflater.from(context).inflate(2131361901, null);
            dialog = new Dialog(context, 2131755523);
            openButton = (TextView) rootView.findViewById(com.zenrafen.live.coco.R.id.open_button);
            closeButton= (ImageView) rootView.findViewById(com.zenrafen.live.coco.R.id.close_button);
            giftImage= (RoundedImageView) rootView.findViewById(com.zenrafen.live.coco.R.id.gift_img);
            ParamUtil.loadImage(imgUrls,context,giftImage,-1);
            openButton.setOnClickListener(this);
            closeButton.setOnClickListener(this);
            dialog.setContentView(rootView);
            dialog.setCancelable(true);
            Window window = dialog.getWindow();
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams params = window.getAttributes();
            // Width is fixed in dp and converted to pixels, so the dialog keeps the same physical
            // width across screen densities; height follows the content.
            params.width = CommonUtil.dp2px(298);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.close_button:
                dialog.dismiss();
                break;

            // Dismissing first lets the listener open another screen or dialog without this one
            // staying on top.
            case R.id.open_button:
                dialog.dismiss();
                if(openBoxListener!=null){
                    openBoxListener.onOpenBox();
                }
                break;

        }
    }

    public void show() {
        if (dialog != null) {
            // A new animation is loaded on every call and attached to the root view before the
            // dialog appears, so each show replays it.
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.box_gift_in);
            rootView.setAnimation(animation);
            dialog.show();
        }
    }


    /**
     * Callback for the open control only; closing through the close control or back does not call
     * it.
     */
    public  interface openBoxDialogOnClick{
        void onOpenBox();
    }

}
