/*
 * Fragment for the whole-web search screen. It binds the top search bar, hands the bar to an
 * AllSearchPresenter, and offers to search text newly copied to the clipboard. Views are bound in
 * onCreateView and the back button is wired in initView. presenter.initData runs from lazyLoad
 * only when the view is created and the page is visible to the user. Each time the page becomes
 * visible, and on resume while it is still loaded, checkSavedKeyword compares the clipboard with
 * the last text stored in AppPrefs. New text is stored and offered in a dialog whose confirm
 * button calls presenter.searchFromClipboard.
 */
package com.dormeto.shoppingguide.ui.fragment.search;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app694700.R;
import com.dormeto.shoppingguide.cache.prefs.AppPrefs;
import com.dormeto.shoppingguide.model.db.Goods_Search_Hot_New;
import com.dormeto.shoppingguide.presenter.fpresenter.AllSearchPresenter;
import com.dormeto.shoppingguide.presenter.fpresenter.contract.IAllSearchPresenter;
import com.dormeto.shoppingguide.ui.fragment.base.BaseFragment;
import com.dormeto.shoppingguide.ui.fragment.view.IAllSearchView;
import com.dormeto.shoppingguide.ui.widget.CleanableEditText;
import com.dormeto.shoppingguide.ui.widget.dialog.TipDialog;
import com.dormeto.shoppingguide.util.common.ClipboardUtil;
import com.dormeto.shoppingguide.util.common.KeyboardUtil;
import com.xckj.stat.sdk.agent.StatAgent;

/**
 * 全网搜 搜索
 */
