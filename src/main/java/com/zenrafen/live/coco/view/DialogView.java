package com.zenrafen.live.coco.view;

/**
 * A screen that opens the dialog of a user picked in its lists.
 */
public interface DialogView {
    void showUserDialog(String username);
}
