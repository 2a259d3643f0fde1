/*
 * Keeps the app's login state and a few user settings in one private SharedPreferences file, using
 * only static methods. init must run before any other call, because every other method uses the
 * shared preferences field directly. The logged-in user is stored as a single Gson JSON string;
 * setOnlineStatus and setOnlineGiftAmount load it, change one field and save the whole object
 * again. Account or Facebook logins also write a login_type flag in the same commit, and
 * clearLoginInfo writes empty defaults back to all login keys at once.
 */
package com.zenrafen.live.coco.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenrafen.live.coco.model.bean.OnlineUser2Bean;
import com.zenrafen.live.coco.model.bean.UserLoginBean;
import com.zenrafen.live.coco.utils.GsonUtil;
import com.twitter.sdk.android.core.models.User;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocalUserInfo {
    private static SharedPreferences sharedPreferences;
    public static int state = 0;

    public static void init(Context context) {
        // Only the first call creates the preferences, so later calls with another Context reuse
        // the first instance.
        if (sharedPreferences == null)
            sharedPreferences = context.getSharedPreferences("Cake_p", Context.MODE_PRIVATE);
    }

    public static UserLoginBean getUserInfo() {
        // When nothing has been saved, the "{}" default is parsed. clearLoginInfo writes that same
        // value back.
        String userInfoString = sharedPreferences.getString("userInfo", "{}");
        return GsonUtil.fromJson(userInfoString, UserLoginBean.class);
    }

    public static void saveUserInfo(UserLoginBean userBean) {
        String userInfoString = GsonUtil.toJson(userBean);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("userInfo", userInfoString);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // an immediate getUserInfo already sees the new JSON.
        editor.apply();
    }

    public static void addTokens(UserLoginBean userLoginBean, int addNum) {
        // Changes the caller's bean as well as the stored copy. With 10 tokens and addNum 5, both
        // hold 15; a negative addNum subtracts.
        userLoginBean.setTokens(userLoginBean.getTokens() + addNum);
        String userInfoString = GsonUtil.toJson(userLoginBean);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("userInfo", userInfoString);
        editor.apply();
    }

    public static void saveStandardSex(String sex) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("startdard_sex", sex);
        editor.apply();
    }

    public static String getStandardSex() {
        sharedPreferences.getString("startdard_sex", "");
        return sharedPreferences.getString("startdard_sex", "");
    }

    public static void saveTwitterUser(User user) {
        String userString = GsonUtil.toJson(user);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("twitter_userInfo", userString);
        editor.apply();
    }

    public static void setOnlineStatus(String status) {
        // Because the whole bean is re-read and re-saved, every other stored field keeps its saved
        // value and only the online status changes.
        UserLoginBean loginBean = getUserInfo();
        loginBean.setOnline_sataus(status);
        saveUserInfo(loginBean);
    }



    public static void setOnlineGiftAmount(String price_amount){
        UserLoginBean loginBean = getUserInfo();
        loginBean.setOnline_gift_amount(price_amount);
        saveUserInfo(loginBean);
    }


    public static User getTwitterUser() {
        String userString = sharedPreferences.getString("twitter_userInfo", "{}");
        // Only the exact "{}" default counts as no user. Any other stored text, even an empty
        // string, goes to Gson.
        if (userString.equals("{}")) {
            return null;
        }
        return GsonUtil.fromJson(userString, User.class);
    }

    public static void saveFacebookData(JSONObject data) {
        String dataString = data.toString();
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("facebook_data", dataString);
        editor.putInt("login_type", 2);
        // commit writes synchronously, unlike the apply used by most other setters. Setting
        // login_type 2 in the same edit means the data and the login type change together.
        editor.commit();
    }

    public static JSONObject getFacebookData() {
        // The "{}" default parses to an empty object. Text that is not valid JSON prints the
        // exception and returns null.
        String dataString = sharedPreferences.getString("facebook_data", "{}");
        JSONObject jsonObject = null;

        try {
            jsonObject = new JSONObject(dataString);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    public static void saveAccount(String account, String password) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("account", account);
        editor.putString("password", password);
        // Same pattern as the Facebook save: the credentials and login_type 1 are committed
        // together in one edit.
        editor.putInt("login_type", 1);
        editor.commit();
    }

    public static String getAccount() {
        return sharedPreferences.getString("account", "");
    }

    public static String getPassword() {
        return sharedPreferences.getString("password", "");
    }

    /**
     * The 0 default also covers a store that was never written; clearLoginInfo writes 0 back
     * explicitly.
     */
    public static int getLoginType() {
        /**
         * 0表示未登录
         * 1表示账号登录
         * 2表示facebook登录
         */
        return sharedPreferences.getInt("login_type", 0);
    }

    /**
     * Saves only each user's username and avatar, as {"bean":[{"username":..,"imgUrl":..}]}; an
     * empty list saves {"bean":[]}.
     */
    public static void saveSelectedUsers( List<OnlineUser2Bean>online_user_list,String key){
        JSONObject jsonObject = new JSONObject();
        JSONArray array = new JSONArray();
        try {
        for(OnlineUser2Bean item:online_user_list){
            JSONObject item_obj = new JSONObject();
            item_obj.put("username",item.getUsername());
            item_obj.put("imgUrl",item.getAvatar());
            array.put(item_obj);
        }
        jsonObject.put("bean",array);
        // Saved under host_selected_secret, the key that getSelectedUsers reads and clearLoginInfo
        // blanks.
        saveString("host_selected_secret",jsonObject.toString() );
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public static List<OnlineUser2Bean> getSelectedUsers(String key){
        // The "" default, also written by clearLoginInfo, makes the JSONObject constructor throw,
        // so an empty or cleared store returns an empty list.
        String save_string = getString("host_selected_secret","");
        List<OnlineUser2Bean> user_list = new ArrayList<>();
        try {

            JSONObject  jsonObject = new JSONObject (save_string);
            JSONArray jsonArray = jsonObject.getJSONArray("bean");
            // If an entry lacks username or imgUrl, the JSONException ends the loop. Entries
            // already added are still returned.
            for(int i=0;i<jsonArray.length();i++){
                JSONObject item =jsonArray.getJSONObject(i);
                OnlineUser2Bean item_bean = new OnlineUser2Bean ();
                item_bean.setUsername(item.getString("username"));
                item_bean.setAvatar(item.getString("imgUrl"));
                user_list.add(item_bean);

            };

        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return user_list;
    }

    public static void clearLoginInfo() {
        /**
         * 清空登录信息
         */
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Writes the same values the getters use as defaults instead of removing keys, so readers
        // treat the result as never logged in. The Twitter user and the sex setting are left as
        // they are.
        editor.putInt("login_type", 0);
        editor.putString("userInfo", "{}");
        editor.putString("account", "");
        editor.putString("password","");
        editor.putString("facebook_data", "{}");
        editor.putString("host_selected_secret","");
        editor.commit();
    }

    /**
     * These generic helpers use the same file, so a caller passing a key such as userInfo
     * overwrites the value managed above.
     */
    public static void saveBoolean(String key, boolean value){
        sharedPreferences.edit().putBoolean(key, value).apply();
    }
    public static boolean getBoolean(String key, boolean def){
        return sharedPreferences.getBoolean(key, def);
    }

    public static void saveString(String key, String value){
        sharedPreferences.edit().putString(key, value).apply();
    }
    public static String getString(String key, String def){
        return sharedPreferences.getString(key, def);
    }
}
