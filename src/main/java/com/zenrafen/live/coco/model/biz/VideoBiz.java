/*
 * Declares video Observables for deleting a video, fetching a story, liking a video and uploading
 * one, with upload taking createTime and splitType as ints.
 */
package com.zenrafen.live.coco.model.biz;

import com.zenrafen.live.coco.model.bean.CommonBean;
import com.zenrafen.live.coco.model.bean.StoryResultBean;

import rx.Observable;

public interface VideoBiz {

	Observable<CommonBean> deleteVideo(String uniqId, String caseTag);

	Observable<StoryResultBean> getStory(String username);

	Observable<CommonBean> uploadVideo(String videoUrl, String uniq, String vid, int createTime, int splitType);

	Observable<CommonBean> likeVideo(String uniqId, String i);
}
