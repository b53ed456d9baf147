/*
 * Hosts a HackyViewPager with a custom tab strip, a category pop layout that opens from a deploy
 * button, a draggable float view, an error reload area and a transparent WebView for effects. The
 * fragment acts as the view for IndexTodayNewsPresenter: it builds the presenter in initPresenter,
 * starts its loads in initView, and hands it views through the getters. Many views, the presenter
 * and the host activity are kept in static fields. Static entry points such as refreshAll,
 * jumpToPushedPage and handleBackKey therefore act on the most recently created instance, and they
 * need onAttach, initPresenter and initRootView to have run first. deployState records whether the
 * pop layout is open.
 */
package com.dormeto.shoppingguide.ui.fragment.index;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app694700.R;
import com.dormeto.shoppingguide.persistence.sp.PushClassifySp;
import com.dormeto.shoppingguide.model.db.Today_Classify;
import com.dormeto.shoppingguide.presenter.fpresenter.IndexTodayNewsPresenter;
import com.dormeto.shoppingguide.ui.activity.IndexActivity;
import com.dormeto.shoppingguide.ui.fragment.iview.IIndexTodayNewsView;
import com.dormeto.shoppingguide.ui.fragment.base.BaseFragment;
import com.dormeto.shoppingguide.ui.widget.DragFloatView;
import com.dormeto.shoppingguide.ui.widget.HackyViewPager;
import com.dormeto.shoppingguide.ui.widget.XWebView;
import com.dormeto.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.dormeto.shoppingguide.util.log.LogUtil;
import com.xckj.stat.sdk.agent.StatAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页 - 今日特卖
 */

public class IndexTodayNewsFragment extends BaseFragment implements View.OnClickListener, IIndexTodayNewsView {

    @Bind(R.id.linear_tab)
    LinearLayout linearTab;
    @Bind(R.id.tab)
    FrameLayout tab;
    @Bind(R.id.linear_title_search_rec)
    LinearLayout linearTitleTodayRec;
    @Bind(R.id.linear_today_deploy)
    LinearLayout linearTodayDeploy;

    /**
     * Found inside the tab layout that initView inflates rather than bound by ButterKnife, so it
     * stays null until initView runs.
     */
    private CustomTabLayout tabLayout;
    /**
     * Static, like the views below it: every instance shares one copy, and the latest initRootView
     * overwrites it, so static callers always reach the newest view.
     */
    public static HackyViewPager viewPager;

    /**
     * The static pop layout and float views are looked up in initRootView, which lets
     * togglePopLayout and the static getters reach them without an instance.
     */
    private static LinearLayout popLayout;
    private static ImageView deployImage;
    private static GridView deployGrid;
    /**
     * Replaced on every toggle. togglePopLayout calls reset on it, so it must already be loaded,
     * which the deploy click does before the first open.
     */
    private static Animation rotateAnim;
    private static Animation popAnim;
    private static Animation layoutDismissAnim;
    private static TextView chosenTypeText;
    private static View popCloseView;
    /**
     * 0 means the category pop layout is closed and 1 means open. togglePopLayout sets it, and
     * initView resets it to 0.
     */
    private static int deployState;

