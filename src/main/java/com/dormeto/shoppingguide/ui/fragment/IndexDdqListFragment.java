/*
 * Shows one rush-buy round's goods in a vertical, pull-to-refresh list, and a DdqListPresenter
 * does the loading. newInstance stores the round in the arguments, and initRootView inflates the
 * layout and reads the round back. onCreateView binds the views, and initView sets up the list
 * before it marks the view created and tries lazyLoad. lazyLoad acts only when the fragment is
 * both visible and has a view: on first display it initialises the presenter and loads data, and
 * afterwards it only updates the scroll position. The getters give the presenter the bound views,
 * and onDestroyView unbinds them.
 */
package com.dormeto.shoppingguide.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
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
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app694700.R;
import com.dormeto.shoppingguide.model.RushBuyRoundBean;
import com.dormeto.shoppingguide.presenter.fpresenter.DdqListPresenterImpl;
import com.dormeto.shoppingguide.presenter.fpresenter.contract.DdqListPresenter;
import com.dormeto.shoppingguide.ui.fragment.view.IndexDdqListView;
import com.dormeto.shoppingguide.ui.fragment.base.BaseFragment;
import com.dormeto.shoppingguide.ui.widget.BetterRecyclerView;
import com.dormeto.shoppingguide.util.SpaceItemDecoration;
import com.dormeto.shoppingguide.util.log.LogUtil;
import com.xckj.stat.sdk.agent.StatAgent;

public class IndexDdqListFragment extends BaseFragment implements OnRefreshListener, OnItemClickListener, IndexDdqListView {
    @Bind(R.id.swipe_target) BetterRecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout) SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.image_error_reminder) ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder) TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload) Button btnErrorReload;
    @Bind(R.id.linear_error_reload) LinearLayout linearErrorReload;
    @Bind(R.id.linear_loading) LinearLayout linearLoading;

    @Bind(R.id.relative_empty_base) RelativeLayout relativeEmptyBase;

    /**
     * Starts as an empty bean so getRoundBean has a value before initRootView replaces it with the
     * round passed to newInstance.
     */
    private RushBuyRoundBean roundBean = new RushBuyRoundBean();

    private LinearLayoutManager layoutManager;
    private DdqListPresenter presenter;

    private int page=0;
    /**
     * Static, so every instance shares it: it is 0 after any instance resumes and 1 after any
     * instance pauses.
     */
    public static int sVisibleState=0;


    /**
     * The round is stored as a Serializable under the "rushBuyRound" key, so it survives fragment
     * recreation with the arguments; initRootView reads it back with the same key.
     */
    public static IndexDdqListFragment newInstance(RushBuyRoundBean roundBean){
        Bundle args = new Bundle();
        args.putSerializable("rushBuyRound",roundBean);
        IndexDdqListFragment fragment = new IndexDdqListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public IndexDdqListFragment() {
    }

    @Override
    protected void statPageEnd() {
        super.statPageEnd();
        // isPageStarted guards the call so the stats agent never gets a page end without a
        // matching start.
        if (isPageStarted){
            StatAgent.onPageEnd();
        }
    }

    @Override protected void lazyLoad() {
        LogUtil.log("IndexDdqListFragment_lazyLoad--isVisible-->"+isVisibleToUser);
        // Returns early unless the fragment is visible and its view exists. initView calls this
        // again after it sets isViewCreated, so a load skipped because there was no view yet is
        // retried there.
        if (!isVisibleToUser || !isViewCreated) return;
        presenter.updatePosition(1);
        // A missing adapter marks the first load: init and loadData(70004) run only then, and only
        // while an activity is attached. Later visits keep the loaded list and just report the
        // last visible row, which replaces the 1 passed above.
        if (recyclerGoodsList.getAdapter() == null) {
            if (activity != null) {
                presenter.init();
                presenter.loadData(70004);
            }
        }else {
            presenter.updatePosition(layoutManager.findLastVisibleItemPosition());
        }
    }

    @Override protected void initView() {
        recyclerGoodsList.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL,false);
        //LayoutManager添加到RecycleView中
        recyclerGoodsList.setLayoutManager(layoutManager);
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(SpaceItemDecoration.TYPE_LINEAR_VERTICAL,0));
        // The flag is set before lazyLoad so that its early-return check can pass; the refresh
        // listener is attached only after the first load attempt.
        isViewCreated = true;
        lazyLoad();
        mSwipeToLoadLayout.setOnRefreshListener(this);
    }

    @Override
    public void initPresenter() {
        presenter = new DdqListPresenterImpl(this);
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
    public RushBuyRoundBean getRoundBean() {
        return roundBean;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    @Override
    public RelativeLayout getEmptyBase() {
        return relativeEmptyBase;
    }

    /**
     * Returns null, as do the other empty-state getters except getEmptyBase, so any caller gets no
     * view from these.
     */
    @Override
    public RelativeLayout getEmptyLayoutSecondary() {
        return null;
    }

    @Override
    public LinearLayout getEmptyLinear() {
        return null;
    }


    @Override
    public TextView getEmptyTitle() {
        return null;
    }

    @Override
    public TextView getEmptySubtitle() {
        return null;
    }

    /**
     * Binding has to follow super.onCreateView, because that call supplies the view the fields are
     * looked up in.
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
    public LinearLayout getEmptyLinearBottom() {
        return null;
    }

    @Override
    public LinearLayout getErrorLinear() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getLoadingLinear() {
        return linearLoading;
    }

    @Override public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override public Button getReloadButton() {
        return btnErrorReload;
    }

    @Override protected void onStatPageStart() {
        super.onStatPageStart();
        // The page name joins the class name, an underscore and the round's getRound_show value,
        // so each round is tracked as its own page.
        StatAgent.onPageStart(getClass().getSimpleName()+"_"+roundBean.getRound_show());
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_ddq_goods_list, container, false);
        // Requires arguments set by newInstance; without them getArguments() is null and this line
        // throws.
        roundBean = (RushBuyRoundBean) getArguments().getSerializable("rushBuyRound");
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh reloads through the presenter with 70001 rather than the 70004 used
        // for the first load.
        presenter.loadData(70001);
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Runs the generated unbind, which nulls the view fields after the view is destroyed.
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        sVisibleState=0;
    }

    @Override public void onPause() {
        super.onPause();
        sVisibleState=1;
    }
}
