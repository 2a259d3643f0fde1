/*
 * Shows friends with an avatar, a nickname, a formatted count of diamonds sent and a check mark
 * that follows each item's checked flag. A tap flips the flag and the check mark only while
 * SelectFriendsActivity.checkAllFlag is "1". setAllChecked sets every item and redraws the list,
 * and getFriends returns the backing list itself.
 */
package com.zenrafen.live.coco.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.model.bean.SimpleFriend;
import com.zenrafen.live.coco.module.live.activity.SelectFriendsActivity;
import com.zenrafen.live.coco.ui.CircleImageView;
import com.zenrafen.live.coco.utils.ParamUtil;

import java.util.List;

public class ChooseToSecretAdapter extends BaseQuickAdapter<SimpleFriend,BaseViewHolder> {

    private Context context;

    public ChooseToSecretAdapter(Context context) {
        super(R.layout.item_choose_to_secret,null);
        this.context = context;
    }

    protected void bindFriend(BaseViewHolder helper, final SimpleFriend item) {
        CircleImageView avatar = (CircleImageView)helper.getView(R.id.avatar);
        TextView nicknameView = (TextView) helper.getView(R.id.nicknameView);
        TextView diamondsView = (TextView) helper.getView(R.id.diamondsView);
        final ImageView checkbox = (ImageView) helper.getView(R.id.checkbox);
        ParamUtil.loadImage(item.getImage(), context, avatar);
        if(item.isChecked())
            checkbox.setVisibility(View.VISIBLE);
        else
            checkbox.setVisibility(View.GONE);
        nicknameView.setText(item.getNickname());
        // The send_diamonds string resource is used as the format string for the diamonds-sent
        // count.
        diamondsView.setText(String.format(context.getResources().getString(R.string.send_diamonds), item.getDiamondsSent()));
        //click
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The static flag is read when the row is tapped, not when it is bound, and any
                // value other than "1" makes the tap do nothing.
                if(SelectFriendsActivity.checkAllFlag.equals("1")){
                    if(item.isChecked()){
                        // Updates the view and the item directly without notifying the adapter, so
                        // the change shows at once and survives rebinding.
                        checkbox.setVisibility(View.GONE);
                        item.setChecked(false);
                    }else{
                        checkbox.setVisibility(View.VISIBLE);
                        item.setChecked(true);
                    }
                }
            }
        });
    }

    public List<SimpleFriend> getFriends(){
        // Returns the adapter's own list, not a copy, so changes to it affect the adapter.
        return mData;
    }

    /**
     * Sets the flag on every item, then redraws once with a single notifyDataSetChanged.
     */
    public void setAllChecked(boolean checked){
        for(int i=0;i<mData.size();i++){
            SimpleFriend friend = mData.get(i);
            if(checked)
                friend.setChecked(true);
            else
                friend.setChecked(false);
        }
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SimpleFriend simpleFriend) {
        bindFriend(baseViewHolder,simpleFriend);
    }
}
