/*
 * Carries a general server reply: a success code, a separate status code, several messages and
 * extra values such as diamonds and no. The constants name the values to compare against: SUCCESS
 * is 1, FAIL is 0, ERROR is -10 and VIDEOSUCCESS is 200. toString renders the object as JSON
 * through GsonUtil.
 */
package com.zenrafen.live.coco.model.bean;

import com.zenrafen.live.coco.utils.GsonUtil;

import java.io.Serializable;

public class ResultStatus implements Serializable {
    public static final int SUCCESS = 1;
    public static final int FAIL = 0;
    public static final int ERROR = -10;
    public static final int VIDEOSUCCESS = 200;

    /**
     * Defaults to 0, the same value as FAIL, when it has not been set.
     */
    private int success;
    private int minToken;
    private String minMessage;

    private String no;
    /**
     * Public as well as exposed through accessors, so it can be read or written without the getter
     * and setter.
     */
    public int diamonds;
    /**
     * Independent of success; 0 when not set, which matches neither SUCCESS nor VIDEOSUCCESS.
     */
    private int status;
    private String message;
    private String timeout_message;

    public int getDiamonds() {
        return diamonds;
    }

    public void setDiamonds(int diamonds) {
        this.diamonds = diamonds;
    }

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public int getMinToken() {
        return minToken;
    }

    public void setMinToken(int minToken) {
        this.minToken = minToken;
    }

    public String getMinMessage() {
        return minMessage;
    }

    public void setMinMessage(String minMessage) {
        this.minMessage = minMessage;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTimeout_message() {
        return timeout_message;
    }

    public void setTimeout_message(String timeout_message) {
        this.timeout_message = timeout_message;
    }

    @Override
    public String toString() {
        return GsonUtil.toJson(this);
    }
}
