/*
 * A ViewPager-based carousel that makes one holder for each page, binds the item at the page's
 * position modulo the item count, and marks the matching indicator dot. Unlike the library's
 * ConvenientBanner, this stub offers no item click listener and no automatic page turning, so
 * pages change only by swiping.
 */
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the carousel library's ConvenientBanner (not served by a registry): a ViewPager
 * that builds one page holder a page from its creator and binds the page's item, with an optional
 * row of indicator dots and looping.
 */
public class ConvenientBanner<T> extends FrameLayout {
    /** Indicator alignment. */
    public enum PageIndicatorAlign {
        ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL
    }

    private static final int LOOP_ROUNDS = 1000;
    private final ViewPager viewPager;
    private final LinearLayout indicatorRow;
    private List<T> data = new ArrayList<>();
    private CBViewHolderCreator creator;
    private boolean canLoop;
    private int[] indicatorIds;

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorRow = new LinearLayout(context);
        addView(indicatorRow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        refresh();
    }

    /** Sets the indicator alignment. */
    public ConvenientBanner setPageIndicatorAlign(PageIndicatorAlign align) {
        int gravity = align == PageIndicatorAlign.ALIGN_PARENT_LEFT ? Gravity.LEFT
                : align == PageIndicatorAlign.ALIGN_PARENT_RIGHT ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL;
        ((LayoutParams) indicatorRow.getLayoutParams()).gravity = Gravity.BOTTOM | gravity;
        indicatorRow.requestLayout();
        return this;
    }

    /** Sets the indicator dots: {normal, selected} drawables. */
    public ConvenientBanner setPageIndicator(int[] indicatorIds) {
        this.indicatorIds = indicatorIds;
        refresh();
        return this;
    }

    /** Sets the page holder creator and the pages' items. */
    public ConvenientBanner setPages(CBViewHolderCreator creator, List<T> data) {
        this.creator = creator;
        this.data = data;
        refresh();
        return this;
    }

    private void refresh() {
        indicatorRow.removeAllViews();
        if (indicatorIds != null) {
            for (int i = 0; i < data.size(); i++) {
                indicatorRow.addView(new ImageView(getContext()));
            }
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return canLoop ? data.size() * LOOP_ROUNDS : data.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            @SuppressWarnings("unchecked")
            public Object instantiateItem(ViewGroup container, int position) {
                Holder<T> holder = (Holder<T>) creator.createHolder();
                View page = holder.createView(getContext());
                container.addView(page);
                int index = position % data.size();
                holder.UpdateUI(getContext(), index, data.get(index));
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        int start = canLoop && !data.isEmpty() ? data.size() * (LOOP_ROUNDS / 2) : 0;
        viewPager.setCurrentItem(start, false);
        showIndicator(start);
    }

    private void showIndicator(int position) {
        for (int i = 0; i < indicatorRow.getChildCount(); i++) {
            ((ImageView) indicatorRow.getChildAt(i)).setImageResource(
                    indicatorIds[i == position % data.size() ? 1 : 0]);
        }
    }
}
