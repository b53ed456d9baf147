/*
 * Lists goods in the daily half-price timed rush that have not started yet, and counts down to
 * each start. initData requests the list, and showGoods derives a round label and the seconds
 * remaining for each item, installs a new adapter, and starts one CountdownTimer per item still in
 * the future. Each tick updates that item's seconds and redraws the list; when a timer finishes,
 * the whole list is requested again, and showGoods then cancels and replaces all timers. The
 * static instance lets refresh() reload from outside. The pull-to-refresh indicator lives in
 * EveryRushFragment.swipeLayout, and every response or error turns it off.
 */
package com.dormeto.shoppingguide.ui.fragment.every;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dataoke.shoppingguide.app694700.R;
import com.dormeto.shoppingguide.adapter.RecHalfFareIngListAdapter1120;
import com.dormeto.shoppingguide.model.EveryRushGoodsBean;
import com.dormeto.shoppingguide.model.response.ResponseEveryRush;
import com.dormeto.shoppingguide.network.ApiClient;
import com.dormeto.shoppingguide.network.ParamUtil;
import com.dormeto.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.dormeto.shoppingguide.util.CountdownTimer;
import com.dormeto.shoppingguide.util.SpaceItemDecoration;
import com.dormeto.shoppingguide.util.date.DateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 每日半价-限时抢-待抢 子界面：倒计时到开抢
 */
public final class EveryRushListReadyFragment1120 extends BaseChildFragment {
    /** 最近创建的实例，供 refresh() 使用 */
    private static EveryRushListReadyFragment1120 instance;
    /**
     * Every timer started by the last showGoods; they are cancelled and cleared before a new set
     * starts, so old timers stop touching items no longer shown.
     */
    private final List<CountdownTimer> countDownTimers = new ArrayList<>();
    private RecyclerView recyclerGoodsList;
    private RecHalfFareIngListAdapter1120 goodsAdapter;

    public static EveryRushListReadyFragment1120 newInstance(String typeString) {
        Bundle args = new Bundle();
        args.putString("typeString", typeString);
        EveryRushListReadyFragment1120 fragment = new EveryRushListReadyFragment1120();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 重新加载待抢商品
     */
    public static void refresh() {
        // Reloads only while the most recently created instance still has a view; otherwise the
        // call does nothing.
        if (instance != null && instance.getView() != null) {
            instance.initData();
        }
    }

    @Override
    protected void createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutView = inflater.inflate(R.layout.fragment_every_rushing_goods_list, container, false);
        // Assigned on each view creation, so refresh() always targets the latest one.
        instance = this;
    }

    @Override
    protected void initView() {
        recyclerGoodsList = (RecyclerView) layoutView.findViewById(R.id.swipe_target);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerGoodsList.setLayoutManager(layoutManager);
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(SpaceItemDecoration.TYPE_LINEAR_VERTICAL, 8));
        // 与正在抢列表相同：分割线足够低且停在首个条目时才可下拉刷新
        recyclerGoodsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int state) {
                // Reports the first visible index on each scroll state change, whichever state it
                // is.
                EveryRushListIngFragment1120.switchRefresh(context, layoutManager.findFirstVisibleItemPosition());
            }
        });
        isPrepared = true;
        // The first load runs as soon as the view exists, not when the page becomes visible.
        initData();
    }

    @Override
    public void initData() {
        Map<String, Object> parma = new HashMap<>();
        parma.put("r", ParamUtil.encode("ddq/every"));
        parma.put("rob", ParamUtil.encode("2"));
        parma.put("type", ParamUtil.encode("1"));
        ApiClient.create("http://api.example/").getEveryRushList(ParamUtil.buildParams(parma, context))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseEveryRush>() {
                    @Override
                    public void call(ResponseEveryRush response) {
                        // The indicator is turned off on any response, even a failing status or
                        // one that arrives after the view is gone.
                        EveryRushFragment.swipeLayout.setRefreshing(false);
                        // A null view means the view was destroyed, so results are dropped.
                        if (response.getStatus() == 0 && getView() != null) {
                            showGoods(response.getData());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        EveryRushFragment.swipeLayout.setRefreshing(false);
                        throwable.printStackTrace();
                    }
                });
    }

    private void showGoods(final List<EveryRushGoodsBean> goodsList) {
        for (CountdownTimer timer : countDownTimers) {
            timer.cancel();
        }
        countDownTimers.clear();
        for (EveryRushGoodsBean goods : goodsList) {
            String start = goods.getStart_time();
            // Takes the five characters that end three before the string's end; a value ending in
            // "10:00:00" yields "10:00". The string needs at least eight characters, or substring
            // throws.
            goods.setRushRoundTag(start.substring(start.length() - 8, start.length() - 3));
            goods.setCountTag(10000001);
            // Seconds until start: parsed start milliseconds minus server time, divided by 1000
            // with truncation; 90,500 ms ahead gives 90. Server time has to be in milliseconds for
            // this to hold.
            goods.setCountTime((DateUtil.parseTimeMillis(start) - goods.getServer_time()) / 1000);
        }
        // Each load builds a new adapter over the new list, replacing the previous one.
        goodsAdapter = new RecHalfFareIngListAdapter1120(this, getActivity(), goodsList);
        goodsAdapter.setOnItemClickListener(new RecHalfFareIngListAdapter1120.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Indexes into the list of this load, which is the list the adapter was built
                // with.
                EveryRushListIngFragment1120.openGoods(getActivity(), goodsList.get(position).getId());
            }
        });
        recyclerGoodsList.setAdapter(goodsAdapter);
        for (final EveryRushGoodsBean goods : goodsList) {
            // Items starting now or already past get no timer and keep their zero or negative
            // count.
            if (goods.getCountTime() <= 0) {
                continue;
            }
            // Runs for the remaining seconds in milliseconds and ticks once a second.
            CountdownTimer timer = new CountdownTimer(1000L * goods.getCountTime(), 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Rounds down to whole seconds, 59,400 ms becomes 59, then redraws the whole
                    // list; every running timer does this on each tick.
                    goods.setCountTime(millisUntilFinished / 1000);
                    goodsAdapter.notifyDataSetChanged();
                }

                // Each finishing timer reloads the whole list, so items sharing a start time
                // trigger one reload each.
                @Override
                public void onFinish() {
                    // 已开抢：重新加载
                    initData();
                }
            };
            countDownTimers.add(timer);
            timer.start();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the ticks once the view is gone, since each tick would otherwise keep redrawing
        // the adapter.
        for (CountdownTimer timer : countDownTimers) {
            timer.cancel();
        }
    }
}
