/*
 * Binds the warning text, emoji image and chat list into the fragment and wires the say_something,
 * send_heart and show_gifts views to saySomething, sendHeart and showGifts.
 * DebouncingOnClickListener suppresses rapid repeat clicks. The three clicked views are kept in
 * fields so unbind can remove their listeners along with clearing the bound fields.
 */
package com.zenrafen.live.coco.module.everyone.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.ui.rongmsg.RyChatListView;

public class ChatRoomFragment_ViewBinding implements Unbinder {
  private ChatRoomFragment target;

  private View saySomethingView;

  private View sendHeartView;

  private View showGiftsView;

  public ChatRoomFragment_ViewBinding(final ChatRoomFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if an id is missing from the layout or has the wrong view
    // type, so these three fields are non-null while bound.
    target.tvWarning = Utils.findRequiredViewAsType(source, R.id.tv_warning, "field 'tvWarning'", TextView.class);
    target.ivEmoji = Utils.findRequiredViewAsType(source, R.id.iv_emoji, "field 'ivEmoji'", ImageView.class);
    target.rcListView = Utils.findRequiredViewAsType(source, R.id.rc_listView, "field 'rcListView'", RyChatListView.class);
    view = Utils.findRequiredView(source, R.id.say_something, "method 'saySomething'");
    saySomethingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.saySomething();
      }
    });
    view = Utils.findRequiredView(source, R.id.send_heart, "method 'sendHeart'");
    sendHeartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendHeart();
      }
    });
    view = Utils.findRequiredView(source, R.id.show_gifts, "method 'showGifts'");
    showGiftsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showGifts();
      }
    });
  }

  @Override
  public void unbind() {
    ChatRoomFragment target = this.target;
    // A second unbind throws because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, which is why its delayed callbacks must
    // check rcListView for null before using it.
    target.tvWarning = null;
    target.ivEmoji = null;
    target.rcListView = null;

    saySomethingView.setOnClickListener(null);
    saySomethingView = null;
    sendHeartView.setOnClickListener(null);
    sendHeartView = null;
    showGiftsView.setOnClickListener(null);
    showGiftsView = null;
  }
}
