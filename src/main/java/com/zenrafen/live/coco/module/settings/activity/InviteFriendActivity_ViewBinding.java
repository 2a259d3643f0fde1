/*
 * Butter Knife binding for InviteFriendActivity. It looks up the six view fields by resource id,
 * and it sets debounced click listeners that call shareUrl, inviteByEmail, inviteBySMS and
 * copyLink. unbind nulls the fields and removes all four listeners. It works once, because it
 * nulls target and throws when called again.
 */
package com.zenrafen.live.coco.module.settings.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrafen.live.coco.ui.TitleBar;

public class InviteFriendActivity_ViewBinding implements Unbinder {
    private InviteFriendActivity target;

    /**
     * Each clicked view is kept so unbind can detach its listener.
     */
    private View shareUrlView;
    private View emailView;
    private View smsView;
    private View copyLinkView;

    public InviteFriendActivity_ViewBinding(final InviteFriendActivity target, View source) {
        this.target = target;

        View view;
        // tvShareUrl is both a field and a click target. It is found once with findRequiredView
        // and then cast, so the same view gets the field and the listener.
        view = Utils.findRequiredView(source, 2131231666, "field 'tvShareUrl' and method 'shareUrl'");
        target.tvShareUrl = Utils.castView(view, 2131231666, "field 'tvShareUrl'", TextView.class);
        shareUrlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.shareUrl();
            }
        });
        target.tvTips1 = Utils.findRequiredViewAsType(source, 2131231678, "field 'tvTips1'", TextView.class);
        target.tvTips2 = Utils.findRequiredViewAsType(source, 2131231679, "field 'tvTips2'", TextView.class);
        target.tvEarnNum = Utils.findRequiredViewAsType(source, 2131231604, "field 'tvEarnNum'", TextView.class);
        target.tvInviteNum = Utils.findRequiredViewAsType(source, 2131231626, "field 'tvInviteNum'", TextView.class);
        target.titleBar = Utils.findRequiredViewAsType(source, 2131231543, "field 'titleBar'", TitleBar.class);

        // The email, SMS and copy views are not fields of the activity; they are looked up only to
        // attach their click handlers.
        view = Utils.findRequiredView(source, 2131231098, "method 'inviteByEmail'");
        emailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.inviteByEmail();
            }
        });

        view = Utils.findRequiredView(source, 2131231099, "method 'inviteBySMS'");
        smsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.inviteBySMS();
            }
        });

        view = Utils.findRequiredView(source, 2131231585, "method 'copyLink'");
        copyLinkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.copyLink();
            }
        });
    }

    @Override
    public void unbind() {
        InviteFriendActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvShareUrl = null;
        target.tvTips1 = null;
        target.tvTips2 = null;
        target.tvEarnNum = null;
        target.tvInviteNum = null;
        target.titleBar = null;

        // Detaching the listeners removes the last references from these views to the activity's
        // handlers.
        shareUrlView.setOnClickListener(null);
        shareUrlView = null;
        emailView.setOnClickListener(null);
        emailView = null;
        smsView.setOnClickListener(null);
        smsView = null;
        copyLinkView.setOnClickListener(null);
        copyLinkView = null;
    }
}
