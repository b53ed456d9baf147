/*
 * Wires up the whole-web search page: the search icon passes the trimmed input to the view, and
 * search opens the result page with the search/all route and the word's name.
 */
package com.dormeto.shoppingguide.presenter.fpresenter;

import android.view.View;

import com.dormeto.shoppingguide.model.db.Goods_Search_Hot_New;
import com.dormeto.shoppingguide.presenter.fpresenter.contract.IAllSearchPresenter;
import com.dormeto.shoppingguide.ui.activity.SearchResultActivity;
import com.dormeto.shoppingguide.ui.fragment.view.IAllSearchView;

/**
 * 全网搜：搜索打开全网搜索结果页
 */
public class AllSearchPresenter implements IAllSearchPresenter {
    private final IAllSearchView view;

    public AllSearchPresenter(IAllSearchView view) {
        this.view = view;
    }

    @Override
    public void initData() {
        view.getSearchAllIconLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.setSearchKeyword(view.getSearchEditText().getText().toString().trim());
            }
        });
    }

    @Override
    public void search(Goods_Search_Hot_New hot) {
        SearchResultActivity.start(view.getHostActivity(), "search/all", hot.getName());
    }

    @Override
    public void searchFromClipboard(Goods_Search_Hot_New hot) {
        // Only fills in the keyword through the view; this method does not open a result page
        // itself.
        view.setSearchKeyword(hot.getName());
    }
}