    @Bind(R.id.linear_float_close)
    LinearLayout linearFloatClose;
    @Bind(R.id.image_float_index_ad)
    ImageView imageFloatContent;
    @Bind(R.id.view_cut_line_indicator)
    View viewCutLineIndicator;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.web_wg_index_effects)
    XWebView web_wg_index_effects;

    @Bind(R.id.relative_web_effects_bac)
    RelativeLayout relative_web_effects_bac;

    @Override
    public LinearLayout getTitleLogoLayout() {
        return linearIndexTitleLogo;
    }

    @Override
    public ImageView getTitleLogoImage() {
        return imageTitleTodayLogo;
    }

    private VisibilityListener visibilityListener;

    /**
     * Static shortcut that reloads the categories. presenter is set only in initPresenter, so a
     * call made before that throws a NullPointerException.
     */
    public static void refreshTodayList() {
        presenter.loadTodayClassify();
    }

    //标记是否处于推送跳转当中
    public static boolean isPushing = false;

    /**
     * The custom tab layout is inflated into tab and found first, so getTabLayout no longer
     * returns null once the presenter calls that follow begin.
     */
    @Override
    protected void initView() {
        // Inflated with attachToRoot false and then added explicitly, so tab supplies the layout
        // params without the inflater attaching the view itself.
        tab.addView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_indicator_custom_tab_new, tab, false));
        tabLayout = (CustomTabLayout) tab.findViewById(R.id.custom_smart_text_tab);
        presenter.initTitle();
        presenter.loadTodayClassify();
        presenter.initTabs();
        presenter.loadFloatAd();

        //搜索栏点击响应
        linearTitleTodayRec.setOnClickListener(this);
        // A new view always starts with the pop layout closed, even though deployState is static
        // and may still hold 1 from an earlier view.
        deployState = 0;
        //点击遮罩收起分类弹层
        popCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                togglePopLayout(false);
            }
        });

        linearTodayDeploy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Loading rotateAnim here ensures togglePopLayout finds it non-null when it calls
                // reset on the first open.
                rotateAnim = AnimationUtils.loadAnimation(IndexTodayNewsFragment.hostActivity, R.anim.anim_rorate_deploy_0_180);
                deployImage.setAnimation(rotateAnim);
                // The open path reloads the grid and rebinds its item listener before showing it.
                // The close path also makes the ViewPager non-focusable.
                if (deployState == 0) {
                    bindDeployGridClick();
                    togglePopLayout(true);
                } else if (deployState == 1) {
                    togglePopLayout(false);
                    viewPager.setFocusable(false);
                }
            }
        });

        //设置webview透明
        web_wg_index_effects.setBackgroundColor(0);
        // The chrome client is set before loadEffects, so it is already in place for the first
        // page load.
        web_wg_index_effects.setWebChromeClient(new EffectsWebChromeClient(this));
        presenter.loadEffects(web_wg_index_effects);
    }

    /**
     * 跳转至推送页
     */
    public static void jumpToPushedPage() {
        // A push jump runs only when the views exist and IndexActivity has flagged a pending jump.
        // Otherwise the method only sets isPushing to false.
        isPushing = IndexTodayNewsFragment.popLayout != null && IndexActivity.isPushJumpPending;
        if (isPushing) {
            togglePopLayout(false);
            List<String> todayClassifyOrders = new ArrayList<>();
            List<Today_Classify> todayClassifyList = IndexTodayNewsPresenter.todayClassifyList;
            LogUtil.log("push-todayClassifyList-->" + todayClassifyList.size());
            // Page 0 is the default, and a category at list index t maps to page t + 1. For
            // example, if the pushed cid matches the item at index 2, currentPage becomes 3. When
            // several items match, the last one wins, and with no match the pager goes to page 0.
            int currentPage = 0;
            if (todayClassifyList != null && todayClassifyList.size() > 0) {
                String pushCid = PushClassifySp.getPushCid(hostActivity.getApplicationContext());
                for (int t = 0; t < todayClassifyList.size(); t++) {
                    // The cid is turned into a string and compared with the stored push cid, so a
                    // stored value of -1 matches only a category whose cid is -1.
                    if (("" + todayClassifyList.get(t).getCid()).equals(pushCid)) {
                        currentPage = t + 1;
                    }
                }
            }


            LogUtil.log("push-currentPage-->" + currentPage);
            // The pending flag is cleared before the page switch, so a later call does not replay
            // the same push.
            IndexActivity.isPushJumpPending = false;
            viewPager.setCurrentItem(currentPage, true);
        }
    }

    /**
     * Used by the grid click, with the tapped grid position taken unchanged as the pager index.
     */
    private void selectPage(int position) {
        togglePopLayout(false);
        viewPager.setCurrentItem(position, true);
    }

    /**
     * 返回键处理：分类弹层展开时先收起弹层
     */
    public static boolean handleBackKey(int keyCode, KeyEvent event) {
        // Returns true when the key is consumed. Back is consumed only while the pop layout is
        // shown. Any other key also returns true. popLayout must already be set by initRootView.
        boolean isBackKeyUsed = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (popLayout.isShown()) {
                togglePopLayout(false);
            } else {
                isBackKeyUsed = false;
            }
        }
        return isBackKeyUsed;
    }

    /**
     * Runs each time the pop layout opens: the presenter reloads the grid contents and a new item
     * listener replaces the previous one. A tap moves the pager to the tapped position and hides
     * the floating button layout.
     */
    private void bindDeployGridClick() {
        presenter.loadDeployGrid();
        deployGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                selectPage(position);
                floatButtonLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The click is recorded before navigating, and the pop layout is closed so it is not left open
     * when the user comes back.
     */
    private void openSearch() {
        StatAgent.onEvent(hostActivity, "linear_click_index_to_search", "index_to_search");
        togglePopLayout(false);
        presenter.toSearch();
    }

    public interface VisibilityListener {
        void onVisibilityChanged(boolean isVisible);
    }

    /**
     * The tag goes into the arguments Bundle under the key tag, so it survives the system
     * recreating the fragment.
     */
    public static IndexTodayNewsFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexTodayNewsFragment fragment = new IndexTodayNewsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * showPopLayout-True 显示PopLayout
     * showPopLayout-False 隐藏PopLayout
     */
    private static void togglePopLayout(boolean showPopLayout) {
        // Opening replays the 0 to 180 rotation on the deploy icon and the show animation on the
        // grid, then marks the state as open.
        if (showPopLayout) {
            rotateAnim.reset();
            rotateAnim = AnimationUtils.loadAnimation(IndexTodayNewsFragment.hostActivity, R.anim.anim_rorate_deploy_0_180);
            deployImage.startAnimation(rotateAnim);
            popLayout.setVisibility(View.VISIBLE);
            popAnim = AnimationUtils.loadAnimation(IndexTodayNewsFragment.hostActivity, R.anim.anim_pop_rdgp_show);
            deployGrid.startAnimation(popAnim);
            chosenTypeText.setVisibility(View.VISIBLE);
            deployState = 1;
        } else {
            // Closing does nothing when the pop layout is not shown, so repeated close calls from
            // back, search, push or grid clicks have no effect and leave deployState unchanged.
            if (popLayout.isShown()) {
                rotateAnim.reset();
                rotateAnim = AnimationUtils.loadAnimation(IndexTodayNewsFragment.hostActivity, R.anim.anim_rorate_deploy_180_360);
                deployImage.startAnimation(rotateAnim);
                popAnim = AnimationUtils.loadAnimation(IndexTodayNewsFragment.hostActivity, R.anim.anim_pop_rdgp_dismiss);
                deployGrid.startAnimation(popAnim);
                layoutDismissAnim = AnimationUtils.loadAnimation(IndexTodayNewsFragment.hostActivity, R.anim.anim_pop_layout_dismiss);
                // The grid's dismiss animation drives the hide. The chosen type text disappears
                // when it starts, and popLayout becomes GONE only when it ends, so the animation
                // stays visible.
                popAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        chosenTypeText.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        popCloseView.setClickable(true);
                        popLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                // deployState drops to 0 at once, while popLayout stays visible until the dismiss
                // animation ends.
                deployState = 0;
            }
        }
    }

    /**
     * Visibility changes are passed to visibilityListener only when it is non-null.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        LogUtil.log("IndexTodayNewsFragment_onVisible--START-->tab_today");
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(true);
        }

    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(false);
        }
        // isViewCreated comes from BaseFragment. The log line is written only after preparation.
        if (isViewCreated) {
            LogUtil.log("IndexTodayNewsFragment_onInvisible--END-->tab_today");
        }
    }

    @Override
    protected void onLazyLoad() {

    }

    /**
     * The presenter goes into a static field, so the presenter of the latest instance serves
     * refreshAll, refreshTodayList and the other static calls.
     */
    @Override
    public void initPresenter() {
        presenter = new IndexTodayNewsPresenter(this);
    }

    /**
     * These getters from IIndexTodayNewsView hand the presenter this fragment's views. They return
     * null before the views exist, and the bound ones return null again after unbind.
     */
    @Override
    public HackyViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public DragFloatView getDragFloatView() {
        return dragFloatViewBase;
    }

    @Override
    public LinearLayout getFloatCloseLayout() {
        return linearFloatClose;
    }

    @Override
    public ImageView getFloatContentImage() {
        return imageFloatContent;
    }

    @Override
    public View getCutLineIndicator() {
        return viewCutLineIndicator;
    }

    @Override
    public TextView getHotSearchDescText() {
        return tvTitleTodayHotSearchDesc;
    }


    @Bind(R.id.image_title_today_logo)
    ImageView imageTitleTodayLogo;
    @Bind(R.id.tv_title_today_hot_search_desc)
    TextView tvTitleTodayHotSearchDesc;
    @Bind(R.id.linear_index_title_logo)
    LinearLayout linearIndexTitleLogo;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;

    /**
     * Returns the static host set in onAttach, which all instances share.
     */
    @Override
    public Activity getHostActivity() {
        return hostActivity;
    }

    @Bind(R.id.drag_float_view_index_ad)
    DragFloatView dragFloatViewBase;

    private static TextView currentNumText;
    private static TextView totalNumText;
    private static LinearLayout floatNumLayout;
    private static LinearLayout floatToTopLayout;
    private static RelativeLayout floatButtonLayout;
    private static LinearLayout titleNewLayout;
    private static View cutLine;
    /**
     * presenter and hostActivity are static so that the static methods above can use them without
     * an instance.
     */
    private static IndexTodayNewsPresenter presenter;
    private static Activity hostActivity;

    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fills rootView and the static views. initView uses popCloseView, and the
        // static methods use the others, so these lookups must be in place before either runs.
        rootView = inflater.inflate(R.layout.fragment_index_today, container, false);
        viewPager = (HackyViewPager) rootView.findViewById(R.id.viewpager);
        popLayout = (LinearLayout) rootView.findViewById(R.id.layout_today_pop);
        deployImage = (ImageView) rootView.findViewById(R.id.img_today_deploy);
        deployGrid = (GridView) rootView.findViewById(R.id.grid_today_deploy_pop);
        chosenTypeText = (TextView) rootView.findViewById(R.id.tv_today_chose_type);
        popCloseView = rootView.findViewById(R.id.view_pop_close);
        currentNumText = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        totalNumText = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);
        floatNumLayout = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        floatToTopLayout = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        floatButtonLayout = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
        titleNewLayout = (LinearLayout) rootView.findViewById(R.id.linear_title_today_new);
        cutLine = rootView.findViewById(R.id.view_cut_line);
    }

    /**
     * These static getters return the views from the latest initRootView, or null if no view has been
     * created yet.
     */
    public static RelativeLayout getFloatButtonLayout() {
        return floatButtonLayout;
    }

    public static View getCutLine() {
        return cutLine;
    }

    public static LinearLayout getFloatNumLayout() {
        return floatNumLayout;
    }

    public static TextView getCurrentNumText() {
        return currentNumText;
    }

    public static TextView getTotalNumText() {
        return totalNumText;
    }

    public static LinearLayout getFloatToTopLayout() {
        return floatToTopLayout;
    }

    public static LinearLayout getHotSearchLayout() {
        return titleNewLayout;
    }

    @Override
    public GridView getDeployGrid() {
        return deployGrid;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        LogUtil.log("IndexTodayNewsFragment_onCreateView---->");
        return view;
    }

    /**
     * Reloads the title and categories and then refreshes the pages, using the static presenter of
     * the latest instance.
     */
    public static void refreshAll() {
        presenter.initTitle();
        presenter.loadTodayClassify();
        presenter.refreshPages();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.log("IndexTodayNewsFragment_onResume---->");
    }

    /**
     * After the view is gone, push state is reset: the stored push cid becomes -1 and isPushing
     * becomes false. A later jumpToPushedPage then falls back to page 0 unless a category has cid
     * -1.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls only the @Bind fields. Static views set in initRootView keep their last
        // values.
        ButterKnife.unbind(this);
        //重置推送的分类id
        PushClassifySp.setPushCid(IndexTodayNewsFragment.hostActivity.getApplicationContext(), "-1");
        isPushing = false;
        LogUtil.log("IndexTodayNewsFragment_onDestroyView---->");
    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }

    /**
     * initView registers only the search bar with this listener, and any other id falls through to
     * default.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.linear_title_search_rec:
                openSearch();
                break;
            default:
                break;
        }
    }

    /**
     * Copies the inherited activity field into the static hostActivity, which the static methods
     * use for animations, stats and preferences.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hostActivity = activity;
    }

    /**
     * 网页加载回调
     */
    static class EffectsWebChromeClient extends WebChromeClient {
        /**
         * 截获加载进度
         *
         * @param progress 加载进度
         */
        @Override
        public void onProgressChanged(WebView webView, int progress) {

        }

        /**
         * 截获网页内容中的标题
         */
        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);

        }

        /**
         * initView builds the client with this fragment, and the reference is kept in the final
         * field below.
         */
        EffectsWebChromeClient(IndexTodayNewsFragment indexTodayNewsFragment) {
            fragment = indexTodayNewsFragment;
        }

        final IndexTodayNewsFragment fragment;
    }
}
