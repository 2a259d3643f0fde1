/*
 * Binds each user row of a list: nickname, avatar, and a follow control. The control's behaviour
 * depends on whether the row is the logged-in user and whether that user is already followed. The
 * adapter also acts as a scroll listener that pauses Glide requests while the list moves and
 * resumes them once it is idle.
 */
package com.zenrafen.live.coco.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.adapter.baseadapter.CommonAdapter;
import com.zenrafen.live.coco.adapter.baseadapter.ViewHolder;
import com.zenrafen.live.coco.common.App;
import com.zenrafen.live.coco.common.dialog.AlertDialogUtil;
import com.zenrafen.live.coco.common.dialog.UserProfileDialog;
import com.zenrafen.live.coco.model.bean.EventLiveFollowBean;
import com.zenrafen.live.coco.model.bean.FansInfoBean;
import com.zenrafen.live.coco.presenter.CommonPresenter;
import com.zenrafen.live.coco.utils.GlideApp;
import com.zenrafen.live.coco.utils.ParamUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AboutFollowAdapter extends CommonAdapter implements AbsListView.OnScrollListener {

    CommonPresenter presenter = new CommonPresenter();

    /**
     * Read once, when the adapter is created; every row compares against and follows with this
     * value.
     */
    String currentUsername = App.getUserLoginBean().getUsername();

    public AboutFollowAdapter(Context context, List list) {
        super(context, list, R.layout.item_aboutfollow);
    }

    @Override
    public void convert(ViewHolder holder, Object item) {
        final FansInfoBean fansInfo = (FansInfoBean) item;

        final View view_follow = holder.findView(R.id.iv_follow);
        final View view_followtext = holder.findView(R.id.tv_followtext);
        // The user's own row gets no follow action and no profile tap. Listeners are cleared
        // explicitly because a recycled row view may still carry ones set while it showed another
        // user.
        if (fansInfo.getUsername().equals(currentUsername))
        {
            view_followtext.setVisibility(View.GONE);
            view_follow.setOnClickListener(null);
            holder.getConvertView().setOnClickListener(null);
        }
        else
        {
            // iffollow 0 lets the follow view be tapped once. The tap sends the follow request,
            // sets the bean to 1 so a later rebind takes the followed branch, shows the followed
            // text and removes its own listener. It then alerts and posts an EventLiveFollowBean
            // on the default EventBus.
            if(fansInfo.getIffollow() == 0) {
                view_followtext.setVisibility(View.GONE);
                view_follow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.follow(currentUsername, fansInfo.getUsername());
                        fansInfo.setIffollow(1);
                        view_followtext.setVisibility(View.VISIBLE);
                        view_follow.setOnClickListener(null);
                        AlertDialogUtil.showAlert(context, context.getString(R.string.has_followed_you, fansInfo.getNickname()));
                        EventBus.getDefault().post(new EventLiveFollowBean(fansInfo.getNickname()));
                    }
                });
            }else {
                // Any non-zero iffollow is treated as already followed, so only the text shows and
                // taps do nothing.
                view_followtext.setVisibility(View.VISIBLE);
                view_follow.setOnClickListener(null);
            }
            // Every row except the user's own opens the profile dialog when tapped.
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserProfileDialog.startWithSimpleUser(context, fansInfo.toSimpleUserBean());
                }
            });
        }
        ImageView imageView = (ImageView) holder.findView(R.id.iv_headicon);
        // ParamUtil's default image resource is passed along with the URL to loadImage.
        int placeDrawableResId = ParamUtil.getDefaultImageRes();
        String imgurl = fansInfo.getImage();
        holder.setText(R.id.tv_nickname, fansInfo.getNickname());
        ParamUtil.loadImage(imgurl, context, imageView, placeDrawableResId);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only the idle state resumes loading; touch scrolling and flinging both pause it.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            //如果停止滚动,那么就让Glide请求加载
            GlideApp.with((Context) context).resumeRequests();
        } else {
            //如果是正在滚动或者是其它操作,那么就不加载图片
            GlideApp.with((Context) context).pauseRequests();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
