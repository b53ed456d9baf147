package com.dormeto.shoppingguide.ui.fragment.every;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.dataoke.shoppingguide.app694700.R;
import com.dormeto.shoppingguide.adapter.BaseChildFragmentAdapter;
import com.dormeto.shoppingguide.ui.fragment.NineNineListFragment;
import com.dormeto.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.dormeto.shoppingguide.ui.fragment.base.BaseFragment;
import com.dormeto.shoppingguide.util.tools.DensityUtil;
import com.dormeto.shoppingguide.util.log.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 每日半价-限时抢
 */
public final class EveryRushFragment extends BaseFragment implements View.OnClickListener, OnRefreshListener {

    /**
     * These views are static so the list child can reach them through the class. Each
     * initRootView overwrites them, so they always hold the views of the most recently
     * created instance.
     */
    protected static View cutLineView;
    protected static SwipeToLoadLayout swipeLayout;
    static ViewPager viewPager;
    /**
     * This is set true in onVisible. It is cleared in onInvisible only while isPageStarted holds.
     */
    public static boolean isShowing = false;
    private String[] tabNames;
    private String bannerUrl;
    private BaseChildFragmentAdapter pagerAdapter;
    private List<BaseChildFragment> childFragments = new ArrayList<>();

    @Bind(R.id.iv_every_rushing_banner)
    ImageView iv_every_rushing_banner;
    @Bind(R.id.linear_rushing_base)
    LinearLayout linear_rushing_base;
    @Bind(R.id.iv_rushing_icon)
    ImageView iv_rushing_icon;
    @Bind(R.id.tv_rushing_title)
    TextView tv_rushing_title;
    @Bind(R.id.linear_to_rush_base)
    LinearLayout linear_to_rush_base;
    @Bind(R.id.iv_to_rush_icon)
    ImageView iv_to_rush_icon;
    @Bind(R.id.tv_to_rush_title)
    TextView tv_to_rush_title;


    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isPageStarted) {
            LogUtil.log("EveryRushFragment_onInvisible--END-->限时抢");
            isShowing = false;
            // The page name must match the one given to onPageStart in onVisible, or the
            // statistics cannot pair the start with the end.
            StatService.onPageEnd(getActivity(), "每日半价-限时抢");
        }
    }

    /**
     * 实例化
     *
     * @param tag    页面标志
     * @param banner 列表 Banner 地址
     * @return Fragment
     */
    public static EveryRushFragment newInstance(String tag, String banner) {
        Bundle args = new Bundle();
        // The "banner" key must match the one read back in initRootView.
        args.putString("tag", tag);
        args.putString("banner", banner);
        EveryRushFragment fragment = new EveryRushFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 显示正在抢TAB
     */
    private void showRushingTab() {
        //正在抢 TAB 显示 选中状态
        linear_rushing_base.setBackgroundResource(R.drawable.shape_radius_top_right_left_selected);
        // The cast requires the tab's parent to be a LinearLayout. The selected tab is 40 dp tall
        // and the other is 35 dp, so the selected one stands out above the row.
        LinearLayout.LayoutParams layoutParamsRushing = (LinearLayout.LayoutParams) linear_rushing_base.getLayoutParams();
        layoutParamsRushing.height = DensityUtil.dpToPx(activity.getApplicationContext(), 40.0);
        linear_rushing_base.setLayoutParams(layoutParamsRushing);
        //待抢 TAB 显示 非选中状态
        LinearLayout.LayoutParams layoutParamsToRush = (LinearLayout.LayoutParams) linear_to_rush_base.getLayoutParams();
        layoutParamsToRush.height = DensityUtil.dpToPx(activity.getApplicationContext(), 35.0);
        linear_to_rush_base.setLayoutParams(layoutParamsToRush);
        linear_to_rush_base.setBackgroundResource(R.drawable.shape_radius_top_right_left_normal);

        iv_rushing_icon.setBackgroundResource(R.drawable.icon_every_tab_top_hot_selected);
        iv_to_rush_icon.setBackgroundResource(R.drawable.icon_every_tab_top_watch_normal);
        tv_rushing_title.setTextColor(getResources().getColor(R.color.color_tab_every_top_selected));
        tv_to_rush_title.setTextColor(getResources().getColor(R.color.color_tab_every_top_normal));
    }

    /**
     * 显示待抢TAB
     */
    private void showToRushTab() {
        //正在抢 TAB 显示 非选中状态
        LinearLayout.LayoutParams layoutParamsRushing = (LinearLayout.LayoutParams) linear_rushing_base.getLayoutParams();
        layoutParamsRushing.height = DensityUtil.dpToPx(activity.getApplicationContext(), 35.0);
        linear_rushing_base.setLayoutParams(layoutParamsRushing);
        //待抢 TAB 显示 选中状态
        LinearLayout.LayoutParams layoutParamsToRush = (LinearLayout.LayoutParams) linear_to_rush_base.getLayoutParams();
        layoutParamsToRush.height = DensityUtil.dpToPx(activity.getApplicationContext(), 40.0);
        linear_to_rush_base.setLayoutParams(layoutParamsToRush);
        linear_rushing_base.setBackgroundResource(R.drawable.shape_radius_top_right_left_normal);
        linear_to_rush_base.setBackgroundResource(R.drawable.shape_radius_top_right_left_selected);

        iv_to_rush_icon.setBackgroundResource(R.drawable.icon_every_tab_top_watch_selected);
        iv_rushing_icon.setBackgroundResource(R.drawable.icon_every_tab_top_hot_normal);
        tv_rushing_title.setTextColor(getResources().getColor(R.color.color_tab_every_top_normal));
        tv_to_rush_title.setTextColor(getResources().getColor(R.color.color_tab_every_top_selected));
    }

    /**
     * 使用ViewPager选中具体页面
     *
     * @param index 页面位置
     */
    public static void selectPage(int index) {
        // viewPager is static and is set in initRootView, so this needs an instance whose
        // view already exists. The page listener added in initView then restyles the tabs.
        viewPager.setCurrentItem(index);
    }

    /**
     * 切换 TAB 选项卡 并显示
     *
     * @param index 页面位置
     */
    private void switchTab(int index) {
        // Index 0 is the rushing page and any other index is the to-rush page. This matches the
        // order in which initView adds the child pages.
        viewPager.setCurrentItem(index);
        if (index == 0) {//显示正在抢-选中TAB
            showRushingTab();
        } else {//显示待抢
            showToRushTab();
        }
    }

    @Override
    protected void onFirstVisible() {

    }

    @Override
    protected void initView() {
        // Refresh starts off. Each list child's scroll listener turns it on only when the cut line
        // is low enough and the list sits at its first item.
        EveryRushFragment.swipeLayout.setRefreshEnabled(false);

        tabNames = getResources().getStringArray(R.array.nine_nine_tab_name);
        // Page order matters here. Index 0 is the rushing list and index 1 is the to-rush list,
        // and both switchTab and onRefresh switch on those indices.
        childFragments.add(EveryRushListIngFragment1120.newInstance("1"));
        childFragments.add(EveryRushListReadyFragment1120.newInstance("2"));
        pagerAdapter = new BaseChildFragmentAdapter(getChildFragmentManager(), activity);
        List<String> tabNames = Arrays.asList(this.tabNames);
        pagerAdapter.setPages(tabNames, childFragments);
        viewPager.setAdapter(pagerAdapter);
        //设置缓冲界面Fragment个数
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {//显示 正在抢
                    showRushingTab();
                } else {//显示待抢
                    showToRushTab();
                }
            }
        });
        linear_to_rush_base.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switchTab(1);
            }
        });
        linear_rushing_base.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switchTab(0);
            }
        });

        //默认选中正在抢Tab
        switchTab(0);

        /**
         * 加载 Banner
         */
        Glide.with(getActivity())
                .load(bannerUrl)
                .into(iv_every_rushing_banner);
        // onRefresh handles each refresh for the page that is currently shown.
        swipeLayout.setOnRefreshListener(this);

    }

    @Override
    public void onLazyLoad() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The @Bind fields stay null until this runs, and onDestroyView() clears them again.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        isShowing = true;
        LogUtil.log("EveryRushFragment_onVisible---START->限时抢");
        StatService.onPageStart(getActivity(), "每日半价-限时抢");
        // Other pages are told that this one is now showing.
        NineNineListFragment.onOtherPageVisible();
    }

    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the container is used only for layout params.
        rootView = inflater.inflate(R.layout.fragment_every_rushing, container, false);
        viewPager = (ViewPager) rootView.findViewById(R.id.vp_every_rushing);
        cutLineView = rootView.findViewById(R.id.view_cut_line);
        swipeLayout = (SwipeToLoadLayout) rootView.findViewById(R.id.swipeToLoadLayout);
        // This is null if the fragment was built without newInstance.
        bannerUrl = getArguments().getString("banner");
    }

    /**
     * 滑动控件刷新的操作
     */
    @Override
    public void onRefresh() {
        // Page 0 reloads by rerunning the child's initData, which builds a fresh adapter and
        // requests the goods again. Page 1 goes through a static refresh on the to-rush list.
        switch (viewPager.getCurrentItem()) {
            case 0://正抢 刷新
                //在当前视图显示之前，要求重新绘制View树
                childFragments.get(viewPager.getCurrentItem()).getView().requestLayout();
                childFragments.get(viewPager.getCurrentItem()).initData();
                break;
            case 1://待抢 刷新
                EveryRushListReadyFragment1120.refresh();
                break;

            default:
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtil.log("EveryRushFragment_onStart---->限时抢");

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bound views are null after this, so no tab styling may run later.
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.log("EveryRushFragment_onResume---->限时抢");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.log("EveryRushFragment_onPause---->限时抢");
    }
}
