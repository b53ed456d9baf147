/*
 * Binds the list fragment's RecyclerView, found under id swipe_target, into recyclerGoodsList
 * after inflation, and unbind sets it back to null. A layout without that id makes binding fail
 * with an error naming the field.
 */
package com.dormeto.shoppingguide.ui.fragment.every;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app694700.R;

public class EveryRushListIngFragment1120$$ViewBinder<T extends EveryRushListIngFragment1120> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipe_target, "field 'recyclerGoodsList'");
    target.recyclerGoodsList = finder.castView(view, R.id.swipe_target, "field 'recyclerGoodsList'");
  }

  @Override public void unbind(T target) {
    target.recyclerGoodsList = null;
  }
}
