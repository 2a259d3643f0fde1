/*
 * Binds ChatSingleActivity's bottom layout and title bar from the inflated view into its fields.
 * unbind nulls both fields, and calling it again throws.
 */
package com.zenrafen.live.coco.module.message.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrafen.live.coco.ui.TitleBar;
import com.zendesk.sdk.R;

public class ChatSingleActivity_ViewBinding implements Unbinder {
  private ChatSingleActivity target;

  public ChatSingleActivity_ViewBinding(ChatSingleActivity target, View source) {
    this.target = target;

    target.bottom_linear = Utils.findRequiredViewAsType(source, R.id.bottom_linear, "field 'bottom_linear'", LinearLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
  }

  @Override
  public void unbind() {
    ChatSingleActivity target = this.target;
    // target is nulled below, so a repeated unbind lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottom_linear = null;
    target.titleBar = null;
  }
}
