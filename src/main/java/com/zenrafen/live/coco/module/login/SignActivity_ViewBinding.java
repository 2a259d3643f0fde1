/*
 * Connects SignActivity's annotated fields and click handlers to views under the given layout
 * root. The constructor looks up each required view, assigns the typed fields and installs
 * listeners that call toLogin and next, and unbind undoes all of this. The two clicked views are
 * kept so their listeners can be removed later.
 */
package com.zenrafen.live.coco.module.login;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrafen.live.coco.R;

public class SignActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; null marks the binding as already released.
     */
    private SignActivity target;

    private View toLoginView;
    private View nextView;

    public SignActivity_ViewBinding(final SignActivity target, View source) {
        this.target = target;

        View view;
        target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", EditText.class);
        target.pwd = Utils.findRequiredViewAsType(source, R.id.pwd, "field 'pwd'", EditText.class);
        target.group = Utils.findRequiredViewAsType(source, R.id.group, "field 'group'", RadioGroup.class);
        view = Utils.findRequiredView(source, R.id.tv_to_login, "method 'toLogin'");
        toLoginView = view;
        // DebouncingOnClickListener suppresses repeated clicks that arrive back to back, so a
        // quick double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toLogin();
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_sign_next, "method 'next'");
        nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.next();
            }
        });
    }

    @Override
    public void unbind() {
        SignActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etUsername = null;
        target.pwd = null;
        target.group = null;

        // Listeners are removed before the references are dropped so the views stop calling into
        // the released activity.
        toLoginView.setOnClickListener(null);
        toLoginView = null;
        nextView.setOnClickListener(null);
        nextView = null;
    }
}
