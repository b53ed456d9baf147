/*
 * Adds spacing by list type: a vertical list gets a bottom gap only, the grid type gets the gap
 * below each item plus half of it on each side, and any other type gets none.
 */
package com.dormeto.shoppingguide.util;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dormeto.shoppingguide.util.tools.DensityUtil;

/**
 * 列表条目间距：type 为列表类型（10010 纵向单列，10003 两列网格），space 为条目下方间距（dp）
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    public static final int TYPE_LINEAR_VERTICAL = 10010;
    private final int type;
    private final int space;

    public SpaceItemDecoration(int type, int space) {
        this.type = type;
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (type == TYPE_LINEAR_VERTICAL) {
            outRect.bottom = DensityUtil.dpToPx(parent.getContext(), space);
        } else if (type == 10003) {
            int px = DensityUtil.dpToPx(parent.getContext(), space);
            // Half the gap on each side makes two adjacent grid cells add up to one full gap; e.g.
            // space 10 at density 2 is 20 px, giving 10 left, 10 right and 20 bottom.
            outRect.set(px / 2, 0, px / 2, px);
        }
    }
}
