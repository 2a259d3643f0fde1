/*
 * Holds one inflated list row and caches its child views by id, so CommonAdapter can reuse the
 * rows that ListView hands back. A new holder inflates the layout and stores itself as the root
 * view's tag. get later reads that tag back from a recycled view instead of inflating again. The
 * setter methods return the holder so calls can be chained.
 */
package com.zenrafen.live.coco.adapter.baseadapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder {

    private final SparseArray<View> views;
    private View convertView;
    private Context context;
    private int position;

    private ViewHolder(Context context, ViewGroup parent, int layoutId) {
        this.context = context;
        this.views = new SparseArray<>();
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // get casts this tag back, so a recycled convertView must have been built by this class.
        convertView.setTag(this);
    }

    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        return convertView == null ? new ViewHolder(context, parent, layoutId) : (ViewHolder) convertView.getTag();
    }


    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public <T extends View> T findView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            // A missing id stores null, and SparseArray.get returns null for it too, so the lookup
            // runs again on each call.
            views.put(viewId, view);
        }
        return (T) view;
    }

    public View getConvertView() {
        return convertView;
    }


    public ViewHolder setTextRes(int viewId, int stringRes) {
        TextView view = findView(viewId);
        // setText with an int takes a string resource id, not a number to display.
        view.setText(stringRes);
        return this;
    }

    public ViewHolder setText(int viewId, String text) {
        TextView view = findView(viewId);
        view.setText(text);
        return this;
    }

    public ViewHolder setTextColor(int viewId, int color) {
        TextView view = findView(viewId);
        view.setTextColor(color);
        return this;

    }

    public ViewHolder setImageRes(int viewId, int drawableRes) {
        ImageView view = findView(viewId);
        view.setImageResource(drawableRes);
        return this;
    }


    // visible: 0 显示, 1 GONE, 2 INVISIBLE
    public ViewHolder setVisibility(int viewId, int visible) {

        View view = findView(viewId);
        // Any other value leaves the view's visibility as it was.
        switch (visible) {
            case 0:
                view.setVisibility(View.VISIBLE);
                break;
            case 1:
                view.setVisibility(View.GONE);
                break;
            case 2:
                view.setVisibility(View.INVISIBLE);
                break;
        }
        return this;
    }

}
