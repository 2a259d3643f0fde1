/*
 * Binds the live chat fragment's views by id and routes taps on four of them to its handlers, then
 * undoes both on unbind. The constructor looks up each view in the given root and stores it in the
 * fragment's field. For each tappable view it also keeps the raw view in a private field here, so
 * unbind can detach its listener. Construction must come first, and unbind may run only once,
 * since a second call finds the target already cleared and throws.
 */
package com.zenrafen.live.coco.module.live.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.ui.CircleProgress;
import com.zenrafen.live.coco.ui.GiftView.RewardLayout;
import com.zenrafen.live.coco.ui.rongmsg.RyChatListView;

public class LiveChatFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value here marks the bindings as released.
     */
    private LiveChatFragment target;
    /**
     * Raw views kept only so unbind can remove their listeners; the heart and gift icons have no
     * fragment field, so these are the only references to them.
     */
    private View bottomBarView;
    private View ivShareView;
    private View heartView;
    private View giftsView;

    public LiveChatFragment_ViewBinding(final LiveChatFragment target, View view) {
        this.target = target;
        // A missing id or a view of another type throws IllegalStateException, and its message
        // includes the quoted description naming the field.
        target.ivEmoji = Utils.findRequiredViewAsType(view, R.id.iv_emoji, "field 'ivEmoji'", ImageView.class);
        target.chatToolsContainer = Utils.findRequiredViewAsType(view, R.id.ll_chat_tools_container, "field 'chatToolsContainer'", LinearLayout.class);
        target.rcListView = Utils.findRequiredViewAsType(view, R.id.rc_list_view, "field 'rcListView'", RyChatListView.class);
        // Found once as a plain View so the same instance can be cast into the field and also
        // given the click listener; the description names both uses.
        View bottomBarRaw = Utils.findRequiredView(view, R.id.iv_bottom_bar, "field 'bottomBar' and method 'saySomething'");
        target.bottomBar = Utils.castView(bottomBarRaw, R.id.iv_bottom_bar, "field 'bottomBar'", LinearLayout.class);
        bottomBarView = bottomBarRaw;
        // ButterKnife's debouncing listener ignores a tap that arrives while an earlier debounced
        // tap is still pending, so a rapid double tap calls saySomething once.
        bottomBarRaw.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.saySomething();
            }
        });
        target.circleProgress = Utils.findRequiredViewAsType(view, R.id.circle_progress, "field 'circleProgress'", CircleProgress.class);
        target.frameRec = Utils.findRequiredViewAsType(view, R.id.frame_rec, "field 'frameRec'", FrameLayout.class);
        target.rootLinear = Utils.findRequiredViewAsType(view, R.id.root_linear, "field 'rootLinear'", LinearLayout.class);
        target.rewardLayout = Utils.findRequiredViewAsType(view, R.id.rewardLayout, "field 'rewardLayout'", RewardLayout.class);
        View ivShareRaw = Utils.findRequiredView(view, R.id.iv_share, "field 'ivshare' and method 'share'");
        target.ivshare = Utils.castView(ivShareRaw, R.id.iv_share, "field 'ivshare'", ImageView.class);
        ivShareView = ivShareRaw;
        ivShareRaw.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.share();
            }
        });
        // The heart icon has no fragment field; only the sendHeart click is wired.
        this.heartView = Utils.findRequiredView(view, R.id.iv_heart, "method 'sendHeart'");
        this.heartView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.sendHeart();
            }
        });
        this.giftsView = Utils.findRequiredView(view, R.id.iv_gift, "method 'showGifts'");
        this.giftsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.showGifts();
            }
        });
    }

    @Override
    public void unbind() {
        LiveChatFragment target = this.target;
        // A second unbind lands here because the first one set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.ivEmoji = null;
        target.chatToolsContainer = null;
        target.rcListView = null;
        target.bottomBar = null;
        target.circleProgress = null;
        target.frameRec = null;
        target.rootLinear = null;
        target.rewardLayout = null;
        target.ivshare = null;
        // Listeners are removed before the references are dropped, because each anonymous listener
        // captures the fragment and would otherwise keep it reachable from its view.
        this.bottomBarView.setOnClickListener(null);
        this.bottomBarView = null;
        this.ivShareView.setOnClickListener(null);
        this.ivShareView = null;
        this.heartView.setOnClickListener(null);
        this.heartView = null;
        this.giftsView.setOnClickListener(null);
        this.giftsView = null;
    }
}
