/*
 * Builds the search screen from a ViewPager holding two fixed search fragments and a tab bar whose
 * titles come from a string array resource. The tab layout is bound to the pager at the end, after
 * both the adapter and the tab list exist.
 */
package com.dormeto.shoppingguide.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.dataoke.shoppingguide.app694700.R;
import com.dormeto.shoppingguide.ui.fragment.search.AllSearchFragment;
import com.dormeto.shoppingguide.ui.fragment.search.DtkSearchFragment;
import com.dormeto.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.dormeto.shoppingguide.ui.widget.tablayout.TabEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索：本店搜索与全网搜两个页面置于 ViewPager，顶部标签栏切换
 */
public class SearchActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_search);
        // Both fragments are created once and kept in this array, and the adapter hands back these
        // same instances; page i pairs by index with the i-th title read from search_tab_name
        // below.
        final Fragment[] pages = {DtkSearchFragment.newInstance("search_dtk"), AllSearchFragment.newInstance("search_all")};
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                // The count follows the array, so adding a page here also needs a matching title
                // in the resource array.
                return pages.length;
            }
        });
        List<TabEntity> tabs = new ArrayList<>();
        // One TabEntity per string, in resource order, with only its title set.
        for (String name : getResources().getStringArray(R.array.search_tab_name)) {
            TabEntity tab = new TabEntity();
            tab.setTitle(name);
            tabs.add(tab);
        }
        ((CustomTabLayout) findViewById(R.id.tab_search)).setViewPager(viewPager, tabs);
    }
}
