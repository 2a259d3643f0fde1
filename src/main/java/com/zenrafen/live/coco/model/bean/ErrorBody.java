package com.zenrafen.live.coco.model.bean;

/**
 * Error handed to a BaseView: a code telling which call failed and its message.
 */
public class ErrorBody {
    private int code;
    private String message;

    public ErrorBody(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
