/*
 * Binds six views from the inflated layout onto the package-visible fields of AllSearchFragment,
 * and clears them again. bind looks up each id with findRequiredView, which throws if the id is
 * missing and uses the quoted field description in the message. castView then converts the view to
 * the declared type of the field. unbind sets the same six fields to null. AllSearchFragment calls
 * ButterKnife.bind in onCreateView and ButterKnife.unbind in onDestroyView.
 */
package com.dormeto.shoppingguide.ui.fragment.search;

import android.view.View;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app694700.R;

/**
 * T may be AllSearchFragment or a subclass, so one binder serves both.
 */
public class AllSearchFragment$$ViewBinder<T extends AllSearchFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.linear_left_back = finder.castView((View) finder.findRequiredView(source, R.id.linear_left_back, "field 'linear_left_back'"), R.id.linear_left_back, "field 'linear_left_back'");
        target.linearSearchEditBac = finder.castView((View) finder.findRequiredView(source, R.id.linear_search_keyword_bac, "field 'linearSearchEditBac'"), R.id.linear_search_keyword_bac, "field 'linearSearchEditBac'");
        target.edtSearchKeyword = finder.castView((View) finder.findRequiredView(source, R.id.edt_search_keyword, "field 'edtSearchKeyword'"), R.id.edt_search_keyword, "field 'edtSearchKeyword'");
        target.linearSearchTvBac = finder.castView((View) finder.findRequiredView(source, R.id.linear_search_keyword_tv_bac, "field 'linearSearchTvBac'"), R.id.linear_search_keyword_tv_bac, "field 'linearSearchTvBac'");
        target.tvSearchKeyword = finder.castView((View) finder.findRequiredView(source, R.id.tv_search_keyword, "field 'tvSearchKeyword'"), R.id.tv_search_keyword, "field 'tvSearchKeyword'");
        target.linearRightIconSearchAll = finder.castView((View) finder.findRequiredView(source, R.id.linear_right_icon_search_all, "field 'linearRightIconSearchAll'"), R.id.linear_right_icon_search_all, "field 'linearRightIconSearchAll'");
    }

    /**
     * Nulls exactly the fields that bind set, so the fragment no longer holds views of a destroyed
     * layout. A field added to bind must be added here too.
     */
    @Override
    public void unbind(T target) {
        target.linear_left_back = null;
        target.linearSearchEditBac = null;
        target.edtSearchKeyword = null;
        target.linearSearchTvBac = null;
        target.tvSearchKeyword = null;
        target.linearRightIconSearchAll = null;
    }
}
