/*
 * Runs the first tab of the daily-sale page as one vertical list whose adapter holds both a banner
 * and goods. initView creates the adapter and publishes it through the static
 * YesterdayPresenter.listAdapter. onLoadData then asks YesterdayPresenter to load picks for index
 * 0 and, separately, fetches the banner, which goes into the same adapter.
 */
package com.dormeto.shoppingguide.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dataoke.shoppingguide.app694700.R;
import com.dormeto.shoppingguide.adapter.XbtjListAdapter;
import com.dormeto.shoppingguide.model.response.ResponseTodayBanner;
import com.dormeto.shoppingguide.network.ApiClient;
import com.dormeto.shoppingguide.network.ParamUtil;
import com.dormeto.shoppingguide.presenter.apresenter.YesterdayPresenter;
import com.dormeto.shoppingguide.ui.fragment.base.BaseFragment;
import com.dormeto.shoppingguide.util.SpaceItemDecoration;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 今日特卖-推荐（第 0 页）：轮播、今日推荐商品，脚部加载昨日爆款
 */
public class IndexXbtjFragment extends BaseFragment {
    private XbtjListAdapter adapter;

    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root must itself be a RecyclerView, since initView casts rootView directly.
        rootView = inflater.inflate(R.layout.fragment_every_rushing_goods_list, container, false);
    }

    @Override
    protected void initView() {
        RecyclerView list = (RecyclerView) rootView;
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.addItemDecoration(new SpaceItemDecoration(SpaceItemDecoration.TYPE_LINEAR_VERTICAL, 8));
        adapter = new XbtjListAdapter(activity);
        list.setAdapter(adapter);
        // BaseFragment calls initView before onLoadData, so the presenter already has this adapter
        // when loadPicks runs.
        YesterdayPresenter.listAdapter = adapter;
    }

    @Override
    protected void onLoadData() {
        // The picks and the banner are requested independently; neither waits for the other, and
        // either may arrive first.
        YesterdayPresenter.loadPicks(activity, 0);
        Map<String, Object> parma = new HashMap<>();
        parma.put("r", ParamUtil.encode("today/banner"));
        ApiClient.create("http://api.example/").getTodayBanner(ParamUtil.buildParams(parma, activity))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseTodayBanner>() {
                    @Override
                    public void call(ResponseTodayBanner response) {
                        // Only status 0 sets the banner; any other status leaves it as it was.
                        if (response.getStatus() == 0) {
                            adapter.setBanner(response.getData());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Failures are only printed; the banner stays empty.
                        throwable.printStackTrace();
                    }
                });
    }
}
