/*
 * Serializable contract giving a username and a nickname for one chat user.
 */
package com.zenrafen.live.coco.model.bean;

import java.io.Serializable;

public interface ChatUserInfo extends Serializable{

    String getChatSingleUsername();

    String getChatSingleNickname();
}
