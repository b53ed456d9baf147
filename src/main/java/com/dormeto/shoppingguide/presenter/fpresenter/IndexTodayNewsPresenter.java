/*
 * Drives the today-sale home tab: each loader builds a request whose "r" parameter carries an
 * encoded route, fetches it on an IO thread and applies the result on the main thread. The
 * category response is stored in the static todayClassifyList. That list feeds the pager pages,
 * the tab titles and the category pop-up grid here, and the category page presenter elsewhere.
 * Page 0 is the recommendation page, so category t sits at page t + 1. initTabs and loadDeployGrid
 * read the list at call time, so before loadTodayClassify succeeds they yield only the
 * recommendation page.
 */
package com.dormeto.shoppingguide.presenter.fpresenter;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.webkit.WebView;
import android.widget.ArrayAdapter;

import com.dataoke.shoppingguide.app694700.R;
import com.dormeto.shoppingguide.model.db.Today_Classify;
import com.dormeto.shoppingguide.model.response.ResponseTodayClassify;
import com.dormeto.shoppingguide.model.response.ResponseTodayInfo;
import com.dormeto.shoppingguide.network.ApiClient;
import com.dormeto.shoppingguide.network.ParamUtil;
import com.dormeto.shoppingguide.ui.activity.SearchActivity;
import com.dormeto.shoppingguide.ui.fragment.IndexTodayCategoryFragment;
import com.dormeto.shoppingguide.ui.fragment.IndexXbtjFragment;
import com.dormeto.shoppingguide.ui.fragment.index.IndexTodayNewsFragment;
import com.dormeto.shoppingguide.ui.fragment.iview.IIndexTodayNewsView;
import com.dormeto.shoppingguide.ui.widget.tablayout.TabEntity;
import com.dormeto.shoppingguide.util.link.DataUtil;
import com.dormeto.shoppingguide.util.picload.PicLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 首页-今日特卖：标题、分类与分类页、分类弹层、悬浮广告、特效页
 */
public class IndexTodayNewsPresenter {
    /** 今日特卖分类：分类 t 在第 t + 1 页（第 0 页为推荐） */
    public static List<Today_Classify> todayClassifyList = new ArrayList<>();
    /**
     * Supplies every widget and the host activity; since the callbacks touch these widgets, all
     * results are observed on the main thread.
     */
    private final IIndexTodayNewsView view;

    public IndexTodayNewsPresenter(IIndexTodayNewsView view) {
        this.view = view;
    }

    /**
     * Builds the common request: the route goes under key "r" after ParamUtil.encode, and
     * ParamUtil.buildParams turns the map into the string parameters sent, using the host
     * activity. For example, params("today/title") gives the title request.
     */
    private Map<String, String> params(String route) {
        Map<String, Object> parma = new HashMap<>();
        parma.put("r", ParamUtil.encode(route));
        return ParamUtil.buildParams(parma, view.getHostActivity());
    }

    /** 标题：logo 与热搜词 */
    public void initTitle() {
        ApiClient.create("http://api.example/").getTodayInfo(params("today/title"))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseTodayInfo>() {
                    @Override
                    public void call(ResponseTodayInfo response) {
                        // Status 0 is success; any other status leaves the title area as it is and
                        // shows no error.
                        if (response.getStatus() != 0) {
                            return;
                        }
                        // The logo layout is made visible only once its data has arrived; the
                        // "logo" entry goes into the image and the "hot" entry becomes the
                        // hot-search hint.
                        view.getTitleLogoLayout().setVisibility(View.VISIBLE);
                        PicLoader.loadImage(view.getHostActivity(), response.getData().get("logo"), view.getTitleLogoImage());
                        view.getHotSearchDescText().setText(response.getData().get("hot"));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /** 分类：到达后重建分类页并执行推送跳转；失败显示重新加载 */
    public void loadTodayClassify() {
        // On success the order of steps matters: the reload layout is hidden, the shared list is
        // replaced, and the pages are rebuilt from it. Only then is the pushed-page jump
        // requested, so it runs against pages built from the new list.
        ApiClient.create("http://api.example/").getTodayClassify(params("today/classify"))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseTodayClassify>() {
                    @Override
                    public void call(ResponseTodayClassify response) {
                        if (response.getStatus() != 0) {
                            showReload();
                            return;
                        }
                        view.getErrorReloadLayout().setVisibility(View.GONE);
                        // Replaces the shared list; category pages later look up their image in it
                        // by cid (see TodayCategoryPresenterImpl.init).
                        todayClassifyList = response.getData();
                        initTabs();
                        IndexTodayNewsFragment.jumpToPushedPage();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        // A network error is handled like a bad status: the reload layout appears.
                        showReload();
                    }
                });
    }

    /**
     * Shows the error layout and binds its button on each failure; setOnClickListener replaces any
     * earlier listener, so repeated failures do not stack handlers. A click asks the fragment to
     * refresh everything.
     */
    private void showReload() {
        view.getErrorReloadLayout().setVisibility(View.VISIBLE);
        view.getErrorReloadLayout().findViewById(R.id.btn_error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IndexTodayNewsFragment.refreshAll();
            }
        });
    }

