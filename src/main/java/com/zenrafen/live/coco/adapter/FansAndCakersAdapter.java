/*
 * Binds a ranked user list whose extra columns depend on mode. Each row shows a rank, a nickname,
 * a gender-based placeholder avatar, a follow button for anyone other than currentUsername, and
 * diamond and follower texts chosen by mode. A follow tap or a row tap stores the row position in
 * selectedPosition. setFollowState later writes a follow state into the item at that position and
 * redraws, so it relies on an earlier tap. Row taps pass the username to the CommonView to show
 * user info.
 */
package com.zenrafen.live.coco.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.adapter.baseadapter.CommonAdapter;
import com.zenrafen.live.coco.adapter.baseadapter.ViewHolder;
import com.zenrafen.live.coco.common.dialog.AlertDialogUtil;
import com.zenrafen.live.coco.model.bean.FansAndCakersBean;
import com.zenrafen.live.coco.presenter.CommonPresenter;
import com.zenrafen.live.coco.utils.ParamUtil;
import com.zenrafen.live.coco.view.CommonView;

import java.util.List;

public class FansAndCakersAdapter extends CommonAdapter {

    /**
     * Display mode, read at bind time. setMode only stores it, so rows change only after the list
     * is redrawn.
     */
    private int mode;
    final Object lock = new Object();
    private CommonView view;
    /**
     * Stays -1 until a follow tap or row tap records a position, and setFollowState reads it.
     */
    private int selectedPosition = -1;
    private String currentUsername;
    private CommonPresenter presenter;

    public FansAndCakersAdapter(Context context, List mData, int mode, CommonView view, String currentUsername) {
        super(context, mData, R.layout.item_fans_cakers);
        this.mode = mode;
        this.view = view;
        this.currentUsername = currentUsername;
        presenter = new CommonPresenter();
    }

    public void setMode(int mode) {
        this.mode = mode;
    }


    @Override
    public void convert(ViewHolder holder, Object item) {
        final FansAndCakersBean fb = (FansAndCakersBean) item;
        holder.setText(R.id.number, (holder.getPosition() + 1) + "");
        holder.setText(2131231638, fb.getNickname());
        ImageView imageView = (ImageView) holder.findView(R.id.check_layout);
        loadImage(ParamUtil.getPlaceholderRes(fb.getGender()), fb.getImage(), imageView);

        final View followed = holder.findView(R.id.follow_btn);
        final View red = holder.findView(R.id.follow_red);

        followed.setVisibility(View.VISIBLE);

        // equals is called on currentUsername, so it must not be null.
        if (!currentUsername.equals(fb.getUsername())) {
            if (fb.getIffollow() == 0) {
                red.setVisibility(View.GONE);
                followed.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.follow(currentUsername, fb.getUsername());
                        fb.setIffollow(1);
                        red.setVisibility(View.VISIBLE);
                        followed.setOnClickListener(null);
                        // Here the nickname is passed as a format argument to getString, where
                        // FansAdapter formats it with String.format.
                        String string = context.getResources().getString(R.string.now_followed, fb.getNickname());
                        AlertDialogUtil.showAlert(context, string);
                        // Recording the position lets setFollowState update this same item later.
                        selectedPosition = holder.getPosition();
                    }
                });
            } else {
                red.setVisibility(View.VISIBLE);
                followed.setOnClickListener(null);
            }
        } else {
            followed.setVisibility(View.GONE);
        }


        // Modes 1 and 3 show both extra views and three values: gained diamonds with a plus sign,
        // followers, and diamonds under the follow string. Mode 4 shows the raw diamond count and
        // followers. Mode 0 and every other mode show only sent diamonds.
        if (mode == 1 || mode == 3) {
            holder.setVisibility(2131231610, View.VISIBLE);
            holder.setVisibility(2131230989, View.VISIBLE);
            holder.setText(2131231597, "+" + fb.getGetdiamonds());
            holder.setText(2131231610, getFormattedString(R.string.follower, fb.getFollowers()));
            holder.setText(2131231598, getFormattedString(R.string.follow, fb.getDiamonds()));
        } else if (mode == 4) {
            holder.setVisibility(2131231610, View.VISIBLE);
            holder.setVisibility(2131230989, 1);
            holder.setText(2131231597, fb.getDiamonds() + "");
            holder.setText(2131231610, getFormattedString(R.string.follower, fb.getFollowers()));
        } else if (mode == 0) {
            holder.setVisibility(2131231610, 1);
            holder.setVisibility(2131230989, 1);
            holder.setText(2131231597, getFormattedString(R.string.send_diamond, fb.getSenddiamonds()));
        } else {
            holder.setVisibility(2131231610, 1);
            holder.setVisibility(2131230989, 1);
            holder.setText(2131231597, getFormattedString(R.string.send_diamond, fb.getSenddiamonds()));
        }

        View layout = holder.findView(R.id.user_all);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The viewer's own row ignores taps, so selectedPosition keeps its previous value.
                if (!currentUsername.equals(fb.getUsername())) {
                    FansAndCakersAdapter.this.view.showUserInfo(fb.getUsername(), 0);
                    selectedPosition = holder.getPosition();
                }
            }
        });
    }

    public void setFollowState(int i) {
        // Changes the bean and then redraws every row, so convert rebuilds the follow button from
        // the new iffollow value.
        FansAndCakersBean fansAndCakersBean = (FansAndCakersBean) getItem(selectedPosition);
        fansAndCakersBean.setIffollow(i);
        notifyDataSetChanged();
    }

    private void loadImage(int resId, String url, ImageView imageView) {
        ParamUtil.loadImage(url, context, imageView, resId);
    }

}
