/*
 * Binds the prepare fragment's three view fields and routes six tappable views to its matching
 * handlers, undoing all of it on unbind. Each clickable view is found by id, held in a private
 * field here and given a debouncing listener that calls one fragment method. These listeners are
 * the only wiring behind the fragment's id-less click annotations. ivPrepareClose is bound as a
 * field only, while closing is wired to the separate iv_live_close view.
 */
package com.zenrafen.live.coco.module.live.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrafen.live.coco.R;

public class LivePrepareFragment_ViewBinding implements Unbinder {
    private LivePrepareFragment target;
    /**
     * Kept only so unbind can remove the listeners; the fragment has no fields for these six
     * views.
     */
    private View liveRandomView;
    private View liveFriendView;
    private View livePrivateView;
    private View liveSecurityView;
    private View groupChatView;
    private View backView;

    public LivePrepareFragment_ViewBinding(final LivePrepareFragment target, View view) {
        this.target = target;
        // Throws IllegalStateException with the quoted description if the layout lacks the id or
        // the view has another type.
        target.choiceContainer = Utils.findRequiredViewAsType(view, R.id.ll_live_choice_container, "field 'choiceContainer'", LinearLayout.class);
        target.ivPrepareClose = Utils.findRequiredViewAsType(view, R.id.iv_prepare_close, "field 'ivPrepareClose'", ImageView.class);
        target.ivAnimation = Utils.findRequiredViewAsType(view, R.id.iv_load_network, "field 'ivAnimation'", ImageView.class);
        this.liveRandomView = Utils.findRequiredView(view, R.id.ll_Live_random, "method 'liveRandom'");
        // A tap that arrives while an earlier debounced tap is still pending is ignored, so a
        // quick double tap sends one random-live request.
        this.liveRandomView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.liveRandom();
            }
        });
        this.liveFriendView = Utils.findRequiredView(view, R.id.ll_Live_friend, "method 'liveFriend'");
        this.liveFriendView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.liveFriend();
            }
        });
        // The private option sits on the view with id tv_private, while the other choices use
        // ll_Live_ ids.
        this.livePrivateView = Utils.findRequiredView(view, R.id.tv_private, "method 'livePrivate'");
        this.livePrivateView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.livePrivate();
            }
        });
        this.liveSecurityView = Utils.findRequiredView(view, R.id.ll_Live_security, "method 'liveSecurity'");
        this.liveSecurityView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.liveSecurity();
            }
        });
        this.groupChatView = Utils.findRequiredView(view, R.id.ll_Live_group, "method 'GroupChat'");
        this.groupChatView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.GroupChat();
            }
        });
        // The close view calls back, which finishes the room activity.
        this.backView = Utils.findRequiredView(view, R.id.iv_live_close, "method 'back'");
        this.backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.back();
            }
        });
    }

    @Override
    public void unbind() {
        LivePrepareFragment target = this.target;
        // Same release rule as the other bindings: the first call clears target, so a second call
        // skips this block and throws.
        if (target != null) {
            this.target = null;
            target.choiceContainer = null;
            target.ivPrepareClose = null;
            target.ivAnimation = null;
            // Each listener is removed before its reference is dropped, so the views stop holding
            // closures over the fragment.
            this.liveRandomView.setOnClickListener(null);
            this.liveRandomView = null;
            this.liveFriendView.setOnClickListener(null);
            this.liveFriendView = null;
            this.livePrivateView.setOnClickListener(null);
            this.livePrivateView = null;
            this.liveSecurityView.setOnClickListener(null);
            this.liveSecurityView = null;
            this.groupChatView.setOnClickListener(null);
            this.groupChatView = null;
            this.backView.setOnClickListener(null);
            this.backView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
