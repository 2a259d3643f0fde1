/*
 * Binds live-room chat entries to one chat row layout and chooses how to build and color the row's
 * text from each entry's item type. The constructor maps every handled type to the same layout, so
 * types differ only in the branch renderItem takes. addMessage appends entries, caps the list and
 * can scroll to the newest entry. The render helpers build colored spans from an entry's nickname,
 * its message or a string resource, and two of them also make the row open a user dialog through
 * the DialogView passed in.
 */
package com.zenrafen.live.coco.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.common.LocalUserInfo;
import com.zenrafen.live.coco.model.greendaobean.GroupGreen;
import com.zenrafen.live.coco.view.DialogView;

import java.util.List;

public class ChatGroupLiveAdapter extends BaseMultiItemQuickAdapter<GroupGreen,BaseViewHolder> {

	private Context context;
	private DialogView dialogView;
	String username;
	/**
	 * Defaults to true; addMessage scrolls to the newest entry only while this is set, and
	 * setAutoScroll changes it.
	 */
	boolean autoScroll = true;
	
	public ChatGroupLiveAdapter(Context context,DialogView dialogView){
		// Starts with no list; entries come in later through addMessage.
		super((List<GroupGreen>) null);
		this.context = context;
		this.dialogView = dialogView;
		username = LocalUserInfo.getUserInfo().getUsername();

		// Every type that renderItem handles, including -1 for hidden rows, uses the same layout,
		// so the branch taken decides what the row shows.
		addItemType(0, R.layout.layout_item_livechat);
		addItemType(1, R.layout.layout_item_livechat);
		addItemType(4, R.layout.layout_item_livechat);
		addItemType(7, R.layout.layout_item_livechat);
		addItemType(8, R.layout.layout_item_livechat);
		addItemType(12, R.layout.layout_item_livechat);
		addItemType(13, R.layout.layout_item_livechat);
		addItemType(2, R.layout.layout_item_livechat);
		addItemType(3, R.layout.layout_item_livechat);
		addItemType(14, R.layout.layout_item_livechat);
		addItemType(15, R.layout.layout_item_livechat);
		addItemType(16, R.layout.layout_item_livechat);
		addItemType(-1, R.layout.layout_item_livechat);
	}
	
	
    /**
     * Types 0 and 1 show the shortened nickname and then the message. Types 4 and 15 color a
     * nickname-length prefix of the message. Type 16 shows the ban string, and -1 hides the text.
     * Types 7, 8, 12 and 13 add the add_you string, 2 and 3 add the followed_you string, and 14
     * shows the message alone in one color.
     */
    protected void renderItem(BaseViewHolder helper,final GroupGreen item){
    	if(item.getItemType()==0||item.getItemType()==1){
	        renderEllipsizedNickname(item, R.color.white,R.color.green_2789A2,(TextView) helper.getView(R.id.text));
    	}else if(item.getItemType()==4||item.getItemType()==15){
    		renderNicknameMessage(item, R.color.white,2131034223,(TextView) helper.getView(R.id.text));
    	}else if(item.getItemType()==16){
    		// The whole ban text gets a single color span, from index 0 to its length.
    		SpannableString spannableString = new SpannableString(context.getResources().getString(R.string.msg_ban));
    		spannableString.setSpan(new ForegroundColorSpan(context.getResources()
    				.getColor(2131034223)), 0,spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    		helper.setText(R.id.text, spannableString);
    	}else if(item.getItemType()==-1){
    		helper.setVisible(R.id.text, false);
    	}else if(item.getItemType() == 7||item.getItemType() == 8||
				item.getItemType() == 12||item.getItemType() == 13){
			renderPrefixedText(item.getNickname(), context.getResources().getString(R.string.add_you), R.color.white,R.color.green_2789A2,(TextView) helper.getView(R.id.text));
		}else if(item.getItemType() == 2||item.getItemType() == 3){
			renderPrefixedText(item.getNickname(), context.getResources().getString(R.string.followed_you), R.color.white,R.color.green_2789A2,(TextView) helper.getView(R.id.text));
		}else if(item.getItemType() == 14){
			renderColoredText(item.getMessage(),R.color.green_2789A2,(TextView) helper.getView(R.id.text));
		}
    }
    
    /**
     * Assumes the message begins with the nickname and is at least as long as it. For example,
     * nickname "Ann" and message "Ann joined" color indexes 0 to 3 with color1 and 3 to 10 with
     * color2.
     */
    private void renderNicknameMessage(final GroupGreen item,int color1,int color2,final TextView textView) {
		String nickname = item.getNickname();
		// the first nickname.length() characters of the message get color1, the rest color2
		SpannableString spannableString = new SpannableString(item.getMessage());
		spannableString.setSpan(new ForegroundColorSpan(context.getResources()
				.getColor(color1)), 0, nickname.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(new ForegroundColorSpan(context.getResources()
				.getColor(color2)), nickname.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.setText(spannableString);
		textView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// The item is captured when the row is bound, so the dialog opens for that entry's
				// username.
				dialogView.showUserDialog(item.getUsername());
			}
		});
	}
  
