package com.zenrafen.live.coco.model.bean;

import java.util.List;

/**
 * The user's blocked list: success 1 with the list.
 */
public class BlockedList {
    private int success;
    private List<BlockedBean> list;

    public int getSuccess() {
        return success;
    }

    public List<BlockedBean> getList() {
        return list;
    }
}
