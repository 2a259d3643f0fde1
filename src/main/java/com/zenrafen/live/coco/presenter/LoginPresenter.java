/*
 * Drives the login screen through three server login paths: username and password, a Facebook
 * profile, and a phone-based completion. Each path shows the shared loading dialog, sends a
 * parameter map through a LoginBiz call and reports the outcome to the view from the Retrofit
 * callbacks. The two paths that build their own map create a fresh var1, compute the value the
 * response's var1 must match, and add var2 as an MD5 of var1 plus the username. A login is
 * accepted only when success is 1, var1 matches the expected value and the echoed username matches
 * case-insensitively; user data is then saved locally before onLoginSuccess. The Facebook path
 * runs in two steps: loginWithFacebook obtains a token and fetches the profile, which
 * handleFacebookProfile then submits.
 */
package com.zenrafen.live.coco.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.common.LocalUserInfo;
import com.zenrafen.live.coco.common.dialog.LoadingDialog;
import com.zenrafen.live.coco.model.bean.UserLoginBean;
import com.zenrafen.live.coco.model.biz.LoginBiz;
import com.zenrafen.live.coco.model.biz.impl.ILoginBiz;
import com.zenrafen.live.coco.module.login.view.LoginView;
import com.zenrafen.live.coco.utils.MD5Help;
import com.zenrafen.live.coco.utils.Mlog;
import com.zenrafen.live.coco.utils.ParamUtil;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The one Context plays three roles: the LoginView that receives results, the Activity used for
 * the Facebook login, and the source of the error strings.
 */
public class LoginPresenter extends CommonPresenter {
    LoginBiz loginBiz = new ILoginBiz();
    LoginView view;
    /**
     * One dialog instance is shared by all login paths, and each callback dismisses it after
     * reporting to the view.
     */
    LoadingDialog loadingDialog;
    Activity activity;
    Context context;
    /**
     * The context is cast to both LoginView and Activity, so any Context that is not both throws
     * ClassCastException here.
     */
    public LoginPresenter(Context context){
        this.view = (LoginView)context;
        activity = (Activity)context;
        loadingDialog = new LoadingDialog(context);
        this.context = context;
    }

    /**
     * Submits a username and password login with usertype "1". The result arrives later on the
     * enqueued callback, not as a return value.
     */
    public void login(final String name, final String pass) {
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        // var1 is generated fresh for every attempt and stored in ParamUtil. The expected
        // signature is the MD5 of var1 followed by the auth token, and it is compared later with
        // the var1 field of the response.
        final String uuid = ParamUtil.getAuthToken();
        final String var1 = ParamUtil.createVar1();
        ParamUtil.setVar1(var1);
        final String signature = MD5Help.md5(var1 + uuid);
        String deviceIdfa = ParamUtil.getDeviceId();
        // var2 ties the request to this attempt by hashing var1 concatenated with the typed
        // username.
        String var2 = MD5Help.md5(var1 + name);
        map.put("usertype", "1");
        map.put("username", name);
        map.put("username", name);
        map.put("password", pass);
        // The same device id is sent under both deviceIdfa and deviceUuid.
        map.put("deviceIdfa", deviceIdfa);
        map.put("deviceUuid", deviceIdfa);
        map.put("version", ParamUtil.version);
        map.put("uuid", uuid);
        map.put("platform",ParamUtil.platform);
        map.put("var1", var1);
        map.put("var2", var2);

        loadingDialog.show();
        // enqueue runs the request off the caller's thread, and the dialog stays up until
        // onResponse or onFailure dismisses it.
        loginBiz.loginWithPassword(map).enqueue(new Callback<UserLoginBean>() {
            @Override
            public void onResponse(Call<UserLoginBean> call, Response<UserLoginBean> response) {
                // Retrofit leaves body() null for a non-2xx response, and that case is reported as
                // a bad connection.
                UserLoginBean userBean = response.body();
                if (userBean != null) {
                    Mlog.logError("userBean" + userBean.toString());
                    int isSuccess = userBean.getSuccess();
                    // accept only when the server echoes the expected signature and the same username
                    if (isSuccess == 1 && userBean.getVar1().equals(signature) && name.toLowerCase().equals(userBean.getUsername().toLowerCase())) {
                        // Only on full acceptance are the server's user data and the typed
                        // credentials persisted, and this happens before the view is told.
                        LocalUserInfo.saveUserInfo(userBean);
                        LocalUserInfo.saveAccount(name,pass);
                        view.onLoginSuccess(userBean);
                    } else if (isSuccess == 0) {
                        if (!TextUtils.isEmpty(userBean.getMessage()))
                            view.onLoginFail(userBean.getMessage());
                        else {
                            view.onLoginFail(context.getString(R.string.bad_connection));
                        }
                    } else {
                        // Every other case ends here, for example success 1 with a mismatched var1
                        // or username, or any other success code.
                        view.onLoginFail("Login error!");
                    }
                }else {
                    view.onLoginFail(context.getString(R.string.bad_connection));
                }
                loadingDialog.dismiss();
            }

            @Override
            public void onFailure(Call<UserLoginBean> call, Throwable t) {
                 // Transport failures such as no network, a timeout or a body that cannot be
                 // parsed arrive here instead of in onResponse.
                 t.printStackTrace();
                view.onLoginFail(context.getString(R.string.bad_connection));
                loadingDialog.dismiss();
            }
        });


    }

