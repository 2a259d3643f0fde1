/*
 * Supplies a RecyclerView adapter that inflates one item layout per row, wraps it in a
 * BRViewHolder and leaves field binding to subclasses through convert. The framework calls
 * onCreateViewHolder, which attaches click and long-click handlers that forward the holder's
 * current position. It then calls onBindViewHolder, which maps the adapter position back into the
 * data list after skipping any header row. The item count adds one slot for a non-empty header
 * container and one for a non-empty footer container to the data size. The list passed in is
 * copied, so later changes go through setData.
 */
package com.zenrafen.live.coco.adapter.baseadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter {
    //上下文
    protected Context context;
    //数据源
    protected List<T> data = new ArrayList<>();
    //item布局id
    protected int layoutId;

    public BaseRecyclerAdapter(List<T> list, Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
        if (list != null) {
            data.addAll(list);
        }
    }


    /**
     * viewType is not used, so every holder gets the same layoutId. Inflating with attachToRoot
     * false lets RecyclerView add the view itself while still applying the parent's layout params.
     */
    public BRViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        BRViewHolder holder = new BRViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is read at click time, so the handler reports where the row
                    // sits in the layout now, not where it was when the holder was created.
                    onItemClickListener.onItemClick(v, holder.getLayoutPosition());
                }
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemLongClickListener != null) {
                    onItemLongClickListener.onItemLongClick(v, holder.getLayoutPosition());
                }
                // Returning false reports the long press as not consumed.
                return false;

            }
        });
        return holder;
    }

    //绑定item数据
    public void bindItem(BRViewHolder brViewHolder, int position) {
        int type = brViewHolder.getItemViewType();
        switch (type) {
            case 0x0111:
                break;
            case 0x0333:
                break;
            case 0x0555:
                break;
            default://正常item用这条。
                // Rows of any other type land here, including type 0, which is what
                // RecyclerView.Adapter.getItemViewType returns by default. With a header present,
                // adapter position 1 maps to data index 0.
                convert(brViewHolder, getItem(position - getHeaderCount()));
                break;
        }

    }

    /**
     * 此方法交给子类去实现,目的是为了取得子类布局中的view并赋值
     *
     * @param brViewHolder 已打包好的ViewHolder
     * @param item         每个item
     */
    protected abstract void convert(BRViewHolder brViewHolder, T item);

    /**
     * 通过position获得对应的数据
     *
     * @param position
     * @return
     */
    private T getItem(int position) {
        return data.get(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((BRViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + data.size() + getFooterCount();
    }

    public int getHeaderCount() {
        if (headerView == null || headerView.getChildCount() == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    public int getFooterCount() {
        if (footerView == null || footerView.getChildCount() == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * 替换数据
     *
     * @param datas
     */
    public void setData(List<T> datas) {
        this.data.clear();
        this.data.addAll(datas);
        notifyDataSetChanged();
    }

    /***********************************头部和尾部**************************************/
    protected LinearLayout headerView;//用来存放头部
    protected LinearLayout footerView;//用来存放尾部


    /**********************************item设置监听的操作*********************************************/
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    interface OnItemClickListener {
        void onItemClick(View v, int postion);
    }

    interface OnItemLongClickListener {
        void onItemLongClick(View v, int postion);
    }
}
