/*
 * Shows one category's goods in a two-column, pull-to-refresh grid, and a TodayCategoryPresenter
 * does the loading. newInstance stores the category id as a string argument, and initRootView
 * inflates the layout and reads that id. onCreateView binds the views, and initView sets up the
 * grid, marks the view created and calls lazyLoad. The first visible load initialises, prepares
 * and loads through the presenter; later visits only report the scroll position. Page start and
 * end go to two stats services under names built from the category id.
 */
package com.dormeto.shoppingguide.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.baidu.mobstat.StatService;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app694700.R;
import com.dormeto.shoppingguide.presenter.fpresenter.TodayCategoryPresenterImpl;
import com.dormeto.shoppingguide.presenter.fpresenter.contract.TodayCategoryPresenter;
import com.dormeto.shoppingguide.ui.fragment.view.IndexTodayCategoryView;
import com.dormeto.shoppingguide.ui.fragment.base.BaseFragment;
import com.dormeto.shoppingguide.ui.fragment.index.IndexTodayNewsFragment;
import com.dormeto.shoppingguide.ui.widget.BetterRecyclerView;
import com.dormeto.shoppingguide.ui.widget.GoodsListOrderByView;
import com.dormeto.shoppingguide.util.SpaceItemDecoration;
import com.dormeto.shoppingguide.util.StatPageUtil;
import com.dormeto.shoppingguide.util.log.LogUtil;
import com.xckj.stat.sdk.agent.StatAgent;

public class IndexTodayCategoryFragment extends BaseFragment implements OnRefreshListener, OnItemClickListener, IndexTodayCategoryView {
    @Bind(R.id.swipe_target) BetterRecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout) SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.order_view_today_category) GoodsListOrderByView orderView;
    @Bind(R.id.image_error_reminder) ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder) TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload) Button btnErrorReload;
    @Bind(R.id.linear_error_reload) LinearLayout linearErrorReload;
    @Bind(R.id.linear_loading) LinearLayout linearLoading;

    /**
     * A separate IndexTodayNewsFragment created along with this one. The float-button and
     * hot-search getters delegate to it, so they return whatever that instance holds, not views
     * from this fragment's layout.
     */
    IndexTodayNewsFragment newsFragment = new IndexTodayNewsFragment();

    /**
     * Stays "" until initRootView copies in a non-empty cid argument; the stats page names and
     * getCategoryId both use this value.
     */
    private String categoryId = "";

    private GridLayoutManager layoutManager;
    private TodayCategoryPresenter presenter;

    /**
     * Only cid goes into the arguments, converted to a string, so cid 12 becomes "12"; cType is
     * not stored.
     */
    public static IndexTodayCategoryFragment newInstance(String cType,int cid){
        Bundle args = new Bundle();
        args.putString("cid",""+cid);
        IndexTodayCategoryFragment categoryFragment = new IndexTodayCategoryFragment();
        categoryFragment.setArguments(args);
        return categoryFragment;
    }

    public IndexTodayCategoryFragment() {
    }



    @Override
    protected void statPageEnd() {
        super.statPageEnd();
        // Both trackers get an end only after a start. StatService receives the same StatPageUtil
        // name that onStatPageStart used, so the start and end pair up.
        if (isPageStarted){
            StatAgent.onPageEnd();
            StatService.onPageEnd(activity.getApplicationContext(), StatPageUtil.getPageName("f_index_category", categoryId));
        }
    }

    @Override protected void lazyLoad() {
        // Both flags must hold; initView sets isViewCreated and calls back here, so a load skipped
        // because there was no view yet happens then.
        if (!isVisibleToUser || !isViewCreated) return;
        presenter.updatePosition(1);
        // No adapter means nothing has been loaded yet, so init, prepare and loadData(70002) run
        // in that order. Once an adapter exists, returning to the page only passes the last
        // visible position, replacing the 1 sent above.
        if (recyclerGoodsList.getAdapter() == null) {
            presenter.init();
            presenter.prepare();
            presenter.loadData(70002);
        }else {
            presenter.updatePosition(layoutManager.findLastVisibleItemPosition());
        }
    }

    @Override protected void initView() {
        recyclerGoodsList.setHasFixedSize(true);
        // Two columns per row; SpaceItemDecoration receives 10003 and 8 as given.
        layoutManager = new GridLayoutManager(getActivity(), 2);
        //LayoutManager添加到RecycleView中
        recyclerGoodsList.setLayoutManager(layoutManager);
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(10003,8));
        mSwipeToLoadLayout.setOnRefreshListener(this);
        // Set before lazyLoad so its early-return check can pass; here the refresh listener is
        // already attached by then.
        isViewCreated = true;
        lazyLoad();
    }

    @Override
    public void initPresenter() {
        presenter = new TodayCategoryPresenterImpl(this);
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public BetterRecyclerView getRecyclerGoodsList() {
        return recyclerGoodsList;
    }

    @Override
    public String getCategoryId() {
        return categoryId;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public GridLayoutManager getLayoutManager() {
        return layoutManager;
    }

    /**
     * Delegates to newsFragment, which this class only constructs, so the result depends entirely
     * on that instance's own state.
     */
    @Override
    public RelativeLayout getFloatButtonLayout() {
        return newsFragment.getFloatButtonLayout();
    }

    @Override
    public LinearLayout getFloatNumLayout() {
        return newsFragment.getFloatNumLayout();
    }


    @Override
    public TextView getCurrentNumText() {
        return newsFragment.getCurrentNumText();
    }

    @Override
    public TextView getTotalNumText() {
        return newsFragment.getTotalNumText();
    }

    @Override
    public LinearLayout getFloatToTopLayout() {
        return newsFragment.getFloatToTopLayout();
    }

    /**
     * Binding follows super.onCreateView, which supplies the view the fields are looked up in.
     */
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public LinearLayout getErrorLinear() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getLoadingLinear() {
        return linearLoading;
    }

    @Override
    public GoodsListOrderByView getOrderView() {
        return orderView;
    }

    @Override public Button getReloadButton() {
        return btnErrorReload;
    }

    @Override
    public View getHotSearchLayout() {
        return newsFragment.getHotSearchLayout();
    }

    @Override protected void onStatPageStart() {
        super.onStatPageStart();
        // StatAgent gets the class name plus "_cid=" and the id, e.g.
        // IndexTodayCategoryFragment_cid=12 for category 12. StatService gets StatPageUtil's name
        // built from "f_index_category" and the same id.
        StatAgent.onPageStart(getClass().getSimpleName()+"_cid="+categoryId);
        StatService.onPageStart(activity.getApplicationContext(), StatPageUtil.getPageName("f_index_category", categoryId));
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_toady_category, container, false);
        // Requires arguments set by newInstance; getArguments() is null otherwise, and the next
        // line throws.
        Bundle bundle = getArguments();
        String cid = bundle.getString("cid");
        // A missing or empty cid leaves categoryId as "", and the page names and presenter then
        // see that empty id.
        if (!TextUtils.isEmpty(cid)){
            categoryId = cid;
        }
        LogUtil.log("IndexTodayCategoryFragment_initRootView--cid-->"+categoryId);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads with 70001, the same value the round list uses, where the first
        // load here used 70002.
        presenter.loadData(70001);
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Runs the generated unbind, which nulls the eight view fields once the view is gone.
        ButterKnife.unbind(this);
    }

}
