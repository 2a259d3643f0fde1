/*
 * Adds horizontal spacing to thumbnails in a RecyclerView. The first item always gets left
 * spacing, and the last item gets right spacing only when the item count given at construction is
 * above ten.
 */
package com.zenrafen.live.coco.module.video.util;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class EditSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int edgeSpacing;
    private int itemCount;

    public EditSpacingItemDecoration(int edgeSpacing, int itemCount) {
        this.edgeSpacing = edgeSpacing;
        this.itemCount = itemCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        int position = parent.getChildAdapterPosition(view);
        if (position == 0) {
            //第一项设置左边距
            outRect.left = edgeSpacing;
            outRect.right = 0;
        } else if (itemCount > 10) {
            if (position == itemCount - 1) {
                //只有当itemCount大于10的时候才需要设置右边距
                //最后一项设置右边距
                outRect.left = 0;
                outRect.right = edgeSpacing;
            } else {
                outRect.left = 0;
                outRect.right = 0;
            }
        } else {
            outRect.left = 0;
            outRect.right = 0;
        }
    }
}
