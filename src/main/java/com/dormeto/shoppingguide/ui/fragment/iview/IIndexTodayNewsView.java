/*
 * Exposes the widgets of the today-sale page, along with its host Activity and fragment, through
 * getters, so that code driving the page can reach the title logo, hot-search text, pager and
 * tabs, error-reload area, draggable float view and its close control, cut line and grid without
 * holding the views itself.
 */
package com.dormeto.shoppingguide.ui.fragment.iview;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormeto.shoppingguide.ui.fragment.base.BaseFragment;
import com.dormeto.shoppingguide.ui.widget.DragFloatView;
import com.dormeto.shoppingguide.ui.widget.HackyViewPager;
import com.dormeto.shoppingguide.ui.widget.tablayout.CustomTabLayout;

/**
 * 首页-今日特卖 的视图
 */
public interface IIndexTodayNewsView {
    LinearLayout getTitleLogoLayout();

    ImageView getTitleLogoImage();

    TextView getHotSearchDescText();

    HackyViewPager getViewPager();

    CustomTabLayout getTabLayout();

    LinearLayout getErrorReloadLayout();

    DragFloatView getDragFloatView();

    LinearLayout getFloatCloseLayout();

    ImageView getFloatContentImage();

    View getCutLineIndicator();

    GridView getDeployGrid();

    Activity getHostActivity();

    BaseFragment getFragment();
}
