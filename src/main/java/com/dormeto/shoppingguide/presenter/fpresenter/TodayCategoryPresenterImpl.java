/*
 * Runs one category page of today's sale. init wires a grid where header positions take two spans
 * and goods one, plus a scroll listener that updates the floating counter and requests the next
 * page when the last item shows and more remain. loadData fetches goods for this category id and
 * the current order; type 70003 asks for page + 1, and any other type restarts at page 1. The
 * loading flag stops the scroll listener from overlapping next-page requests. Every response, good
 * or bad, passes through loaded, which resets the loading, refresh and error indicators.
 */
package com.dormeto.shoppingguide.presenter.fpresenter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dormeto.shoppingguide.adapter.TodayCategoryListAdapter;
import com.dormeto.shoppingguide.model.db.Today_Classify;
import com.dormeto.shoppingguide.model.response.ResponseGoodsList;
import com.dormeto.shoppingguide.network.ApiClient;
import com.dormeto.shoppingguide.network.ParamUtil;
import com.dormeto.shoppingguide.presenter.fpresenter.contract.TodayCategoryPresenter;
import com.dormeto.shoppingguide.ui.fragment.view.IndexTodayCategoryView;
import com.dormeto.shoppingguide.ui.widget.GoodsListOrderByView;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 今日特卖-分类页：分类商品两列，按所选排序分页加载，悬浮按钮显示位置/总数并回到顶部
 */
public class TodayCategoryPresenterImpl implements TodayCategoryPresenter, View.OnClickListener, GoodsListOrderByView.OnOrderChangeListener {
    private final IndexTodayCategoryView view;
    /**
     * Created in init; loadData and the scroll listener use it, so init must run first.
     */
    private TodayCategoryListAdapter adapter;
    /**
     * Sort order from GoodsListOrderByView, sent as it is; 0 until the first order change.
     */
    private int order;
    /**
     * Last page loaded successfully; it advances only in the success callback, so a failed
     * next-page load is retried with the same number.
     */
    private int page;
    /**
     * Goods count reported by the server; compared with the shown goods to decide whether more
     * remain.
     */
    private int total;
    /**
     * True from the start of a request until loaded runs; it guards only the automatic next-page
     * load.
     */
    private boolean loading;

    public TodayCategoryPresenterImpl(IndexTodayCategoryView view) {
        this.view = view;
    }

    @Override
    public void init() {
        adapter = new TodayCategoryListAdapter(view.getHostActivity(), this);
        // Matches this page's category by comparing the view's id string with the cid as text, and
        // gives its image to the adapter; with no match the image stays unset.
        for (Today_Classify classify : IndexTodayNewsPresenter.todayClassifyList) {
            if (view.getCategoryId().equals("" + classify.getCid())) {
                adapter.setImage(classify.getImage());
            }
        }
        final GridLayoutManager layoutManager = view.getLayoutManager();
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return position < TodayCategoryListAdapter.HEADERS ? 2 : 1;
            }
        });
        view.getRecyclerGoodsList().setAdapter(adapter);
        view.getRecyclerGoodsList().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // While scrolling, the counter shows in place of the back-to-top button; at rest
                // it is the other way round.
                boolean idle = newState == RecyclerView.SCROLL_STATE_IDLE;
                view.getFloatNumLayout().setVisibility(idle ? View.GONE : View.VISIBLE);
                view.getFloatToTopLayout().setVisibility(idle ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int last = layoutManager.findLastVisibleItemPosition();
                updatePosition(last);
                // The next page is requested when no load is running, fewer goods are shown than
                // total, and the last visible position is the final adapter item. For example,
                // with HEADERS 1, 21 items and total 40: 20 goods < 40 and last = 20 = 21 − 1, so
                // loadData(70003) runs.
                if (!loading && adapter.getItemCount() - TodayCategoryListAdapter.HEADERS < total && last >= adapter.getItemCount() - 1) {
                    loadData(70003);
                }
            }
        });
        view.getReloadButton().setOnClickListener(this);
    }

    @Override
    public void prepare() {
        view.getErrorLinear().setVisibility(View.GONE);
        view.getLoadingLinear().setVisibility(View.VISIBLE);
    }

    @Override
    public void loadData(int type) {
        loading = true;
        // For example, with page 3, type 70003 loads 4; types 70001 and 70002 both load 1.
        final int pageToLoad = type == 70003 ? page + 1 : 1;
        Map<String, Object> parma = new HashMap<>();
        parma.put("r", ParamUtil.encode("today/goods"));
        parma.put("cid", ParamUtil.encode(view.getCategoryId()));
        parma.put("order", ParamUtil.encode(String.valueOf(order)));
        parma.put("page", ParamUtil.encode(String.valueOf(pageToLoad)));
        ApiClient.create("http://api.example/").getGoodsList(ParamUtil.buildParams(parma, view.getHostActivity()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseGoodsList>() {
                    @Override
                    public void call(ResponseGoodsList response) {
                        // Runs before the status check so the indicators are reset on failure too.
                        loaded(response.getStatus() == 0);
                        if (response.getStatus() != 0) {
                            return;
                        }
                        // page and total change only on success; the second argument to setGoods
                        // is true only for pages after the first.
                        page = pageToLoad;
                        total = response.getData().getTotal();
                        adapter.setGoods(response.getData().getList(), pageToLoad > 1);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        loaded(false);
                    }
                });
    }

    /** 加载结束：失败时显示重新加载 */
    private void loaded(boolean ok) {
        // Stops both the loading layout and the swipe refresh, whichever of them started the load.
        loading = false;
        view.getLoadingLinear().setVisibility(View.GONE);
        view.getSwipeLayout().setRefreshing(false);
        view.getErrorLinear().setVisibility(ok ? View.GONE : View.VISIBLE);
    }

    @Override
    public void updatePosition(int position) {
        // The floating button shows once the first visible item lies past the headers. The counter
        // turns the list position into an item number: with HEADERS 2, last visible position 5
        // shows 4.
        view.getFloatButtonLayout().setVisibility(view.getLayoutManager().findFirstVisibleItemPosition() >= TodayCategoryListAdapter.HEADERS ? View.VISIBLE : View.GONE);
        view.getCurrentNumText().setText(String.valueOf(position + 1 - TodayCategoryListAdapter.HEADERS));
        view.getTotalNumText().setText(String.valueOf(total));
        // Rebound on every update; setOnClickListener replaces the previous listener.
        view.getFloatToTopLayout().setOnClickListener(this);
    }

    /** 重新加载按钮与回到顶部 */
    @Override
    public void onClick(View v) {
        // The reload button is recognised by identity; any other view clicked is handled as
        // back-to-top.
        if (v == view.getReloadButton()) {
            prepare();
            loadData(70002);
        } else {
            view.getRecyclerGoodsList().scrollToPosition(0);
            // Refreshes the counter and button visibility as for last visible position 1.
            updatePosition(1);
        }
    }

    @Override
    public void onOrderChange(int order) {
        // A new order restarts at page 1 without calling prepare, so the loading layout is not
        // shown.
        this.order = order;
        loadData(70002);
    }
}
