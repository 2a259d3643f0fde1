/*
 * Holds one user's account details (username, nickname, birthday, session id, token and diamond
 * balances) together with a large set of server-supplied switches, counts, prices and text or URL
 * values, as one flat Serializable object. Three fields carry Gson @SerializedName annotations
 * because their JSON keys begin with a digit and cannot be Java identifiers. Almost every accessor
 * reads or writes a single field with no checks. A few getters substitute a value for null or
 * empty input, and isPayUser and getDefaultHead derive results from newUser_android and gender.
 * toString hands the whole object to GsonUtil.toJson.
 */
package com.zenrafen.live.coco.model.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.utils.GsonUtil;
import com.zenrafen.live.coco.utils.ParamUtil;

import java.io.Serializable;

/**
 * The class implements Serializable and declares no transient fields, so Java serialization writes
 * every field listed below, and adding, removing or retyping a field changes that serialized form.
 * Setters only assign: none clamps, trims or rejects a value, and nothing keeps related fields
 * consistent with each other, such as a switch and its image or link, or a price and its count.
 */
public class UserLoginBean implements Serializable
{
    /**
     * Stays at the Java default of 0 when nothing sets it. The bean never reads it itself, so its
     * meaning lives entirely in the callers of getSuccess.
     */
    private int success;
    private String message;
    private String username;
    private String nickname;
    private String birthday;
    /**
     * May stay null. getSessionid returns it untouched, unlike getImageUrl, which turns null into
     * an empty string.
     */
    private String sessionid;
    /**
     * The discover_call_* and discovercall_cost_v2 values are independent ints with no
     * cross-checks. discover_call_cost_time alone is a String, so code that does arithmetic with
     * it must parse it first and handle null.
     */
    private int discover_call_charge_time_v2;
    private int discover_call_checkbox_hidden;
    private int discovercall_cost_v2;
    private int discover_call_charge_flag_v2;
    private int discover_call_charge_amount_v2;
    private int discover_call_charge_amount_2_v2;
    private String discover_call_cost_time;
    private int userlg24H;
    private int verify_status;
    /**
     * Balances such as tokens and diamonds are plain ints. setTokens and setDiamonds accept any
     * value, negative included, and a balance that is never set reads 0.
     */
    private int tokens;
    private int promo_video_free;//观看free 视频时长（秒）
    private int gender;
    private String faqUrl;
    private String imageUrl;
    private int show_mygift;//是否显示我的礼物页
    private int show_primeVideo;//是否显示首页推荐视频
    private int show_secretParty;//是否显示私密派对
    /**
     * The prices and unlock counts below have no lower bound and read 0 when never set. A caller
     * that divides by photoPrice_get or videoPrice_get must guard against zero itself.
     */
    private int photoPrice;//照片购买价格
    private int photoPrice_get;//照片成功购买到img权限，需要的个数
    private int videoPrice_get;//视频成功购买到img权限，需要的个数
    private int videoPrice;//视频购买价格
    /**
     * show_banner is stored apart from show_banner_img and show_banner_link, so a value of 1 can
     * arrive while either string is still null. Check both strings before using them.
     */
    private int show_banner;//是否显示首页广告
    private String show_banner_img;//首页广告图片
    private String show_banner_link;//首页广告链接
    private int newUser_android;//1 表示未付费用户
    private int diamonds;
    private String signup_confirm_url;
    private String email;
    private int cash_out;//提现功能开关
    private String rateUrl;
    private String promo_app_icon_cake;
    private String promo_app_desc_cake;
    private String promo_app_link_cake;
    private int promote_app;
    private String policyUrl;
    private String termsUrl;
    private String supportUrl;
    private String popupUrl;
    private String myCreditsImage;
    private int charge_time;
    private int filter;
    private int checkpt;
    private String facebookShareUrl;
    private String twitterShareInfo;
    private String twitterliveShareInfo;
    private String twitterliveShareInfo_2;
    private String twitterShareImg;
    private String twitterLiveShareImg;
    private String notRightGenderNote;
    private String flagUserNote;
    private String twitterShareRedirectUrl;
    private String liveshareUrl;
    private String liveshareUrl_3;
    private String cashoutUrl;
    private String screenshot_shareInfo;
    private String screenshot_shareInfo_2;
    private int showBroadcast;//是否显示直播预览浮窗，1-显示，0-不显示
    private String historyCallChargeNote;
    private String matchCallChargeNote;
    private String broadCastErrorNote;
    @SerializedName("1v1_freetime")
    private int value1v1_freetime;
    /**
     * Bound to the key 1v1_purchasetime in the same way. The annotation string, not the field
     * name, is what must match the incoming key.
     */
    @SerializedName("1v1_purchasetime")
    private int value1v1_purchasetime;
    private String ONETOONE_NOTE;
    private int screen_shot_begin;
    private int screen_shot_flaguser;
    private int screen_shot_percentage;
    private int screen_shot_time;
    private int token_invite;
    private String callerIcon;//1V1 call的头像路径
    private int chat_confirm;
    private int signup_confirm;
    private int token_invite2;
    private int token_review;
    private int token_post_twitter;
    private int token_post_facebook;
    private int token_offerwall;
    private int token_menu;
    private String liveroomwaitingmsg;
    private String liveroomwaitingno;
    private String liveBroadcastNote;
    private String inviteUrl;
    private int token_like_facebook;
    private int matching_flag;//1-debug模式 2-real模式
    private int live_screen_shot_time;//正常开播截图间隔 在debug or real模式时判断使用
    private String profileshare_url;
    private int drop_table_v;
    private int live_screen_shot_begin_time;
    private int priviateParty_flag;
    private int discover_call_countdown_v2;
    private String topCaker_flag_1;
    private String topCaker_flag_2;
    private String topCaker_flag_3;
    private String topFans_flag_1;
    private String topFans_flag_2;
    private String topVideo_flag_1;
    private String topVideo_flag_2;
    private int rongcloud_switch;
    private int TOKEN_WATCH_VIDEO_Reward;//观看视频完成后获取的钱
    private int vid_record_max;//个人录制视频最大上限
    private int im_instance_type;
    private int force_update;
    private String system_banner;//发送站内信消息时对应的banner
    private String system_url;//发送站内信消息时，跳转的Url
    private String promo_app_icon_cake2;
    private String promo_app_desc_cake2;
    private String promo_app_link_cake2;
    private int auto_FB_DM_MAX;//fb用户自动发送DM的上限
    private int auto_fb_mode;//可以多次自动发送DM
    private int sendFBDM;//是否fb自动发送DM，1.是，0.否
    private int sendTwitterDM;//是否Twitter自动发送DM，1.是，0.否
    private String post_twitter_text;//twitter分享时的文字
    private String post_twitter_url;//twitter分享时的图片
    @SerializedName("1o1skip")
    private int value1o1skip;//1v1通话是否允许跳过,-1-在offer页跳过，0-表示不支持跳过，其他表示在等待页跳过
    private int fuzz_mission_flag;//迷幻任务开关
    private int fuzz_mission;//迷幻任务大类
    private int show_mobilePage;//是否显示kiosk公用电话 1 - 显示   0或者不设置为隐藏
    private int saveContacts;//是否开启保存陌生人为手机联系人的开关 1 代表开启
    
