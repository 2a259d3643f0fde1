/*
 * Binds ChatWithListActivity's search view, refresh layout, recycler view and title bar by id, and
 * each lookup throws if its id is missing from source. unbind clears these fields once; a repeat
 * call throws IllegalStateException because target is already null.
 */
package com.zenrafen.live.coco.module.everyone.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.ui.TitleBar;

public class ChatWithListActivity_ViewBinding implements Unbinder {
  private ChatWithListActivity target;

  public ChatWithListActivity_ViewBinding(ChatWithListActivity target, View source) {
    this.target = target;

    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", SmartRefreshLayout.class);
    // The layout id reyclerView, spelled as it stands, fills the recyclerView field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.reyclerView, "field 'recyclerView'", RecyclerView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
  }

  @Override
  public void unbind() {
    ChatWithListActivity target = this.target;
    // Guards against clearing bindings that a previous unbind already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;
    target.layout = null;
    target.recyclerView = null;
    target.titleBar = null;
  }
}
