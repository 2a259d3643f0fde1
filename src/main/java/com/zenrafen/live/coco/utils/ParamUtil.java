package com.zenrafen.live.coco.utils;

import android.content.Context;
import android.os.Build;
import android.widget.ImageView;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.common.LocalUserInfo;

import java.security.SecureRandom;
import java.util.UUID;

/**
 * Request parameters shared by the app (platform, version, device ids, status values) and the
 * image helpers with their default pictures.
 */
public class ParamUtil {

    public static final String platform = "android";
    public static final String version = "1.0";
    public static final String appVersion = version;
    public static final String ANDROID_VERSION = Build.VERSION.RELEASE;

    /** "type" values sent with playVideo. */
    public static final String statusOn = "1";
    public static final String statusTwo = "2";

    /** Online status: "1" shows the user only while online (stealth otherwise), "0" all the time. */
    public static final String typeOne = "1";
    public static final String typeZero = "0";
    public static final String STATUS_STEALTH = typeOne;
    public static final String STATUS_ONLINE = typeZero;
    public static final String DEFAULT_ONLINE_STATUS = STATUS_ONLINE;

    /** Local videos of this length in milliseconds or longer are trimmed before upload. */
    public static final int timeoutMillis = 60000;

    private static final SecureRandom random = new SecureRandom();
    private static final String CODE_CHARS = "0123456789abcdefghijklmnopqrstuvwxyz";

    private static String authToken;
    private static String sessionId;
    private static String deviceId;
    private static String var1;

    /** ANDROID_ID of the device: the device id logins send as deviceIdfa. */
    public static void setUserId(String id) {
        deviceId = id;
    }

    public static String getUserId() {
        return deviceId;
    }

    /** Install token made from the device ids; sent as "uuid". */
    public static void setAuthToken(String token) {
        authToken = token;
    }

    public static String getAuthToken() {
        return authToken;
    }

    public static String getUuid() {
        return authToken;
    }

    /** Advertising id, or ANDROID_ID when there is none. */
    public static void setSessionId(String id) {
        sessionId = id;
    }

    public static String getAdvertisingId() {
        return sessionId;
    }

    public static void setDeviceId(String id) {
        deviceId = id;
    }

    public static String getDeviceId() {
        return deviceId;
    }

    public static String createVar1() {
        return randomCode();
    }

    public static void setVar1(String value) {
        var1 = value;
    }

    /** 16 random lowercase letters and digits. */
    public static String randomCode() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            sb.append(CODE_CHARS.charAt(random.nextInt(CODE_CHARS.length())));
        }
        return sb.toString();
    }

    public static String randomUuid() {
        return UUID.randomUUID().toString();
    }

    public static String formatVideoPrice(Context context) {
        return String.format(context.getResources().getString(R.string.unlock_video_price), LocalUserInfo.getUserInfo().getVideoPrice());
    }

    public static String formatPhotoPrice(Context context) {
        return String.format(context.getResources().getString(R.string.unlock_photo_price), LocalUserInfo.getUserInfo().getPhotoPrice());
    }

    public static int getDefaultImageRes() {
        return R.drawable.default_icon;
    }

    public static int getLoadingImageRes() {
        return R.drawable.loading_image;
    }

    public static int getEmptyImageRes() {
        return android.R.color.transparent;
    }

    /** Default head picture for a gender (1 male). */
    public static int getPlaceholderRes(int gender) {
        return gender == 1 ? R.drawable.default_girl_boy : R.drawable.default_girl_girl;
    }

    /** Gender icon (1 male). */
    public static int getAvatarRes(int gender) {
        return gender == 1 ? R.drawable.icon_male : R.drawable.icon_female;
    }

    /** Loads with the default picture as placeholder and error image. */
    public static void loadImage(String url, Context context, ImageView imageView) {
        loadImageWithPlaceholder(url, context, imageView, getDefaultImageRes());
    }

    /** A placeholderRes of -1 loads without placeholder. */
    public static void loadImage(String url, Context context, ImageView imageView, int placeholderRes) {
        if (placeholderRes == -1) {
            GlideApp.with(context).load(url).into(imageView);
        } else {
            loadImageWithPlaceholder(url, context, imageView, placeholderRes);
        }
    }

    public static void loadImageWithPlaceholder(String url, Context context, ImageView imageView, int placeholderRes) {
        GlideApp.with(context).load(url).placeholder(placeholderRes).error(placeholderRes).into(imageView);
    }

    /** For rounded image views, which draw the picture themselves: no fade-in. */
    public static void loadPortrait(String url, Context context, ImageView imageView) {
        GlideApp.with(context).load(url).placeholder(getDefaultImageRes()).error(getDefaultImageRes()).dontAnimate().into(imageView);
    }

    public static void loadImageRes(int res, Context context, ImageView imageView, int placeholderRes) {
        GlideApp.with(context).load(res).placeholder(placeholderRes).into(imageView);
    }
}
