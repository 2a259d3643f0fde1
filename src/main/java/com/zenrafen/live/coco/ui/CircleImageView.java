package com.zenrafen.live.coco.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.zenrafen.live.coco.utils.RoundImageView;

/**
 * An ImageView drawn as a circle: RoundImageView in its circle mode.
 */
public class CircleImageView extends RoundImageView {

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCircleMode(true);
    }
}
