/*
 * Contract for in-store search: initData binds search-bar events, refreshData redisplays history,
 * and search runs a hot keyword.
 */
package com.dormeto.shoppingguide.presenter.fpresenter.contract;

import com.dormeto.shoppingguide.model.db.Goods_Search_Hot_New;

/**
 * 本店搜索
 */
public interface IDtkSearchPresenter {
    /** 搜索栏的事件 */
    void initData();

    void loadData();

    /** 重新显示搜索历史 */
    void refreshData();

    void search(Goods_Search_Hot_New hot);
}