    private String rateUrl_android;//andriod里面的好评页面
    
    private int sendAutoSMS;

    private int sms_max;//一天发送短信的上限数量
    
    private String auto_sms_text;//sms对应的内容
    
    private String auto_sms_url;//sms对应的url
    
    /**
     * Held as a String even though the note describes 1 and 0. Callers therefore compare text such
     * as "1" rather than an int, and must allow for null when the key is missing.
     */
    private String showLiveTab; //是否包含直播tab 1 代表有 0 代表无
    
    private String webRTC_msg; // webRTC下线提示文案
    
    private int system_purchase_combine;

    private String unique_uid;

    //关键字过滤
    private String filterWords;
    private String filterwords_alert;
    private int prime_video_cost;
    private int prime_video_install_get;
    private int prime_video_get;
    private int apple_review_flag_1;
    private String online_sataus;
    private String online_gift_amount;
    private String u2;
    private int prime_video2Web;
    /**
     * Read only through getVar1, which never hands out null.
     */
    private String var1;
    private int show_contacts;
    private String invite_code;
    private String country_code;
    private String country;


    public int getShow_banner() {
        return show_banner;
    }

    public void setShow_banner(int show_banner) {
        this.show_banner = show_banner;
    }

    public String getShow_banner_img() {
        return show_banner_img;
    }

    public void setShow_banner_img(String show_banner_img) {
        this.show_banner_img = show_banner_img;
    }

    public String getShow_banner_link() {
        return show_banner_link;
    }

    public void setShow_banner_link(String show_banner_link) {
        this.show_banner_link = show_banner_link;
    }

    public int getPhotoPrice() {
        return photoPrice;
    }

    public void setPhotoPrice(int photoPrice) {
        this.photoPrice = photoPrice;
    }

    public int getVideoPrice_get() {
        return videoPrice_get;
    }

    public void setVideoPrice_get(int videoPrice_get) {
        this.videoPrice_get = videoPrice_get;
    }

    public int getPhotoPrice_get() {
        return photoPrice_get;
    }

    public void setPhotoPrice_get(int photoPrice_get) {
        this.photoPrice_get = photoPrice_get;
    }

    public int getVideoPrice() {
        return videoPrice;
    }

    public void setVideoPrice(int videoPrice) {
        this.videoPrice = videoPrice;
    }

    public int getShow_mygift() {
        return show_mygift;
    }

    public void setShow_mygift(int show_mygift) {
        this.show_mygift = show_mygift;
    }

