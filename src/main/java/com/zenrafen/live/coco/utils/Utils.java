/*
 * Collects static helpers for an Android video app: file writes into a storage tree rooted at
 * external storage (or internal files when none is mounted), small string parsers for video URLs
 * and combined host/share strings, formatting, hashing, reflection-based window translucency, and
 * share intents built around a blurred, watermarked thumbnail. The directory fields are computed
 * once from getStorageRoot() when the class loads, and most save methods write into them.
 * getCacheDir() and the other getters create their directory on demand. Share methods call
 * saveShareImage() first, then hand the written file to a chooser, through a FileProvider URI on
 * Android N and later.
 */
package com.zenrafen.live.coco.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.common.App;
import com.zenrafen.live.coco.common.LocalUserInfo;
import com.zenrafen.live.coco.utils.blur.UtilBlurBitmap;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

public class Utils {

    /**
     * Strings longer than 500 characters are taken as raw base64 JPEG data and get the data-URL
     * prefix. Strings of 500 characters or fewer are returned unchanged, so an existing URL passes
     * through.
     */
    public static String toImageDataUrl(String text)
    {
        if(text.length() > 500){
            text = "data:image/jpeg;base64," + text;
        }
        return text;
    }

    public static boolean isEmailValid(String email){
        String regex = "^\\s*\\w+(?:\\.{0,1}[\\w-]+)*@[a-zA-Z0-9]+(?:[-.][a-zA-Z0-9]+)*\\.[a-zA-Z]+\\s*$";
        return Pattern.compile(regex).matcher(email).matches();
    }

    public static String getMacAddress3(Context context) {
        WifiManager wifiMan = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiMan.getConnectionInfo();
        return wifiInfo.getMacAddress();
    }

    /**
     * Loads assets/country/<code in lower case>.png. Any failure, including a null code or a
     * missing asset, retries with "us", so an unknown code shows that flag.
     */
    public static Drawable getCountryFlag(Context context, String countryCode){
        Drawable drawable = null;
        try{
            InputStream ims = context.getResources().getAssets().open("country/" + countryCode.toLowerCase() + ".png");
            try {
                drawable = Drawable.createFromStream(ims, null);
            } finally {
                ims.close();
            }
        }catch (Exception e){
            drawable = getCountryFlag(context, "us");
        }
        return drawable;
    }

