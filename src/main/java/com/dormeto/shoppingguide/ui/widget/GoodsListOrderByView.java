/*
 * A row of equal-width texts built from a string array: a tap colours the tapped item as selected
 * and reports its index to the registered listener as the sort order, and item 0 starts out
 * selected.
 */
package com.dormeto.shoppingguide.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app694700.R;

/**
 * 商品列表排序方式：每种一个文字（R.array.goods_list_order，序号即排序代码），选中的高亮
 */
public class GoodsListOrderByView extends LinearLayout implements View.OnClickListener {
    private OnOrderChangeListener listener;

    public GoodsListOrderByView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (String name : getResources().getStringArray(R.array.goods_list_order)) {
            TextView item = new TextView(context);
            item.setText(name);
            item.setGravity(Gravity.CENTER);
            item.setPadding(0, 16, 0, 16);
            item.setOnClickListener(this);
            // Width 0 with weight 1 gives each item an equal share of the row.
            addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        select(0);
    }

    public void setOnOrderChangeListener(OnOrderChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // The child index doubles as the order code, so the array's order must match the codes the
        // listener expects; e.g. tapping the third item reports 2.
        select(indexOfChild(view));
        // The listener is called without a check, so setOnOrderChangeListener must have run before
        // the first tap.
        listener.onOrderChange(indexOfChild(view));
    }

    private void select(int order) {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(getResources().getColor(i == order
                    ? R.color.color_tab_every_top_selected : R.color.color_tab_every_top_normal));
        }
    }

    public interface OnOrderChangeListener {
        void onOrderChange(int order);
    }
}
