/*
 * Shows a user's block list and lets the user lift a block. loadBlockedList fetches the list on an
 * IO thread, filters it on the main thread and hands it to the view. unblockUser sends the unblock
 * call through Retrofit and reloads the list whatever the outcome. On success it also removes the
 * matching row from the local greenDAO block table (blockListDao from CommonPresenter) and posts
 * an EventMessRefresh on the default EventBus. Each view call is skipped once the inherited
 * destroyed flag is set.
 */
package com.zenrafen.live.coco.presenter;

import com.greendao.gen.BlockListGreenDao;
import com.zenrafen.live.coco.model.bean.BlockedBean;
import com.zenrafen.live.coco.model.bean.BlockedList;
import com.zenrafen.live.coco.model.bean.EventMessRefresh;
import com.zenrafen.live.coco.model.bean.ResultStatus;
import com.zenrafen.live.coco.model.biz.FollowBiz;
import com.zenrafen.live.coco.model.biz.impl.IFollowBiz;
import com.zenrafen.live.coco.model.greendaobean.BlockListGreen;
import com.zenrafen.live.coco.module.settings.view.RefreshView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.QueryBuilder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BlockedPresenter extends CommonPresenter {
    RefreshView view;
    /**
     * This class's own IFollowBiz instance, created in the constructor and used for both the list
     * request and the unblock request.
     */
    FollowBiz followBiz2;

    public BlockedPresenter(RefreshView view) {
        this.view = view;
        followBiz2 = new IFollowBiz();
    }

    public void loadBlockedList(final String username) {
        followBiz2.getBlockedList(username).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable ex) {
                        ex.printStackTrace();
                        // Errors reach the view as null, while a null response body below gives an
                        // empty list, so the view sees the two cases differently.
                        if (!destroyed) {
                            view.showList(null);
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleBlockedList((BlockedList) o);
                    }

                    public void handleBlockedList(BlockedList blockedList) {
                        if (destroyed) {
                            return;
                        }
                        List<BlockedBean> list = new ArrayList<>();
                        if (blockedList != null) {
                            for (BlockedBean bean : blockedList.getList()) {
                                // Only entries whose type is 1 are kept; for a server list with
                                // types 1, 2, 1 the view gets two entries.
                                if (bean.getType() == 1) {
                                    list.add(bean);
                                }
                            }
                        }
                        view.showList(list);
                    }
                });
    }

    @Override
    public void unblockUser(final String username, final String blockName) {
        followBiz2.unblockUser(username, blockName).enqueue(new Callback<ResultStatus>() {

            @Override
            public void onResponse(Call<ResultStatus> call, Response<ResultStatus> response) {

                // The reload runs before the success check, so a rejected or failed unblock still
                // refreshes the shown list from the server.
                if (!destroyed) {
                    loadBlockedList(username);
                }
                // isSuccessful only looks at the HTTP status code (200 to 299); the ResultStatus
                // body is not read here.
                if (!response.isSuccessful()) {
                    return;
                }
                //  删除本地的黑名单记录
                QueryBuilder<BlockListGreen> bqb = blockListDao.queryBuilder();
                bqb.where(BlockListGreenDao.Properties.selfnameProperty.eq(username),
                        BlockListGreenDao.Properties.blockusernameProperty.eq(blockName));
                List<BlockListGreen> list = bqb.list();
                // Only the first matching local row is deleted; if the table holds several rows
                // for the same pair, the rest stay.
                if (list.size() > 0) {
                    blockListDao.delete(list.get(0));
                }
                EventBus.getDefault().post(new EventMessRefresh());
            }

            @Override
            public void onFailure(Call<ResultStatus> call, Throwable t) {
                t.printStackTrace();
                if (!destroyed) {
                    loadBlockedList(username);
                }
            }
        });
    }

}
