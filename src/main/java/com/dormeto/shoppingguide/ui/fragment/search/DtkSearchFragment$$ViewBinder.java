/*
 * Binds nineteen views from the search layout onto the package-visible fields of
 * DtkSearchFragment, and clears them again. The views cover the top search bar, the related-word
 * list and three tag panels: hot words, categories and history, the last with a clear-history row.
 * bind looks up each id with findRequiredView, which throws with the quoted field description if
 * the id is missing, and castView converts it to the field's declared type. unbind nulls the same
 * fields. The fragment calls ButterKnife.bind in onCreateView and ButterKnife.unbind in
 * onDestroyView.
 */
package com.dormeto.shoppingguide.ui.fragment.search;

import android.view.View;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app694700.R;

/**
 * T may be DtkSearchFragment or a subclass, so one binder serves both.
 */
public class DtkSearchFragment$$ViewBinder<T extends DtkSearchFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The first five bindings match the search bar of AllSearchFragment and use the same ids.
        target.linear_left_back = finder.castView((View) finder.findRequiredView(source, R.id.linear_left_back, "field 'linear_left_back'"), R.id.linear_left_back, "field 'linear_left_back'");
        target.linearSearchEditBac = finder.castView((View) finder.findRequiredView(source, R.id.linear_search_keyword_bac, "field 'linearSearchEditBac'"), R.id.linear_search_keyword_bac, "field 'linearSearchEditBac'");
        target.edtSearchKeyword = finder.castView((View) finder.findRequiredView(source, R.id.edt_search_keyword, "field 'edtSearchKeyword'"), R.id.edt_search_keyword, "field 'edtSearchKeyword'");
        target.linearSearchTvBac = finder.castView((View) finder.findRequiredView(source, R.id.linear_search_keyword_tv_bac, "field 'linearSearchTvBac'"), R.id.linear_search_keyword_tv_bac, "field 'linearSearchTvBac'");
        target.tvSearchKeyword = finder.castView((View) finder.findRequiredView(source, R.id.tv_search_keyword, "field 'tvSearchKeyword'"), R.id.tv_search_keyword, "field 'tvSearchKeyword'");
        // This search icon uses linear_right_icon_search, a different id from the
        // linear_right_icon_search_all that AllSearchFragment binds.
        target.linearRightIconSearch = finder.castView((View) finder.findRequiredView(source, R.id.linear_right_icon_search, "field 'linearRightIconSearch'"), R.id.linear_right_icon_search, "field 'linearRightIconSearch'");
        // The related-word container and its ListView. The fragment exposes them to the presenter
        // through getRelatedWordLayout and getRelatedWordListView.
        target.layout_search_word_relative = finder.castView((View) finder.findRequiredView(source, R.id.layout_search_word_relative, "field 'layout_search_word_relative'"), R.id.layout_search_word_relative, "field 'layout_search_word_relative'");
        target.list_relative_search_word = finder.castView((View) finder.findRequiredView(source, R.id.list_relative_search_word, "field 'list_relative_search_word'"), R.id.list_relative_search_word, "field 'list_relative_search_word'");
        // The scroll view that wraps the hot-word, category and history panels that follow.
        target.searchHistoryScrollview = finder.castView((View) finder.findRequiredView(source, R.id.search_history_scrollview, "field 'searchHistoryScrollview'"), R.id.search_history_scrollview, "field 'searchHistoryScrollview'");
        // Hot-word panel: its container, its title text and the TagFlowLayout holding the tags.
        target.linearHotList = finder.castView((View) finder.findRequiredView(source, R.id.linear_hot_list, "field 'linearHotList'"), R.id.linear_hot_list, "field 'linearHotList'");
        target.tvSearchHot = finder.castView((View) finder.findRequiredView(source, R.id.tv_search_hot, "field 'tvSearchHot'"), R.id.tv_search_hot, "field 'tvSearchHot'");
        target.flowlayoutSearchHot = finder.castView((View) finder.findRequiredView(source, R.id.flowlayout_search_hot, "field 'flowlayoutSearchHot'"), R.id.flowlayout_search_hot, "field 'flowlayoutSearchHot'");
        // Category panel, in the same container, title and tag-layout pattern as the hot words.
        target.linearCategoryList = finder.castView((View) finder.findRequiredView(source, R.id.linear_category_list, "field 'linearCategoryList'"), R.id.linear_category_list, "field 'linearCategoryList'");
        target.tvSearchCategory = finder.castView((View) finder.findRequiredView(source, R.id.tv_search_category, "field 'tvSearchCategory'"), R.id.tv_search_category, "field 'tvSearchCategory'");
        target.flowlayoutSearchCategory = finder.castView((View) finder.findRequiredView(source, R.id.flowlayout_search_category, "field 'flowlayoutSearchCategory'"), R.id.flowlayout_search_category, "field 'flowlayoutSearchCategory'");
        // History panel, with a fourth view, linear_clear_history, for the clear-history row.
        target.linearHistoryList = finder.castView((View) finder.findRequiredView(source, R.id.linear_history_list, "field 'linearHistoryList'"), R.id.linear_history_list, "field 'linearHistoryList'");
        target.tvSearchHistory = finder.castView((View) finder.findRequiredView(source, R.id.tv_search_history, "field 'tvSearchHistory'"), R.id.tv_search_history, "field 'tvSearchHistory'");
        target.flowlayoutSearchHistory = finder.castView((View) finder.findRequiredView(source, R.id.flowlayout_search_history, "field 'flowlayoutSearchHistory'"), R.id.flowlayout_search_history, "field 'flowlayoutSearchHistory'");
        target.linearClearHistory = finder.castView((View) finder.findRequiredView(source, R.id.linear_clear_history, "field 'linearClearHistory'"), R.id.linear_clear_history, "field 'linearClearHistory'");
    }

    /**
     * Nulls exactly the fields set in bind. The two lists must stay in step when a view is added
     * or removed.
     */
    @Override
    public void unbind(T target) {
        target.linear_left_back = null;
        target.linearSearchEditBac = null;
        target.edtSearchKeyword = null;
        target.linearSearchTvBac = null;
        target.tvSearchKeyword = null;
        target.linearRightIconSearch = null;
        target.layout_search_word_relative = null;
        target.list_relative_search_word = null;
        target.searchHistoryScrollview = null;
        target.linearHotList = null;
        target.tvSearchHot = null;
        target.flowlayoutSearchHot = null;
        target.linearCategoryList = null;
        target.tvSearchCategory = null;
        target.flowlayoutSearchCategory = null;
        target.linearHistoryList = null;
        target.tvSearchHistory = null;
        target.flowlayoutSearchHistory = null;
        target.linearClearHistory = null;
    }
}
