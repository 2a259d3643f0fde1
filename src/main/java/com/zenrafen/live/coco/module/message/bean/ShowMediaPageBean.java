/*
 * Wraps one album ListBean for a multi-type media page and derives its view type from the item's
 * type and charge fields.
 */
package com.zenrafen.live.coco.module.message.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

//相册展示页面
public class ShowMediaPageBean implements MultiItemEntity {

    private GroupVideoImgBean.ListBean listBean;

    public ShowMediaPageBean(GroupVideoImgBean.ListBean listBean) {
        this.listBean = listBean;
    }

    public GroupVideoImgBean.ListBean getListBean() {
        return listBean;
    }

    public void setListBean(GroupVideoImgBean.ListBean listBean) {
        this.listBean = listBean;
    }

    @Override
    public int getItemType() {
        // Type 3 always gives 3 whatever the charge. Other types give the charge itself when it is
        // 0 or 1; for example, type 1 with charge 2 falls through to 404.
        if (listBean.getType() != 3) {
            if (listBean.getCharge() == 0) {
                return 0;
            } else if (listBean.getCharge() == 1) {
                return 1;
            }
        } else {
            return 3;
        }
        return 404;

    }


}
