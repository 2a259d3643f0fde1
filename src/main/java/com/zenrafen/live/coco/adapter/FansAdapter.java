/*
 * Binds a ranked list of fans. Each row shows a 1-based rank, a sent-diamond total, an avatar and
 * a nickname, plus a follow button for anyone other than currentUsername. Positions 0 to 2 use
 * bindFirstLayout with a top marker, and later rows use bindSecondLayout. Following sends the
 * request through the presenter, marks the bean followed, posts an EventLiveFollowBean on the
 * default EventBus and shows an alert. Both scroll callbacks are empty.
 */
package com.zenrafen.live.coco.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.adapter.baseadapter.CommonAdapter;
import com.zenrafen.live.coco.adapter.baseadapter.ViewHolder;
import com.zenrafen.live.coco.common.dialog.AlertDialogUtil;
import com.zenrafen.live.coco.common.dialog.UserProfileDialog;
import com.zenrafen.live.coco.model.bean.EventLiveFollowBean;
import com.zenrafen.live.coco.model.bean.FansInfoBean;
import com.zenrafen.live.coco.presenter.CommonPresenter;
import com.zenrafen.live.coco.utils.ParamUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FansAdapter extends CommonAdapter implements AbsListView.OnScrollListener {

    /**
     * Username of the viewer. The row whose username equals it gets no follow button and no row
     * click handler.
     */
    String currentUsername;

    CommonPresenter presenter = new CommonPresenter();

    public FansAdapter(Context context, List mData, String currentUsername) {
        super(context, mData, R.layout.item_fans);
        this.currentUsername = currentUsername;
    }

    @Override
    public void convert(ViewHolder holder, Object item) {
        final FansInfoBean info = (FansInfoBean) item;
        final View followed = holder.findView(R.id.follow_btn);
        final View red = holder.findView(R.id.follow_red);
        followed.setVisibility(View.VISIBLE);
        // Rows for other users get a follow button and open a profile dialog when tapped. The
        // viewer's own row hides the button and clears the row listener, since a recycled row view
        // may still carry a listener from an earlier bind.
        if (!info.getUsername().equals(currentUsername)) {
            if (info.getIffollow() == 0) {//没有关注
                red.setVisibility(View.GONE);
                followed.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The request is sent first, then the bean is marked followed so a later
                        // rebind takes the else branch. Removing the listener stops a second tap
                        // from sending a second follow.
                        presenter.follow(currentUsername, info.getUsername());
                        info.setIffollow(1);
                        red.setVisibility(View.VISIBLE);
                        followed.setOnClickListener(null);
                        EventBus.getDefault().post(new EventLiveFollowBean(info.getNickname()));
                        // now_followed is used as a format string, and the nickname fills its
                        // placeholder.
                        String string = context.getResources().getString(R.string.now_followed);
                        String format = String.format(string, info.getNickname());
                        AlertDialogUtil.showAlert(context, format);
                    }
                });
            } else {
                red.setVisibility(View.VISIBLE);
                followed.setOnClickListener(null);
            }

            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserProfileDialog.startWithSimpleUser(context, info.toSimpleUserBean());
                }
            });
        } else {
            followed.setVisibility(View.GONE);
            holder.getConvertView().setOnClickListener(null);
        }

        // Position is zero-based, so the row at position 0 shows "1".
        holder.setText(R.id.number, holder.getPosition() + 1 + "");
        holder.setText(2131231618, getFormattedString(R.string.send_diamond, info.getSum()));

        // Positions 0 to 2 each show only their own top marker and use the first layout. From
        // position 3 on, all three markers get the same setting and the second layout is used.
        switch (holder.getPosition()) {
            case 0:
                holder.setVisibility(R.id.top1, View.VISIBLE);
                holder.setVisibility(R.id.top2, 1);
                holder.setVisibility(R.id.top3, 1);
                bindFirstLayout(holder, info);
                break;
            case 1:
                holder.setVisibility(R.id.top1, 1);
                holder.setVisibility(R.id.top2, View.VISIBLE);
                holder.setVisibility(R.id.top3, 1);
                bindFirstLayout(holder, info);
                break;
            case 2:
                holder.setVisibility(R.id.top1, 1);
                holder.setVisibility(R.id.top2, 1);
                holder.setVisibility(R.id.top3, View.VISIBLE);
                bindFirstLayout(holder, info);
                break;
            default:
                holder.setVisibility(R.id.top1, 1);
                holder.setVisibility(R.id.top2, 1);
                holder.setVisibility(R.id.top3, 1);
                bindSecondLayout(holder, info);
                break;
        }
    }

    /**
     * Shows headImage and the view with id 2131231636, which carries the nickname, and gives
     * number, headImage1 and nickname1 the other setting. bindSecondLayout does the reverse, so
     * each row has only one avatar and nickname pair in use.
     */
    public void bindFirstLayout(ViewHolder holder, FansInfoBean info) {
        holder.setVisibility(R.id.number, 1);
        holder.setVisibility(R.id.headImage, View.VISIBLE);
        holder.setVisibility(R.id.headImage1, 1);
        holder.setVisibility(2131231636, View.VISIBLE);
        holder.setVisibility(R.id.nickname1, 1);

        ImageView headImage = (ImageView) holder.findView(R.id.headImage);

        loadImage(ParamUtil.getDefaultImageRes(), info.getImage(), headImage);
        holder.setText(2131231636, info.getNickname());
    }

    public void bindSecondLayout(ViewHolder holder, FansInfoBean info) {
        holder.setVisibility(R.id.number, View.VISIBLE);
        holder.setVisibility(R.id.headImage, 1);
        holder.setVisibility(R.id.headImage1, View.VISIBLE);
        holder.setVisibility(2131231636, 1);
        holder.setVisibility(R.id.nickname1, View.VISIBLE);

        ImageView headImage = (ImageView) holder.findView(R.id.headImage1);
        loadImage(ParamUtil.getDefaultImageRes(), info.getImage(), headImage);
        holder.setText(R.id.nickname1, info.getNickname());
    }

    /**
     * The placeholder resource is the first argument here but the last in ParamUtil.loadImage, so
     * keep that order in mind when editing calls.
     */
    private void loadImage(int resId, String url, ImageView imageView) {
        ParamUtil.loadImage(url, context, imageView, resId);
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {

    }
}
