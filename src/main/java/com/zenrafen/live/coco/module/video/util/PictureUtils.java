/*
 * Provides file helpers for video editing: saving a bitmap as a JPEG, deleting a file tree, and
 * choosing a folder for edit output.
 */
package com.zenrafen.live.coco.module.video.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PictureUtils {


    /**
     * Returns "" for a null bitmap. Otherwise it writes picName inside path at JPEG quality 80 and
     * returns its absolute path; the path is returned even after an IOException is printed. Only
     * the last folder level is created.
     */
    public static String saveBitmap(Bitmap bm, String path, String picName) {
        if (bm == null) {
            return "";
        }
        File file = new File(path);
        if (!file.exists()) {
            file.mkdir();
        }
        File f = new File(file, picName);
        try {
            FileOutputStream out = new FileOutputStream(f);
            try {
                bm.compress(Bitmap.CompressFormat.JPEG, 80, out);
                out.flush();
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return f.getAbsolutePath();
    }


    /**
     * Deletes the children depth-first before the entry itself, because a directory must be empty
     * to be deleted; a plain file is simply deleted.
     */
    public static void deleteRecursive(File file) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (null != files && files.length > 0)  {
                for (int i = 0; i < files.length; i++) {
                    deleteRecursive(files[i]);
                }
            }
        }
        file.delete();
    }

    /**
     * Uses external storage when it is mounted, otherwise the app cache folder. It returns the
     * EditVideo folder under that root whether or not mkdirs succeeded.
     */
    public static String getEditDirectory(Context context) {
        String rootPath;
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {
            rootPath = context.getCacheDir().getAbsolutePath();
        }
        File file = new File(rootPath + "/EditVideo/");

        if (!file.exists()) {
            if (file.mkdirs()) {

            }
        }
        return file.getAbsolutePath();
    }


}