    public int getShow_primeVideo() {
        return show_primeVideo;
    }

    public void setShow_primeVideo(int show_primeVideo) {
        this.show_primeVideo = show_primeVideo;
    }

    public int getShow_secretParty() {
        return show_secretParty;
    }

    public void setShow_secretParty(int show_secretParty) {
        this.show_secretParty = show_secretParty;
    }

    public int getNewUser_android() {
        // Raw value. isPayUser below gives the derived yes/no view of it.
        return newUser_android;
    }

    /**
     * True for every value of newUser_android except 1: 1 gives false, while 0, 2 or -1 give true.
     * A bean whose field was never set reads 0 and is treated as paying, so code that needs a
     * cautious default must check getNewUser_android for that case itself.
     */
    public boolean isPayUser() {
        return getNewUser_android() != 1;
    }

    public void setNewUser_android(int newUser_android) {
        this.newUser_android = newUser_android;
    }

    public int getVerify_status() {
        return verify_status;
    }

    public void setVerify_status(int verify_status) {
        this.verify_status = verify_status;
    }

    public int getUserlg24H() {
        return userlg24H;
    }

    public void setUserlg24H(int userlg24H) {
        this.userlg24H = userlg24H;
    }

    public String getU2() {
        return u2;
    }

    public void setU2(String u2) {
        this.u2 = u2;
    }

    public String getFilterwords_alert() {
        return filterwords_alert;
    }

    public void setFilterwords_alert(String filterwords_alert) {
        this.filterwords_alert = filterwords_alert;
    }

    public int getPrime_video2Web() {
        return prime_video2Web;
    }

    public void setPrime_video2Web(int prime_video2Web) {
        this.prime_video2Web = prime_video2Web;
    }

    public int getPromo_video_free() {
        // Seconds, per the field note. A value that is never set reads 0, which gives no free
        // viewing time to any caller that uses it as a length.
        return promo_video_free;
    }

    public void setPromo_video_free(int promo_video_free) {
        this.promo_video_free = promo_video_free;
    }

    public String getFilterWords() {
        return filterWords;
    }

    public void setFilterWords(String filterWords) {
        this.filterWords = filterWords;
    }

    public String getUnique_uid() {
        return unique_uid;
    }

    public void setUnique_uid(String unique_uid) {
        this.unique_uid = unique_uid;
    }

    public int getPrime_video_install_get() {
        return prime_video_install_get;
    }

    public void setPrime_video_install_get(int prime_video_install_get) {
        this.prime_video_install_get = prime_video_install_get;
    }

    public int getPrime_video_get() {
        return prime_video_get;
    }

    public void setPrime_video_get(int prime_video_get) {
        this.prime_video_get = prime_video_get;
    }

    public int getPrime_video_cost() {
        return prime_video_cost;
    }

    public void setPrime_video_cost(int prime_video_cost) {
        this.prime_video_cost = prime_video_cost;
    }

    // 为空时返回字符串 "null"
    public String getVar1() {
        // TextUtils.isEmpty is true for both null and "", so either one yields the four-character
        // text "null", while "abc" is returned as is. Callers never get a Java null, but they also
        // cannot tell a missing value from one that was literally "null".
        return TextUtils.isEmpty(var1) ? "null" : var1;
    }

    public int getSystem_purchase_combine() {
        return system_purchase_combine;
    }

    public void setSystem_purchase_combine(int system_purchase_combine) {
        this.system_purchase_combine = system_purchase_combine;
    }

    public String getWebRTC_msg() {
        return webRTC_msg;
    }

    public void setWebRTC_msg(String webRTC_msg) {
        this.webRTC_msg = webRTC_msg;
    }

    public int getPriviateParty_flag() {
        return priviateParty_flag;
    }

    public void setPriviateParty_flag(int priviateParty_flag) {
        this.priviateParty_flag = priviateParty_flag;
    }

    public String getTopCaker_flag_3() {
        return topCaker_flag_3;
    }

    public void setTopCaker_flag_3(String topCaker_flag_3) {
        this.topCaker_flag_3 = topCaker_flag_3;
    }

    public String getTopCaker_flag_1() {
        return topCaker_flag_1;
    }

    public void setTopCaker_flag_1(String topCaker_flag_1) {
        this.topCaker_flag_1 = topCaker_flag_1;
    }

    public String getTopCaker_flag_2() {
        return topCaker_flag_2;
    }

    public void setTopCaker_flag_2(String topCaker_flag_2) {
        this.topCaker_flag_2 = topCaker_flag_2;
    }

    public String getTopFans_flag_1() {
        return topFans_flag_1;
    }

    public void setTopFans_flag_1(String topFans_flag_1) {
        this.topFans_flag_1 = topFans_flag_1;
    }

    public String getTopFans_flag_2() {
        return topFans_flag_2;
    }

    public void setTopFans_flag_2(String topFans_flag_2) {
        this.topFans_flag_2 = topFans_flag_2;
    }

