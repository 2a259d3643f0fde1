/*
 * Shows the avatars of users already picked for a group and turns that list back into usernames.
 * The adapter's data list is the selection itself: removeUser deletes from it and redraws,
 * getUsernames joins it, and getSelectedUsers returns that same list.
 */
package com.zenrafen.live.coco.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.model.bean.OnlineUser2Bean;
import com.zenrafen.live.coco.utils.GlideApp;
import com.zenrafen.live.coco.utils.ParamUtil;

import java.util.List;

public class SelectedGroupAdapter extends BaseQuickAdapter {

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        bindItem(holder,(OnlineUser2Bean) item);
    }

    public SelectedGroupAdapter(Context context) {
        super(R.layout.lyt_friend_item, null);
    }

    protected void bindItem(BaseViewHolder holder,OnlineUser2Bean user) {
        RoundedImageView onlineUserImage = holder.getView(R.id.imageViewRoundAvatar);
        GlideApp.with(onlineUserImage)
                .load(user.getAvatar())
                .centerCrop()
                .placeholder(ParamUtil.getDefaultImageRes())
                .error(ParamUtil.getDefaultImageRes())
                .into(onlineUserImage);
    }

    public void removeUser(OnlineUser2Bean onlineUserBean){
        // List.remove(Object) removes the first element equal to the bean and does nothing when
        // none matches.
        mData.remove(onlineUserBean);
        notifyDataSetChanged();
    }

    /**
     * Usernames are joined without trimming and the comma is skipped after the last one, e.g.
     * three users give "a,b,c" and an empty list gives an empty string.
     */
    public String getUsernames() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < mData.size(); i++) {
            builder.append(((OnlineUser2Bean) mData.get(i)).getUsername());
            if (i != mData.size() - 1) {
                builder.append(",");
            }
        }
        return builder.toString();
    }

    public List<OnlineUser2Bean> getSelectedUsers(){
        return mData;
    }
}
