/*
 * Shows one tab of the nine-nine goods list, with paged loading and a floating position counter
 * whose views belong to IndexNineNineFragment. The static shownPage marks which tab instance owns
 * those shared buttons: onVisible claims it, and showPosition and the static statistics hooks act
 * only on that instance. Scrolling to the last row requests the next page while fewer items than
 * total are held; page 1 replaces the adapter contents and later pages append. Page statistics
 * start only when IndexNineNineFragment.nineVisible is true, and pageStarted keeps each start
 * paired with a single end.
 */
package com.dormeto.shoppingguide.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobstat.StatService;
import com.dataoke.shoppingguide.app694700.R;
import com.dormeto.shoppingguide.adapter.GoodsListAdapter;
import com.dormeto.shoppingguide.model.response.ResponseGoodsList;
import com.dormeto.shoppingguide.network.ApiClient;
import com.dormeto.shoppingguide.network.ParamUtil;
import com.dormeto.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.dormeto.shoppingguide.ui.fragment.index.IndexNineNineFragment;
import com.dormeto.shoppingguide.util.SpaceItemDecoration;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 九块九-商品列表 子界面（每个标签一页）：分页加载，悬浮按钮显示位置/总数并回到顶部
 */
public class NineNineListFragment extends BaseChildFragment {
    /** 当前显示的子页面 */
    private static NineNineListFragment shownPage;
    /**
     * Read from the arguments; sent as the "tab" request parameter and used in the statistics page
     * name.
     */
    private String tabName;
    private RecyclerView recyclerGoodsList;
    private LinearLayoutManager layoutManager;
    private GoodsListAdapter goodsAdapter;
    /**
     * Last page number loaded with status 0; stays 0 until the first success.
     */
    private int page;
    /**
     * Total reported by the server; while it is 0 the itemCount < total test fails, so no next
     * page is requested before page 1 arrives.
     */
    private int total;
    /**
     * True from a request until its response or error; blocks duplicate next-page requests while
     * scroll events keep coming.
     */
    private boolean loading;
    /**
     * True between StatService.onPageStart and onPageEnd for this instance.
     */
    private boolean pageStarted;

    public static NineNineListFragment newInstance(String tabName) {
        Bundle args = new Bundle();
        args.putString("tabName", tabName);
        NineNineListFragment fragment = new NineNineListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 其他页面显示：结束当前子页面的统计
     */
    public static void onOtherPageVisible() {
        // Ends only a started page, so repeated calls, or a page never started, send no unmatched
        // end.
        if (shownPage != null && shownPage.pageStarted) {
            shownPage.pageStarted = false;
            StatService.onPageEnd(shownPage.context, "九块九-" + shownPage.tabName);
        }
    }

    /**
     * 九块九标签显示：当前子页面开始统计，并接管悬浮按钮
     */
    public static void onParentTabVisible() {
        // Re-runs onVisible on the last owning tab, which can start statistics that were skipped
        // while nineVisible was false and rebinds the to-top button.
        if (shownPage != null) {
            shownPage.onVisible();
        }
    }

    @Override
    protected void createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutView = inflater.inflate(R.layout.fragment_every_rushing_goods_list, container, false);
        // tabName is set here, in onCreateView, before initView triggers the first loadGoods that
        // sends it.
        tabName = getArguments().getString("tabName");
    }

