package com.zenrafen.live.coco.ui.Gallery;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the device's images and/or videos from MediaStore on a background thread and hands them
 * back on the main thread as folders: first one folder with everything, then one per directory.
 */
public class LocalMediaLoader {

    public interface LocalMediaLoadListener {
        void onLoadFinished(List<LocalMediaFolder> folders);
    }

    private final Context context;
    private final int type;
    private final int minWidth;
    private final int minHeight;

    public LocalMediaLoader(Context context, int type, boolean isCropSquare, int minWidth, int minHeight) {
        this.context = context.getApplicationContext();
        this.type = type;
        this.minWidth = minWidth;
        this.minHeight = minHeight;
    }

    public void load(final LocalMediaLoadListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<LocalMediaFolder> folders = loadFolders();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onLoadFinished(folders);
                    }
                });
            }
        }).start();
    }

    List<LocalMediaFolder> loadFolders() {
        List<LocalMedia> all = new ArrayList<>();
        if (type != PictureMimeType.TYPE_VIDEO) {
            query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PictureMimeType.TYPE_IMAGE, all);
        }
        if (type != PictureMimeType.TYPE_IMAGE) {
            query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, PictureMimeType.TYPE_VIDEO, all);
        }
        List<LocalMediaFolder> folders = new ArrayList<>();
        if (all.isEmpty()) {
            return folders;
        }
        Map<String, LocalMediaFolder> byDir = new LinkedHashMap<>();
        for (LocalMedia media : all) {
            File dir = new File(media.getPath()).getParentFile();
            String dirPath = dir == null ? "" : dir.getAbsolutePath();
            LocalMediaFolder folder = byDir.get(dirPath);
            if (folder == null) {
                folder = newFolder(dir == null ? "" : dir.getName(), dirPath, media.getPath());
                byDir.put(dirPath, folder);
            }
            folder.getImages().add(media);
            folder.setImageNum(folder.getImageNum() + 1);
        }
        LocalMediaFolder allFolder = newFolder(type == PictureMimeType.TYPE_VIDEO ? "All videos" : "All pictures", "", all.get(0).getPath());
        allFolder.setImages(all);
        allFolder.setImageNum(all.size());
        folders.add(allFolder);
        folders.addAll(byDir.values());
        return folders;
    }

    private LocalMediaFolder newFolder(String name, String path, String firstImagePath) {
        LocalMediaFolder folder = new LocalMediaFolder();
        folder.setName(name);
        folder.setFolderPath(path);
        folder.setFirstImagePath(firstImagePath);
        return folder;
    }

    /**
     * Newest first. Images smaller than minWidth x minHeight are left out. A video's duration
     * stands in its size, which the grid shows as the duration.
     */
    private void query(Uri uri, int mediaType, List<LocalMedia> out) {
        ContentResolver resolver = context.getContentResolver();
        String[] projection = mediaType == PictureMimeType.TYPE_VIDEO
                ? new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.WIDTH,
                MediaStore.MediaColumns.HEIGHT, MediaStore.Video.VideoColumns.DURATION}
                : new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.WIDTH,
                MediaStore.MediaColumns.HEIGHT, MediaStore.MediaColumns.SIZE};
        Cursor cursor;
        try {
            cursor = resolver.query(uri, projection, null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC");
        } catch (RuntimeException e) {
            return;
        }
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path == null || !new File(path).exists()) {
                    continue;
                }
                String mimeType = cursor.getString(1);
                int width = cursor.getInt(2);
                int height = cursor.getInt(3);
                long size = cursor.getLong(4);
                if (mediaType == PictureMimeType.TYPE_IMAGE) {
                    if (width < minWidth || height < minHeight) {
                        continue;
                    }
                }
                out.add(new LocalMedia(path, size, mediaType, mimeType, width, height));
            }
        } finally {
            cursor.close();
        }
    }
}
