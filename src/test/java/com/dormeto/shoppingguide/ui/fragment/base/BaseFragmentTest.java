/*
 * Checks the order in which BaseFragment calls its lifecycle and visibility hooks, using a
 * subclass that records each hook's name in a list. The first test hosts two such fragments in a
 * ViewPager. Both get their views built, but only the current page goes on to the visibility
 * hooks, and switching pages ends one page's hooks and starts the other's. The second test adds a
 * fragment straight to the activity and expects the whole visible sequence at once.
 */
package com.dormeto.shoppingguide.ui.fragment.base;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dormeto.shoppingguide.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {

    /** Records each hook as it is called. */
    public static class Recording extends BaseFragment {
        /**
         * Holds hook names in call order. The tests compare index ranges of this list, so each
         * hook must add exactly one entry.
         */
        final List<String> calls = new ArrayList<>();

        @Override protected void initPresenter() { calls.add("initPresenter"); }
        @Override protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            // Records whether activity was already set when the root view is built; every expected
            // sequence requires true.
            calls.add("initRootView:" + (activity != null));
            // Gives the base class a root view so it can go on to initView. A plain FrameLayout
            // needs no layout resource.
            rootView = new FrameLayout(inflater.getContext());
        }
        @Override protected void initView() { calls.add("initView"); }
        @Override protected void onLoadData() { calls.add("onLoadData"); }
        @Override protected void onFirstVisible() { calls.add("onFirstVisible"); }
        @Override protected void onVisible() { calls.add("onVisible"); }
        @Override protected void onLazyLoad() { calls.add("onLazyLoad"); }
        /**
         * Records isVisibleToUser as onInvisible runs. The pager test expects true, so the flag is
         * still set when this hook is called.
         */
        @Override protected void onInvisible() { calls.add("onInvisible:" + isVisibleToUser); }
        @Override protected void onStatPageStart() { calls.add("onStatPageStart"); }
        /**
         * Records isPageStarted as the page-end hook runs. It is expected to be true once
         * onStatPageStart has run.
         */
        @Override protected void statPageEnd() { calls.add("statPageEnd:" + isPageStarted); }
    }

    @Test
    public void hooksRunInOrderAsPagesBecomeVisibleAndInvisible() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        // FragmentPagerAdapter tags its fragments with the container id, so the pager needs an id.
        pager.setId(View.generateViewId());
        activity.setContentView(pager);
        final List<Recording> pages = Arrays.asList(new Recording(), new Recording());
        pager.setAdapter(new FragmentPagerAdapter(activity.getSupportFragmentManager()) {
            @Override public Fragment getItem(int position) { return pages.get(position); }
            @Override public int getCount() { return 2; }
        });
        // The wait ends once the first page's view exists. With the default offscreen limit of
        // one, the pager has also built the neighbouring page by then.
        Waits.until("first page", () -> pages.get(0).isViewCreated);
        List<String> shown = Arrays.asList("initPresenter", "initRootView:true", "initView", "onLoadData",
                "onFirstVisible", "onVisible", "onLazyLoad", "onStatPageStart");
        assertEquals(shown, pages.get(0).calls);
        // The second page is built but not shown, so its entries stop after onLoadData.
        assertEquals(Arrays.asList("initPresenter", "initRootView:true", "initView", "onLoadData"), pages.get(1).calls);

        pager.setCurrentItem(1, false);
        // Entries 0 to 7 are the shown sequence, so leaving the page adds entries 8 and 9.
        assertEquals(Arrays.asList("onInvisible:true", "statPageEnd:true"), pages.get(0).calls.subList(8, 10));
        // Page 1 already has its four creation entries, so its visibility hooks land at indexes 4
        // to 7.
        assertEquals(Arrays.asList("onFirstVisible", "onVisible", "onLazyLoad", "onStatPageStart"), pages.get(1).calls.subList(4, 8));
        pager.setCurrentItem(0, false);
        // Returning to page 0 skips onFirstVisible; entries 10 to 12 start with onVisible.
        assertEquals(Arrays.asList("onVisible", "onLazyLoad", "onStatPageStart"), pages.get(0).calls.subList(10, 13));
    }

    @Test
    public void aFragmentOutsideAPagerIsVisibleOnceItsViewExists() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Recording page = new Recording();
        // commitNow runs the transaction at once, so every hook has run before the assertion.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        assertEquals(Arrays.asList("initPresenter", "initRootView:true", "initView", "onLoadData",
                "onFirstVisible", "onVisible", "onLazyLoad", "onStatPageStart"), page.calls);
    }
}
