/*
 * Shows the logged-in user's blocked users in a pull-to-refresh list and lets the user unblock one
 * through a swipe menu and a confirmation dialog. initViews wires the title bar and creates the
 * BlockedPresenter and BlockedAdapter. 150 ms later it starts a refresh that asks the presenter
 * for the list. The presenter answers through showList from RefreshView, which hands the rows to
 * the adapter on the UI thread and ends the refresh animation. onDestroy releases the presenter.
 */
package com.zenrafen.live.coco.module.settings.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.zenrafen.live.coco.ui.swipemenulistview.SwipeMenu;
import com.zenrafen.live.coco.ui.swipemenulistview.SwipeMenuCreator;
import com.zenrafen.live.coco.ui.swipemenulistview.SwipeMenuItem;
import com.zenrafen.live.coco.ui.swipemenulistview.SwipeMenuListView;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zenrafen.live.coco.adapter.BlockedAdapter;
import com.zenrafen.live.coco.common.BaseActivity;
import com.zenrafen.live.coco.model.bean.BlockedBean;
import com.zenrafen.live.coco.module.settings.view.RefreshView;
import com.zenrafen.live.coco.presenter.BlockedPresenter;
import com.zenrafen.live.coco.ui.TitleBar;
import com.zenrafen.live.coco.utils.Utils;

import java.util.List;

public class BlockedActivity extends BaseActivity implements RefreshView<BlockedBean> {

  @BindView(2131231505)
  SwipeMenuListView smList;
  @BindView(2131231239)
  SmartRefreshLayout layout;
  @BindView(2131231543)
  TitleBar titleBar;

  BlockedAdapter adapter;
  BlockedPresenter presenter;

  @Override
  protected int getLayoutId() {
    return 2131361820;
  }

  @Override
  protected void initImmersionBar() {
    super.initImmersionBar();
    // Assigns the inherited immersionBar field a setup tied to titleBar and a status bar colour
    // resource; keyboardEnable(true) lets the window adjust for the soft keyboard.
    immersionBar = ImmersionBar.with(this)
        .titleBar(titleBar)
        .statusBarColor(2131034169)
        .keyboardEnable(true);
    immersionBar.init();
  }

  @Override
  protected void initViews() {
    titleBar.setLeftTextWithListener(getResources().getString(2131689549),
        new View.OnClickListener() {
          @Override public void onClick(View v) {
            onBackPressed();
          }
        }).setTitleText(getResources().getString(2131689978));
    // Created before any refresh or unblock can fire, since both callbacks below call it.
    presenter = new BlockedPresenter(this);
    adapter = new BlockedAdapter(this);
    smList.setAdapter(adapter);

    // Tapping a row opens its swipe menu, so unblocking also works without a swipe gesture.
    smList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        smList.smoothOpenMenu(position);
      }
    });
    SwipeMenuCreator creator = new SwipeMenuCreator() {

      @Override
      public void create(SwipeMenu menu) {
        // Each menu built here holds one item, titled with the same string resource that prefixes
        // the dialog message below.
        SwipeMenuItem deleteItem = new SwipeMenuItem(
            getApplicationContext());
        deleteItem.setTitle(2131689686);
        deleteItem.setTitleSize(18);
        deleteItem.setTitleColor(Color.WHITE);
        deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
        deleteItem.setWidth(Utils.dpToPx(BlockedActivity.this, 90.0F));
        menu.addMenuItem(deleteItem);
      }
    };
    smList.setMenuCreator(creator);
    smList.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
      @Override
      public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        // Captured as final when the menu item is pressed, so the dialog unblocks the row the user
        // acted on even if the adapter's items change before confirmation.
        final BlockedBean blockedBean = (BlockedBean) adapter.getItem(position);
        String message = getResources().getString(2131689686) + " "
            + blockedBean.getNickname();
        new AlertDialog.Builder(BlockedActivity.this)
            .setMessage(message)
            .setNegativeButton(2131689645, null)
            .setPositiveButton(2131689694, new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                // Runs only for the positive button; the negative button has a null listener and
                // just dismisses. It sends the logged-in username together with the blocked user's
                // username.
                presenter.unblockUser(getLoginBean().getUsername(), blockedBean.getUsername());
              }
            }).show();
        return false;
      }
    });
    layout.setEnableLoadMore(false);
    //下拉刷新
    layout.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(RefreshLayout refreshlayout) {
        presenter.loadBlockedList(getLoginBean().getUsername());
      }
    });
    // autoRefresh triggers the OnRefreshListener above, so the first load follows the same path as
    // a manual pull.
    layout.postDelayed(new Runnable() {
      @Override
      public void run() {
        layout.autoRefresh();
      }
    }, 150);
  }

  @Override
  public void showList(final List<BlockedBean> list) {
    // showList can be reached from the presenter off the main thread, so adapter and layout
    // updates are posted to the UI thread.
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // A null list leaves the current rows in place. layout.finishRefresh() runs either way.
        if (list != null) {
          adapter.setItems(list);
        }
        layout.finishRefresh();
      }
    });
  }

  @Override
  protected void onDestroy() {
    // Releases the presenter before the superclass tears down the activity.
    presenter.destroy();
    super.onDestroy();
  }
}
