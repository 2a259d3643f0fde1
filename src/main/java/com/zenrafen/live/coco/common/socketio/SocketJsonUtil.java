/*
 * Builds small org.json objects for socket payloads and turns incoming socket text into a
 * SocketJsonBean through GsonUtil. Each build method starts from a new JSONObject, puts fixed keys
 * and returns it. No state is shared between calls, so they can be called in any order. A
 * JSONException from put is printed and swallowed, so the caller still gets the object with
 * whatever keys were added before the failure.
 */
package com.zenrafen.live.coco.common.socketio;

import com.zenrafen.live.coco.common.socketio.socketbean.SocketJsonBean;
import com.zenrafen.live.coco.utils.GsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SocketJsonUtil {

    /**
     * toid goes under "username" and the sender's nickname under "from", with the given object
     * nested whole under "message".
     */
    public static JSONObject buildPrivateMessage(String toid, String nickname, JSONObject jsonObject) {
        JSONObject j = new JSONObject();
        try {
            j.put("command", "private_message");
            j.put("username", toid);
            j.put("from", nickname);
            j.put("message", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return j;
    }

    /**
     * Same shape as buildPrivateMessage plus a "room" key holding chatgroup.
     */
    public static JSONObject buildChatRoomMessage(String toid, String nickname, JSONObject jsonObject, String chatgroup) {
        JSONObject j = new JSONObject();
        try {
            j.put("command", "chat_room");
            j.put("username", toid);
            j.put("from", nickname);
            j.put("message", jsonObject);
            j.put("room", chatgroup);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return j;
    }

    public static JSONObject buildRoomJson(String channelId) {
        JSONObject j = new JSONObject();
        try {
            j.put("room", channelId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return j;
    }

    public static JSONObject createEmptyJson() {
        JSONObject j = new JSONObject();
        return j;
    }

    /**
     * likeCount is stored as a string, so the JSON holds "12" rather than the number 12.
     */
    public static JSONObject buildLikeJson(String nickname, String uid, String likeCount) {
        JSONObject j = new JSONObject();
        try {
            j.put("uname", nickname);
            j.put("uid", uid);
            j.put("like", likeCount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return j;
    }

    public static JSONObject buildVideoJson(String vid) {
        JSONObject j = new JSONObject();
        try {
            j.put("vidID", vid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return j;
    }

    /**
     * All five values go in as strings; pageNum "2" stays "2".
     */
    public static JSONObject buildPageRequestJson(String uid, String receiver, String pageNum, String vid, String type) {
        JSONObject j = new JSONObject();
        try {
            j.put("userid", uid);
            j.put("sendTo", receiver);
            j.put("pageno", pageNum);
            j.put("vidID", vid);
            j.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return j;
    }

    /**
     * Parsing is left to GsonUtil, so the result for malformed or null text depends on that
     * helper.
     */
    public static SocketJsonBean parseSocketBean(String message) {
        return GsonUtil.fromJson(message, SocketJsonBean.class);
    }

}