    /**
     * Page titles in pager order: the recommendation string first, then each category title, so
     * index i names page i in both the tab bar and the pop-up grid. For example, categories [A, B]
     * give [rec, A, B].
     */
    private List<String> pageNames() {
        List<String> names = new ArrayList<>();
        names.add(view.getHostActivity().getString(R.string.today_rec));
        for (Today_Classify classify : todayClassifyList) {
            names.add(classify.getTitle());
        }
        return names;
    }

    /** 分类页：第 0 页推荐，其后每个分类一页，标签栏与之联动 */
    public void initTabs() {
        // A new fragment list is built on every call, and getItem hands out these exact instances
        // rather than creating them.
        final List<Fragment> pages = new ArrayList<>();
        pages.add(new IndexXbtjFragment());
        for (Today_Classify classify : todayClassifyList) {
            pages.add(IndexTodayCategoryFragment.newInstance(classify.getTitle(), classify.getCid()));
        }
        // 各分类页常驻：重建的页面会取回保存的“不可见”而不再加载
        view.getViewPager().setOffscreenPageLimit(pages.size());
        // Uses the fragment's child fragment manager because this pager is nested inside the host
        // fragment.
        view.getViewPager().setAdapter(new FragmentStatePagerAdapter(view.getFragment().getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }
        });
        // Tab entries line up one-to-one with the pages because pageNames walks todayClassifyList
        // in the same order, after the same leading recommendation entry.
        List<TabEntity> tabs = new ArrayList<>();
        for (String name : pageNames()) {
            TabEntity tab = new TabEntity();
            tab.setTitle(name);
            tabs.add(tab);
        }
        view.getTabLayout().setViewPager(view.getViewPager(), tabs);
    }

    /** 重建分类页（各页重新加载） */
    public void refreshPages() {
        // Rebuilds from the list already held, without a network request; new categories need
        // loadTodayClassify.
        initTabs();
    }

    /** 分类弹层：各页的名称，位置即页码 */
    public void loadDeployGrid() {
        // Uses pageNames, so grid position p corresponds to pager page p; the list is read now, so
        // categories show only if this is called after they load.
        view.getDeployGrid().setAdapter(new ArrayAdapter<>(view.getHostActivity(), android.R.layout.simple_list_item_1, pageNames()));
    }

    public void toSearch() {
        // Starts SearchActivity from the host activity with no extras.
        view.getHostActivity().startActivity(new Intent(view.getHostActivity(), SearchActivity.class));
    }

    /** 悬浮广告：可拖动，点击打开链接，关闭按钮隐藏 */
    public void loadFloatAd() {
        // Uses the same getTodayInfo endpoint as the title and effects, differing only in route;
        // the floating view is shown only on status 0.
        ApiClient.create("http://api.example/").getTodayInfo(params("today/float"))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseTodayInfo>() {
                    @Override
                    public void call(final ResponseTodayInfo response) {
                        if (response.getStatus() != 0) {
                            return;
                        }
                        view.getDragFloatView().setVisibility(View.VISIBLE);
                        PicLoader.loadImage(view.getHostActivity(), response.getData().get("image"), view.getFloatContentImage());
                        view.getFloatContentImage().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The link comes from the response captured when the ad loaded;
                                // 10001 is passed unchanged to DataUtil.openUrl.
                                DataUtil.openUrl(view.getHostActivity(), response.getData().get("link"), 10001);
                            }
                        });
                        view.getFloatCloseLayout().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Closing only hides the view; nothing is stored, so the next
                                // loadFloatAd makes it visible again.
                                view.getDragFloatView().setVisibility(View.GONE);
                            }
                        });
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /** 特效页（透明）载入特效层 */
    public void loadEffects(final WebView webView) {
        // The caller supplies the WebView; the page it loads is the "url" entry of the effects
        // response.
        ApiClient.create("http://api.example/").getTodayInfo(params("today/effects"))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseTodayInfo>() {
                    @Override
                    public void call(ResponseTodayInfo response) {
                        webView.loadUrl(response.getData().get("url"));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }
}
