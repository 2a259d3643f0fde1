package com.zenrafen.live.coco.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class ActivityUtil {

    public  static final String[] LIVE_PERMISSIONS = new String[]{
            // Phone state and storage
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            // Camera
            Manifest.permission.CAMERA,
            // Microphone
            Manifest.permission.RECORD_AUDIO,
    };

    public  static final String[] CONTACT_PERMISSIONS = new String[] {
            // Contacts
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS,
            // message
            Manifest.permission.SEND_SMS
    };

    /**
     * 申请缺少的权限
     */
    public static boolean requestMissingPermissions(Activity owner) {

        List<String> missingPermissions = getMissingPermissions(owner);
        if (missingPermissions.size() > 0) {
            ActivityCompat.requestPermissions((Activity) owner, missingPermissions.toArray(
                    new String[missingPermissions.size()]), 31110);
            return false;
        }
        return true;
    }

    public static List<String> getMissingPermissions(Activity owner) {
        List<String> missingPermissions = new ArrayList<>();
        for (String permission : LIVE_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(owner, permission) != PackageManager.PERMISSION_GRANTED) {
                missingPermissions.add(permission);
            }
        }
        return missingPermissions;
    }
}
