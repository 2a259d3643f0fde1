/*
 * Namespace of public static nested classes, each a small value object whose fields are filled by
 * its constructor. Most expose public fields, and several carry nothing, so the class itself is
 * the whole message. A few constructors do more than copy: Upload maps type "-1" to "1" with
 * isShare set, SelectFriend fills a freshly made BaseUserBean, FollowStatus copies a username that
 * getUsername can also read from the bean, and MuteStatus supplies isFirst when it is not given.
 * The outer class has no fields or methods of its own.
 */
package com.zenrafen.live.coco.model.bean;

import android.graphics.Bitmap;
import android.widget.TextView;

import com.zenrafen.live.coco.model.greendaobean.MessageGreen;
import com.zenrafen.live.coco.module.message.bean.SelfGroupSocket;

import java.io.File;

public class EventType {

    public static class Upload {
        public Upload(File file, String type) {
            this.file = file;
            // new Upload(f, "-1") stores type "1" with isShare true. Any other value, null
            // included, is kept as it is with isShare false; new Upload(f, "2") keeps "2".
            if ("-1".equals(type)) {
                this.type = "1";
                this.isShare = true;
            } else {
                this.type = type;
            }
        }

        /**
         * Field initialisers run before the constructor body, so this false default never
         * overwrites the true set for "-1".
         */
        public boolean isShare = false;
        public File file;
        public String type;
    }

    public static class SelectFriend {
        /**
         * Each instance creates its own BaseUserBean, so the setters in the constructor never
         * touch a shared object.
         */
        public BaseUserBean user = new BaseUserBean();

        public SelectFriend(String username, String nickname, String icon) {
            this.user.setUsername(username);
            this.user.setNickname(nickname);
            this.user.setIcon(icon);
        }
    }


    public static class SendGift {
        public String amount;

        /**
         * The argument named index is stored in amount unchanged.
         */
        public SendGift(String index) {
            amount = index;
        }
    }

    public static class SendMessGift {

        public SendMessGift(String amount, String type) {
            this.amount = amount;
            this.type = type;
        }

        public String amount;
        public String type;
    }

    public static class ReceiveMessGift {

        public ReceiveMessGift(MessageGreen giftmsg, TextView leftmsg) {
            this.giftmsg = giftmsg;
            this.leftmsg = leftmsg;
        }

        public MessageGreen giftmsg;
        public TextView leftmsg;
    }

    public static class SendGiftComplete {

        /**
         * The type argument is stored in amount; combo and stayTime are copied unchanged.
         */
        public SendGiftComplete(String type, int combo, long stayTime) {
            this.amount = type;
            this.combo = combo;
            this.stayTime = stayTime;
        }

        public String amount;
        public int combo;
        public long stayTime;
    }

    public static class ComboComplete {
        public ComboComplete() {
        }
    }

    public static class ChangeDiamonds {
        public String username;
        public int diamonds;

        public ChangeDiamonds(String username, int diamonds) {
            this.username = username;
            this.diamonds = diamonds;
        }
    }

    public static class ListWatcher {
        public ListWatcher() {
        }
    }

    public static class FollowStatus {

        /**
         * user and username are package-private; code in other packages reads them through
         * getUsername and getNickname.
         */
        SimpleUserBean user;
        public boolean isFollow;
        String username;

        /**
         * Reads user.username straight away, so a null user throws NullPointerException here.
         */
        public FollowStatus(SimpleUserBean user, boolean isFollow) {
            this.user = user;
            this.isFollow = isFollow;
            this.username = user.username;
        }

        /**
         * Leaves user null, so getNickname returns "" for objects built this way.
         */
        public FollowStatus(String username, boolean isFollow) {
            this.username = username;
            this.isFollow = isFollow;
        }

        /**
         * When a bean was given, its username is read at call time, so a later change to that bean
         * shows here. Otherwise the stored string is returned.
         */
        public String getUsername() {
            return user == null ? username : user.username;
        }

        /**
         * Returns "" rather than null when the object was built from a plain username.
         */
        public String getNickname() {
            return user == null ? "" : user.nickname;
        }
    }

    public static class CheckLiveSuccess {
        public long uid;
        public long trueUid1;
        public long trueUid2;

        /**
         * All three ids are copied unchanged as longs.
         */
        public CheckLiveSuccess(long uid, long trueUid1, long trueUid2) {
            this.uid = uid;
            this.trueUid1 = trueUid1;
            this.trueUid2 = trueUid2;
        }
    }

    public static class InitChatRoom {
        public String roomNo;

        /**
         * roomNo is public, so it can also be read or changed without getRoomNo.
         */
        public InitChatRoom(String chatroomNo) {
            this.roomNo = chatroomNo;
        }

        public String getRoomNo() {
            return roomNo;
        }
    }

    public static class CheckedChange {
        public CheckedChange() {
        }
    }

    public static class LiveFullScreen {
        public float scale;

        public LiveFullScreen(float scale) {
            this.scale = scale;
        }
    }

    public static class WatchBack {
        public WatchBack() {
        }
    }

