package com.zenrafen.live.coco.ui.Gallery;

import android.content.Context;
import android.text.TextUtils;

import com.zenrafen.live.coco.R;

/**
 * Media kinds of the picture selector: 1 is an image, 2 a video (the item types of LocalMedia and
 * the choose modes of PictureSelector).
 */
public final class PictureMimeType {
    public static final int TYPE_ALL = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;

    private PictureMimeType() {
    }

    public static int ofImage() {
        return TYPE_IMAGE;
    }

    /**
     * "video/..." is a video, anything else an image.
     */
    public static int getItemType(String mimeType) {
        if (!TextUtils.isEmpty(mimeType) && mimeType.startsWith("video")) {
            return TYPE_VIDEO;
        }
        return TYPE_IMAGE;
    }

    /**
     * Images and videos may not be mixed; two images or two videos are the same kind.
     */
    public static boolean isSameMimeType(String oldMimeType, String newMimeType) {
        return getItemType(oldMimeType) == getItemType(newMimeType);
    }

    public static String getMissingFileMessage(Context context, int itemType) {
        return context.getString(itemType == TYPE_VIDEO ? R.string.video_deleted : R.string.photo_deleted);
    }
}
