/*
 * Fragment for a search screen that binds a search bar, a related-word list and hot-word, category
 * and history tag panels. It exposes each of them to a DtkSearchPresenter through IDtkSearchView
 * getters, and the presenter fills and drives them. Views are bound in onCreateView and the back
 * button is wired in initView. The first load, initData then loadData, runs from lazyLoad once per
 * fragment instance, when the view is created and the page is visible. Every onResume calls
 * presenter.refreshData. Stat page start and end are reported in onVisible and onInvisible.
 */
package com.dormeto.shoppingguide.ui.fragment.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app694700.R;
import com.dormeto.shoppingguide.model.db.Goods_Search_Hot_New;
import com.dormeto.shoppingguide.presenter.fpresenter.DtkSearchPresenter;
import com.dormeto.shoppingguide.presenter.fpresenter.contract.IDtkSearchPresenter;
import com.dormeto.shoppingguide.ui.fragment.base.BaseFragment;
import com.dormeto.shoppingguide.ui.fragment.view.IDtkSearchView;
import com.dormeto.shoppingguide.ui.widget.CleanableEditText;
import com.dormeto.shoppingguide.util.common.KeyboardUtil;
import com.xckj.stat.sdk.agent.StatAgent;
import com.zhy.view.flowlayout.TagFlowLayout;

