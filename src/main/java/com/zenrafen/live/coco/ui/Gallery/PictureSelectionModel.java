/*
 * Fluent builder for the picker. The constructor resets the shared PictureSelectionConfig and sets
 * the choose mode. Each setter writes one option into that shared config and returns this for
 * chaining, and startSelectorForGroup opens the picker screen, which reads the config back.
 * Setters therefore have to run before the launch.
 */
package com.zenrafen.live.coco.ui.Gallery;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

public class PictureSelectionModel {
    private PictureSelector selector;
    private PictureSelectionConfig config;

    /**
     * getCleanInstance resets the singleton, so creating a second model discards options set
     * through the first.
     */
    public PictureSelectionModel(PictureSelector selector, int chooseMode) {
        this.selector = selector;
        config = PictureSelectionConfig.getCleanInstance();
        config.chooseMode = chooseMode;
    }

    /**
     * @param count 单选或多选有效，最少选择数
     */
    public PictureSelectionModel setMinSelectNum(int count) {
        config.minSelectNum = count;
        return this;
    }

    /**
     * 裁剪的比例 eg 1:1/3:6
     * @param aspect_ratio_x X
     */
    public PictureSelectionModel setAspectRatio(int aspect_ratio_x, int aspect_ratio_y) {
        config.aspectX = aspect_ratio_x;
        config.aspectY = aspect_ratio_y;
        return this;
    }

    /**
     *  图片列表每行显示个数
     * @param count 个数
     */
    public PictureSelectionModel setSpanCount(int count) {
        config.spanCount = count;
        return this;
    }

    /**
     * @param enable 是否开启图片裁剪功能
     */
    public PictureSelectionModel enableCrop(boolean enable) {
        config.enableCrop = enable;
        return this;
    }

    /**
     * start the picture selector
     *
     */
    public void startSelectorForGroup(int group_member) {
        if (DoubleUtils.isFastDoubleClick()) {
            return;
        }
        Activity activity = selector.getActivity();
        // The selector holds the activity weakly, so it may already be gone, and then nothing is
        // launched.
        if (activity == null) return;
        Intent intent = new Intent(activity, PictureSelectorActivity.class);
        // Read by the picker screen: the value 1 routes sending through a charge dialog.
        intent.putExtra("group_member", group_member);
        Fragment fragment = selector.getFragment();

            if (fragment != null) {
                // Request code 188 is the one PictureSelector.handleResult checks.
                fragment.startActivityForResult(intent, 188);
            } else {
                activity.startActivityForResult(intent, 188);
            }
        activity.overridePendingTransition(com.zenrafen.live.coco.R.anim.slide_in_bottom, 0);
        }
}
