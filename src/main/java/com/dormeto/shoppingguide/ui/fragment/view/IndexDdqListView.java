/*
 * Lists what a rush-buy round goods page gives its presenter: the host activity, the round shown,
 * the goods list with its linear layout manager and swipe-to-load layout, the empty-state pieces,
 * and the error and loading panels with their reload button.
 */
package com.dormeto.shoppingguide.ui.fragment.view;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dormeto.shoppingguide.model.RushBuyRoundBean;
import com.dormeto.shoppingguide.ui.widget.BetterRecyclerView;

/**
 * 抢购场次商品列表：Presenter 经此读写页面的控件（页面没有的控件返回 null）
 */
public interface IndexDdqListView {
    Activity getHostActivity();

    BetterRecyclerView getRecyclerGoodsList();

    RushBuyRoundBean getRoundBean();

    SwipeToLoadLayout getSwipeLayout();

    LinearLayoutManager getLayoutManager();

    /**
     * Empty-state parts are exposed one by one, so each can be filled or hidden on its own.
     */
    RelativeLayout getEmptyBase();

    RelativeLayout getEmptyLayoutSecondary();

    LinearLayout getEmptyLinear();

    TextView getEmptyTitle();

    TextView getEmptySubtitle();

    LinearLayout getEmptyLinearBottom();

    LinearLayout getErrorLinear();

    LinearLayout getLoadingLinear();

    Button getReloadButton();
}