    public String getTopVideo_flag_1() {
        return topVideo_flag_1;
    }

    public void setTopVideo_flag_1(String topVideo_flag_1) {
        this.topVideo_flag_1 = topVideo_flag_1;
    }

    public String getTopVideo_flag_2() {
        return topVideo_flag_2;
    }

    public void setTopVideo_flag_2(String topVideo_flag_2) {
        this.topVideo_flag_2 = topVideo_flag_2;
    }

    public int getDiscover_call_checkbox_hidden() {
        return discover_call_checkbox_hidden;
    }

    public void setDiscover_call_checkbox_hidden(int discover_call_checkbox_hidden) {
        this.discover_call_checkbox_hidden = discover_call_checkbox_hidden;
    }

    public int getDiscover_call_countdown_v2() {
        return discover_call_countdown_v2;
    }

    public void setDiscover_call_countdown_v2(int discover_call_countdown_v2) {
        this.discover_call_countdown_v2 = discover_call_countdown_v2;
    }

    public int getDiscover_call_charge_amount_2_v2() {
        return discover_call_charge_amount_2_v2;
    }

    public void setDiscover_call_charge_amount_2_v2(int discover_call_charge_amount_2_v2) {
        this.discover_call_charge_amount_2_v2 = discover_call_charge_amount_2_v2;
    }

    public int getDiscover_call_charge_amount_v2() {
        return discover_call_charge_amount_v2;
    }

    public void setDiscover_call_charge_amount_v2(int discover_call_charge_amount_v2) {
        this.discover_call_charge_amount_v2 = discover_call_charge_amount_v2;
    }

    public int getDiscover_call_charge_flag_v2() {
        return discover_call_charge_flag_v2;
    }

    public void setDiscover_call_charge_flag_v2(int discover_call_charge_flag_v2) {
        this.discover_call_charge_flag_v2 = discover_call_charge_flag_v2;
    }

    public int getDiscover_call_charge_time_v2() {
        return discover_call_charge_time_v2;
    }

    public void setDiscover_call_charge_time_v2(int discover_call_charge_time_v2) {
        this.discover_call_charge_time_v2 = discover_call_charge_time_v2;
    }

    public int getDiscovercall_cost_v2() {
        return discovercall_cost_v2;
    }

    public void setDiscovercall_cost_v2(int discovercall_cost_v2) {
        this.discovercall_cost_v2 = discovercall_cost_v2;
    }

    public String getDiscover_call_cost_time() {
        return discover_call_cost_time;
    }

    public void setDiscover_call_cost_time(String discover_call_cost_time) {
        this.discover_call_cost_time = discover_call_cost_time;
    }

    public String getOnline_sataus() {
        // Only null is replaced, by ParamUtil.DEFAULT_ONLINE_STATUS. An empty string is returned
        // unchanged, unlike getImageUrl, which treats null and "" alike, so a stored "" reaches
        // callers as "".
        return online_sataus == null ? ParamUtil.DEFAULT_ONLINE_STATUS : online_sataus;
    }

    public void setOnline_sataus(String online_sataus) {
        this.online_sataus = online_sataus;
    }

    public String getOnline_gift_amount() {
        // Same null-only fallback, with the fixed text "1000": null gives "1000", "" gives "", and
        // "250" gives "250". The value stays a String, so a caller that parses it as a number
        // still has to cope with the empty case.
        return online_gift_amount == null ? "1000" : online_gift_amount;
    }

    public void setOnline_gift_amount(String online_gift_amount) {
        this.online_gift_amount = online_gift_amount;
    }

    public String getShowLiveTab() {
        return showLiveTab;
    }

    public void setShowLiveTab(String showLiveTab) {
        this.showLiveTab = showLiveTab;
    }

    public int getRongcloud_switch() {
        return rongcloud_switch;
    }

    public void setRongcloud_switch(int rongcloud_switch) {
        this.rongcloud_switch = rongcloud_switch;
    }

    public int getTOKEN_WATCH_VIDEO_Reward() {
        return TOKEN_WATCH_VIDEO_Reward;
    }

    public void setTOKEN_WATCH_VIDEO_Reward(int TOKEN_WATCH_VIDEO_Reward) {
        this.TOKEN_WATCH_VIDEO_Reward = TOKEN_WATCH_VIDEO_Reward;
    }

    public int getVid_record_max() {
        // Upper limit returned raw. If it is never set it reads 0, and a check such as count < max
        // then rejects every recording.
        return vid_record_max;
    }

    public void setVid_record_max(int vid_record_max) {
        this.vid_record_max = vid_record_max;
    }

    public int getIm_instance_type() {
        return im_instance_type;
    }

    public void setIm_instance_type(int im_instance_type) {
        this.im_instance_type = im_instance_type;
    }

    public int getForce_update() {
        return force_update;
    }

