/*
 * Shows the same watcher list layout as a cancelable dialog for a group context. Each row displays
 * an avatar, a nickname and an optional count badge. showWatchers replaces the rows and opens the
 * dialog when it is not already showing. Tapping any row, including the current user's own, passes
 * that row's username to the stored DialogView's showUserDialog.
 */
package com.zenrafen.live.coco.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.adapter.baseadapter.CommonAdapter;
import com.zenrafen.live.coco.adapter.baseadapter.ViewHolder;
import com.zenrafen.live.coco.model.bean.WatchersBean;
import com.zenrafen.live.coco.ui.CircleImageView;
import com.zenrafen.live.coco.utils.ParamUtil;
import com.zenrafen.live.coco.view.DialogView;

import java.util.List;

/**
 * WatchersGroupDialog
 */
public class WatchersGroupDialog {
    View rootView;
    Context context;
    ListView listView;
    ImageView closeButton;
    MyAdapter adapter;
    Dialog dialog;

    /**
     * The view and username are stored before the adapter is built, and the rows read the view
     * field later when they are tapped.
     */
    public WatchersGroupDialog(Context context, DialogView liveView, String username) {
        this.context = context;
        this.dialogView = liveView;
        this.currentUsername = username;
        if (dialog == null) {
            rootView = LayoutInflater.from(context).inflate(R.layout.watchers_dialog, null);
            listView = (ListView) rootView.findViewById(R.id.listview);
            closeButton = (ImageView) rootView.findViewById(R.id.close_btn);
            adapter = new MyAdapter(context);
            listView.setAdapter(adapter);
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

    DialogView dialogView;
    String currentUsername;
    boolean manageable = false;

    /**
     * Each call replaces the whole list, and an already open dialog simply shows the new rows.
     */
    public void showWatchers(List<WatchersBean> watchersBeanList) {
        adapter.setItems(watchersBeanList);
        if (dialog != null && !dialog.isShowing())
            dialog.show();
    }

    private class MyAdapter extends CommonAdapter<WatchersBean> {
        public MyAdapter(Context context) {
            super(context, null, R.layout.watchers_item);
        }

        @Override
        public void convert(ViewHolder holder, final WatchersBean bean) {
            CircleImageView headView = (CircleImageView) holder.findView(R.id.head_img);
            ImageView badgeView = (ImageView) holder.findView(R.id.badge);
            TextView badgeText = (TextView) holder.findView(R.id.badge_text);
            // Hides both the badge icon and its text when the count is empty, otherwise shows both
            // with the count.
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

            // Every bound row gets a click listener, and each tap hands the username to the dialog
            // view. Nothing here checks for the current user or manage rights.
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String username = bean.getUsername();
                    dialogView.showUserDialog(username);
                }
            });
        }
    }

}
