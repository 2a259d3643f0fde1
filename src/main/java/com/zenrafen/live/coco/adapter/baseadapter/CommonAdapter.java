/*
 * Provides a ListView-style adapter over a private copy of the item list, with view recycling
 * handed to ViewHolder.get and per-row binding left to convert. getView reuses or inflates a
 * holder, records the row position on it, then calls convert with that row's item. Each mutator
 * rewrites the list and calls notifyDataSetChanged so the list redraws.
 */
package com.zenrafen.live.coco.adapter.baseadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonAdapter<T> extends BaseAdapter {
    protected Context context;
    protected LayoutInflater inflater;
    protected List<T> items;
    protected final int layoutId;

    public CommonAdapter(Context context, List<T> items, int layoutId) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.items = new ArrayList<>();
        if (items != null) {
            this.items.addAll(items);
        }
        this.layoutId = layoutId;
    }


    public void setItems(List<T> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void addItems(List<T> items) {
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        // position must lie within 0..getCount()-1, or ArrayList.remove throws
        // IndexOutOfBoundsException.
        items.remove(position);
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the id, so ids shift when items are removed or inserted.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parentView) {
        final ViewHolder holder = getHolder(convertView, parentView);
        holder.setPosition(position);
        convert(holder, getItem(position));
        return holder.getConvertView();
    }


    public abstract void convert(ViewHolder holder, T item);

    public String getFormattedString(int stringRes, int value) {
        // value fills the integer format argument of the string resource through
        // Context.getString.
        return context.getString(stringRes, value);
    }

    private ViewHolder getHolder(View convertView, ViewGroup parentView) {
        return ViewHolder.get(context, convertView, parentView, layoutId);
    }
}
