package com.zenrafen.live.coco.utils;

import com.zenrafen.live.coco.common.App;

public class CommonUtil {
    public static int dp2px(float dipValue) {
        final float scale = App.getAppContext().getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }
}
