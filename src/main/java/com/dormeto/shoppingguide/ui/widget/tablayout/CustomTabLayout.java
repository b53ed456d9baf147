/*
 * A tab row bound to a ViewPager. setViewPager rebuilds one equal-width text tab per entry, and
 * each tab switches to its page without animation. A page-change listener recolours the tabs, so
 * the highlight follows swipes as well as taps. Tab i maps to page i, so the entries must be in
 * page order.
 */
package com.dormeto.shoppingguide.ui.widget.tablayout;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app694700.R;

import java.util.List;

/**
 * 标签栏：每个标签一个文字，点击切换 ViewPager 页面，选中的标签高亮
 */
public class CustomTabLayout extends LinearLayout {

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(final ViewPager viewPager, List<TabEntity> tabEntities) {
        // Clearing first lets the row be rebuilt when it is bound again with new entries.
        removeAllViews();
        for (int i = 0; i < tabEntities.size(); i++) {
            // A final copy is needed because the anonymous listener must capture this tab's index,
            // not the loop counter.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(tabEntities.get(i).getTitle());
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    viewPager.setCurrentItem(position, false);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // Sets the first highlight from the page already shown, because onPageSelected fires only
        // on later changes.
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(getResources().getColor(i == position
                    ? R.color.color_tab_every_top_selected : R.color.color_tab_every_top_normal));
        }
    }
}