    public static class toDeleteGroupInfo {

        public String groupId;

        public toDeleteGroupInfo(String groupId) {
            this.groupId = groupId;
        }
    }

    public static class deleteSelfGroupMessage {

        public String message;
        public String groupId;

        public deleteSelfGroupMessage(String groupId, String message) {
            this.groupId = groupId;
            this.message = message;
        }
    }

    public static class ReloadGroupMsg {

        public String groupId;

        public ReloadGroupMsg(String groupId) {
            this.groupId = groupId;
        }
    }

    public static class MainTitle {
        public String title;

        /**
         * The argument named num is stored in title unchanged.
         */
        public MainTitle(String num) {
            this.title = num;
        }

    }

    public static class LiveAdapterRemove {

        public String username;
        public String groupId;
        public String nickname;

        /**
         * Arguments arrive in the same order as the fields are declared: username, groupId,
         * nickname.
         */
        public LiveAdapterRemove(String username, String groupId, String nickname) {
            this.username = username;
            this.groupId = groupId;
            this.nickname = nickname;
        }
    }

    public static class CloseChatRoom {
        public CloseChatRoom() {
        }
    }

    public static class GroupLiveStatus {
        public String groupId;
        public boolean isLive;

        /**
         * groupId is paired with a plain boolean live flag; both are copied unchanged.
         */
        public GroupLiveStatus(String groupId, boolean isLive) {
            this.groupId = groupId;
            this.isLive = isLive;
        }
    }

    public static class GroupTopStatus {
        public GroupTopStatus() {
        }
    }

    public static class GroupTop3 {

        public SelfGroupSocket selfGroupSocket;

        public GroupTop3(SelfGroupSocket selfGroupSocket) {
            this.selfGroupSocket = selfGroupSocket;
        }
    }

    public static class CloseRoom {
        public CloseRoom() {
        }
    }

    public static class CloseChatPart {
    }

    public static class RefreshWatchList {
        public RefreshWatchList() {
        }
    }

    public static class WatchAutoRefresh {
        public WatchAutoRefresh() {
        }
    }

    public static class VideoFollow {
        public String username;

        public VideoFollow(String username) {
            this.username = username;
        }
    }


    public static class ChangeUserAuthor {

    }


    public static class BuyTokenResult {
        public boolean hasPurchased;//true:表示购买过

        /**
         * The success argument is stored as hasPurchased without change.
         */
        public BuyTokenResult(boolean success) {
            this.hasPurchased = success;
        }
    }

    public static class DsicoverGetDiamonds {
        public String amount;

        public DsicoverGetDiamonds(String amount) {
            this.amount = amount;
        }
    }

    public static class VideoScheme {
        public boolean fromAppsFlyer = false;
        public String invite_code;
        public String storyId;

        /**
         * Leaves fromAppsFlyer at its false default; only the three-argument form sets it.
         */
        public VideoScheme(String invite_code, String storyId) {
            this.invite_code = invite_code;
            this.storyId = storyId;
        }

        public VideoScheme(String invite_code, String storyId, boolean fromAppsFlyer) {
            this.invite_code = invite_code;
            this.storyId = storyId;
            this.fromAppsFlyer = fromAppsFlyer;
        }
    }

    public static class SendVideoMsg {
        public String type;
        public String videoUrl;
        public Bitmap bitmap;
        public int videoTime;

        /**
         * videoUrl is the first argument and type the second, the reverse of the field order, so
         * swapped strings compile without error.
         */
        public SendVideoMsg(String videoUrl, String type, Bitmap bitmap, int videoTime) {
            this.videoUrl = videoUrl;
            this.type = type;
            this.bitmap = bitmap;
            this.videoTime = videoTime;
        }
    }

    public static class SendVideoTip {
        public String msg;
        public String amount;
        public String videoHost;

        /**
         * All three values are copied unchanged; amount stays a string.
         */
        public SendVideoTip(String msg, String amount, String videoHost) {
            this.msg = msg;
            this.amount = amount;
            this.videoHost = videoHost;
        }
    }

    public static class PayVideo {
        public MessageGreen messageGreen;
        public String videoUrl;
        public String videoShareHost;

        /**
         * Keeps the MessageGreen reference together with the two strings; none of them is checked
         * for null.
         */
        public PayVideo(MessageGreen messageGreen, String videoUrl, String videoShareHost) {
            this.messageGreen = messageGreen;
            this.videoUrl = videoUrl;
            this.videoShareHost = videoShareHost;
        }
    }

    public static class SendVideoSuccess {
    }

    public static class StoryPlay {
        public String storyId;
        public int lockStatue;

        /**
         * lockStatue is copied as a plain int with no range check.
         */
        public StoryPlay(String storyId, int lockStatue) {
            this.storyId = storyId;
            this.lockStatue = lockStatue;
        }
    }


    public static class Preview {
        /**
         * index is a plain int and is not range-checked here.
         */
        public Preview(int index) {
            this.index = index;
        }

        public int index;
    }


