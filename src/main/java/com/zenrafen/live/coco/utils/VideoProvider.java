package com.zenrafen.live.coco.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.zenrafen.live.coco.module.video.Video;
import com.zenrafen.live.coco.module.video.view.AbstructProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * The videos on the device, newest first, from the media store: file path and duration in ms.
 */
public class VideoProvider implements AbstructProvider<Video> {
    private Context context;

    public VideoProvider(Context context) {
        this.context = context;
    }

    @Override
    public List<Video> getVideos() {
        List<Video> list = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION},
                null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    list.add(new Video(cursor.getString(0), cursor.getLong(1)));
                }
            } finally {
                cursor.close();
            }
        }
        return list;
    }
}
