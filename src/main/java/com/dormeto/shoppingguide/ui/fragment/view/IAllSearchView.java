/*
 * Exposes the web-wide search page's host Activity, input field, and keyword and icon layouts,
 * with setSearchKeyword to push a keyword back into the page.
 */
package com.dormeto.shoppingguide.ui.fragment.view;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormeto.shoppingguide.ui.widget.CleanableEditText;

/**
 * 全网搜页面
 */
public interface IAllSearchView {
    Activity getHostActivity();

    CleanableEditText getSearchEditText();

    TextView getSearchKeywordView();

    LinearLayout getSearchAllIconLayout();

    LinearLayout getSearchTextLayout();

    void setSearchKeyword(String keyword);
}
