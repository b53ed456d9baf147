/*
 * Header row that holds a GoodsListOrderByView for choosing the sort order of a category list. The
 * owner reaches it through the public orderView field and can reveal it with showOrderView.
 */
package com.dormeto.shoppingguide.adapter.holder;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app694700.R;
import com.dormeto.shoppingguide.ui.widget.GoodsListOrderByView;

public class TodayCategoryListHeader2VH extends RecyclerView.ViewHolder {
    private Context appContext;
    private Activity activity;
    /**
     * 排序方式
     */
    public  GoodsListOrderByView orderView;

    public TodayCategoryListHeader2VH(View headerView, Activity activity) {
        super(headerView);
        //初始化 ButterKnife
        ButterKnife.bind(this, headerView);
        this.appContext = activity.getApplicationContext();
        this.activity = activity;
        // Looked up directly from headerView rather than through a binding annotation. The cast
        // requires item_order_view_today_category to be a GoodsListOrderByView.
        orderView = (GoodsListOrderByView) headerView.findViewById(R.id.item_order_view_today_category);

    }

    public void showOrderView() {
        orderView.setVisibility(View.VISIBLE);
    }
}