public class AllSearchFragment extends BaseFragment implements OnRefreshListener,
        OnItemClickListener, IAllSearchView {

    /**
     * Simple class name reported to StatAgent.onPageStart when the page becomes visible. The
     * matching onPageEnd call is in onInvisible.
     */
    private static String pageTag = AllSearchFragment.class.getSimpleName();

    /**
     * Set in initPresenter. setSearchKeyword and lazyLoad call it without a null check, so both
     * assume initPresenter has already run.
     */
    private IAllSearchPresenter presenter;

    /************************* 顶部搜索栏 ******************************/
    // 返回布局
    @Bind(R.id.linear_left_back)
    LinearLayout linear_left_back;
    // 搜索框容器
    @Bind(R.id.linear_search_keyword_bac)
    LinearLayout linearSearchEditBac;
    // 搜索输入控件
    @Bind(R.id.edt_search_keyword)
    CleanableEditText edtSearchKeyword;

    // 搜索框提示容器
    @Bind(R.id.linear_search_keyword_tv_bac)
    LinearLayout linearSearchTvBac;
    // 搜索框提示控件
    @Bind(R.id.tv_search_keyword)
    TextView tvSearchKeyword;

    // 右侧搜索图标 搜索结果
    @Bind(R.id.linear_right_icon_search_all)
    LinearLayout linearRightIconSearchAll;


    @Override
    public void initPresenter() {
        // Passes this fragment as the IAllSearchView, so the presenter reaches the bound views
        // through the getters below.
        presenter = new AllSearchPresenter(this);
    }

    /**
     * Puts categoryTag into the argument bundle under the key "category_tag" before returning the
     * new fragment.
     */
    public static AllSearchFragment newInstance(String categoryTag) {
        Bundle args = new Bundle();
        args.putString("category_tag", categoryTag);
        AllSearchFragment fragment = new AllSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Does nothing for null or "". Otherwise it builds a search item with act 1 and the keyword as
     * both name and description, and shows the keyword in the input and in the hint text. It puts
     * the cursor at the end (for "shoes", selection 5) and starts presenter.search. The views must
     * be bound, or the first setText throws.
     */
    public void setSearchKeyword(final String keyword) {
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

    /**
     * Returns the bound view. It is null before onCreateView binds and after onDestroyView
     * unbinds, and the other getters behave the same way.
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
    public LinearLayout getSearchAllIconLayout() {
        return linearRightIconSearchAll;
    }

    @Override
    public LinearLayout getSearchTextLayout() {
        return linearSearchTvBac;
    }

    @Override
    public Activity getHostActivity() {
        // Returns the activity field inherited from BaseFragment.
        return activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }



    /************************* 布局内容  ****************************************/

    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so container only supplies layout parameters and the base class
        // decides where rootView goes.
        rootView = inflater.inflate(R.layout.fragment_search_all, container, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The @Bind fields stay null until this call, so any code that touches them must run after
        // onCreateView.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initView() {
        // The back button passes the input to KeyboardUtil.setSoftInput and then finishes the host
        // activity. The null check covers a click arriving after unbind.
        linear_left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (edtSearchKeyword != null) KeyboardUtil.setSoftInput(edtSearchKeyword, 0);
                activity.finish();
            }
        });
        // The flag is set before lazyLoad, so if the page is already visible, data loads now.
        // Otherwise lazyLoad does nothing here.
        isViewCreated = true;
        lazyLoad();
    }

    // 页面可见且视图已准备好时加载数据
    @Override
    protected void lazyLoad() {
        // Both flags come from BaseFragment. Unlike DtkSearchFragment there is no once-only flag,
        // so initData runs on every call that finds both true.
        if (isVisibleToUser && isViewCreated) {
            presenter.initData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields after the base class has torn down the view.
        ButterKnife.unbind(this);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // The clipboard is checked before isLoaded is set, so onResume's check only starts after
        // the first visible pass.
        checkSavedKeyword();
        isLoaded = true;
        StatAgent.onPageStart(pageTag);
    }

    @Override
    public void onResume() {
        // Runs the clipboard check on resume only while the page is marked loaded, meaning between
        // onVisible and onInvisible.
        super.onResume();
        // 已经加载过时再次检查剪贴板中的关键词
        if (isLoaded)
            checkSavedKeyword();
    }

    /**
     * True from onVisible until onInvisible. It gates the clipboard check in onResume.
     */
    private boolean isLoaded = false;

    /**
     * paste is the last text already offered and result is the current clipboard. With "abc"
     * stored and "abc" copied, nothing happens. With "def" copied, the dialog opens and "def" is
     * stored, so the next resume does not offer it again. equals is called on the stored value, so
     * AppPrefs must return a non-null string.
     */
    private void checkSavedKeyword() {
        String paste = AppPrefs.getLastClipboardText(activity.getApplicationContext());
        String result = ClipboardUtil.getClipboardText(activity);
        if (!paste.equals(result) && result != null && !result.equals("")) {
            showSaveKeywordDialog(result);
            // The text is stored as soon as the dialog is shown, not on confirm, so cancelling
            // also stops the same text from being offered again.
            AppPrefs.setLastClipboardText(activity.getApplicationContext(), result);
        }
    }

    /**
     * Returns the input text trimmed, so "  bag " gives "bag". Returns "" when the views are not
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
        // Ends the stat page only if the base class marked it started. Clearing isLoaded stops
        // onResume from checking the clipboard while hidden.
        if (isPageStarted) StatAgent.onPageEnd();
        isLoaded = false;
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

    // 检测到剪贴板中的新关键词时弹出搜索确认框
    private void showSaveKeywordDialog(final String keyword) {
        // No dialog is shown when the fragment has no activity.
        if (activity != null) {
            String textTip = "" + keyword + "";
            SpannableString spannableString = new SpannableString(textTip);
            // The colour span runs from the first index of the keyword in textTip to its end; for
            // "bag" at index 0, that is 0 to 3. The colour comes from the
            // color_tab_every_top_selected resource.
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_tab_every_top_selected)), textTip.indexOf(keyword), textTip.indexOf(keyword) + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            TipDialog.Builder builder = new TipDialog.Builder(activity);
            builder.setMessage(spannableString);
            // Confirm dismisses the dialog, builds the same kind of search item as
            // setSearchKeyword (act 1, keyword as name and description), and passes it to
            // searchFromClipboard if the presenter exists.
            builder.setPositiveButton("", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    Goods_Search_Hot_New hot = new Goods_Search_Hot_New();
                    hot.setAct(1);
                    hot.setName(keyword);
                    hot.setDescribe(keyword);
                    if (presenter != null)
                        presenter.searchFromClipboard(hot);
                }
            });

            // Cancel only dismisses. The keyword was already stored in AppPrefs, so it is not
            // offered again.
            builder.setNegativeButton("", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

}
