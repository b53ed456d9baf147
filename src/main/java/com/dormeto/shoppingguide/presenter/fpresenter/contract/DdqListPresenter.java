package com.dormeto.shoppingguide.presenter.fpresenter.contract;

/**
 * 抢购场次商品列表
 */
public interface DdqListPresenter {
    /** 列表适配器与重新加载按钮 */
    void init();

    /** 加载本场商品：70004 首次加载，70001 下拉刷新 */
    void loadData(int type);

    /** 当前显示到的位置 */
    void updatePosition(int position);
}
