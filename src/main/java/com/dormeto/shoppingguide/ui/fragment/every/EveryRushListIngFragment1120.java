/*
 * Shows the goods now on sale in the timed-rush tab, each with a live countdown, and opens a goods
 * link when an item is tapped. initView sets up the list and its scroll listener, then loadGoods
 * fetches the goods. showGoods works out each item's remaining seconds, fills the adapter and
 * starts one CountdownTimer per item, and each tick rewrites that item's time and redraws the
 * list. The class uses EveryRushFragment's static swipeLayout and cutLineView, so the parent's
 * view must exist first. switchRefresh and openGoods are static so the to-rush list can share
 * them.
 */
package com.dormeto.shoppingguide.ui.fragment.every;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app694700.R;
import com.dormeto.shoppingguide.adapter.RecHalfFareIngListAdapter1120;
import com.dormeto.shoppingguide.model.EveryRushGoodsBean;
import com.dormeto.shoppingguide.model.response.ResponseEveryRush;
import com.dormeto.shoppingguide.model.response.ResponseEveryRushIntentData;
import com.dormeto.shoppingguide.network.ApiClient;
import com.dormeto.shoppingguide.network.ParamUtil;
import com.dormeto.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.dormeto.shoppingguide.util.CountdownTimer;
import com.dormeto.shoppingguide.util.SpaceItemDecoration;
import com.dormeto.shoppingguide.util.date.DateUtil;
import com.dormeto.shoppingguide.util.link.DataUtil;
import com.dormeto.shoppingguide.util.tools.DensityUtil;
import com.dormeto.shoppingguide.util.log.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 每日半价-限时抢-正在抢 子界面
 */
public final class EveryRushListIngFragment1120 extends BaseChildFragment {

    /**
     * 当前页面根视图
     */
    protected static View listView;
    //Goods 信息列表
    private List<EveryRushGoodsBean> rushGoods = new ArrayList<>();
    //带倒计时的商品列表
    private List<EveryRushGoodsBean> shortGoods = new ArrayList<>();
    /**
     * 倒计时器列表
     */
    List<CountdownTimer> countDownTimers = new ArrayList<>();
    //Goods 适配器
    private RecHalfFareIngListAdapter1120 goodsAdapter;
    //Goods 列表布局
    private LinearLayoutManager layoutManager;

    @Bind(R.id.swipe_target)
    RecyclerView recyclerGoodsList;