public class DtkSearchFragment extends BaseFragment implements OnRefreshListener,
        OnItemClickListener, IDtkSearchView {

    /**
     * Simple class name passed to StatAgent.onPageStart when the page becomes visible.
     */
    private static String pageTag = DtkSearchFragment.class.getSimpleName();

    /**
     * Set in initPresenter and called without null checks in lazyLoad, onResume and
     * setSearchKeyword.
     */
    private IDtkSearchPresenter presenter;

    @Bind(R.id.linear_left_back)
    LinearLayout linear_left_back;
    @Bind(R.id.linear_search_keyword_bac)
    LinearLayout linearSearchEditBac;
    @Bind(R.id.edt_search_keyword)
    CleanableEditText edtSearchKeyword;
    @Bind(R.id.linear_search_keyword_tv_bac)
    LinearLayout linearSearchTvBac;
    @Bind(R.id.tv_search_keyword)
    TextView tvSearchKeyword;

    @Bind(R.id.linear_right_icon_search)
    LinearLayout linearRightIconSearch;

    @Bind(R.id.layout_search_word_relative)
    RelativeLayout layout_search_word_relative;


    @Bind(R.id.list_relative_search_word)
    ListView list_relative_search_word;

    /************************* 浏览历史列表 **************************/
    @Bind(R.id.search_history_scrollview)
    ScrollView searchHistoryScrollview;

    // 搜索热词
    @Bind(R.id.linear_hot_list)
    LinearLayout linearHotList;
    @Bind(R.id.tv_search_hot)
    TextView tvSearchHot;
    @Bind(R.id.flowlayout_search_hot)
    TagFlowLayout flowlayoutSearchHot;

    // 热词分类
    @Bind(R.id.linear_category_list)
    LinearLayout linearCategoryList;
    @Bind(R.id.tv_search_category)
    TextView tvSearchCategory;
    @Bind(R.id.flowlayout_search_category)
    TagFlowLayout flowlayoutSearchCategory;

    // 搜索记录
    @Bind(R.id.linear_history_list)
    LinearLayout linearHistoryList;
    @Bind(R.id.tv_search_history)
    TextView tvSearchHistory;
    @Bind(R.id.flowlayout_search_history)
    TagFlowLayout flowlayoutSearchHistory;
    // 清除浏览历史 点击记录 linear_clear_history
    @Bind(R.id.linear_clear_history)
    LinearLayout linearClearHistory;

    // 首次数据是否已加载
    private boolean isDataLoaded = false;

    /**
     * Stores categoryTag in the argument bundle under the key "category_tag".
     */
    public static DtkSearchFragment newInstance(String categoryTag) {
        Bundle args = new Bundle();
        args.putString("category_tag", categoryTag);
        DtkSearchFragment fragment = new DtkSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Gives the presenter the launch intent of the host activity. It needs the activity field from
     * BaseFragment to be set.
     */
    @Override
    public Intent getActivityIntent() {
        return activity.getIntent();
    }

    /**
     * The getters return the bound views. They are null before binding in onCreateView and after
     * unbinding in onDestroyView.
     */
    @Override
    public CleanableEditText getSearchEditText() {
        return edtSearchKeyword;
    }

    @Override
    public TextView getSearchKeywordView() {
        return tvSearchKeyword;
    }


    @Override
    public LinearLayout getSearchIconLayout() {
        return linearRightIconSearch;
    }

    @Override
    public LinearLayout getSearchTextLayout() {
        return linearSearchTvBac;
    }

    @Override
    public RelativeLayout getRelatedWordLayout() {
        return layout_search_word_relative;
    }

    @Override
    public ListView getRelatedWordListView() {
        return list_relative_search_word;
    }

    @Override
    public LinearLayout getHotListLayout() {
        return linearHotList;
    }

    @Override
    public TagFlowLayout getHotFlowLayout() {
        return flowlayoutSearchHot;
    }

    @Override
    public LinearLayout getCategoryListLayout() {
        return linearCategoryList;
    }

    @Override
    public TagFlowLayout getCategoryFlowLayout() {
        return flowlayoutSearchCategory;
    }

    @Override
    public LinearLayout getHistoryListLayout() {
        return linearHistoryList;
    }

    @Override
    public TagFlowLayout getHistoryFlowLayout() {
        return flowlayoutSearchHistory;
    }

    @Override
    public LinearLayout getClearHistoryLayout() {
        return linearClearHistory;
    }

    /**
     * Does nothing for null or "". Otherwise it shows the keyword in both the input and the hint
     * text and places the cursor after it ("bag" gives 3). It then starts presenter.search with an
     * item whose act is 1 and whose name and description are the keyword.
     */
    public void setSearchKeyword(String keyword) {
        if (keyword != null && !keyword.equals("") && keyword.length() > 0) {
            final Goods_Search_Hot_New hot = new Goods_Search_Hot_New();
            hot.setAct(1);
            hot.setName(keyword);
            hot.setDescribe(keyword);
            edtSearchKeyword.setText(keyword);
            tvSearchKeyword.setText(keyword);
            edtSearchKeyword.setSelection(keyword.length());
            presenter.search(hot);
        }
    }

    @Override
    public void initPresenter() {
        // Passes this fragment as the IDtkSearchView, so the presenter reaches every panel through
        // the getters above.
        presenter = new DtkSearchPresenter(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    /************************* 布局内容  ****************************************/

    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so container only supplies layout parameters for the inflated
        // fragment_search_dtk.
        rootView = inflater.inflate(R.layout.fragment_search_dtk, container, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The @Bind fields stay null until this call on the view returned by the base class.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initView() {
        // The back button passes the input to KeyboardUtil.setSoftInput, then finishes the host
        // activity. The null check covers a click after unbind.
        linear_left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (edtSearchKeyword != null) KeyboardUtil.setSoftInput(edtSearchKeyword, 0);
                activity.finish();
            }
        });
        // Setting the flag before lazyLoad lets the first load run right away when the page is
        // already visible.
        isViewCreated = true;
        lazyLoad();
    }

    // 页面可见且视图已准备好时只加载一次数据
    @Override
    protected void lazyLoad() {
        // isDataLoaded is never reset, not even in onDestroyView, so initData and loadData run at
        // most once for each fragment instance. initData always runs before loadData.
        if (isVisibleToUser && isViewCreated && !isDataLoaded) {
            presenter.initData();
            presenter.loadData();
            isDataLoaded = true;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields once the base class has torn down the view.
        ButterKnife.unbind(this);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        StatAgent.onPageStart(pageTag);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on every resume, whether or not the page is visible or has done its first
        // load.
        presenter.refreshData();
    }

    /**
     * Returns the input text trimmed, such as "bag" for " bag ", or "" when the views are not
     * bound.
     */
    public String getSearchKeyword() {
        if (edtSearchKeyword != null) {
            String keyword = edtSearchKeyword.getText().toString();
            return (keyword + "").trim();
        } else {
            return "";
        }
    }


    @Override
    protected void onInvisible() {
        super.onInvisible();
        // Ends the stat page only if the base class marked it started. Unlike AllSearchFragment,
        // there is no loaded flag to clear.
        if (isPageStarted) StatAgent.onPageEnd();
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onItemClick(int childrenId) {
    }

    @Override
    public void onPause() {
        super.onPause();

    }


    @Override
    public void onStart() {
        super.onStart();
    }

}
