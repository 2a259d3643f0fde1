/*
 * Renders live-room chat lines from RongJsonBean messages into one of three text views. A normal
 * line has a clickable, rounded-background name followed by colored message text; the others are a
 * kick or mute notice, or a system notice. convert resets all three views, builds the name span,
 * then branches on the message type (and, for subTypeOne, its uType) to color the text or switch
 * views. Messages enter through addMessage, which keeps only the newest 300. setUsernames supplies
 * the two usernames whose profile opens with mode 0; other names open with the constructor's
 * viewMode.
 */
package com.zenrafen.live.coco.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.adapter.baseadapter.CommonAdapter;
import com.zenrafen.live.coco.adapter.baseadapter.ViewHolder;
import com.zenrafen.live.coco.model.bean.RongJsonBean;
import com.zenrafen.live.coco.ui.rongmsg.RadiusBackgroundSpan;
import com.zenrafen.live.coco.utils.RongJsonUtil;
import com.zenrafen.live.coco.view.CommonView;

public class LiveChatAdapter extends CommonAdapter<RongJsonBean> {
    CommonView commonView  ;
    Context context ;
    String localUsername;
    int viewMode ;
    String selfUsername ;
    String guestUsername ;
    public LiveChatAdapter(final Context context,final CommonView commonView,String localUsername,int viewMode) {
        super(context, null, R.layout.chat_layout);
        this.context=context;
        this.commonView = commonView ;
        this.localUsername=localUsername;
        this.viewMode=viewMode;
        // In viewMode 2 the list starts with one subTypeOneTen welcome notice built from a string
        // resource, which convert shows as an enlarged system line.
        if(viewMode==2){
            String  welcomeStr = context.getResources().getString(R.string.live_on_tips_info_of_anchor_comming);
            RongJsonBean rongJsonBean = RongJsonUtil.parseRongJson(RongJsonUtil.buildNameTypedJson(null, null, RongJsonUtil.subTypeOneTen, welcomeStr, null));
            // Called from the constructor, so it relies on the base constructor having created
            // items.
            addMessage(rongJsonBean);

        }



    }

