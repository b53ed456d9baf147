/*
 * Exposes the in-shop search page: the launching Intent, host Activity, search input, and the
 * layouts and flow layouts for related words, hot words, categories and history. It also gives
 * access to the clear-history control and a setter for the search keyword.
 */
package com.dormeto.shoppingguide.ui.fragment.view;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dormeto.shoppingguide.ui.widget.CleanableEditText;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * 本店搜索页面
 */
public interface IDtkSearchView {
    Intent getActivityIntent();

    Activity getHostActivity();

    CleanableEditText getSearchEditText();

    TextView getSearchKeywordView();

    LinearLayout getSearchIconLayout();

    LinearLayout getSearchTextLayout();

    RelativeLayout getRelatedWordLayout();

    ListView getRelatedWordListView();

    LinearLayout getHotListLayout();

    TagFlowLayout getHotFlowLayout();

    LinearLayout getCategoryListLayout();

    TagFlowLayout getCategoryFlowLayout();

    LinearLayout getHistoryListLayout();

    TagFlowLayout getHistoryFlowLayout();

    LinearLayout getClearHistoryLayout();

    void setSearchKeyword(String keyword);
}