    public void setForce_update(int force_update) {
        this.force_update = force_update;
    }

    public String getSystem_banner() {
        return system_banner;
    }

    public void setSystem_banner(String system_banner) {
        this.system_banner = system_banner;
    }

    public String getSystem_url() {
        return system_url;
    }

    public void setSystem_url(String system_url) {
        this.system_url = system_url;
    }

    public String getPromo_app_icon_cake2() {
        return promo_app_icon_cake2;
    }

    public void setPromo_app_icon_cake2(String promo_app_icon_cake2) {
        this.promo_app_icon_cake2 = promo_app_icon_cake2;
    }

    public String getPromo_app_desc_cake2() {
        return promo_app_desc_cake2;
    }

    public void setPromo_app_desc_cake2(String promo_app_desc_cake2) {
        this.promo_app_desc_cake2 = promo_app_desc_cake2;
    }

    public String getPromo_app_link_cake2() {
        return promo_app_link_cake2;
    }

    @SuppressWarnings("unused")
    public void setPromo_app_link_cake2(String promo_app_link_cake2) {
        this.promo_app_link_cake2 = promo_app_link_cake2;
    }

    public int getPromote_app() {
		return promote_app;
	}

	public void setPromote_app(int promote_app) {
		this.promote_app = promote_app;
	}

    public String getPromo_app_icon_cake() {
        return promo_app_icon_cake;
    }

    public void setPromo_app_icon_cake(String promo_app_icon_cake) {
        this.promo_app_icon_cake = promo_app_icon_cake;
    }

    public String getPromo_app_desc_cake() {
        return promo_app_desc_cake;
    }

    public void setPromo_app_desc_cake(String promo_app_desc_cake) {
        this.promo_app_desc_cake = promo_app_desc_cake;
    }

    public String getPromo_app_link_cake() {
        return promo_app_link_cake;
    }

    public void setPromo_app_link_cake(String promo_app_link_cake) {
        this.promo_app_link_cake = promo_app_link_cake;
    }


    public int getAuto_FB_DM_MAX() {
        return auto_FB_DM_MAX;
    }

    public void setAuto_FB_DM_MAX(int auto_FB_DM_MAX) {
        this.auto_FB_DM_MAX = auto_FB_DM_MAX;
    }

    public int getAuto_fb_mode() {
        return auto_fb_mode;
    }

    public void setAuto_fb_mode(int auto_fb_mode) {
        this.auto_fb_mode = auto_fb_mode;
    }

    public int getSendFBDM() {
        return sendFBDM;
    }

    public void setSendFBDM(int sendFBDM) {
        this.sendFBDM = sendFBDM;
    }

    public int getSendTwitterDM() {
        return sendTwitterDM;
    }

    public void setSendTwitterDM(int sendTwitterDM) {
        this.sendTwitterDM = sendTwitterDM;
    }

    public String getPost_twitter_text() {
        return post_twitter_text;
    }

    public void setPost_twitter_text(String post_twitter_text) {
        this.post_twitter_text = post_twitter_text;
    }

    public String getPost_twitter_url() {
        return post_twitter_url;
    }

    public void setPost_twitter_url(String post_twitter_url) {
        this.post_twitter_url = post_twitter_url;
    }

    public int getValue1o1skip() {
        // Returns the stored int untouched. Per the field note, -1, 0 and every other value lead
        // to three different behaviours, so any new server value other than -1 or 0 falls into the
        // waiting-page case.
        return value1o1skip;
    }

    public void setValue1o1skip(int value1o1skip) {
        this.value1o1skip = value1o1skip;
    }

    public int getFuzz_mission_flag() {
        return fuzz_mission_flag;
    }

    public void setFuzz_mission_flag(int fuzz_mission_flag) {
        this.fuzz_mission_flag = fuzz_mission_flag;
    }

    public int getFuzz_mission() {
        return fuzz_mission;
    }

    public void setFuzz_mission(int fuzz_mission) {
        this.fuzz_mission = fuzz_mission;
    }

    public int getShow_mobilePage() {
        return show_mobilePage;
    }

    public void setShow_mobilePage(int show_mobilePage) {
        this.show_mobilePage = show_mobilePage;
    }

    public int getSaveContacts() {
        return saveContacts;
    }

    public void setSaveContacts(int saveContacts) {
        this.saveContacts = saveContacts;
    }

    public String getRateUrl_android() {
        return rateUrl_android;
    }