    /**
     * Starts the Facebook SDK login from the activity with four read permissions and registers the
     * result callback on the supplied CallbackManager. The activity has to forward its activity
     * results to that manager for the callback to run.
     */
    public  void loginWithFacebook(CallbackManager callbackManager){
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile", "user_friends","email","user_birthday"));
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                Mlog.logError("facebook登录成功:"+loginResult.getAccessToken());

                // Once a token is granted, a Graph "me" request asks for the listed fields, and
                // any JSON it returns goes to handleFacebookProfile.
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {

                        // A null object means the Graph request returned no profile. The user sees
                        // the Facebook error and no server login is attempted.
                        if (object == null) {
                            view.onLoginFail(context.getString(R.string.facebook_error));
                            return;
                        }
                        Mlog.logError("object:" + object.toString());
                        handleFacebookProfile(object);
                    }
                });

                Bundle parameters = new Bundle();
                // The picture field asks for a 400x400 image, whose URL handleFacebookProfile
                // reads from picture.data.url.
                parameters.putString("fields","name,gender,picture.width(400).height(400),email,birthday");
                request.setParameters(parameters);
                request.executeAsync();
            }

            @Override
            public void onCancel() {
                // A cancelled login is only logged, and the view gets no callback.
                Mlog.logError("cancel");
            }

            @Override
            public void onError(FacebookException e) {
                view.onLoginFail(context.getString(R.string.facebook_error));
            }
        });
    }

    /**
     * Turns a Graph profile object into a third-party login with usertype "2". The Facebook id is
     * used as the username, and nickname, gender, birthday, picture URL and email are sent with
     * it.
     */
    public void handleFacebookProfile(final JSONObject object) {
        loadingDialog.show();
        Map map = new HashMap<>();

        final String uuid = ParamUtil.getAuthToken();
        final String var1 = ParamUtil.createVar1();
        ParamUtil.setVar1(var1);
        final String signature = MD5Help.md5(var1 + uuid);
        final String deviceIdfa = ParamUtil.getDeviceId();

        Calendar calendar = Calendar.getInstance();
        // optString returns an empty string for an absent field, so a missing name, gender or
        // email is sent as "".
        final String username = object.optString("id");
        final String name = object.optString("name");
        final String gender_ = object.optString("gender");
        final String email_ = object.optString("email");
        String  birthday_ = object.optString("birthday");
        final String imgurl_ = object.optJSONObject("picture").optJSONObject("data").optString("url");
        // without a birthday, fall back to January 1st of the current year
        birthday_ = (TextUtils.isEmpty(birthday_) ? calendar.get(Calendar.YEAR) + "-01-01":birthday_) ;
        // Gender becomes "2" only for "female". "male", an empty string or any other value gives
        // "1".
        String gender1 = "1";
        if (gender_.equals("male")) {
            gender1 = "1";
        } else if (gender_.equals("female")) {
            gender1 = "2";
        }else {
            gender1 = "1";
        }
        final String birthday = birthday_;
        final String gender = gender1;

        Mlog.logError("uuid+" + uuid + "   deviceIdfa=" + deviceIdfa + "   username=" + username + "   usertype=2   deviceUuid=" + deviceIdfa + "   version=" + ParamUtil.version +
                "   birthday=" + birthday + "   gender=" + gender+ "   nickname=" + name +"   imgurl=" + imgurl_ +  "   email=" + email_ + "   platform=" + ParamUtil.platform +"   var1=" + var1 + "   var2=" +MD5Help.md5(var1 + username));
        map.put("usertype", "2");
        map.put("username", username);
        map.put("deviceIdfa", deviceIdfa);
        map.put("deviceUuid", deviceIdfa);
        map.put("version", ParamUtil.version);
        map.put("uuid", uuid);
        map.put("birthday", birthday);
        map.put("gender", gender);
        map.put("nickname", name);
        map.put("imgurl", imgurl_);
        map.put("email", email_);
        map.put("platform",ParamUtil.platform);
        map.put("var1", var1);
        // var2 hashes var1 with the Facebook id, the same pattern the password path uses with the
        // typed username.
        map.put("var2", MD5Help.md5(var1 + username));

        loginBiz.loginWithThirdParty(map).enqueue(new Callback<UserLoginBean>() {
            @Override
            public void onResponse(Call<UserLoginBean> call, Response<UserLoginBean> response) {
                UserLoginBean userBean = response.body();
                if (userBean!=null) {
                    Mlog.logError("userBean" + userBean.toString());
                    int isSuccess = userBean.getSuccess();
                    // This is the same acceptance test as the password path, with the Facebook id
                    // as the expected username.
                    if (isSuccess == 1 && userBean.getVar1().equals(signature) &&
                            username.toLowerCase().equals(userBean.getUsername().toLowerCase())) {
                        LocalUserInfo.saveUserInfo(userBean);
                        // The raw Graph profile is stored as well, alongside the server's user
                        // data.
                        LocalUserInfo.saveFacebookData(object);
                        view.onLoginSuccess(userBean);
                    } else if (userBean.getMessage() != null) {
                        view.onLoginFail(userBean.getMessage());
                    } else {
                        view.onLoginFail(context.getResources().getString(R.string.bad_connection));
                    }
                } else {
                    view.onLoginFail(context.getResources().getString(R.string.bad_connection));
                }
                loadingDialog.dismiss();
            }

            @Override
            public void onFailure(Call<UserLoginBean> call, Throwable t) {
                // Here the dialog is dismissed before the failure is reported.
                loadingDialog.dismiss();
                Mlog.logError("服务器登录失败"+t.getMessage());
                view.onLoginFail(context.getResources().getString(R.string.bad_connection));

            }
        });
    }

    /**
     * Sends a map built by the caller to the phone login endpoint. Unlike the other paths, the
     * value the response's var1 must equal is passed in as uuid rather than computed here. name
     * and pass are saved as the account on success.
     */
    public void completeProfileLogin(Map<String,String> map,final String birthday,final String name,final String pass,final String uuid) {
        loadingDialog.show();
        loginBiz.loginWithPhone(map).enqueue(new Callback<UserLoginBean>() {
            @Override
            public void onResponse(Call<UserLoginBean> call, Response<UserLoginBean> response) {
                UserLoginBean userBean = response.body();
                // A null body only closes the dialog, and nothing is reported to the view.
                if (userBean == null) {
                    loadingDialog.dismiss();
                    return;
                }
                Mlog.logError("userbean-----------"+userBean.toString());
                if (userBean.getSuccess()==1 && userBean.getVar1().equals(uuid)  &&
                           name.toLowerCase().equals(userBean.getUsername().toLowerCase())) {
                    // The birthday passed in overwrites the returned user's birthday before it is
                    // saved.
                    userBean.setBirthday(birthday);
                    LocalUserInfo.saveUserInfo(userBean);
                    LocalUserInfo.saveAccount(name,pass);
                    view.onLoginSuccess(userBean);
                } else if (userBean.getSuccess()==0){
                    if(!TextUtils.isEmpty(userBean.getMessage())) {
                        view.onLoginFail(userBean.getMessage());
                    }
                }
                loadingDialog.dismiss();
            }

            @Override
            public void onFailure(Call<UserLoginBean> call, Throwable t) {
                t.printStackTrace();
                // Transport failures use the bad_network text here, not the bad_connection text
                // used by the other paths.
                view.onLoginFail(context.getResources().getString(R.string.bad_network));
                loadingDialog.dismiss();
            }
        });

    }

}
