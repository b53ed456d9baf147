/*
 * Lists what a category page of today's sale gives its presenter: the category id, the goods grid
 * with its GridLayoutManager and swipe-to-load layout, the sort bar, the error, loading and reload
 * views, and the floating and hot-search controls that belong to the parent page.
 */
package com.dormeto.shoppingguide.ui.fragment.view;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dormeto.shoppingguide.ui.widget.BetterRecyclerView;
import com.dormeto.shoppingguide.ui.widget.GoodsListOrderByView;

/**
 * 今日特卖-分类页 的视图；悬浮按钮（整体、计数、当前、总数、回到顶部）与热搜栏取自今日特卖页
 */
public interface IndexTodayCategoryView {
    Activity getHostActivity();

    BetterRecyclerView getRecyclerGoodsList();

    String getCategoryId();

    SwipeToLoadLayout getSwipeLayout();

    /**
     * A grid manager here, where the rush-buy list uses a linear one.
     */
    GridLayoutManager getLayoutManager();

    RelativeLayout getFloatButtonLayout();

    LinearLayout getFloatNumLayout();

    TextView getCurrentNumText();

    TextView getTotalNumText();

    LinearLayout getFloatToTopLayout();

    LinearLayout getErrorLinear();

    LinearLayout getLoadingLinear();

    GoodsListOrderByView getOrderView();

    Button getReloadButton();

    View getHotSearchLayout();
}
