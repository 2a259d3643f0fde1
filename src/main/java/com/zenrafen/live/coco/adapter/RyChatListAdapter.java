package com.zenrafen.live.coco.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.adapter.baseadapter.CommonAdapter;
import com.zenrafen.live.coco.adapter.baseadapter.ViewHolder;
import com.zenrafen.live.coco.model.bean.RongJsonBean;
import com.zenrafen.live.coco.utils.RongJsonUtil;

/**
 * Chat lines of a one-on-one room: the sender's name, then the text; gifts, hearts and follows in
 * the gift colour, notices (subTypeNine) in the system-info view. Keeps the latest 300 lines.
 */
public class RyChatListAdapter extends CommonAdapter<RongJsonBean> {

    public RyChatListAdapter(Context context) {
        super(context, null, R.layout.chat_layout);
    }

    @Override
    public void convert(ViewHolder holder, RongJsonBean bean) {
        TextView tvTxt = holder.findView(R.id.item_txt);
        TextView tvSystemInfo = holder.findView(R.id.system_info);
        holder.findView(R.id.kick).setVisibility(View.GONE);
        if (RongJsonUtil.subTypeNine.equals(bean.getType())) {
            tvTxt.setVisibility(View.GONE);
            tvSystemInfo.setVisibility(View.VISIBLE);
            tvSystemInfo.setText(bean.getMess());
            return;
        }
        tvSystemInfo.setVisibility(View.GONE);
        tvTxt.setVisibility(View.VISIBLE);
        int textColor = RongJsonUtil.subTypeOne.equals(bean.getType())
                ? context.getResources().getColor(R.color.white)
                : context.getResources().getColor(R.color.gift_color);
        SpannableStringBuilder line = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(bean.getName())) {
            line.append(colored(bean.getName() + ": ", context.getResources().getColor(R.color.new_blue)));
        }
        if (!TextUtils.isEmpty(bean.getMess())) {
            line.append(colored(bean.getMess(), textColor));
        }
        tvTxt.setText(line);
    }

    private static SpannableString colored(String text, int color) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(color), 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    public void addMessage(RongJsonBean bean) {
        items.add(bean);
        if (items.size() > 300) {
            items.remove(0);
        }
        notifyDataSetChanged();
    }
}
