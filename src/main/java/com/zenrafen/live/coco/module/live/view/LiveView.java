/*
 * View callbacks for a live room, on top of CommonView: a host notice, host details, the watcher
 * list with a maximum count, counts, user messages, a watcher refresh and the end of the live.
 */
package com.zenrafen.live.coco.module.live.view;

import com.zenrafen.live.coco.model.bean.LiverBean;
import com.zenrafen.live.coco.model.bean.WatchersBean;
import com.zenrafen.live.coco.view.CommonView;

import java.util.List;

public interface LiveView extends CommonView{

    void showNotice(String hostName, String content);

    void showLiverInfo(LiverBean liverInfo);

    void showWatchers(List<WatchersBean> watchersBeanList, int maxCount);

    void showCount(String goodNum, int realCount);

    void showUserMessage(String name, String msg);

    void refreshWatchers();

    void showEndLive();
}