    @Override
    protected void initView() {
        recyclerGoodsList = (RecyclerView) layoutView.findViewById(R.id.swipe_target);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerGoodsList.setLayoutManager(layoutManager);
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(SpaceItemDecoration.TYPE_LINEAR_VERTICAL, 8));
        goodsAdapter = new GoodsListAdapter(getActivity());
        recyclerGoodsList.setAdapter(goodsAdapter);
        recyclerGoodsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // While scrolling, the counter shows and the to-top button hides; when idle it is
                // the reverse.
                boolean idle = newState == RecyclerView.SCROLL_STATE_IDLE;
                IndexNineNineFragment.getLinearFloatBtnNum().setVisibility(idle ? View.GONE : View.VISIBLE);
                IndexNineNineFragment.getLinearFloatBtnToTop().setVisibility(idle ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                showPosition();
                // With total 50 and 20 items held, a last visible index of 19 meets 19 >= 19 and
                // loads page + 1; once 50 are held, no further pages are requested.
                if (!loading && goodsAdapter.getItemCount() < total
                        && layoutManager.findLastVisibleItemPosition() >= goodsAdapter.getItemCount() - 1) {
                    loadGoods(page + 1);
                }
            }
        });
        // Page 1 is requested as soon as the view exists, not when the tab becomes visible.
        isPrepared = true;
        initData();
    }

    @Override
    public void initData() {
        loadGoods(1);
    }

    @Override
    public void onVisible() {
        // This instance takes over the shared buttons; the click listener set below replaces
        // whichever tab set it before.
        shownPage = this;
        // Starts statistics only if not already started and the parent tab is visible; otherwise
        // onParentTabVisible repeats this later.
        if (!pageStarted && IndexNineNineFragment.nineVisible) {
            pageStarted = true;
            StatService.onPageStart(context, "九块九-" + tabName);
        }
        IndexNineNineFragment.getLinearFloatBtnToTop().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Jumps without animation, so the counter is refreshed directly rather than
                // through a scroll callback.
                recyclerGoodsList.scrollToPosition(0);
                showPosition();
            }
        });
        showPosition();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Only the owning instance ends statistics, so hiding a different tab leaves this page's
        // statistics running; shownPage itself is not cleared here.
        if (!isVisibleToUser && shownPage == this) {
            onOtherPageVisible();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * 悬浮按钮：滑出首屏后显示，位置/总数
     */
    private void showPosition() {
        // Non-owning tabs return early so they never overwrite the shared buttons; the null check
        // covers calls made before initView.
        if (shownPage != this || recyclerGoodsList == null) {
            return;
        }
        int first = layoutManager.findFirstVisibleItemPosition();
        // First visible index 0 hides the button group and, for example, index 3 shows it; an
        // empty list yields NO_POSITION (-1), which also hides it.
        IndexNineNineFragment.getRelativeFloatBtn().setVisibility(first > 0 ? View.VISIBLE : View.GONE);
        // Shows the last visible index plus one; with rows 5 to 9 on screen this reads 10, against
        // the total.
        IndexNineNineFragment.getTvFloatBtnNumCurrent().setText(String.valueOf(layoutManager.findLastVisibleItemPosition() + 1));
        IndexNineNineFragment.getFloatBtnNumTotal().setText(String.valueOf(total));
    }

    private void loadGoods(final int pageToLoad) {
        // Set before the request, so scrolls arriving during it cannot request the next page
        // again.
        loading = true;
        Map<String, Object> parma = new HashMap<>();
        parma.put("r", ParamUtil.encode("nine/list"));
        parma.put("tab", ParamUtil.encode(tabName));
        parma.put("page", ParamUtil.encode(String.valueOf(pageToLoad)));
        ApiClient.create("http://api.example/").getGoodsList(ParamUtil.buildParams(parma, context))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseGoodsList>() {
                    @Override
                    public void call(ResponseGoodsList response) {
                        // Cleared on any response, even a failing status, so a later scroll can
                        // retry.
                        loading = false;
                        // A null view means the view was destroyed; the result is dropped and page
                        // and total stay unchanged.
                        if (response.getStatus() != 0 || getView() == null) {
                            return;
                        }
                        page = pageToLoad;
                        total = response.getData().getTotal();
                        // Page 1 replaces the contents, which lets initData act as a refresh.
                        if (pageToLoad == 1) {
                            goodsAdapter.setGoodsList(response.getData().getList());
                        } else {
                            goodsAdapter.addGoods(response.getData().getList());
                        }
                        showPosition();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Cleared on error as well; since page was not advanced, the next scroll
                        // asks for the same page again.
                        loading = false;
                        throwable.printStackTrace();
                    }
                });
    }
}
