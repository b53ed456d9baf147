/*
 * Base for child pages inside a ViewPager. Subclasses inflate into layoutView from
 * createContentView, then initView runs from onViewCreated. Visibility is dispatched once the view
 * exists and the user-visible hint is true, either from onViewCreated or from setUserVisibleHint.
 * The first dispatch also calls onFirstVisible and onFirstShown, and every dispatch calls
 * onVisible and then onLazyLoad.
 */
package com.dormeto.shoppingguide.ui.fragment.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 子页面 Fragment 基类（ViewPager 中的列表页）
 */
public abstract class BaseChildFragment extends Fragment {
    /** 根视图，由 createContentView 设置 */
    protected View layoutView;
    protected Context context;
    /** 当前可见 */
    protected boolean isVisibleState;
    /** 视图已准备好（由子类设置） */
    protected boolean isPrepared;
    /** 尚未首次可见 */
    protected boolean firstVisibleFlag = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept from attach so subclasses can build layout managers and requests from it.
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        createContentView(inflater, container, savedInstanceState);
        // Returns whatever createContentView assigned, so each subclass must set layoutView there.
        return layoutView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        // Covers a page whose hint became true before its view existed, when setUserVisibleHint
        // could not dispatch.
        if (getUserVisibleHint()) {
            dispatchVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Dispatches only on a hidden-to-visible change with a view present; a repeated true hint
        // does nothing.
        if (getView() != null && isVisibleToUser && !isVisibleState) {
            dispatchVisible();
        }
        // Stays false whenever there is no view, so a true hint arriving after the view exists
        // counts as a change.
        isVisibleState = isVisibleToUser && getView() != null;
    }

    private void dispatchVisible() {
        isVisibleState = true;
        // The flag is never reset, so the first-visible hooks run once per instance, even if its
        // view is recreated.
        if (firstVisibleFlag) {
            onFirstVisible();
            onFirstShown();
            firstVisibleFlag = false;
        }
        onVisible();
        onLazyLoad();
    }

    protected abstract void createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /** 视图已绑定 */
    protected abstract void initView();

    /** 重新加载数据（刷新） */
    public abstract void initData();

    protected void onLazyLoad() {
    }

    protected void onFirstVisible() {
    }

    public void onFirstShown() {
    }

    public void onVisible() {
    }
}
