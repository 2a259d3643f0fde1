/*
 * A selectable avatar card that pairs a RadioButton with a check-mark image, a nickname label and
 * an avatar loaded from a URL.
 */
package com.zenrafen.live.coco.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.utils.ParamUtil;

public class GiftRadioButton extends FrameLayout {
    Context context;
    CircleImageView avatar;
    TextView nicknameView;
    Boolean checked = false;
    RadioButton radioButton;
    ImageView checkMark;
    String nickname = "nickname";
    private final int defaultAvatarRes = R.drawable.loading_image;

    public GiftRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_gift_radio_button, this);
        this.context = context;
        radioButton = findViewById(R.id.radioButton);
        checkMark = findViewById(R.id.checkMark);
        avatar = findViewById(R.id.avatar);
        nicknameView = findViewById(R.id.nickname);
        // The view starts selected with a placeholder nickname; the check mark's visibility comes
        // from the layout until setChecked is first called.
        radioButton.setChecked(true);
        nicknameView.setText(nickname);
        checked = true;
    }

    /**
     * Keeps the stored flag, the radio button and the check mark in step; INVISIBLE rather than
     * GONE keeps the layout from shifting when unchecked.
     */
    public void setChecked(Boolean checked) {
        this.checked = checked;
        radioButton.setChecked(checked);
        if(this.checked){
            checkMark.setVisibility(VISIBLE);
        }else {
            checkMark.setVisibility(INVISIBLE);
        }
    }

    public void setHeadImage(String url) {
        // Loading goes through ParamUtil, with the loading drawable passed along as the default
        // resource.
        ParamUtil.loadImage(url, context, avatar, defaultAvatarRes);
    }

    public void setNickname(String nickname) {
        nicknameView.setText(nickname);
    }
}
