/*
 * Base for full pages. onCreateView calls initPresenter then initRootView, and onViewCreated runs
 * initView, marks the view created, calls onLoadData, and dispatches visibility if the hint is
 * already true. After that, setUserVisibleHint acts only on real changes: becoming visible runs
 * dispatchVisible, and becoming hidden runs onInvisible and statPageEnd. isPageStarted is true
 * between those statistics calls.
 */
package com.dormeto.shoppingguide.ui.fragment.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 页面 Fragment 基类：创建视图、可见性、懒加载与页面统计的钩子
 */
public abstract class BaseFragment extends Fragment {
    /** 根视图，由 initRootView 设置 */
    protected View rootView;
    /** 宿主 Activity，onAttach 时设置 */
    protected Activity activity;
    /** 页面标志（"tag" 参数） */
    protected String pageTag;
    protected boolean isVisibleToUser;
    protected boolean isViewCreated;
    /** 页面统计已开始、尚未结束 */
    protected boolean isPageStarted;
    private boolean isFirstVisible = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must be an Activity; any other context makes this cast throw
        // ClassCastException.
        activity = (Activity) context;
        // Without arguments, pageTag stays null.
        if (getArguments() != null) {
            pageTag = getArguments().getString("tag");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initPresenter();
        initRootView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        // Set before onLoadData and the dispatch below, so lazyLoad's isViewCreated check passes.
        isViewCreated = true;
        // Runs on every view creation, whatever the visibility, and before any visibility hook.
        onLoadData();
        if (getUserVisibleHint()) {
            isVisibleToUser = true;
            dispatchVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // With the view created and the stored flag false, a true hint is a change and dispatches;
        // a second true hint is not and returns early.
        boolean changed = this.isVisibleToUser != isVisibleToUser;
        if (!isViewCreated || !changed) {
            // Before the view exists the stored flag is forced false, so the first true hint after
            // creation counts as a change.
            this.isVisibleToUser = isVisibleToUser && isViewCreated;
            return;
        }
        if (isVisibleToUser) {
            this.isVisibleToUser = true;
            dispatchVisible();
        } else {
            onInvisible();
            statPageEnd();
            isPageStarted = false;
            this.isVisibleToUser = false;
        }
    }

    /**
     * Order within a dispatch: onFirstVisible once per instance, then onVisible, lazyLoad, and the
     * statistics start.
     */
    private void dispatchVisible() {
        if (isFirstVisible) {
            isFirstVisible = false;
            onFirstVisible();
        }
        onVisible();
        lazyLoad();
        // The statistics start comes after the page hooks; isPageStarted stays true until a false
        // hint ends it.
        onStatPageStart();
        isPageStarted = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Afterwards, hints only update the stored flag until the view is recreated;
        // isFirstVisible is not reset, so onFirstVisible does not run again.
        isViewCreated = false;
    }

    /** 创建根视图，设置 rootView */
    protected abstract void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /** 视图已绑定 */
    protected void initView() {
    }

    /** 视图之前创建 Presenter */
    protected void initPresenter() {
    }

    /** 可见时的加载：可见且视图已创建时执行 onLazyLoad */
    protected void lazyLoad() {
        if (isVisibleToUser && isViewCreated) {
            onLazyLoad();
        }
    }

    protected void onLazyLoad() {
    }

    /** 视图就绪后立即加载 */
    protected void onLoadData() {
    }

    protected void onFirstVisible() {
    }

    protected void onVisible() {
    }

    protected void onInvisible() {
    }

    protected void onStatPageStart() {
    }

    protected void statPageEnd() {
    }
}