    public static class OpenPhoto {
        /**
         * position is stored as given; a caller's bounds must be checked where it is used.
         */
        public OpenPhoto(int position) {
            this.position = position;
        }

        public int position;
    }

    public static class GroupShowMedia {
        /**
         * Same single-int shape as OpenPhoto, carried in a separate type.
         */
        public GroupShowMedia(int position) {
            this.position = position;
        }

        public int position;
    }

    public static class CloseShowMedia {
        public CloseShowMedia() {
        }
    }

    public static class LiveID {
        /**
         * The id is kept as a string, unlike the long ids in CheckLiveSuccess.
         */
        public LiveID(String uid) {
            this.uid = uid;
        }

        public String uid;
    }

    public static class showFliterDialog {
        public showFliterDialog() {
        }
    }

    public static class filterSex {
        public int sex;

        /**
         * sex is copied as a plain int; no set of allowed values is enforced.
         */
        public filterSex(int sex) {
            this.sex = sex;
        }
    }

    public static class onProgressUpdate {
        /**
         * progress is stored as given, with no clamping to any range.
         */
        public onProgressUpdate(int progress) {
            this.progress = progress;
        }

        public int progress;

    }

    public static class RongConnected {
        public RongConnected() {
        }
    }

    public static class videoUploadComplete {
        /**
         * Pairs the File with its url string; both are kept as passed.
         */
        public videoUploadComplete(File file, String url) {
            this.file = file;
            this.url = url;
        }

        public File file;
        public String url;
    }

    public static class PayPreminuVideo {
        public PayPreminuVideo(MessageGreen messageGreen) {
            this.messageGreen = messageGreen;
        }

        public MessageGreen messageGreen;
    }

    public static class ifHideChat {
        /**
         * true in hide is carried as is; the class does nothing with it.
         */
        public ifHideChat(boolean hide) {
            this.hide = hide;
        }

        public boolean hide;
    }

    public static class Sex {
        /**
         * Same single-int shape as filterSex, carried in a separate type.
         */
        public Sex(int sex) {
            this.sex = sex;
        }

        public int sex;
    }

    public static class ToastMsg {
        public String msg;
        public int src;

        /**
         * Sets only msg, leaving src at 0.
         */
        public ToastMsg(String msg) {
            this.msg = msg;
        }

        /**
         * Sets only src, leaving msg null; a receiver can tell the two forms apart by checking msg
         * for null.
         */
        public ToastMsg(int src) {
            this.src = src;
        }
    }

    public static class MasterChat {
        /**
         * Holds the RongJsonBean reference as given, without copying it.
         */
        public MasterChat(RongJsonBean rongJsonBean) {
            this.rongJsonBean = rongJsonBean;
        }

        public RongJsonBean rongJsonBean;
    }

    public static class EventTop3 {
        /**
         * Same shape as MasterChat, carried in a separate type.
         */
        public EventTop3(RongJsonBean rongJsonBean) {
            this.rongJsonBean = rongJsonBean;
        }

        public RongJsonBean rongJsonBean;
    }

    public static class closeWarningPager {
        public closeWarningPager() {
        }
    }

    public static class addWatchers {
        public addWatchers() {
        }
    }

    public static class BitmapToShare {
        /**
         * Keeps a reference to the Bitmap, not a copy, so changing that bitmap later also changes
         * what this object carries.
         */
        public BitmapToShare(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public Bitmap bitmap;
    }

    public static class ListGroupWatcher {
        /**
         * The amount argument is stored in watchersAmount as an unparsed string.
         */
        public ListGroupWatcher(String groupId, String amount) {
            this.groupId = groupId;
            this.watchersAmount = amount;
        }

        public String groupId;
        public String watchersAmount;
    }

    public static class ChangeMuteButtonStatus {
        /**
         * isHost is always set from the argument; its initialiser runs first and is then replaced.
         */
        public ChangeMuteButtonStatus(int mute, boolean isHost) {
            this.mute = mute;
            this.isHost = isHost;
        }

        public int mute;
        public boolean isHost = true;//true:当前是主播在做操作
    }

    public static class MuteStatus {
        /**
         * Sets isFirst to false, the same as its initialiser, and leaves typeBean null.
         */
        public MuteStatus(int mute, boolean isHost) {
            this.mute = mute;
            this.isHost = isHost;
            this.isFirst = false;
        }

        /**
         * Sets mute, isHost and isFirst, and leaves typeBean null.
         */
        public MuteStatus(int mute, boolean isHost, boolean isFirst) {
            this.mute = mute;
            this.isHost = isHost;
            this.isFirst = isFirst;
        }

        /**
         * The only form that sets all four fields.
         */
        public MuteStatus(int mute, boolean isHost, boolean isFirst, TypeBean typeBean) {
            this.mute = mute;
            this.isHost = isHost;
            this.isFirst = isFirst;
            this.typeBean = typeBean;
        }

        public int mute;
        public boolean isHost = true;//true:当前是主播在做操作
        public boolean isFirst = false;//true:进来后第一次获取
        public TypeBean typeBean;
    }


}
