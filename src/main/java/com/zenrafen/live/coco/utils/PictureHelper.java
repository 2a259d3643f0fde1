package com.zenrafen.live.coco.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;

import com.zenrafen.live.coco.common.App;

import java.io.File;

/**
 * Picks a picture from the gallery or takes one with the camera app, and hands back its file path.
 */
public class PictureHelper {
    public static final int REQUEST_GALLERY = 2001;
    public static final int REQUEST_CAMERA = 2002;

    /** The file the last takePhoto asked the camera to write. */
    private static File cameraFile;

    public interface onGetImagePathListener {
        void onImagePathReady(String imagePath);
    }

    public static void openGallery(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_GALLERY);
    }

    public static Uri takePhoto(Activity activity) {
        Uri uri = photoUri(activity);
        activity.startActivityForResult(cameraIntent(uri), REQUEST_CAMERA);
        return uri;
    }

    public static Uri takePhoto(Fragment fragment) {
        Uri uri = photoUri(fragment.getActivity());
        fragment.startActivityForResult(cameraIntent(uri), REQUEST_CAMERA);
        return uri;
    }

    private static Uri photoUri(Context context) {
        File dir = new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir(), "photo");
        dir.mkdirs();
        cameraFile = new File(dir, System.currentTimeMillis() + ".jpg");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, App.fileProviderAuthority, cameraFile);
        }
        return Uri.fromFile(cameraFile);
    }

    private static Intent cameraIntent(Uri uri) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    /**
     * Gives the listener the path of a picture picked or taken with the helpers above. Other
     * results, cancelled ones and a camera result without cameraUri are left alone.
     */
    public static void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity,
                                            Uri cameraUri, onGetImagePathListener listener) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_GALLERY && data != null && data.getData() != null) {
            String path = getRealPathFromUri(activity, data.getData());
            if (path != null) {
                listener.onImagePathReady(path);
            }
        } else if (requestCode == REQUEST_CAMERA && cameraUri != null) {
            File dir = new File(activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir(), "photo");
            listener.onImagePathReady(new File(dir, cameraUri.getLastPathSegment()).getAbsolutePath());
        }
    }

    /**
     * File path behind a file, media or document uri, or null when it has none.
     */
    public static String getRealPathFromUri(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                String id = docId.split(":")[1];
                return queryData(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.Images.Media._ID + "=?", new String[]{id});
            }
            if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                if (docId.startsWith("raw:")) {
                    return docId.substring(4);
                }
                try {
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                    return queryData(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            }
            return null;
        }
        return queryData(context, uri, null, null);
    }

    private static String queryData(Context context, Uri uri, String selection, String[] args) {
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, selection, args, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
