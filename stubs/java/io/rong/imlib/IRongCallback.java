package io.rong.imlib;

import io.rong.imlib.model.Message;

/** Stand-in for RongCloud IM's IRongCallback: the send callback that hands back the message. */
public interface IRongCallback {

    interface ISendMessageCallback {
        void onAttached(Message message);

        void onSuccess(Message message);

        void onError(Message message, RongIMClient.ErrorCode errorCode);
    }
}
