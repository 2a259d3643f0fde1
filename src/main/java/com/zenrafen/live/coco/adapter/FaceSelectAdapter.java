/*
 * Binds each face entry into a row: its image is loaded by Glide into a circular view, and its
 * name and a check mark follow the bean's checked flag. Rows get no click handler here, so flags
 * change only through selectAll, deselectAll or code that edits the beans directly. The other
 * methods read the selection back out. getCheckedIds caps the checked ids at a limit,
 * getCheckedIdsOrFill tops that list up with unchecked ids, and getSelectionState reduces the
 * flags to a status code.
 */
package com.zenrafen.live.coco.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.adapter.baseadapter.CommonAdapter;
import com.zenrafen.live.coco.adapter.baseadapter.ViewHolder;
import com.zenrafen.live.coco.model.bean.FaceSelectBean;
import com.zenrafen.live.coco.ui.CircleImageView;
import com.zenrafen.live.coco.utils.GlideApp;

import java.util.ArrayList;
import java.util.List;

public class FaceSelectAdapter extends CommonAdapter<FaceSelectBean> {

    public FaceSelectAdapter(Context context, List mData) {
        super(context, mData, R.layout.item_local_contact);
    }

    @Override
    public void convert(ViewHolder holder, final FaceSelectBean faceSelectBean) {
        CircleImageView imageView = (CircleImageView) holder.findView(R.id.check_layout);
        TextView nickname = (TextView) holder.findView(2131231633);
        ImageView check = (ImageView) holder.findView(R.id.check);
        GlideApp.with(context).load(faceSelectBean.getImageUrl()).into(imageView);
        nickname.setText(faceSelectBean.getName());
        if (faceSelectBean.isChecked()) {
            check.setVisibility(View.VISIBLE);
        } else {
            check.setVisibility(View.GONE);
        }
    }

    /**
     * 全选
     */
    public void selectAll() {
        for (FaceSelectBean faceSelectBean : items) {
            if (!faceSelectBean.isChecked())
                faceSelectBean.setChecked(true);
        }
        notifyDataSetChanged();
    }

    /**
     * 全不选
     */
    public void deselectAll() {
        for (FaceSelectBean faceSelectBean : items) {
            if (faceSelectBean.isChecked())
                faceSelectBean.setChecked(false);
        }
        notifyDataSetChanged();
    }


    /**
     * 指定选中分数
     */
    public List<String> getCheckedIds(int score) {
        List<String> list = new ArrayList<>();
        // The limit is clamped to the list size, so any score larger than the list acts as "all".
        // For example, 5 items with score 10 gives score 5.
        if (items.size() <= score) {
            score = items.size();
        }
        for (FaceSelectBean faceSelectBean : items) {
            if (faceSelectBean.isChecked()) {
                // Checked ids are taken in list order, and once score ids are collected the loop
                // stops, so later checked items are dropped. A score of 0 or below returns an
                // empty list.
                if (list.size() >= score) {
                    break;
                }
                list.add(faceSelectBean.getId());
            }
        }
        return list;
    }

    /**
     * 若选中不足额度，则补满
     */
    public List<String> getCheckedIdsOrFill(int score) {
        List<String> list = new ArrayList<>();
        if (items.size() <= score) {
            score = items.size();
        }
        for (FaceSelectBean faceSelectBean : items) {
            if (faceSelectBean.isChecked()) {
                if (list.size() >= score) {
                    break;
                }
                list.add(faceSelectBean.getId());
            }
        }
        // When fewer checked ids than the limit were found, a second pass appends unchecked ids in
        // list order until the limit is reached. Example: items A to F, with B and E checked and
        // score 4, gives [B, E, A, C].
        if (list.size() >= score) {
            return list;
        } else {
            for (FaceSelectBean faceSelectBean : items) {
                if (!faceSelectBean.isChecked()) {
                    if (list.size() < score) {
                        list.add(faceSelectBean.getId());
                    } else {
                        break;
                    }
                }
            }
        }
        return list;
    }

    public String getSelectionState() {
        List<FaceSelectBean> collect = new ArrayList<>();
        for (FaceSelectBean item : items) {
            if (item.isChecked()) {
                collect.add(item);
            }
        }
        // Each checked item is counted, so "1" means all are checked, "3" some and "2" none. An
        // empty list makes both sizes zero and returns "1" from this first branch.
        if (collect.size() == items.size()) {//全选
            return "1";
        } else if (collect.size() < items.size() && collect.size() != 0) {//指定
            return "3";
        } else if (collect.size() == 0) {
            return "2";
        }
        return "1";
    }
}
