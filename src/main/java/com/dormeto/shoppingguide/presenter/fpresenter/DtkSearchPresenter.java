/*
 * Drives the in-store search page: it loads hot words and categories into tag flows, shows the
 * saved history from AppPrefs and requests related words as the user types. Tapping any word or
 * the search icon only passes text to view.setSearchKeyword. search then puts the word at the head
 * of the history and opens the result page with the search/goods route. loadWords and showWords
 * serve every word list, where a null flow means the related-word list view instead of a tag flow.
 */
package com.dormeto.shoppingguide.presenter.fpresenter;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dataoke.shoppingguide.app694700.R;
import com.dormeto.shoppingguide.cache.prefs.AppPrefs;
import com.dormeto.shoppingguide.model.db.Goods_Search_Hot_New;
import com.dormeto.shoppingguide.model.response.ResponseSearchWords;
import com.dormeto.shoppingguide.network.ApiClient;
import com.dormeto.shoppingguide.network.ParamUtil;
import com.dormeto.shoppingguide.presenter.fpresenter.contract.IDtkSearchPresenter;
import com.dormeto.shoppingguide.ui.activity.SearchResultActivity;
import com.dormeto.shoppingguide.ui.fragment.view.IDtkSearchView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 本店搜索：热词、热门分类、本机的搜索历史、联想词
 */
public class DtkSearchPresenter implements IDtkSearchPresenter {
    private final IDtkSearchView view;
    private final Activity activity;

    public DtkSearchPresenter(IDtkSearchView view) {
        this.view = view;
        // Taken once here, so the presenter keeps using the activity the view had when it was
        // built.
        activity = view.getHostActivity();
    }

    @Override
    public void initData() {
        view.getSearchEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit. An empty box hides the related words at once, while any
                // other text starts a new request.
                String keyword = s.toString().trim();
                if (keyword.length() == 0) {
                    view.getRelatedWordLayout().setVisibility(View.GONE);
                } else {
                    // Passing null as flow marks this as the related-word request, whose reply is
                    // checked against the box text.
                    loadWords("search/related", keyword, view.getRelatedWordLayout(), null);
                }
            }
        });
        view.getRelatedWordListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
                // The item is the word itself, because the list view's adapter is an ArrayAdapter
                // of strings.
                view.setSearchKeyword((String) parent.getItemAtPosition(position));
            }
        });
        view.getSearchIconLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.setSearchKeyword(view.getSearchEditText().getText().toString().trim());
            }
        });
        view.getClearHistoryLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes an empty list, then redraws the history so its area hides.
                AppPrefs.setSearchHistory(activity, new ArrayList<String>());
                refreshData();
            }
        });
    }

    @Override
    public void loadData() {
        // The two requests run side by side and can finish in either order; each fills only its
        // own area.
        loadWords("search/hot", "", view.getHotListLayout(), view.getHotFlowLayout());
        loadWords("search/category", "", view.getCategoryListLayout(), view.getCategoryFlowLayout());
        // The history comes from local storage, so it shows before either request replies.
        refreshData();
    }

    @Override
    public void refreshData() {
        // Reads the history fresh each time, so any change written through AppPrefs shows here.
        showWords(AppPrefs.getSearchHistory(activity), view.getHistoryListLayout(), view.getHistoryFlowLayout());
    }

    // 记入历史（不重复，最新的在前），打开结果页
    @Override
    public void search(Goods_Search_Hot_New hot) {
        List<String> history = AppPrefs.getSearchHistory(activity);
        // Removing first keeps each word only once: with history [a, b, c], searching b gives [b,
        // a, c]. The list has no size limit.
        history.remove(hot.getName());
        history.add(0, hot.getName());
        AppPrefs.setSearchHistory(activity, history);
        refreshData();
        SearchResultActivity.start(activity, "search/goods", hot.getName());
    }

    // 请求词表并显示；flow 为 null 时为联想词，只显示与搜索框文字相符的
    private void loadWords(String route, final String keyword, final View box, final TagFlowLayout flow) {
        Map<String, Object> parma = new HashMap<>();
        parma.put("r", ParamUtil.encode(route));
        parma.put("keyword", ParamUtil.encode(keyword));
        ApiClient.create("http://api.example/").getSearchWords(ParamUtil.buildParams(parma, activity))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseSearchWords>() {
                    @Override
                    public void call(ResponseSearchWords response) {
                        // Hot and category replies always show. A related-word reply shows only if
                        // the box still holds the text it was asked for. For example, typing a and
                        // then ab sends two requests, and a late reply for a is dropped because
                        // the box reads ab.
                        if (response.getStatus() == 0 && (flow != null
                                || keyword.equals(view.getSearchEditText().getText().toString().trim()))) {
                            showWords(response.getData(), box, flow);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    // 词表为空时隐藏所在区域；点击一个词搜索它
    private void showWords(final List<String> words, View box, TagFlowLayout flow) {
        // An empty list hides the area holding the words. A related-word list then only replaces
        // the list view's adapter and skips the tag setup.
        box.setVisibility(words.isEmpty() ? View.GONE : View.VISIBLE);
        if (flow == null) {
            view.getRelatedWordListView().setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, words));
            return;
        }
        // A new TagAdapter on each call builds one TextView per word from the tag layout.
        flow.setAdapter(new TagAdapter<String>(words) {
            @Override
            public View getView(FlowLayout parent, int position, String word) {
                TextView tag = (TextView) LayoutInflater.from(activity).inflate(R.layout.item_search_tag, parent, false);
                tag.setText(word);
                return tag;
            }
        });
        flow.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View tag, int position, FlowLayout parent) {
                // The word, not the tag view, is passed on, and returning true marks the tap as
                // handled.
                view.setSearchKeyword(words.get(position));
                return true;
            }
        });
    }
}
