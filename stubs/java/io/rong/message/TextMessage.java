package io.rong.message;

import io.rong.imlib.model.MessageContent;

/** Stand-in for RongCloud IM's TextMessage: a message whose content is a text. */
public class TextMessage extends MessageContent {
    private String content;

    public static TextMessage obtain(String text) {
        TextMessage m = new TextMessage();
        m.content = text;
        return m;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "TextMessage{" + content + "}";
    }
}