    /**
     * Hashes the string's bytes in the platform default charset and returns 32 lowercase hex
     * characters for the 16-byte digest.
     */
    public static String md5(String string) {
        char hexDigits[] = {'0', '1', '2', '3', '4', '5',
                '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        byte[] btInput = string.getBytes();
        MessageDigest mdInst = null;
        try {
// 获得MD5摘要算法的 MessageDigest 对象
            mdInst = MessageDigest.getInstance("MD5");
// 使用指定的字节更新摘要
            mdInst.update(btInput);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
// 获得密文
        byte[] md = mdInst.digest();
// 把密文转换成十六进制的字符串形式
        int j = md.length;
        char str1[] = new char[j * 2];
        int k = 0;
        for (int i = 0; i < j; i++) {
            byte byte0 = md[i];
            // The byte is sign-extended to int, so the & 0xf is what keeps only the high nibble:
            // byte 0xAB gives 0xA, then 0xB, written as "ab".
            str1[k++] = hexDigits[byte0 >>> 4 & 0xf];
            str1[k++] = hexDigits[byte0 & 0xf];
        }
        return new String(str1);
    }

    /**
     * Writes the bytes to a new file in the cache directory, which getCacheDir() creates if
     * needed. The name is a random UUID with the suffix appended as given, so ".jpg" yields
     * <uuid>.jpg.
     */
    public static File saveCacheFile(byte[] bin, String suffix) throws IOException {
        // An empty array yields an empty file.
        File file = new File(getCacheDir(), ParamUtil.randomUuid() + suffix);
        ByteArrayInputStream bais = new ByteArrayInputStream(bin);
        if (file.exists()) {
            file.delete();
        }
        file.createNewFile();
        FileOutputStream fos = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[1024];
            int byteCount = 0;
            while ((byteCount = bais.read(buffer)) > -1) {
                fos.write(buffer, 0, byteCount);
            }

            bais.close();
        } finally {
            fos.close();
        }

        return file;
    }

    /**
     * The name is the md5 of the logged-in username, a fixed marker and the time to the second, so
     * two calls by the same user within one second resolve to one file and the later call replaces
     * it. The cacheDir string is used directly, so the cache directory must already exist
     * (getCacheDir() creates it) or createNewFile throws IOException.
     */
    public static File saveUploadFile(byte[] bin, String suffix) throws IOException {
        String times = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        String fileName = Utils.md5(LocalUserInfo.getUserInfo().getUsername() + "_s3nd1ng10_" + times);
        File file = new File(cacheDir + fileName + suffix);
        ByteArrayInputStream bais = new ByteArrayInputStream(bin);
        if (file.exists()) {
            file.delete();
        }
        file.createNewFile();
        FileOutputStream fos = new FileOutputStream(file);
        byte[] buffer = new byte[1024];
        int byteCount = 0;
        try {
            while ((byteCount = bais.read(buffer)) > -1) {
                fos.write(buffer, 0, byteCount);
            }
        } finally {
            fos.close();
        }

        bais.close();

        return file;
    }
    /**
     * The suffix is appended straight onto the cakelogo path, so ".png" gives
     * .../cake/cache/cakelogo.png. An existing file is returned untouched and the bytes are
     * ignored, so a logo is written once and then kept.
     */
    public static File saveLogoFile(byte[] bin, String suffix) throws IOException {

        File file = new File(cakeLogoDir + suffix);
        ByteArrayInputStream bais = new ByteArrayInputStream(bin);
        if(!file.exists()){
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int byteCount = 0;
            try {
                while ((byteCount = bais.read(buffer)) > -1) {
                    fos.write(buffer, 0, byteCount);
                }
            } finally {
                fos.close();
            }

            bais.close();

            return file;
        }
        return file;
    }

    /**
     * The choice is made on each call, but the static directory fields below capture the result
     * once, at class load.
     */
    public static File getStorageRoot() {
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        File sd_dir = null;
        if (sdCardExist) {
            sd_dir = Environment.getExternalStorageDirectory();
        } else {
            sd_dir = App.getAppContext().getFilesDir();
        }
        return sd_dir;
    }

    /**
     * Returns the app-specific external "VideoCash" directory, or the internal files directory
     * when external storage gives no directory.
     */
    public static String getVideoCacheDir(){
        File extDir = App.getAppContext().getExternalFilesDir("VideoCash");
        String path = extDir != null ? extDir.getPath() : null;
        if (TextUtils.isEmpty(path)){
            // Used when the external dir is missing or its path comes back empty.
            path = App.getAppContext().getFilesDir().getPath();
        }
        return path;
    }

    /**
     * Uses the same fallback as getVideoCacheDir(), but also creates the directory if it is absent
     * and returns the absolute path.
     */
    public static String getAgoraLogDir() {
        File extDir = App.getAppContext().getExternalFilesDir("agora_log");
        String logDir = extDir != null ? extDir.getAbsolutePath() : null;
        if (TextUtils.isEmpty(logDir)) {
            logDir = App.getAppContext().getFilesDir().getPath();
        }

        File file = new File(logDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }


    /**
     * Creates the crash directory under the storage root on first use.
     */
    public static String getCrashDir() {
        File dir = new File(crashDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getPath();
    }

    /**
     * Each path is a File's string form plus a fixed suffix, fixed when the class loads. The first
     * four end with '/', so a bare file name can be appended to them. cacheTempDir and cakeLogoDir
     * do not end with '/'.
     */
    private final static String cacheDir = getStorageRoot() + "/cake/cache/";
    private final static String tempDir = getStorageRoot() + "/cake/temp/";
    private final static String crashDir = getStorageRoot() + "/cake/crash/";
    private final static String dbDir = getStorageRoot() + "/cake/db/";
    public final static String videoDir = getStorageRoot() + "/cake/video/";
    public final static String cacheTempDir = getStorageRoot() + "/cake/cache/temp";
    public final static String cakeLogoDir = getStorageRoot() + "/cake/cache/cakelogo";

    /**
     * Creates the directory tree on first use, so callers can create files in the returned
     * directory at once.
     */
    public static File getCacheDir() {
        //sd/cake/cache/
        File dir = new File(cacheDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    // clears the whole cache directory once it grows beyond 30 MB
    public static void trimCache() {
        File cacheDir = getCacheDir();
        if (cacheDir.exists()) {
            // Only direct entries are summed, so files inside sub-directories such as cache/temp
            // do not count toward the limit.
            File[] files = cacheDir.listFiles();
            if (files != null) {
                long cacheSize = 0;
                for (int i = 0; i < files.length; i++) {
                    cacheSize += files[i].length();
                }
                // 30 * 1024 * 1024 is 31,457,280 bytes. A total of exactly that keeps everything.
                if (cacheSize > 30 * 1024 * 1024) {
                    for (File file : cacheDir.listFiles()) {
                        file.delete();
                    }
                }
            }
        }
    }

    /**
     * Streams the response body into a new UUID-named .cache file and returns its path. On
     * IOException the partial file is deleted and null is returned. If the name already exists,
     * nothing is written and the path is still returned.
     */
    public static String saveResponseToCache(ResponseBody body) {
        File parent = getCacheDir();
        //sd/cake/cache/fyhsv2hu543.cache
        String path = parent + "/" + ParamUtil.randomUuid() + ".cache";
        File file = new File(path);
        if (!file.exists()) {
            try {
                file.createNewFile();
                InputStream is = body.byteStream();
                try {
                    FileOutputStream fos = new FileOutputStream(file);
                    try {
                        byte[] buffer = new byte[1024];
                        int byteCount = 0;
                        while ((byteCount = is.read(buffer)) > -1) {
                            fos.write(buffer, 0, byteCount);
                        }
                    } finally {
                        fos.close();
                    }
                } finally {
                    // The body's stream is closed in finally, so it is closed even when a write
                    // fails.
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                file.delete();
                return null;
            }
        }
        return path;
    }

    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest for positive values: 10 dp at density
        // 2.75 is 27.5 + 0.5 = 28.0, giving 28 px.
        int px = (int) (dp * scale + 0.5f);
        return px;
    }

    /**
     * Appends the text and a CRLF to path/fileName, creating the file if needed. With no name
     * given, the file is named by the current second, so calls in the same second append to one
     * file and later calls start a new one. The absolute path is returned even when writing
     * failed.
     */
    public static String saveTextFile(String bin, String path, String fileName) {
        String date = DateUtils.formatNow("yyyy-MM-dd-HH-mm-ss");
        String defaultFileName = date + ".txt";
        if (TextUtils.isEmpty(fileName)) {
            fileName = defaultFileName;
        }
        File file = new File(path + File.separator + fileName);
        ByteArrayInputStream bais = null;
        try {
            bais = new ByteArrayInputStream(bin.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(file, true);
            try {
                byte[] buffer = new byte[1024];
                int byteCount = 0;
                while ((byteCount = bais.read(buffer)) > -1) {
                    fos.write(buffer, 0, byteCount);
                }
                // A line break follows the appended text.
                fos.write("\r\n".getBytes());
                bais.close();
            } finally {
                fos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file.getAbsolutePath();
    }

    public static void setTranslucent(Activity activity) {
        // API 21 and later use the variant that also passes the activity's options.
        if (Build.VERSION.SDK_INT >= 21) {
            setTranslucentLollipop(activity);
        } else {
            setTranslucentLegacy(activity);
        }
    }

    /**
     * Finishes an activity whose content was already slid off-screen, so no closing animation plays.
     */
    public static void finishActivity(Activity activity) {
        activity.finish();
        // overridePendingTransition(0, 0) right after finish() replaces the exit animation with
        // none.
        activity.overridePendingTransition(0, 0);
    }


    /**
     * Calls Activity's non-public convertToTranslucent through reflection and passes null as its
     * listener. The listener parameter type is found as the nested class whose name contains
     * TranslucentConversionListener. Any Throwable, such as the method not existing, is swallowed,
     * so the activity simply stays as it was.
     */
    public static void setTranslucentLegacy(Activity activity) {
        try {
            Class<?>[] classes = Activity.class.getDeclaredClasses();
            Class<?> translucentConversionListenerClazz = null;
            for (Class clazz : classes) {
                if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
                    translucentConversionListenerClazz = clazz;
                }
            }
            Method method = Activity.class.getDeclaredMethod("convertToTranslucent",
                    translucentConversionListenerClazz);
            method.setAccessible(true);
            method.invoke(activity, (Object) null);
        } catch (Throwable t) {

        }
    }

    /**
     * Works like the legacy variant, but first reads the activity's own options via
     * getActivityOptions and passes them to the two-argument convertToTranslucent.
     */
    private static void setTranslucentLollipop(Activity activity) {
        try {
            Method activityOptions = Activity.class.getDeclaredMethod("getActivityOptions");
            activityOptions.setAccessible(true);
            Object options = activityOptions.invoke(activity);

            Class<?>[] classes = Activity.class.getDeclaredClasses();
            Class<?> translucentConversionListenerClazz = null;
            for (Class clazz : classes) {
                if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
                    translucentConversionListenerClazz = clazz;
                }
            }
            Method convertToTranslucent = Activity.class.getDeclaredMethod("convertToTranslucent",
                    translucentConversionListenerClazz, ActivityOptions.class);
            convertToTranslucent.setAccessible(true);
            convertToTranslucent.invoke(activity, null, options);
        } catch (Throwable t) {

        }
    }
    /**
     * Returns the text between the last '/' and the last '.', so "v/abc123.mp4" gives "abc123".
     * Null or empty input gives "". The URL needs a '.' after its last '/'.
     */
    public static String getVideoId(String url) {
        if(TextUtils.isEmpty(url)){
            return "";
        }
        String id = url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf("."));
        return id;
    }

    /**
     * Looks for <video cache dir>/<video id>.mp4 and returns that path only when the file exists,
     * otherwise null.
     */
    public static String getLocalVideoPath(String url) {
        String filePath = getVideoCacheDir() +File.separator+getVideoId(url)+".mp4";
        File f = new File(filePath);
        if (f.exists()) {
            Mlog.logError("本地存在-------"+filePath);
            return filePath;
        }else{
            Mlog.logError("本地不存在-----");
            return null;
        }
    }

    //删除某条视频本地缓存
    public static void deleteLocalVideo(String url) {
        String filePath = getLocalVideoPath(url);
        // A null path means nothing is cached for this URL, so there is nothing to delete.
        if(TextUtils.isEmpty(filePath)){
            return;
        }
        File f = new File(filePath);
        if (f.exists()) {
            f.delete();
        }
    }

    //时长格式化 (mm:ss)
    public static String formatDuration(int duration) {
        // Input is milliseconds, rounded to whole seconds. Hours are not shown, so minutes go past
        // 60: 3,725,000 ms gives "62:05", and 1,500 ms gives "00:02".
        int second = Math.round((float) duration / 1000);
        int mintue = second / 60;
        int sec = second % 60;
        String result = String.format("%02d:%02d", mintue, sec);
        return result;
    }

    //从融合字段串分成host和share视频URL(前面是host，后面是shareUrl)
    public static String getHost(String originUrl){
        // Splits at the last comma, so "h1,h2,xyz" gives host "h1,h2". The input must contain a
        // comma, or substring(0, -1) throws.
        String host = originUrl.substring(0,originUrl.lastIndexOf(","));
        Mlog.logError("host:"+host);
        return host;
    }

    public static String getVideoShareUrl(String originUrl){
        // Takes everything after the last comma. With no comma, lastIndexOf gives -1, so the whole
        // string comes back.
        String videoShareUrl = originUrl.substring(originUrl.lastIndexOf(",")+1);
        Mlog.logError("videoShareUrl:"+videoShareUrl);
        return videoShareUrl;
    }

    //通过视频Id获取海报路径
    public static String getPosterUrl(String vid) {
        // The poster URL is the base URL joined directly with the id and .jpg.
        return UrlUtil.s3BaseUrl + vid + ".jpg";
    }

    /**
     * Saves the blurred share image under the shareUrl name, then opens a chooser with the image
     * stream and a text that carries both the video id and shareUrl as query values. Afterwards it
     * reports session action "120" with shareUrl.
     */
    public static void shareVideoImage(Context context, String vid,String shareUrl,Bitmap bitmap){
        String picName = shareUrl+".jpg";
        String picPath = getVideoCacheDir()+File.separator+picName;
        String savePicturePath = saveShareImage(context, bitmap,shareUrl);
        File file2 = new File(savePicturePath);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        Uri imageUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(context,
                    App.fileProviderAuthority, file2);
        } else {
            imageUri = Uri.fromFile(file2);
        }
        String sharetext = "Check out this video on the Cake app:\n" + "http://www.video-app.example/share" + "?v=" + vid +"&s="+shareUrl;

        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        shareIntent.putExtra(Intent.EXTRA_TEXT, sharetext);
        context.startActivity(Intent.createChooser(shareIntent, ""));
        App.sendSessionAction("120",shareUrl);
    }
    /**
     * Follows the same flow as shareVideoImage(), but the image is stored under the video id, the
     * text is just shareUrl, and the session action is reported with vid.
     */
    public static void shareImage(Context context, String vid, Bitmap bitmap,String shareUrl) {
        String savePicturePath = saveShareImage(context, bitmap,vid);
        File file2 = new File(savePicturePath);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        Uri imageUri;
        // This is the same URI choice as in shareVideoImage().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(context,
                    App.fileProviderAuthority, file2);
        } else {
            imageUri = Uri.fromFile(file2);
        }
        String sharetext = "Hey check out my new video ::\n" + shareUrl;
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        shareIntent.putExtra(Intent.EXTRA_TEXT, sharetext);
        context.startActivity(Intent.createChooser(shareIntent, ""));
        App.sendSessionAction("120",vid);
    }

    public static String getPicturePath(String vid){
        // This is the path saveShareImage() writes to for this id.
        return Utils.getStorageRoot()+ "/Pictures" + File.separator + vid +".jpg";
    }

    /**
     * Builds the share image by scaling the bitmap with a 150 dp argument, blurring it through
     * UtilBlurBitmap with 12, and adding the logo with 2 dp and half the blurred height as
     * placement arguments. It then writes the result as <storage root>/Pictures/<vid>.jpg. An
     * existing file of that name is kept and its path returned, so a later bitmap for the same id
     * is rendered but not saved. The path is returned even if writing failed.
     */
    public static String saveShareImage(Context context, Bitmap bitmap,String vid) {
        File dirPath = new File(Utils.getStorageRoot()+ "/Pictures");
        if (!dirPath.exists()) {
            dirPath.mkdir();
        }
        String name = vid + ".jpg";
        byte[] buffer = new byte[1024];
        int size = 0;
        // blurred thumbnail with the logo drawn over it
        Bitmap logoBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.logo);
        Bitmap bitmap2 = ImageUtils.scaleBitmap(bitmap, CommonUtil.dp2px(150f));
        Bitmap bitmap3 = UtilBlurBitmap.blur(context, bitmap2, 12);
        int height = bitmap3.getHeight();
        bitmap3 = ImageUtils.addWatermark(bitmap3, logoBitmap, CommonUtil.dp2px(2f),height/ 2);

        File file = new File(dirPath, name);
        if (!file.exists()) {
            try {
                ByteArrayInputStream bais = new ByteArrayInputStream(ImageUtils.bitmapToBytes(bitmap3));
                FileOutputStream fos = new FileOutputStream(file);
                try {
                    while ((size = bais.read(buffer)) != -1) {
                        fos.write(buffer, 0, size);
                    }
                    fos.flush();
                } finally {
                    fos.close();
                }
                bais.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return file.getAbsolutePath();
    }

    /**
     * Splits on ';' and logs each part. String.split drops trailing empty parts, so "a;b;;" gives
     * two values, while an empty input gives one empty string.
     */
    public static String[] splitValues(String multValue){
        String[] value = multValue.split(";");
        for (int i =0;i<value.length;i++){
            Mlog.logError("value["+i+"]="+value[i]);
        }
        return value;
    }

    /**
     * Compares each running service's package-qualified class name, so serviceName must be the
     * full name, not the simple one.
     */
    public static boolean isServiceRunning(String serviceName)
    {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) App.getAppContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList
                = activityManager.getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo runningServiceInfo : serviceList) {
            if (runningServiceInfo.service.getClassName().equals(serviceName))
            {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }
}
