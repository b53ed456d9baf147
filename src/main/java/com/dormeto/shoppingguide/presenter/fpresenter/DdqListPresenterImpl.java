/*
 * Loads the goods of one rush round into a GoodsListAdapter and drives the view's loading, error
 * and empty layouts. init must run before loadData, because the reply handler uses the adapter
 * that init creates. Each load ends in finishLoad, which stops the refresh, hides the loading
 * layout, shows or hides the error layout and tells the caller whether to show the goods.
 */
package com.dormeto.shoppingguide.presenter.fpresenter;

import android.view.View;

import com.dormeto.shoppingguide.adapter.GoodsListAdapter;
import com.dormeto.shoppingguide.model.response.ResponseGoodsList;
import com.dormeto.shoppingguide.network.ApiClient;
import com.dormeto.shoppingguide.network.ParamUtil;
import com.dormeto.shoppingguide.presenter.fpresenter.contract.DdqListPresenter;
import com.dormeto.shoppingguide.ui.fragment.view.IndexDdqListView;
import com.dormeto.shoppingguide.util.log.LogUtil;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 抢购场次商品列表：加载中、失败（可重新加载）、本场无商品
 */
public class DdqListPresenterImpl implements DdqListPresenter {
    private final IndexDdqListView view;
    private GoodsListAdapter adapter;

    public DdqListPresenterImpl(IndexDdqListView view) {
        this.view = view;
    }

    @Override
    public void init() {
        adapter = new GoodsListAdapter(view.getHostActivity());
        view.getRecyclerGoodsList().setAdapter(adapter);
        view.getReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 70004 shows the loading layout and hides the error layout before the
                // request goes out.
                loadData(70004);
            }
        });
    }

    @Override
    public void loadData(int type) {
        // Any other type leaves the layouts as they are until the reply arrives.
        if (type == 70004) {
            view.getLoadingLinear().setVisibility(View.VISIBLE);
            view.getErrorLinear().setVisibility(View.GONE);
        }
        Map<String, Object> parma = new HashMap<>();
        parma.put("r", ParamUtil.encode("ddq/goods"));
        // A round with no id received sends an encoded empty string.
        parma.put("round", ParamUtil.encode(view.getRoundBean().getId()));
        ApiClient.create("http://api.example/").getGoodsList(ParamUtil.buildParams(parma, view.getHostActivity()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseGoodsList>() {
                    @Override
                    public void call(ResponseGoodsList response) {
                        if (finishLoad(response.getStatus() == 0)) {
                            // Replaces rather than appends, then shows the empty layout only when
                            // the new list has no rows.
                            adapter.setGoodsList(response.getData().getList());
                            view.getEmptyBase().setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        finishLoad(false);
                    }
                });
    }

    /** 结束加载，失败时显示错误布局；返回是否成功且页面视图仍在 */
    private boolean finishLoad(boolean ok) {
        // A null swipe layout is taken to mean the page's views are gone, so nothing is touched
        // and the reply is dropped.
        if (view.getSwipeLayout() == null) {
            return false;
        }
        view.getSwipeLayout().setRefreshing(false);
        view.getLoadingLinear().setVisibility(View.GONE);
        view.getErrorLinear().setVisibility(ok ? View.GONE : View.VISIBLE);
        return ok;
    }

    /**
     * 记下当前显示到的位置（本页没有显示位置的悬浮控件，记在日志中）
     */
    @Override
    public void updatePosition(int position) {
        LogUtil.log("DdqListPresenterImpl_updatePosition-->" + position);
    }
}
