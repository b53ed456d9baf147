package com.dormeto.shoppingguide.presenter.fpresenter.contract;

import com.dormeto.shoppingguide.model.db.Goods_Search_Hot_New;

/**
 * 本店搜索
 */
public interface IDtkSearchPresenter {
    /** 搜索栏、联想词与清除历史的事件 */
    void initData();

    /** 热词、热门分类与搜索历史 */
    void loadData();

    /** 重新显示搜索历史 */
    void refreshData();

    void search(Goods_Search_Hot_New hot);
}
