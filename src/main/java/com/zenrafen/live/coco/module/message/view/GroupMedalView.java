/*
 * Callback for screens receiving a group video image, tagged by request type.
 */
package com.zenrafen.live.coco.module.message.view;

import com.zenrafen.live.coco.module.message.bean.GroupVideoImgBean;

public interface GroupMedalView {
    void showVideoImg(GroupVideoImgBean result, int requestType);
}
