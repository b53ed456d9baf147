/*
 * Fragment for a two-page tabbed screen that builds its layout, pages and tab strip, and exposes
 * shared floating-button views and a visibility flag through static members. initRootView inflates
 * the root layout and stores the floating views in static fields that other classes read through
 * the static getters. onCreateView binds the annotated layout fields with ButterKnife, and
 * onDestroyView unbinds them. initView creates one NineNineListFragment for each of the first two
 * tab names, pages them through BaseChildFragmentAdapter and links a CustomTabLayout to the
 * ViewPager. onVisible and onInvisible set the static nineVisible flag, and onVisible also
 * notifies NineNineListFragment.
 */
package com.dormeto.shoppingguide.ui.fragment.index;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app694700.R;
import com.dormeto.shoppingguide.adapter.BaseChildFragmentAdapter;
import com.dormeto.shoppingguide.ui.fragment.NineNineListFragment;
import com.dormeto.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.dormeto.shoppingguide.ui.fragment.base.BaseFragment;
import com.dormeto.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.dormeto.shoppingguide.ui.widget.tablayout.TabEntity;
import com.dormeto.shoppingguide.util.log.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 首页-九块九
 */

public class IndexNineNineFragment extends BaseFragment implements View.OnClickListener {
    //自定义控件-智能标签
    private CustomTabLayout tabLayout;
    /**
     * Appended on each initView call and never cleared here; its order matches tabNames and the
     * ViewPager pages.
     */
    private List<TabEntity> tabEntities = new ArrayList<>();
    /**
     * Loaded from R.array.nine_nine_tab_name in initView; indexes 0 and 1 are read directly, so
     * the array needs at least two entries.
     */
    private String[] tabNames;
    private BaseChildFragmentAdapter adapter;
    /**
     * Filled in initView and handed to the adapter together with the tab names.
     */
    private List<BaseChildFragment> childFragments = new ArrayList<>();
    @Bind(R.id.tab)
    FrameLayout tab;
    @Bind(R.id.view_cut_line)
    View viewCutLine;
    @Bind(R.id.linear_tab)
    LinearLayout linearTab;
    @Bind(R.id.viewpager)
    ViewPager viewpager;
    //悬浮-商品计数
    private static TextView tvFloatBtnNumCurrent, tvFloatBtnNumTotal;
    //悬浮-回到顶部、商品计数
    private static LinearLayout linearFloatBtnToTop, linearFloatBtnNum;
    //悬浮-整体的Layout
    private static RelativeLayout relativeFloatBtn;

    /**
     * These float views are static, so they hold the views from the most recently inflated
     * instance and stay null until initRootView first runs.
     */
    public static RelativeLayout getRelativeFloatBtn() {
        return relativeFloatBtn;
    }

    public static TextView getTvFloatBtnNumCurrent() {
        return tvFloatBtnNumCurrent;
    }

    public static TextView getFloatBtnNumTotal() {
        return tvFloatBtnNumTotal;
    }

    public static LinearLayout getLinearFloatBtnToTop() {
        return linearFloatBtnToTop;
    }

    public static LinearLayout getLinearFloatBtnNum() {
        return linearFloatBtnNum;
    }

    /**
     * fragment可见状态：不可见
     */
    public static boolean nineVisible = false;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding happens after super returns, so the fields resolve against the view super
        // produced.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initView() {
        // Inflated with attachToRoot false and then added explicitly; the tab layout lookup just
        // below searches inside tab, so the add must come first.
        tab.addView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_indicator_tab_nine, tab, false));
        tabLayout = (CustomTabLayout) tab.findViewById(R.id.custom_smart_text_tab);
        // Tabs
        tabNames = getResources().getStringArray(R.array.nine_nine_tab_name);
        childFragments.add(NineNineListFragment.newInstance(tabNames[0]));
        childFragments.add(NineNineListFragment.newInstance(tabNames[1]));
        // The child fragment manager makes the pages children of this fragment; activity is a
        // field inherited from the base class.
        adapter = new BaseChildFragmentAdapter(getChildFragmentManager(), activity);

        // Arrays.asList keeps the order of tabNames, so position i matches across the adapter
        // titles, childFragments and tabEntities.
        List<String> tabList = Arrays.asList(tabNames);
        adapter.setPages(tabList, childFragments);

        viewpager.setAdapter(adapter);
        for (String tabName : tabList) {
            TabEntity tabEntity = new TabEntity();
            tabEntity.setTitle(tabName);
            tabEntities.add(tabEntity);
        }
        // TabLayout与ViewPager联动
        tabLayout.setViewPager(viewpager, tabEntities);

        // Keeps up to two pages on each side of the current one, so with two pages both list
        // fragments stay alive when the user switches tabs.
        viewpager.setOffscreenPageLimit(2);
    }

    @Override
    public void onLoadData() {

    }

    /**
     * The listener interface is implemented, but clicks are ignored here.
     */
    @Override
    public void onClick(View view) {

    }

    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is an inherited field; each call overwrites the static float-view references,
        // so the most recently inflated instance replaces the views of any earlier one.
        rootView = inflater.inflate(R.layout.fragment_index_nine_nine, container, false);
        //悬浮-商品计数
        tvFloatBtnNumCurrent = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        tvFloatBtnNumTotal = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);
        //悬浮-商品计数
        linearFloatBtnNum = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        //悬浮-回到顶部
        linearFloatBtnToTop = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        //悬浮-整体的Layout
        relativeFloatBtn = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtil.print("IndexNineNineFragment_onStart---->tab_nine");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super.onDestroyView and nulls the four bound fields.
        ButterKnife.unbind(this);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // The flag is static, so every instance of the class shares it.
        nineVisible = true;
        LogUtil.print("IndexNineNineFragment_onVisible--START-->tab_nine");
        LogUtil.print("STAT_LOG_TAG-->");
        // Static call with no argument, so it does not target a particular child page.
        NineNineListFragment.onParentTabVisible();
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // The flag is cleared only while isVisibleToUser is true; otherwise nineVisible keeps its
        // previous value.
        if (isVisibleToUser) {
            LogUtil.print("IndexNineNineFragment_onInvisible---END->tab_nine");
            nineVisible = false;
        }
    }

    @Override
    protected void onLazyLoad() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only logs around the lifecycle callback; onPause below does the same.
        LogUtil.print("IndexNineNineFragment_onResume---->tab_nine");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.print("IndexNineNineFragment_onPause---->tab_nine");
    }
}
