/*
 * Contract for the all-network search screen: bind search-bar events, search a hot keyword, or
 * search clipboard text.
 */
package com.dormeto.shoppingguide.presenter.fpresenter.contract;

import com.dormeto.shoppingguide.model.db.Goods_Search_Hot_New;

/**
 * 全网搜
 */
public interface IAllSearchPresenter {
    /** 搜索栏的事件 */
    void initData();

    void search(Goods_Search_Hot_New hot);

    /** 剪贴板中的关键词填入搜索框并搜索 */
    void searchFromClipboard(Goods_Search_Hot_New hot);
}