    @Override
    public void convert(ViewHolder holdr, RongJsonBean itemData) {
        if (itemData != null) {
            final RongJsonBean rongJsonBean = itemData;
            TextView tvTxt = (TextView) holdr.findView(R.id.item_txt);
            TextView tvKick = (TextView) holdr.findView(R.id.kick);
            TextView tvSystemInfo = (TextView) holdr.findView(R.id.system_info);

            // All three views are reset on every bind because holders are reused; each branch
            // below then turns on only the view it needs.
            tvSystemInfo.setVisibility(View.GONE);
            // The first bind stores the layout's original text size in the view's tag. Later binds
            // restore it, undoing the 17sp size that subTypeOneTen sets, so a reused view does not
            // stay enlarged.
            if (tvSystemInfo.getTag(R.id.system_info) == null) {
                tvSystemInfo.setTag(R.id.system_info, tvSystemInfo.getTextSize());
            }
            tvSystemInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (Float) tvSystemInfo.getTag(R.id.system_info));
            tvKick.setVisibility(View.GONE);
            tvTxt.setVisibility(View.VISIBLE);
            SpannableStringBuilder spannable_stringbuilder = new SpannableStringBuilder();
            // A null or empty name becomes "Cake Administrator" for subTypeEleven messages and the
            // literal text "null" for every other type.
            String name= rongJsonBean. getName()==null||"".equals(rongJsonBean.getName())?(  rongJsonBean.getType().equals(RongJsonUtil.subTypeEleven)? "Cake Administrator":"null") : rongJsonBean.getName();
            TextPaint paint = new TextPaint(new Paint());
            // Long names are cut with an ellipsis to fit 120 pixels, measured with a new default
            // TextPaint rather than the TextView's own paint.
            CharSequence ellipsize = TextUtils.ellipsize(name, paint, 120.0f, TextUtils.TruncateAt.END);

            String s = ellipsize.toString();
            SpannableString nameSpannable = new SpannableString(s);
            RadiusBackgroundSpan radiusBackgroundSpan;
            // subTypeEleven names get the admin background color and the AdminStyle text
            // appearance. All others get the plain name background; both backgrounds use radius 5.
            if (rongJsonBean.getType().equals(RongJsonUtil.subTypeEleven)){
                radiusBackgroundSpan=new RadiusBackgroundSpan(context.getResources().getColor(R.color.admin_color),5);
                nameSpannable.setSpan(new TextAppearanceSpan(context,R.style.AdminStyle),0,nameSpannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }else {
                radiusBackgroundSpan= new RadiusBackgroundSpan(context.getResources().getColor(R.color.name_background),5);
            }
            nameSpannable.setSpan(radiusBackgroundSpan, 0, nameSpannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            nameSpannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {

                    // Tapping the name does nothing on a subTypeEleven message the local user
                    // sent. Otherwise the self and guest names from setUsernames open with mode 0,
                    // and any other name opens with the adapter's viewMode. Until setUsernames
                    // runs both fields are null, so every name uses viewMode.
                    if (!(localUsername.equals(rongJsonBean.getUsername()) && rongJsonBean.getType().equals(RongJsonUtil.subTypeEleven))){
                        if(rongJsonBean.getUsername().equals(selfUsername)||rongJsonBean.getUsername().equals(guestUsername)){
                            commonView.showUserInfo(rongJsonBean.getUsername(),0);
                        }else {
                            commonView.showUserInfo(rongJsonBean.getUsername(), viewMode);
                        }
                    }

                }
            },0,nameSpannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // LinkMovementMethod is what lets the ClickableSpan on the name receive taps.
            tvTxt.setMovementMethod(LinkMovementMethod.getInstance());
            //加载文本
            spannable_stringbuilder.append(nameSpannable).append(" ");
            // tvTxt's text is set only through appendMessage.
            if (rongJsonBean.getType().equals(RongJsonUtil.subTypeOne)) {
                // For subTypeOne, both uType typeOne and typeTwo color the text white when the
                // local user sent it and new_blue otherwise; uType subTypeNine switches to the
                // system view instead.
                if (rongJsonBean.getuType().equals(RongJsonUtil.typeOne)) {

                    if(  rongJsonBean.getUsername().equals(localUsername)){
                        appendMessage(rongJsonBean.getMess(),spannable_stringbuilder, context.getResources().getColor(R.color.white),tvTxt);

                    }else{
                        appendMessage(rongJsonBean.getMess(),spannable_stringbuilder, context.getResources().getColor(R.color.new_blue),tvTxt);
                    }

                }else if(rongJsonBean.getuType().equals(RongJsonUtil.typeTwo)){
                    if(  rongJsonBean.getUsername().equals(localUsername)){
                        appendMessage(rongJsonBean.getMess(),spannable_stringbuilder, context.getResources().getColor(R.color.white),tvTxt);
                    }else{
                        appendMessage(rongJsonBean.getMess(),spannable_stringbuilder, context.getResources().getColor(R.color.new_blue),tvTxt);
                    }
                }else if(rongJsonBean.getuType().equals(RongJsonUtil.subTypeNine)){
                    tvTxt.setVisibility(View.GONE);
                    tvSystemInfo.setVisibility(View.VISIBLE);
                    tvSystemInfo.setText(rongJsonBean.getMess());
                }

            } else if (rongJsonBean.getType().equals(RongJsonUtil.subTypeThree)) {
                // subTypeThree, Four, Eight and Twelve all use gift_color. subTypeFive below
                // builds the same text but then hides the line, so none of it is visible.
                appendMessage(rongJsonBean.getMess(),spannable_stringbuilder, context.getResources().getColor(R.color.gift_color),tvTxt);
            } else if (rongJsonBean.getType().equals(RongJsonUtil.subTypeFour)) {
                appendMessage(rongJsonBean.getMess(),spannable_stringbuilder, context.getResources().getColor(R.color.gift_color),tvTxt);
            }else if(rongJsonBean.getType().equals(RongJsonUtil.subTypeFive)){
                appendMessage(rongJsonBean.getMess(),spannable_stringbuilder, context.getResources().getColor(R.color.gift_color),tvTxt);
                tvTxt.setVisibility(View.GONE);

            }else if(rongJsonBean.getType().equals(RongJsonUtil.subTypeEight)) {
                appendMessage(rongJsonBean.getMess(),spannable_stringbuilder, context.getResources().getColor(R.color.gift_color),tvTxt);
            }else if(rongJsonBean.getType().equals(RongJsonUtil.subTypeTwelve)) {
                appendMessage(rongJsonBean.getMess(),spannable_stringbuilder, context.getResources().getColor(R.color.gift_color),tvTxt);
            }else if (rongJsonBean.getType().equals(RongJsonUtil.subTypeNine)||rongJsonBean.getType().equals(RongJsonUtil.subTypeSixteen)) { //踢人
                 tvTxt.setVisibility(View.GONE);
                 tvKick.setVisibility(View.VISIBLE);
                // subTypeNine and subTypeSixteen differ only in the string placed after the
                // sender's nickname.
                if( rongJsonBean.getType().equals(RongJsonUtil.subTypeNine)){
                    tvKick.setText(rongJsonBean.getNickname()+" "+context.getResources().getString(R.string.live_on_chat_from_anchor_has_kicked_out));
                }else  if(rongJsonBean.getType().equals(RongJsonUtil.subTypeSixteen)){
                    tvKick.setText(rongJsonBean.getNickname()+" "+context.getResources().getString(R.string.live_on_chat_grouppey_has_kicked_out));
                }

            }else if(rongJsonBean.getType().equals(RongJsonUtil.subTypeSeven)){  //系统消息
                tvTxt.setVisibility(View.GONE);
                tvSystemInfo.setVisibility(View.VISIBLE);
                tvSystemInfo.setText(rongJsonBean.getMess());

            }else if(rongJsonBean.getType().equals(RongJsonUtil.subTypeOneTen)) { //系统消息
                tvTxt.setVisibility(View.GONE);
                tvSystemInfo.setVisibility(View.VISIBLE);
                tvSystemInfo.setText(rongJsonBean.getMess());
                // setTextSize(float) is in sp, so subTypeOneTen notices show at 17sp until the
                // stored tag size is restored on the next bind.
                tvSystemInfo.setTextSize(17);
            }else if( rongJsonBean.getType().equals(RongJsonUtil.subTypeTwo)){
                tvTxt.setVisibility(View.GONE);
            } else if(rongJsonBean.getType().equals(RongJsonUtil.subTypeFifteen)){ //禁言
                tvTxt.setVisibility(View.GONE);
                tvKick.setVisibility(View.VISIBLE);
                // Mute 1 shows prompt two; any other mute value, including 0, shows prompt one.
                if (rongJsonBean.getMute()==1){
                    tvKick.setText(context.getResources().getString(R.string.kick_member_prompt_two));
                }else {
                    tvKick.setText(context.getResources().getString(R.string.kick_member_prompt_one));
                }

            }else if (rongJsonBean.getType().equals(RongJsonUtil.subTypeEleven)){
                appendMessage(rongJsonBean.getMess(),spannable_stringbuilder, context.getResources().getColor(R.color.admin_text_color),tvTxt);

                  }else{
                // Unrecognized types hide the text line too, so all three views are gone and the
                // row shows nothing.
                tvTxt.setVisibility(View.GONE);
            }

        }
    }
    public void addMessage(RongJsonBean rongJsonBean){
        items.add(rongJsonBean);
        // Caps the list at 300: the 301st message drops index 0, the oldest, so the size stays at
        // 300. The whole list is redrawn after each add.
        if(items.size()>300){
           items.remove(0);
        }
        notifyDataSetChanged();
    }
    /**
     * resId holds a resolved color value, not a resource id. Null or empty text leaves the
     * builder untouched, and the view shows the builder as it is.
     */
    public void appendMessage(String text,SpannableStringBuilder spannableStringBuilder,int resId,TextView tvTxt){
                if (!TextUtils.isEmpty(text)) {
                    SpannableString span = new SpannableString(text);
                    span.setSpan(new ForegroundColorSpan(resId), 0, span.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableStringBuilder.append(span);
                }
                tvTxt.setText(spannableStringBuilder);
    }

    public void setUsernames(String selfUsername, String guestUsername) {
        this.selfUsername = selfUsername ;
        this.guestUsername = guestUsername ;
    }
}
