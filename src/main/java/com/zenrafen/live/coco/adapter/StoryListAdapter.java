/*
 * Shows stories as selectable tiles and manages which of them are checked. convert draws each tile
 * from the bean's checked flag, duration and prime status. uncheckAll clears every flag,
 * getCheckedStories collects the checked ones, and popCheckedIds turns them into a comma-separated
 * id string while removing them from the list. The checked flag lives on the beans themselves, so
 * a flag set anywhere else is read directly here.
 */
package com.zenrafen.live.coco.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.adapter.baseadapter.CommonAdapter;
import com.zenrafen.live.coco.adapter.baseadapter.ViewHolder;
import com.zenrafen.live.coco.model.bean.StoryBean;
import com.zenrafen.live.coco.utils.ParamUtil;
import com.zenrafen.live.coco.utils.UrlUtil;
import com.zenrafen.live.coco.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class StoryListAdapter extends CommonAdapter<StoryBean> {

    public static final Object LOCK = new Object();
    /**
     * Reused buffer returned by getCheckedStories; each call clears and refills it, so a list
     * obtained earlier changes on the next call.
     */
    private List<StoryBean> selectedStories = new ArrayList<>();

    public StoryListAdapter(Context context) {
        super(context, null, R.layout.item_story);
    }

    @Override
    public void convert(ViewHolder holder, StoryBean bean) {
        ImageView imgCover = (ImageView) holder.findView(R.id.img_cover);
        ImageView imgStatus = (ImageView) holder.findView(R.id.img_status);
        TextView textPrimeStatus = (TextView) holder.findView(R.id.text_prime_status);
        TextView textDuration = (TextView) holder.findView(R.id.text_duration);
        // The cover URL is built from the story id, so an id "abc" gives s3BaseUrl followed by
        // "abc.jpg".
        ParamUtil.loadImage(UrlUtil.s3BaseUrl + bean.getStory_id() + ".jpg", context, imgCover, -1);
        if(bean.isChecked()){
            imgStatus.setVisibility(View.VISIBLE);
        }else{
            imgStatus.setVisibility(View.GONE);
        }
        // A time of 0 hides the duration; any other time is multiplied by 1000 before formatting,
        // so 65 is passed as 65000.
        if(bean.getTime() == 0){
            textDuration.setVisibility(View.GONE);
        }else{
            textDuration.setVisibility(View.VISIBLE);
            textDuration.setText(Utils.formatDuration(bean.getTime() * 1000));
        }
        // Status 1 shows the applying label, 2 shows the exposured label, and any other value
        // hides the text.
        if(bean.getPrime_status() == 1){
            textPrimeStatus.setVisibility(View.VISIBLE);
            textPrimeStatus.setText(R.string.list_prime_applying);
        }else if(bean.getPrime_status() == 2){
            textPrimeStatus.setVisibility(View.VISIBLE);
            textPrimeStatus.setText(R.string.list_prime_exposured);
        }else{
            textPrimeStatus.setVisibility(View.GONE);
        }
    }

    public void uncheckAll() {
        for (StoryBean item : items) {
            if (item.isChecked()) {
                item.setChecked(false);
            }
        }
        notifyDataSetChanged();
    }

    public List<StoryBean> getCheckedStories() {
        selectedStories.clear();
        for (StoryBean item : items) {
            if (item.isChecked()) {
                selectedStories.add(item);
            }
        }
        return selectedStories;
    }

    /**
     * Joins the checked ids with commas and no trailing comma, so ids a, b and c give "a,b,c", and
     * no checked items give "". The checked stories are then removed from the adapter, so a second
     * call returns "" unless something has been checked again.
     */
    public String popCheckedIds() {
        List<StoryBean> checkedStories = getCheckedStories();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < checkedStories.size(); i++) {
            String item = checkedStories.get(i).getStory_id();
            if(i == checkedStories.size() - 1){
                sb.append(item);
            }else{
                sb.append(item).append(",");
            }
        }
        removeStories(checkedStories);
        return sb.toString();
    }
    public void removeStories(List<StoryBean> checkedStories){
        // removeAll matches by equals, so which entries are removed depends on how StoryBean
        // defines equality.
        items.removeAll(checkedStories);
        notifyDataSetChanged();
    }
}
