/*
 * Attaches SignFinishActivity's two view fields and four click handlers to the supplied layout
 * root, and detaches them again in unbind. The birthday field and the avatar image each serve as
 * both a bound field and a click target. Their view is therefore looked up once, cast to the field
 * type and then given a listener. The back and register buttons get listeners only.
 */
package com.zenrafen.live.coco.module.login;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.ui.CircleImageView;

public class SignFinishActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which makes a second unbind throw IllegalStateException.
     */
    private SignFinishActivity target;

    private View birthdayView;
    private View addPhotoView;
    private View backView;
    private View registerView;

    public SignFinishActivity_ViewBinding(final SignFinishActivity target, View source) {
        this.target = target;

        View view;
        // The description names both the field and the method tied to this view, and ButterKnife
        // reports it if the id is absent from the layout.
        view = Utils.findRequiredView(source, R.id.et_birthday, "field 'etBirthday' and method 'selectBirthday'");
        target.etBirthday = Utils.castView(view, R.id.et_birthday, "field 'etBirthday'", EditText.class);
        birthdayView = view;
        // Tapping the birthday field opens the birthday picker through selectBirthday.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectBirthday();
            }
        });
        view = Utils.findRequiredView(source, R.id.civ_add_photo, "field 'civAddPhoto' and method 'addPhoto'");
        target.civAddPhoto = Utils.castView(view, R.id.civ_add_photo, "field 'civAddPhoto'", CircleImageView.class);
        addPhotoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addPhoto();
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_back, "method 'back'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_sign_register, "method 'register'");
        registerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.register();
            }
        });
    }

    @Override
    public void unbind() {
        SignFinishActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etBirthday = null;
        target.civAddPhoto = null;

        // Each listener is cleared before its reference is dropped so the views stop calling into
        // the released activity.
        birthdayView.setOnClickListener(null);
        birthdayView = null;
        addPhotoView.setOnClickListener(null);
        addPhotoView = null;
        backView.setOnClickListener(null);
        backView = null;
        registerView.setOnClickListener(null);
        registerView = null;
    }
}
