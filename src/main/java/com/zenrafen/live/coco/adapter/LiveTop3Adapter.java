/*
 * Shows a ranking row of RongJsonBean.Top3Bean entries as avatar plus diamond count. Each badge is
 * tinted by position, and tapping an avatar opens that user's profile with mode 0. setItems
 * replaces the contents and refreshes the list. RecyclerView's onCreateViewHolder and
 * onBindViewHolder just forward to createItemHolder and bindItem.
 */
package com.zenrafen.live.coco.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.model.bean.RongJsonBean;
import com.zenrafen.live.coco.ui.CircleImageView;
import com.zenrafen.live.coco.utils.ParamUtil;
import com.zenrafen.live.coco.view.CommonView;

import java.util.ArrayList;
import java.util.List;

public class LiveTop3Adapter extends RecyclerView.Adapter<LiveTop3Adapter.VH> {
    CommonView commonView ;
    private Context context;
    private List<RongJsonBean.Top3Bean> items;
    private int defaultImageRes;

    public LiveTop3Adapter(Context context, CommonView commonView) {
        this.context = context;
        this.commonView=commonView ;
        defaultImageRes = ParamUtil.getDefaultImageRes();
        // The list is created here and only refilled by setItems, so the adapter always works on
        // its own list.
        items = new ArrayList<RongJsonBean.Top3Bean>();
    }

    public VH createItemHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView= inflater.inflate(R.layout.item_live_top3_layout, parent, false);
        return new VH(itemView);
    }

    @Override
    public VH onCreateViewHolder( ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

	@Override
	public void onBindViewHolder(VH holder, int position) {
		bindItem(holder, position);
	}


	@Override
	public int getItemCount() {
		return items == null ? 0 : items.size();
	}

    public void bindItem(VH holder, int position) {
        final RongJsonBean.Top3Bean top3Bean = items.get(position);
        String avatar = top3Bean.getAvatar();
        holder.diamondsView.setText("" + top3Bean.getDiamond());
        // mutate() gives this view its own drawable state, so setting the color does not change
        // other views sharing the same background resource.
        GradientDrawable drawable =(GradientDrawable) holder.diamondsView.getBackground().mutate();
        // Positions 0, 1 and 2 get the first-, second- and third-place colors; any later position
        // keeps whatever color its drawable already had.
        if(position==0){

            drawable.setColor(context.getResources().getColor(R.color.number_one));
        }else if(position==1){

            drawable.setColor(context.getResources().getColor(R.color.number_two));
        }else if(position==2){

            drawable.setColor(context.getResources().getColor(R.color.number_three));
        }
        ParamUtil.loadImage(avatar,context, holder.avatarView);
        holder.avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonView.showUserInfo(top3Bean.getUsername(),0);
            }
        });
    }

    public void setItems(List<RongJsonBean.Top3Bean> items) {
        // Copies the caller's entries into the adapter's list, so later edits to the passed list
        // do not show until setItems is called again.
        this.items.clear();
        this.items.addAll(items);
	    notifyDataSetChanged();
    }


    /**
     * Holds the avatar and diamond views, looked up once per inflated row.
     */
    class VH extends RecyclerView.ViewHolder {
        CircleImageView avatarView;
        TextView diamondsView;
        public VH(View itemView) {
            super(itemView);
            avatarView = (CircleImageView) itemView.findViewById(R.id.avatar_img);
            diamondsView = (TextView) itemView.findViewById(R.id.diamonds_tv);
        }
    }
}
