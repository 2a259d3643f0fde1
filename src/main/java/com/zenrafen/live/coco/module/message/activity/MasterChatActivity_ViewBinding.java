/*
 * Binds the five views MasterChatActivity marks with BindView, looking each one up by id in the
 * source view, and nulls them on unbind. ButterKnife.bind in MasterChatActivity.onCreate runs
 * after setContentView, so all five ids must be present in activity_master_chat by then.
 */
package com.zenrafen.live.coco.module.message.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.ui.TitleBar;

public class MasterChatActivity_ViewBinding implements Unbinder {

    private MasterChatActivity target;

    public MasterChatActivity_ViewBinding(MasterChatActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.lv = Utils.findRequiredViewAsType(source, R.id.masterchat_listview, "field 'lv'", RecyclerView.class);
        target.etmsg = Utils.findRequiredViewAsType(source, R.id.masterchat_et, "field 'etmsg'", EditText.class);
        // bottomLinear is bound to the seechathostact_img id as it stands, typed as a
        // LinearLayout.
        target.bottomLinear = Utils.findRequiredViewAsType(source, R.id.seechathostact_img, "field 'bottomLinear'", LinearLayout.class);
        target.rootLinear = Utils.findRequiredViewAsType(source, R.id.root_linear, "field 'rootLinear'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MasterChatActivity target = this.target;
        // Throws on a second unbind, because the first unbind already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.lv = null;
        target.etmsg = null;
        target.bottomLinear = null;
        target.rootLinear = null;
    }
}
