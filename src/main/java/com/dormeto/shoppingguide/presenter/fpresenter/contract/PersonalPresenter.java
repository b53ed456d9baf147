/*
 * Contract for the personal page; PersonalPresenterImpl opens both page kinds through the same
 * link request, keyed by code.
 */
package com.dormeto.shoppingguide.presenter.fpresenter.contract;

/**
 * 个人页
 */
public interface PersonalPresenter {
    /** 缓存大小、版本 */
    void initPersonalData();

    /** 打开个人页面（2000x） */
    void toPersonalPage(int code);

    /** 打开交易页面（3000x） */
    void toTradePage(int code);

    void clearCache();

    void shareApp();

    void updateOld();

    void updatePro();
}
