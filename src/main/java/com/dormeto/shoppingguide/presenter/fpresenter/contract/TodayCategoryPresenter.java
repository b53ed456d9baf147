package com.dormeto.shoppingguide.presenter.fpresenter.contract;

/**
 * 今日特卖-分类页：loadData 的类型 70001 下拉刷新，70002 首次加载，70003 下一页
 */
public interface TodayCategoryPresenter {
    /** 列表适配器与监听 */
    void init();

    /** 显示加载中 */
    void prepare();

    void loadData(int type);

    /** 悬浮按钮：列表中 position 处为最后一个可见条目 */
    void updatePosition(int position);
}