    public void setRateUrl_android(String rateUrl_android) {
        this.rateUrl_android = rateUrl_android;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getSuccess() {
        // Returns whatever was stored, or 0 if nothing was. The message beside it may be null, so
        // callers that show getMessage must handle that.
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getSessionid() {
        return sessionid;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

    public int getTokens() {
        return tokens;
    }

    public void setTokens(int tokens) {
        this.tokens = tokens;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getImageUrl() {
        // TextUtils.isEmpty covers both null and "", so both come back as "", and a non-empty URL
        // comes back as is. Callers can pass the result on without a null check, but must still
        // treat "" as no image.
        return TextUtils.isEmpty(imageUrl) ? "" : imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getDiamonds() {
        return diamonds;
    }

    public void setDiamonds(int diamonds) {
        this.diamonds = diamonds;
    }

    public String getSignup_confirm_url() {
        return signup_confirm_url;
    }

    public void setSignup_confirm_url(String signup_confirm_url) {
        this.signup_confirm_url = signup_confirm_url;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getRateUrl() {
        return rateUrl;
    }

    public void setRateUrl(String rateUrl) {
        this.rateUrl = rateUrl;
    }

    /**
     * Like the one above, these annotations on the URL accessors only affect warnings. Each getter
     * in this block returns its stored String, which is null when never set.
     */
    @SuppressWarnings("unused")
    public String getPolicyUrl() {
        return policyUrl;
    }

    @SuppressWarnings("unused")
    public void setPolicyUrl(String policyUrl) {
        this.policyUrl = policyUrl;
    }

    @SuppressWarnings("unused")
    public String getTermsUrl() {
        return termsUrl;
    }

    @SuppressWarnings("unused")
    public void setTermsUrl(String termsUrl) {
        this.termsUrl = termsUrl;
    }

    @SuppressWarnings("unused")
    public String getSupportUrl() {
        return supportUrl;
    }

    @SuppressWarnings("unused")
    public void setSupportUrl(String supportUrl) {
        this.supportUrl = supportUrl;
    }

    @SuppressWarnings("unused")
    public String getPopupUrl() {
        return popupUrl;
    }

    @SuppressWarnings("unused")
    public void setPopupUrl(String popupUrl) {
        this.popupUrl = popupUrl;
    }

    @SuppressWarnings("unused")
    public String getFaqUrl() {
        return faqUrl;
    }

    @SuppressWarnings("unused")
    public void setFaqUrl(String faqUrl) {
        this.faqUrl = faqUrl;
    }

    @SuppressWarnings("unused")
    public String getMyCreditsImage() {
        return myCreditsImage;
    }

    public void setMyCreditsImage(String myCreditsImage) {
        this.myCreditsImage = myCreditsImage;
    }

    public String getFacebookShareUrl() {
        return facebookShareUrl;
    }

    public void setFacebookShareUrl(String facebookShareUrl) {
        this.facebookShareUrl = facebookShareUrl;
    }

    public String getTwitterShareInfo() {
        return twitterShareInfo;
    }

    public void setTwitterShareInfo(String twitterShareInfo) {
        this.twitterShareInfo = twitterShareInfo;
    }

    public String getTwitterliveShareInfo() {
        return twitterliveShareInfo;
    }

    public void setTwitterliveShareInfo(String twitterliveShareInfo) {
        this.twitterliveShareInfo = twitterliveShareInfo;
    }

    public String getTwitterliveShareInfo_2() {
        return twitterliveShareInfo_2;
    }

    public void setTwitterliveShareInfo_2(String twitterliveShareInfo_2) {
        this.twitterliveShareInfo_2 = twitterliveShareInfo_2;
    }

    public String getTwitterShareImg() {
        return twitterShareImg;
    }

    public void setTwitterShareImg(String twitterShareImg) {
        this.twitterShareImg = twitterShareImg;
    }

    public String getTwitterLiveShareImg() {
        return twitterLiveShareImg;
    }

    public void setTwitterLiveShareImg(String twitterLiveShareImg) {
        this.twitterLiveShareImg = twitterLiveShareImg;
    }

    public String getNotRightGenderNote() {
        return notRightGenderNote;
    }

    public void setNotRightGenderNote(String notRightGenderNote) {
        this.notRightGenderNote = notRightGenderNote;
    }

    public String getFlagUserNote() {
        return flagUserNote;
    }

    public void setFlagUserNote(String flagUserNote) {
        this.flagUserNote = flagUserNote;
    }

    public String getTwitterShareRedirectUrl() {
        return twitterShareRedirectUrl;
    }

    public void setTwitterShareRedirectUrl(String twitterShareRedirectUrl) {
        this.twitterShareRedirectUrl = twitterShareRedirectUrl;
    }

    public String getHistoryCallChargeNote() {
        return historyCallChargeNote;
    }

    public void setHistoryCallChargeNote(String historyCallChargeNote) {
        this.historyCallChargeNote = historyCallChargeNote;
    }

    public String getMatchCallChargeNote() {
        return matchCallChargeNote;
    }

    public void setMatchCallChargeNote(String matchCallChargeNote) {
        this.matchCallChargeNote = matchCallChargeNote;
    }

    public String getScreenshot_shareInfo() {
        return screenshot_shareInfo;
    }

    public void setScreenshot_shareInfo(String screenshot_shareInfo) {
        this.screenshot_shareInfo = screenshot_shareInfo;
    }

    public String getScreenshot_shareInfo_2() {
        return screenshot_shareInfo_2;
    }

    public void setScreenshot_shareInfo_2(String screenshot_shareInfo_2) {
        this.screenshot_shareInfo_2 = screenshot_shareInfo_2;
    }

    /**
     * Passes the raw int through. Per the field note, 1 shows and 0 hides, and an unset field
     * reads 0, so hidden is the default. Any other value reaches callers unchanged.
     */
    public int getShowBroadcast() {
        return showBroadcast;
    }

    public void setShowBroadcast(int showBroadcast) {
        this.showBroadcast = showBroadcast;
    }

    public String getBroadCastErrorNote() {
        return broadCastErrorNote;
    }

    public void setBroadCastErrorNote(String broadCastErrorNote) {
        this.broadCastErrorNote = broadCastErrorNote;
    }

    @SuppressWarnings("unused")
    public String getCashoutUrl() {
        return cashoutUrl;
    }

    public void setCashoutUrl(String cashoutUrl) {
        this.cashoutUrl = cashoutUrl;
    }

    public String getLiveshareUrl() {
        return liveshareUrl;
    }

    public void setLiveshareUrl(String liveshareUrl) {
        this.liveshareUrl = liveshareUrl;
    }

    @SuppressWarnings("unused")
    public String getLiveshareUrl_3() {
        return liveshareUrl_3;
    }

    public void setLiveshareUrl_3(String liveshareUrl_3) {
        this.liveshareUrl_3 = liveshareUrl_3;
    }

    public String getProfileshare_url() {
        return profileshare_url;
    }

    public void setProfileshare_url(String profileshare_url) {
        this.profileshare_url = profileshare_url;
    }

    public String getInviteUrl() {
        return inviteUrl;
    }

    public void setInviteUrl(String inviteUrl) {
        this.inviteUrl = inviteUrl;
    }

    public String getLiveBroadcastNote() {
        return liveBroadcastNote;
    }

    public void setLiveBroadcastNote(String liveBroadcastNote) {
        this.liveBroadcastNote = liveBroadcastNote;
    }

    public String getONETOONE_NOTE() {
        return ONETOONE_NOTE;
    }

    public void setONETOONE_NOTE(String ONETOONE_NOTE) {
        this.ONETOONE_NOTE = ONETOONE_NOTE;
    }

    public String getLiveroomwaitingmsg() {
        return liveroomwaitingmsg;
    }

    public void setLiveroomwaitingmsg(String liveroomwaitingmsg) {
        this.liveroomwaitingmsg = liveroomwaitingmsg;
    }

    public String getLiveroomwaitingno() {
        return liveroomwaitingno;
    }

    public void setLiveroomwaitingno(String liveroomwaitingno) {
        this.liveroomwaitingno = liveroomwaitingno;
    }

    public String getCallerIcon() {
        // Returned as stored and possibly null. Unlike getImageUrl, no empty-string fallback is
        // applied.
        return callerIcon;
    }

    public void setCallerIcon(String callerIcon) {
        this.callerIcon = callerIcon;
    }

    public String getInvite_code() {
        return invite_code;
    }

    @SuppressWarnings("unused")
    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    public int getSignup_confirm() {
        return signup_confirm;
    }

    public void setSignup_confirm(int signup_confirm) {
        this.signup_confirm = signup_confirm;
    }

    public int getToken_review() {
        return token_review;
    }

    public void setToken_review(int token_review) {
        this.token_review = token_review;
    }

    public int getToken_post_twitter() {
        return token_post_twitter;
    }

    public void setToken_post_twitter(int token_post_twitter) {
        this.token_post_twitter = token_post_twitter;
    }

    public int getToken_post_facebook() {
        return token_post_facebook;
    }

    public void setToken_post_facebook(int token_post_facebook) {
        this.token_post_facebook = token_post_facebook;
    }

    public int getToken_offerwall() {
        return token_offerwall;
    }

    public void setToken_offerwall(int token_offerwall) {
        this.token_offerwall = token_offerwall;
    }

    public int getToken_menu() {
        return token_menu;
    }

    public void setToken_menu(int token_menu) {
        this.token_menu = token_menu;
    }

    public int getToken_like_facebook() {
        return token_like_facebook;
    }

    public void setToken_like_facebook(int token_like_facebook) {
        this.token_like_facebook = token_like_facebook;
    }

    public int getToken_invite() {
        return token_invite;
    }

    public void setToken_invite(int token_invite) {
        this.token_invite = token_invite;
    }

    public int getScreen_shot_time() {
        return screen_shot_time;
    }

    public void setScreen_shot_time(int screen_shot_time) {
        this.screen_shot_time = screen_shot_time;
    }

    public int getScreen_shot_percentage() {
        return screen_shot_percentage;
    }

    public void setScreen_shot_percentage(int screen_shot_percentage) {
        this.screen_shot_percentage = screen_shot_percentage;
    }

    public int getScreen_shot_flaguser() {
        return screen_shot_flaguser;
    }

    public void setScreen_shot_flaguser(int screen_shot_flaguser) {
        this.screen_shot_flaguser = screen_shot_flaguser;
    }

    public int getScreen_shot_begin() {
        return screen_shot_begin;
    }

    public void setScreen_shot_begin(int screen_shot_begin) {
        this.screen_shot_begin = screen_shot_begin;
    }

    public int getMatching_flag() {
        // An unset field reads 0, which is neither of the two modes in the field note, so callers
        // need a branch for it. The same holds for any value other than 1 or 2.
        return matching_flag;
    }

    public void setMatching_flag(int matching_flag) {
        this.matching_flag = matching_flag;
    }

    public int getLive_screen_shot_time() {
        return live_screen_shot_time;
    }

    public void setLive_screen_shot_time(int live_screen_shot_time) {
        this.live_screen_shot_time = live_screen_shot_time;
    }

    public int getFilter() {
        return filter;
    }

    public void setFilter(int filter) {
        this.filter = filter;
    }

    public int getCheckpt() {
        return checkpt;
    }

    public void setCheckpt(int checkpt) {
        this.checkpt = checkpt;
    }

    public int getChat_confirm() {
        return chat_confirm;
    }

    public void setChat_confirm(int chat_confirm) {
        this.chat_confirm = chat_confirm;
    }

    public int getCharge_time() {
        return charge_time;
    }

    public void setCharge_time(int charge_time) {
        this.charge_time = charge_time;
    }

    public int getCash_out() {
        return cash_out;
    }

    public void setCash_out(int cash_out) {
        this.cash_out = cash_out;
    }

    public int getApple_review_flag_1() {
        return apple_review_flag_1;
    }

    public void setApple_review_flag_1(int apple_review_flag_1) {
        this.apple_review_flag_1 = apple_review_flag_1;
    }

    public int getValue1v1_purchasetime() {
        // Reads the value bound from the key 1v1_purchasetime. The getter names here and for the
        // free time follow the field names, not the JSON keys.
        return value1v1_purchasetime;
    }

    public void setValue1v1_purchasetime(int value1v1_purchasetime) {
        this.value1v1_purchasetime = value1v1_purchasetime;
    }

    public int getValue1v1_freetime() {
        return value1v1_freetime;
    }

    public void setValue1v1_freetime(int value1v1_freetime) {
        this.value1v1_freetime = value1v1_freetime;
    }

    public int getLive_screen_shot_begin_time() {
        return live_screen_shot_begin_time;
    }

    public void setLive_screen_shot_begin_time(int live_screen_shot_begin_time) {
        this.live_screen_shot_begin_time = live_screen_shot_begin_time;
    }

    public int getToken_invite2() {
        return token_invite2;
    }

    public void setToken_invite2(int token_invite2) {
        this.token_invite2 = token_invite2;
    }

    public int getDrop_table_v() {
        return drop_table_v;
    }

    public void setDrop_table_v(int drop_table_v) {
        this.drop_table_v = drop_table_v;
    }

    public int getSendAutoSMS() {
        return sendAutoSMS;
    }

    public void setSendAutoSMS(int sendAutoSMS) {
        this.sendAutoSMS = sendAutoSMS;
    }

    public int getSms_max() {
        // The daily cap from the field note, returned raw. An unset value reads 0, and nothing in
        // the bean counts messages already sent.
        return sms_max;
    }

    public void setSms_max(int sms_max) {
        this.sms_max = sms_max;
    }

    public String getAuto_sms_text() {
        return auto_sms_text;
    }

    public void setAuto_sms_text(String auto_sms_text) {
        this.auto_sms_text = auto_sms_text;
    }

    public String getAuto_sms_url() {
        return auto_sms_url;
    }

    public void setAuto_sms_url(String auto_sms_url) {
        this.auto_sms_url = auto_sms_url;
    }


    public int getShow_contacts() {
        return show_contacts;
    }

    public void setShow_contacts(int show_contacts) {
        this.show_contacts = show_contacts;
    }

    public String getCountry_code() {
        return country_code;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * Chooses between two drawable resource IDs by gender alone and ignores imageUrl.
     */
    public int getDefaultHead()
    {
        // Only gender == 1 selects R.drawable.default_girl_boy. Every other value, including the
        // unset 0 and also 2, selects R.drawable.default_girl_girl. The result is a resource ID
        // int, not a loaded drawable.
        return gender == 1 ? R.drawable.default_girl_boy : R.drawable.default_girl_girl;
    }

    @Override
    public String toString(){
        // Any implicit string conversion, such as concatenation or logging, goes through
        // GsonUtil.toJson on the whole object rather than Object's default class-and-hash form.
        // Its cost and length therefore grow with the number of fields that helper writes out.
        return GsonUtil.toJson(this);
    }
}
