/*
 * Wraps one inflated RecyclerView item layout and caches child lookups by id, so getView searches
 * the view tree once per id and reuses the result after that.
 */
package com.zenrafen.live.coco.adapter.baseadapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

@Deprecated
public class BRViewHolder extends RecyclerView.ViewHolder {

    private View rootView;
    private SparseArray<View> viewCache = new SparseArray<>();

    //初始化viewHolder的时候要把整个布局传进来
    public BRViewHolder(View rootView) {
        super(rootView);
        this.rootView = rootView;
    }

    public <T extends View> T getView(int layoutId) {
        View target = viewCache.get(layoutId);
        if (target == null) {
            target = rootView.findViewById(layoutId);
            viewCache.put(layoutId, target);
        }
        // The cast is unchecked: a wrong T shows up as a ClassCastException at the caller's
        // assignment.
        return (T) target;
    }
}
