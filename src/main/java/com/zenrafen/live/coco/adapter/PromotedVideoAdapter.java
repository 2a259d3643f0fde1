package com.zenrafen.live.coco.adapter;

import android.content.Context;

/**
 * The promoted-videos grid of PromotedVideoActivity; rows as in PromoteAdapter.
 */
public class PromotedVideoAdapter extends PromoteAdapter {

    public PromotedVideoAdapter(Context context) {
        super(context);
    }
}
