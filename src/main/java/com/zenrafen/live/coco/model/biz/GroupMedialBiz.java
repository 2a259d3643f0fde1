/*
 * Declares one Observable for a group's media thumbnails, paged by last message id and page
 * number.
 */
package com.zenrafen.live.coco.model.biz;

import com.zenrafen.live.coco.module.message.bean.GroupVideoImgBean;

import rx.Observable;

public interface GroupMedialBiz {

	Observable<GroupVideoImgBean> getGroupMediaThumbnail(String groupId, String lastMsgId, int page);

}