 /**
  * Builds the nickname, cut to fit 120 px, then a space, then the message, each fully colored. An
  * empty nickname is shown as the text "null".
  */
 private void renderEllipsizedNickname(final GroupGreen item,int color1,int color2,final TextView textView) {
	 SpannableStringBuilder ssb = new SpannableStringBuilder();
		String nickname = item.getNickname();
		if(TextUtils.isEmpty(nickname)){
			nickname = "null";
		}
		// The width is measured with a default TextPaint, not the TextView's own paint. A nickname
		// that fits is returned unchanged, and a longer one is cut at the end with an ellipsis.
		CharSequence ellipsizedMsg = TextUtils.ellipsize(nickname, new TextPaint(
				new Paint()), 120, TextUtils.TruncateAt.END);
		nickname = ellipsizedMsg.toString();
		SpannableString spannableString1 = new SpannableString(nickname);
		spannableString1.setSpan(new ForegroundColorSpan(context.getResources()
				.getColor(color1)), 0, spannableString1.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		ssb.append(spannableString1).append(" ");
		String message = item.getMessage();
		SpannableString spannableString2 = new SpannableString(message);
		spannableString2.setSpan(new ForegroundColorSpan(context.getResources()
				.getColor(color2)), 0, spannableString2.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		ssb.append(spannableString2);
		textView.setText(ssb);
		textView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				dialogView.showUserDialog(item.getUsername());
			}
		});
	}
	
	/**
	 * Composes the same way as renderEllipsizedNickname, but takes any prefix and content and sets
	 * no click listener.
	 */
	private void renderPrefixedText(String prefix,String content,int color1,int color2,TextView textView) {
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		if(TextUtils.isEmpty(prefix)){
			prefix = "null";
		}

		CharSequence ellipsizedMsg = TextUtils.ellipsize(prefix, new TextPaint(
				new Paint()), 120, TextUtils.TruncateAt.END);
		prefix = ellipsizedMsg.toString();
		SpannableString spannableString1 = new SpannableString(prefix);
		spannableString1.setSpan(new ForegroundColorSpan(context.getResources()
				.getColor(color1)), 0, spannableString1.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		ssb.append(spannableString1).append(" ");
		String message = content;
		SpannableString spannableString2 = new SpannableString(message);
		spannableString2.setSpan(new ForegroundColorSpan(context.getResources()
				.getColor(color2)), 0, spannableString2.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		ssb.append(spannableString2);
		textView.setText(ssb);
	}
	
	/**
	 * Shows the content as one span in a single color, with no prefix.
	 */
	private void renderColoredText(String content,int color2,TextView textView) {
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		String message = content;
		SpannableString spannableString2 = new SpannableString(message);
		spannableString2.setSpan(new ForegroundColorSpan(context.getResources()
				.getColor(color2)), 0, spannableString2.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		ssb.append(spannableString2);
		textView.setText(ssb);
	}
	
	public void setAutoScroll(boolean autoScroll){
		this.autoScroll = autoScroll;
	}
	
	/**
	 * After adding, the list is trimmed once if it is over 100. For example, 100 entries plus one
	 * gives 101, and the oldest is removed to leave 100. The scroll target is the last index after
	 * the trim.
	 */
	public void addMessage(GroupGreen item){
		addData(item);
		if(mData.size()>100){
			remove(0);
		}
		if(autoScroll)
		this.getRecyclerView().smoothScrollToPosition(mData.size() - 1);
	}

	@Override
	protected void convert(BaseViewHolder baseViewHolder, GroupGreen o) {
		// Every bind goes through renderItem.
		renderItem(baseViewHolder,o);
	}
}
