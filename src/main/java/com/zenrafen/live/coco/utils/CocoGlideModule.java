package com.zenrafen.live.coco.utils;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.target.ViewTarget;
import com.zenrafen.live.coco.R;

/**
 * The app's Glide module; GlideApp, GlideRequests and GlideRequest go with it.
 */
@GlideModule
public final class CocoGlideModule extends AppGlideModule {
    /**
     * Glide keeps its request under its own tag id, so views the app tags itself with setTag (the
     * live room's host head, list rows) can still be loaded into.
     */
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        ViewTarget.setTagId(R.id.glide_tag);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
