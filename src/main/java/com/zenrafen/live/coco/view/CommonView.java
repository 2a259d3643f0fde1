package com.zenrafen.live.coco.view;

/**
 * A screen that acts on a user picked in its lists; type 0 opens the user's dialog.
 */
public interface CommonView {
    void showUserInfo(String username, int type);
}
