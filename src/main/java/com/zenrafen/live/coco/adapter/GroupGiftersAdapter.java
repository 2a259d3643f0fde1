/*
 * Binds a gift ranking for a group. Each row shows a rank taken from the adapter position, a
 * nickname, a "Gifted" count, an avatar, and a follow button for anyone other than
 * currentUsername. A follow tap calls the presenter, marks the item followed and shows an alert,
 * and a row tap asks the CommonView to show user info. Both taps store the adapter position in
 * selectedPosition, which setFollowState later uses to update that item and redraw.
 */
package com.zenrafen.live.coco.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.common.dialog.AlertDialogUtil;
import com.zenrafen.live.coco.module.message.bean.GroupGiftRankingBean;
import com.zenrafen.live.coco.presenter.CommonPresenter;
import com.zenrafen.live.coco.utils.ParamUtil;
import com.zenrafen.live.coco.view.CommonView;

public class GroupGiftersAdapter extends BaseQuickAdapter {

    Context context;
    int selectedPosition = -1;
    String currentUsername;
    private CommonPresenter presenter;
    private CommonView view;

    public GroupGiftersAdapter(Context context, String currentUsername, CommonView view) {
        super(R.layout.item_more_group_members, null);
        this.context = context;
        presenter = new CommonPresenter();
        this.currentUsername = currentUsername;
        this.view = view;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        bindItem(baseViewHolder, (GroupGiftRankingBean.ListBean) o);
    }

    protected void bindItem(final BaseViewHolder baseViewHolder, final GroupGiftRankingBean.ListBean item) {
        // getAdapterPosition is zero-based, so the first row shows 1.
        baseViewHolder.setText(R.id.number, baseViewHolder.getAdapterPosition() + 1 + "");
        baseViewHolder.setText(2131231638, item.getNickname());
        // The label is a fixed English string, not a string resource.
        baseViewHolder.setText(2131231597, "Gifted " + item.getCnt());

        ImageView imageView = baseViewHolder.getView(R.id.check_layout);
        // The placeholder uses the fixed argument 1 rather than a gender taken from the item.
        loadImage(ParamUtil.getPlaceholderRes(1), item.getImage(), imageView);

        final View followed = baseViewHolder.getView(R.id.follow_btn);
        final View red = baseViewHolder.getView(R.id.follow_red);

        followed.setVisibility(View.VISIBLE);

        // equals is called on currentUsername, so it must not be null. The viewer's own row hides
        // the follow button.
        if (!currentUsername.equals(item.getUsername())) {
            if (item.getIffollow() == 0) {
                red.setVisibility(View.GONE);
                followed.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is cleared after one tap, so the follow request is sent
                        // once. Setting iffollow makes later rebinds show the followed state.
                        presenter.follow(currentUsername, item.getUsername());
                        item.setIffollow(1);
                        red.setVisibility(View.VISIBLE);
                        followed.setOnClickListener(null);
                        String string = context.getResources().getString(R.string.now_followed, item.getNickname());
                        AlertDialogUtil.showAlert(context, string);
                        selectedPosition = baseViewHolder.getAdapterPosition();
                    }
                });
            } else {
                red.setVisibility(View.VISIBLE);
                followed.setOnClickListener(null);
            }
        } else {
            followed.setVisibility(View.GONE);
        }

        View layout = baseViewHolder.getView(R.id.user_all);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The viewer's own row ignores taps and leaves selectedPosition unchanged.
                if (!currentUsername.equals(item.getUsername())) {
                    GroupGiftersAdapter.this.view.showUserInfo(item.getUsername(), 0);
                    selectedPosition = baseViewHolder.getAdapterPosition();
                }
            }
        });
    }

    public void setFollowState(int i) {
        // Uses the position recorded by the last tap, changes that bean, and then redraws every
        // row so bindItem rebuilds the follow button from the new state.
        GroupGiftRankingBean.ListBean listBean = (GroupGiftRankingBean.ListBean) getItem(selectedPosition);
        listBean.setIffollow(i);
        notifyDataSetChanged();
    }


    private void loadImage(int resId, String url, ImageView imageView) {
        ParamUtil.loadImage(url, context, imageView, resId);
    }
}
