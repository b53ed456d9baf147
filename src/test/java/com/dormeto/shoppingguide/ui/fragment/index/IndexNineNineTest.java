/*
 * Tests the nine-nine tab ("九块九"). It covers the tab's own tab row and pager of goods lists,
 * loading goods page by page, and the floating position counter with its back-to-top button. It
 * also covers the statistics lines logged as the page is left and entered. The page is found
 * through the float button that IndexNineNineFragment exposes statically, because the today page
 * holds views with the same ids. Rows are read by adapter position after each is scrolled into
 * view, and statistics are read from the StatService log tag.
 */
package com.dormeto.shoppingguide.ui.fragment.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app694700.R;
import com.dormeto.shoppingguide.AppRule;
import com.dormeto.shoppingguide.Waits;
import com.dormeto.shoppingguide.ui.activity.IndexActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IndexNineNineTest {
    @Rule
    public AppRule app = new AppRule();

    /**
     * Collects every title in adapter order. It scrolls to each position and waits until that
     * holder is bound, so rows off the screen are read too.
     */
    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            // titles.size() equals i here, so this waits on the same row that is read below.
            Waits.until("row " + i, () -> list.findViewHolderForAdapterPosition(titles.size()) != null);
            titles.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView
                    .findViewById(R.id.item_snap_recycler_tv_goods_name)).getText().toString());
        }
        return titles;
    }

    private static List<String> statLog() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("StatService")) {
            lines.add(item.msg);
        }
        return lines;
    }

    /** The nine-nine page (the today page holds the same ids). */
    private static View nine() {
        // The float button's parent is the nine-nine page root. Searching from it avoids the
        // same-id views of the today page.
        return (View) IndexNineNineFragment.getRelativeFloatBtn().getParent();
    }

    @Test
    public void nineNineTabsSwitchListsThatPageTheGoodsOfTheirTab() {
        IndexActivity activity = app.startOnTab("九块九");
        ViewGroup tabs = (ViewGroup) nine().findViewById(R.id.custom_smart_text_tab);
        ViewPager pager = (ViewPager) nine().findViewById(R.id.viewpager);
        // The second tab of the page's inner tab row is labelled "即将开抢".
        assertEquals("即将开抢", ((TextView) tabs.getChildAt(1)).getText().toString());
        Waits.until("first page of goods", () -> AppRule.find(pager, RecyclerView.class, v -> v.getChildCount() > 0) != null);
        RecyclerView list = AppRule.find(pager, RecyclerView.class, v -> v.getChildCount() > 0);
        // 4 a page: scrolling to the end loads the fifth, best selling first.
        list.scrollToPosition(3);
        // Showing position 3, the last item of page one, triggers the load of page two, which
        // brings the count from 4 to 5.
        Waits.until("next page", () -> list.getAdapter().getItemCount() == 5);
        assertEquals(List.of("洗碗布", "数据线", "手机支架", "收纳盒", "指甲剪"), titles(list));

        // Tapping a tab moves the pager, and a later setCurrentItem back to page 0 must also work.
        tabs.getChildAt(1).performClick();
        Waits.until("second tab", () -> pager.getCurrentItem() == 1);
        pager.setCurrentItem(0);
        Waits.until("swiped back", () -> pager.getCurrentItem() == 0);
    }

    @Test
    public void floatButtonsShowPositionOfTotalAndScrollToTop() {
        IndexActivity activity = app.startOnTab("九块九");
        ViewPager pager = (ViewPager) nine().findViewById(R.id.viewpager);
        Waits.until("goods", () -> AppRule.find(pager, RecyclerView.class, v -> v.getChildCount() > 0) != null);
        RecyclerView list = AppRule.find(pager, RecyclerView.class, v -> v.getChildCount() > 0);
        list.scrollToPosition(3);
        // The float buttons appear once the list has scrolled. With position 3 shown, the current
        // number reads 4.
        Waits.until("float buttons", () -> IndexNineNineFragment.getRelativeFloatBtn().getVisibility() == View.VISIBLE);
        assertEquals("4", IndexNineNineFragment.getTvFloatBtnNumCurrent().getText().toString());
        // The total reaches 5 only after the second page is loaded, so the test waits for it.
        Waits.until("total", () -> "5".equals(IndexNineNineFragment.getFloatBtnNumTotal().getText().toString()));

        IndexNineNineFragment.getLinearFloatBtnToTop().performClick();
        // Back-to-top scrolls until position 0 is the first visible row.
        Waits.until("at the top", () -> ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition() == 0);
    }

    @Test
    public void leavingAndComingBackToTheNineNineTabEndsAndStartsItsListsStatistics() {
        IndexActivity activity = app.startOnTab("九块九");
        // The start line for the nine-nine running list is logged once that list shows.
        Waits.until("list shown", () -> statLog().contains("start 九块九-正在抢"));
        ViewGroup tabs = (ViewGroup) activity.findViewById(R.id.tab_index);
        // Clearing the log means a later start line proves the page was entered again.
        ShadowLog.clear();
        // Going by the lines awaited, bottom tab 3 opens the half-price page and tab 1 returns to
        // nine-nine.
        tabs.getChildAt(3).performClick();
        Waits.until("half price shown", () -> statLog().contains("start 每日半价-限时抢"));
        assertTrue(statLog().contains("end 九块九-正在抢"));
        tabs.getChildAt(1).performClick();
        Waits.until("back on nine-nine", () -> statLog().contains("start 九块九-正在抢"));
    }
}
