package com.zenrafen.live.coco.adapter;

import android.content.Context;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.adapter.baseadapter.CommonAdapter;
import com.zenrafen.live.coco.adapter.baseadapter.ViewHolder;

import java.util.List;

/**
 * One row per year in the birthday picker, in the order given.
 */
public class BirthdayAdapter extends CommonAdapter<String> {

    public BirthdayAdapter(List<String> years, Context context) {
        super(context, years, R.layout.item_birthday);
    }

    @Override
    public void convert(ViewHolder holder, String year) {
        holder.setText(R.id.tv_year, year);
    }
}
