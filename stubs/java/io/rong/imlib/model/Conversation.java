package io.rong.imlib.model;

/** Stand-in for RongCloud IM's Conversation: the kinds of conversation a message belongs to. */
public class Conversation {

    public enum ConversationType {
        PRIVATE, GROUP, CHATROOM
    }
}