    /**
     * 获取限时抢商品JSON数据
     */
    private void loadGoods() {
        // Old timers still point at list positions from the previous load, so they are cancelled
        // before the new reply starts fresh ones. The timer list is replaced rather than cleared.
        if (countDownTimers.size() > 0) {
            for (CountdownTimer timer : countDownTimers) {
                timer.cancel();
            }
            countDownTimers = new ArrayList<CountdownTimer>();
        }
        Map<String, Object> parma = new HashMap<>();
        // Each value goes through ParamUtil.encode first, and buildParams then turns the map into
        // request parameters using the context.
        parma.put("r", ParamUtil.encode("ddq/every"));
        parma.put("rob", ParamUtil.encode("1"));
        parma.put("type", ParamUtil.encode("1"));
        // subscribeOn runs the request on an IO thread, and observeOn delivers both callbacks on
        // the main thread, where the views and the adapter may be touched.
        ApiClient.create("http://api.example/").getEveryRushList(ParamUtil.buildParams(parma, context))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseEveryRush>() {
                    @Override
                    public void call(ResponseEveryRush responseEveryRush) {
                        EveryRushFragment.swipeLayout.setRefreshing(false);
                        if (responseEveryRush != null) {
                            // Every answer stops the refresh indicator; only status 0 shows goods.
                            // A null response or any other status leaves the list unchanged.
                            if (responseEveryRush.getStatus() == 0) {
                                rushGoods = responseEveryRush.getData();
                                showGoods(rushGoods);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the adapter keeps its old items, but their timers were
                        // already cancelled at the start of loadGoods, so those countdowns stop
                        // moving.
                        EveryRushFragment.swipeLayout.setRefreshing(false);
                        throwable.printStackTrace();
                    }
                });
    }

    //创建UI活动计时器
    private CountdownTimer createCountDown(EveryRushGoodsBean shortGood, int position) {
        // The count time is held in seconds because showGoods divides by 1000, so here it is
        // scaled back to milliseconds: 3000 seconds become 3,000,000 ms.
        long millisInFuture = 1000L * shortGood.getCountTime();
        CountdownTimer countDownTimer = new CountdownTimer(millisInFuture, 10) {
            @Override
            public void onFinish() {
                // On finish the list is only redrawn; the item is neither removed nor reloaded.
                goodsAdapter.notifyDataSetChanged();
            }

            @Override
            public void onTick(long msU) {
                // position is the index this timer was created for, and it is applied to whatever
                // list shortGoods holds at tick time. loadGoods cancels the timers before
                // showGoods assigns a new list. msU is cut to whole seconds, so 2,999,990 ms
                // becomes 2999.
                shortGoods.get(position).setCountTime(msU / 1000);
                requestListLayout(true);//重绘界面布局
                // Every tick redraws the whole list, because each row shows its own countdown.
                goodsAdapter.notifyDataSetChanged();
            }
        };
        countDownTimer.start();
        return countDownTimer;
    }

    private void onLastVisible(int lastVisible) {
    }

    /**
     * 计算商品倒计时并显示
     *
     * @param goodsList 商品列表
     */
    private void showGoods(List<EveryRushGoodsBean> goodsList) {
        List<EveryRushGoodsBean> countdownGoods = new ArrayList<>();
        for (EveryRushGoodsBean goods : goodsList) {
            // The round tag is the hour and minute from the end of start_time: it takes the last
            // eight characters and drops the final three, so a start_time ending in 10:00:00 gives
            // 10:00. start_time must therefore be at least eight characters long.
            goods.setRushRoundTag(goods.getStart_time().substring(goods.getStart_time().length() - 8,
                    goods.getStart_time().length() - 3));//goods 时段标识
            //goods 开抢日期时间戳
            long startMillis = DateUtil.parseTimeMillis(goods.getStart_time());
            LogUtil.log("EveryRushListIngFragment1120_formatToShortData---Start_time->"
                    + goods.getStart_time());
            LogUtil.log("EveryRushListIngFragment1120_formatToShortData---qiang_sort->"
                    + goods.getQiang_sort());
            //goods 开抢后倒计时时间戳
            long rushMillis = DateUtil.sortToMillis(goods.getQiang_sort());
            goods.setCountTag(RecHalfFareIngListAdapter1120.COUNT_TAG_ING);//设置 正在抢 计时器标识
            //计算开抢后剩余时间
            long countTime = (startMillis + rushMillis - goods.getServer_time()) / 1000;
            LogUtil.log("EveryRushListIngFragment1120_formatToShortData--countTime-->" + countTime);
            goods.setCountTime(countTime);
            countdownGoods.add(goods);
        }
        shortGoods = countdownGoods;
        // An empty reply leaves the adapter's previous list in place and moves the parent pager to
        // page 1, the to-rush list, through the static selectPage.
        if (shortGoods.size() > 0) {
            goodsAdapter.setGoodsList(shortGoods);
        } else {
            EveryRushFragment.selectPage(1);
        }
        /**
         * 添加计数器 初始化 显示剩余时间
         */
        for (int i = 0; i < shortGoods.size(); i++) {
            // Each timer is started inside createCountDown, and index i ties it to the item it
            // updates.
            countDownTimers.add(createCountDown(shortGoods.get(i), i));
        }
        //RecyclerView条目点击监听
        goodsAdapter.setOnItemClickListener(new RecHalfFareIngListAdapter1120.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The item is looked up in the adapter at click time, and only its id is passed on
                // for openGoods to fetch the link.
                openGoods(getActivity(), goodsAdapter.getItem(position).getId());
            }
        });
    }

    /**
     * Called on every timer tick and scroll event. With true it requests a new layout only while
     * the fragment has a view, so a tick that comes after the view is gone does nothing here.
     */
    private void requestListLayout(boolean isLayoutRequested) {
        if (isLayoutRequested) {
            if (getView() != null) {
                LogUtil.log("EveryRushListIngFragment1120_getRequest--isLayoutRequested-->"
                        + getView().isLayoutRequested());
                //在当前视图显示之前，要求重新绘制View树
                getView().requestLayout();
            }
        } else {
            //在当前视图的有效绘制区域内，请求重新绘制View树
            getView().invalidate();
        }
    }

    /**
     * 滑动监听事件
     * 根据分割线位置和首个条目位置控制下拉刷新是否可用
     */
    class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int state) {
            super.onScrollStateChanged(recyclerView, state);
            requestListLayout(true);//重绘界面布局
            switchRefresh(context, layoutManager.findFirstVisibleItemPosition());
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            onLastVisible(lastVisibleItem);
            requestListLayout(true);//重绘界面布局
        }
    }

    /**
     * 根据分割线位置和首个条目位置控制下拉刷新是否可用（待抢列表滚动时也用它）
     *
     * @param first 列表首个可见条目的位置
     */
    static void switchRefresh(Context context, int first) {
        int[] location = new int[2];
        // top stays -100 when the parent's cut line view is not set, which always disables refresh
        // below. Otherwise it is the cut line's screen position converted to dp.
        int top = -100;
        if (EveryRushFragment.cutLineView != null) {
            EveryRushFragment.cutLineView.getLocationOnScreen(location);
            top = DensityUtil.pxToDp(context.getApplicationContext(), location[1]);
        }
        LogUtil.log("RecyclerViewListener_onScrollStateChanged--top-->" + top);
        LogUtil.log("RecyclerViewListener_onScrollStateChanged--first-->" + first);
        // Refresh is turned off when the cut line is at or below 200 dp, or when the list is
        // scrolled past its first item. The two checks leave a gap: with first at 0 and top
        // between 201 and 209, say 205, neither branch runs and the previous state is kept.
        if (top <= 200 || first != 0) {
            EveryRushFragment.swipeLayout.setRefreshEnabled(false);
            EveryRushFragment.swipeLayout.setRefreshing(false);
        }
        // Both branches also call setRefreshing(false), so a change of state stops any refresh
        // animation that is already running.
        if (top >= 210 && first == 0) {
            EveryRushFragment.swipeLayout.setRefreshEnabled(true);
            EveryRushFragment.swipeLayout.setRefreshing(false);
        }
    }

    /* --------------------------------- *
     |             Fragment              |
     * --------------------------------- */

    public static EveryRushListIngFragment1120 newInstance(String typeString) {
        // typeString is read back in createContentView.
        Bundle args = new Bundle();
        args.putString("typeString", typeString);
        EveryRushListIngFragment1120 fragment = new EveryRushListIngFragment1120();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 取商品链接并打开（待抢列表也用它）
     */
    static void openGoods(final Activity activity, String goodsId) {
        // The id is made into a string and encoded. The link is opened only when the reply is
        // non-null with status 0; any other reply does nothing, and errors are only printed.
        Map<String, Object> parma = new HashMap<>();
        parma.put("r", ParamUtil.encode("ddq/miu"));
        parma.put("id", ParamUtil.encode("" + goodsId));
        ApiClient.create("http://api.example/").getEveryRushIntentData(ParamUtil.buildParams(parma, activity))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ResponseEveryRushIntentData>() {
            @Override
            public void call(ResponseEveryRushIntentData responseEveryRushIntentData) {
                if (responseEveryRushIntentData != null) {
                    if (responseEveryRushIntentData.getStatus() == 0) {
                        DataUtil.openUrl(activity, responseEveryRushIntentData.getData().getUrl(), 30000);
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    @Override
    protected void onFirstVisible() {
        super.onFirstVisible();
        if (firstVisibleFlag) {
        }
    }

    @Override
    public void initData() {
        // The parent calls initData on pull-to-refresh for page 0. It puts a new adapter over a
        // new empty list and reloads, and loadGoods cancels the running timers before the reply
        // arrives.
        requestListLayout(true);
        shortGoods = new ArrayList<>();
        goodsAdapter = new RecHalfFareIngListAdapter1120(this, getActivity(), shortGoods);
        recyclerGoodsList.setAdapter(goodsAdapter);
        loadGoods();
    }

    @Override
    protected void onLazyLoad() {
        if (isVisibleState && !isPrepared) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        listView = getView();
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    protected void initView() {
        recyclerGoodsList.setHasFixedSize(true);
        // The layout manager is set up before the scroll listener is added, because ScrollListener
        // reads layoutManager on every event.
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerGoodsList.setLayoutManager(layoutManager);
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(SpaceItemDecoration.TYPE_LINEAR_VERTICAL, 8));
        goodsAdapter = new RecHalfFareIngListAdapter1120(this, getActivity(), shortGoods);
        recyclerGoodsList.setAdapter(goodsAdapter);
        recyclerGoodsList.addOnScrollListener(new ScrollListener());
        // isPrepared is set before onLazyLoad, which checks it. The goods are then loaded at once
        // instead of waiting for the page to become visible.
        isPrepared = true;
        onLazyLoad();
        loadGoods();
    }

    @Override
    public void onFirstShown() {

    }

    @Override
    public void onVisible() {
        super.onVisible();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // listView is static, so it holds the view of the most recently created instance.
        listView = getView();
    }

    @Override
    protected void createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list layout must contain swipe_target, or the binder fails when onCreateView binds
        // it.
        layoutView = inflater.inflate(R.layout.fragment_every_rushing_goods_list, container, false);
        if (!TextUtils.isEmpty(getArguments().getString("typeString"))) {

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 视图销毁时停止计时器，重建视图时 initView 重新加载并计时
        for (CountdownTimer timer : countDownTimers) {
            // Timers are only cancelled here, not removed; the next loadGoods cancels them again
            // and replaces the list.
            timer.cancel();
        }
        // recyclerGoodsList stays null after this until the next onCreateView binds it again.
        ButterKnife.unbind(this);
    }

}
