/*
 * Shows a cancelable list of live-room watchers, each with an avatar, a nickname and an optional
 * count badge. The constructor stores the room view, the current username and a manage flag, then
 * builds the dialog and the adapter. showWatchers fills and opens the list, while refreshWatchers
 * updates it only while it is visible. Tapping a row asks the room view to show that user's
 * profile or a message entry, depending on the click mode and manage flag. Tapping your own row
 * does nothing.
 */
package com.zenrafen.live.coco.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.adapter.baseadapter.CommonAdapter;
import com.zenrafen.live.coco.adapter.baseadapter.ViewHolder;
import com.zenrafen.live.coco.model.bean.WatchersBean;
import com.zenrafen.live.coco.module.live.view.LiveView;
import com.zenrafen.live.coco.ui.CircleImageView;
import com.zenrafen.live.coco.utils.GlideApp;
import com.zenrafen.live.coco.utils.ParamUtil;

import java.util.List;

/**
 * WatchersDialog
 */
public class WatchersDialog {
    View rootView;
    Context context;
    ListView listView;
    ImageView closeButton;
    MyAdapter adapter;
    Dialog dialog;

    /**
     * currentUsername must be assigned before the adapter is created, because MyAdapter's
     * constructor reads it to build its UserDialog.
     */
    public WatchersDialog(Context context, LiveView liveView, String username, boolean manageable) {
        this.context = context;
        this.liveView = liveView;
        this.currentUsername = username;
        this.manageable = manageable;
        if (dialog == null) {
            rootView = LayoutInflater.from(context).inflate(R.layout.watchers_dialog, null);
            listView = (ListView) rootView.findViewById(R.id.listview);
            closeButton = (ImageView) rootView.findViewById(R.id.close_btn);
            adapter = new MyAdapter(context);
            listView.setAdapter(adapter);
            listView.setOnScrollListener(adapter);
            // The click reads the dialog field when tapped, so creating the dialog after this
            // listener is fine.
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog = new Dialog(context, R.style.MyDialogStyle);

            dialog.setContentView(rootView);
            dialog.setCancelable(true);
        }
    }

    /**
     * A closed dialog ignores updates. The next showWatchers call supplies a fresh list instead.
     */
    public void refreshWatchers(List<WatchersBean> watchersBeanList) {
        if (dialog.isShowing()) {
            adapter.setItems(watchersBeanList);
        }
    }

    /**
     * Chosen per showWatchers call and read by convert each time a row is bound. Mode 1 opens user
     * info, mode 2 opens the message path, and any other value attaches no row click.
     */
    int clickMode;
    LiveView liveView;
    String currentUsername;
    boolean manageable = false;

    /**
     * Sets the mode before loading items, so rows bound by setItems already see the new mode.
     */
    public void showWatchers(List<WatchersBean> watchersBeanList, int mode) {
        this.clickMode = mode;
        adapter.setItems(watchersBeanList);
        if (dialog != null && !dialog.isShowing())
            dialog.show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private class MyAdapter extends CommonAdapter<WatchersBean> implements AbsListView.OnScrollListener {
        UserDialog userDialog;

        public MyAdapter(Context context) {
            super(context, null, R.layout.watchers_item);
            userDialog = new UserDialog(context, currentUsername);
        }

        @Override
        public void convert(ViewHolder holder, final WatchersBean bean) {
            CircleImageView headView = (CircleImageView) holder.findView(R.id.head_img);
            ImageView badgeView = (ImageView) holder.findView(R.id.badge);
            TextView badgeText = (TextView) holder.findView(R.id.badge_text);
            // The badge icon and its text are shown or hidden together, based only on whether the
            // count string is empty.
            if (TextUtils.isEmpty(bean.getCnt())) {
                badgeText.setVisibility(View.GONE);
                badgeView.setVisibility(View.GONE);
            } else {
                badgeView.setVisibility(View.VISIBLE);
                badgeText.setVisibility(View.VISIBLE);
                badgeText.setText(bean.getCnt());
            }
            ParamUtil.loadImage(bean.getIcon(), context, headView);
            holder.setText(R.id.nick_name_text, bean.getNick_name());

            if (clickMode == 1) {
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String bannedUsername = bean.getUsername();
                        // Taps on the current user's own row are ignored in both modes.
                        if (!currentUsername.equals(bannedUsername)) {
                            if (manageable) {
                                // With manage rights, user info opens with 2 instead of the 0 used
                                // for ordinary viewers.
                                liveView.showUserInfo(bannedUsername, 2);
                            } else {
                                //normal
                                liveView.showUserInfo(bannedUsername, 0);
                            }
                        }
                    }
                });
            } else if (clickMode == 2) {
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String username = bean.getUsername();
                        if (!currentUsername.equals(username)) {
                            if (manageable) {
                                // Only managers get the message path, while other viewers fall
                                // back to the plain user info view.
                                liveView.showUserMessage(username, bean.getNick_name());
                            } else {
                                //normal
                                liveView.showUserInfo(username, 0);
                            }
                        }
                    }
                });
            }


        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Pauses image loading while the list is scrolling and resumes it once scrolling
            // stops, so avatar loads don't compete with the scroll.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                GlideApp.with((Context) context).resumeRequests();
            } else {
                GlideApp.with((Context) context).pauseRequests();
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }
    }

}
