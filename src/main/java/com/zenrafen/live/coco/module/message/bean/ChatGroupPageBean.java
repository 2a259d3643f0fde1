/*
 * Wraps a GroupGreen row so a multi-type list adapter can choose a layout. getItemType groups the
 * row's type into view type 0, 1 or 2, and returns -1 for any other type.
 */
package com.zenrafen.live.coco.module.message.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zenrafen.live.coco.model.greendaobean.GroupGreen;
import com.zenrafen.live.coco.utils.RongJsonUtil;

public class ChatGroupPageBean implements MultiItemEntity {
    private GroupGreen groupGreen;

    public ChatGroupPageBean(GroupGreen li) {
        this.groupGreen = li;
    }

    public GroupGreen getGroupGreen() {
        return groupGreen;
    }

    public void setGroupGreen(GroupGreen groupGreen) {
        this.groupGreen = groupGreen;
    }

    @Override
    public int getItemType() {
        // groupGreen must be non-null here. Several RongJsonUtil kinds share each view type, for
        // example kindSixteen and kindNine both give 2.
        int type = groupGreen.getType();
        if (type == RongJsonUtil.kindTwo || type == RongJsonUtil.kindSix || type == RongJsonUtil.kindFortyOne ||
                type == RongJsonUtil.kindGiftThree) {
            return 0;
        }
        else if (type == RongJsonUtil.kindEight ||  type == RongJsonUtil.kindEighteen || type == RongJsonUtil.kindGiftTwo
        || type ==RongJsonUtil.kindGiftOne) {
            return 1;
        }
        else if (type == RongJsonUtil.kindSixteen || type == RongJsonUtil.kindNine) {
            return 2;
        } else {
            return -1;
        }

    }


}
