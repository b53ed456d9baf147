/*
 * Exercises the half-price tab ("每日半价"): a pager holding a running list and an upcoming list under
 * one SwipeToLoadLayout. Both are reached through static fields of EveryRushFragment and
 * EveryRushListIngFragment1120. Helpers find each list, read a row's text and fake a finger drag
 * with four touch events. The tests cover the tab row and its colours, and pull-to-refresh
 * replacing the adapter. They also cover countdowns that tick and then stop once the page is
 * destroyed, and a tapped row opening its link. Failed, empty and non-zero-status answers are
 * checked, as is the rule that enables refresh only at the list top with the cut line low enough.
 */
package com.dormeto.shoppingguide.ui.fragment.every;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app694700.R;
import com.dormeto.shoppingguide.AppRule;
import com.dormeto.shoppingguide.Waits;
import com.dormeto.shoppingguide.ui.activity.IndexActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EveryRushTest {
    @Rule
    public AppRule app = new AppRule();

    private static RecyclerView runningList() {
        return (RecyclerView) EveryRushListIngFragment1120.listView;
    }

    /**
     * Returns the pager child that is not the running list. With two pages attached that is the
     * upcoming list; if only the running list is attached it returns null.
     */
    private static RecyclerView upcomingList() {
        ViewGroup pages = EveryRushFragment.viewPager;
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAt(i) != EveryRushListIngFragment1120.listView) {
                return (RecyclerView) pages.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Reads a row by its position among the list's attached children, not by adapter position, so
     * the row must currently be laid out.
     */
    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private IndexActivity startWithGoods() {
        IndexActivity activity = app.startOnTab("每日半价");
        // Returns only once the running list has at least one row.
        Waits.until("running goods", () -> runningList().getChildCount() > 0);
        return activity;
    }

    /**
     * Drags at x 50 in four steps: down at fromY, a move halfway, a move to toY, and up there. For
     * fromY 20 and toY 600 the moves go to 310 and then 600.
     */
    public static void pull(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, (fromY + toY) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 50, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 50, toY, 0));
    }

    @Test
    public void startShowsThePagesInAPagerWithATabRow() {
        IndexActivity activity = app.startOnTab("每日半价");
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_index);
        assertEquals(5, pager.getAdapter().getCount());
        // The banner is searched for inside the main pager, so it must belong to one of the
        // pager's pages.
        assertNotNull(AppRule.find(pager, ImageView.class, v -> v.getId() == R.id.iv_every_rushing_banner));
        // No assertion follows, so the test only needs this switch to another tab to complete.
        app.startOnTab("九块九");
    }

    @Test
    public void halfPriceShowsBannerAndTabsThatSwitchAndRestyleAndRefreshesTheShownPage() {
        IndexActivity activity = startWithGoods();
        ImageView banner = (ImageView) activity.findViewById(R.id.iv_every_rushing_banner);
        Waits.until("banner image", () -> banner.getDrawable() != null);
        TextView rushing = (TextView) activity.findViewById(R.id.tv_rushing_title);
        TextView toRush = (TextView) activity.findViewById(R.id.tv_to_rush_title);
        // The two tab titles come from items 0 and 1 of the nine_nine_tab_name array.
        String[] names = activity.getResources().getStringArray(R.array.nine_nine_tab_name);
        assertEquals(names[0], rushing.getText().toString());
        assertEquals(names[1], toRush.getText().toString());
        int selected = activity.getResources().getColor(R.color.color_tab_every_top_selected);
        assertEquals(selected, rushing.getCurrentTextColor());

        // Tapping the second tab's base layout moves the pager to page 1 and swaps which title has
        // the selected colour.
        activity.findViewById(R.id.linear_to_rush_base).performClick();
        assertEquals(1, EveryRushFragment.viewPager.getCurrentItem());
        assertEquals(selected, toRush.getCurrentTextColor());
        assertNotEquals(selected, rushing.getCurrentTextColor());
        // A page change made by setCurrentItem, not a tap, must restyle the titles too. The colour
        // follows the page change, hence the wait.
        EveryRushFragment.viewPager.setCurrentItem(0);
        Waits.until("swiped back", () -> rushing.getCurrentTextColor() == selected);

        RecyclerView.Adapter before = runningList().getAdapter();
        // Refresh is forced on here, because whether it is enabled otherwise depends on the scroll
        // position tested at the end of this class.
        EveryRushFragment.swipeLayout.setRefreshEnabled(true);
        pull(EveryRushFragment.swipeLayout, 20, 600);
        assertTrue(EveryRushFragment.swipeLayout.isRefreshing());
        Waits.until("reloaded", () -> !EveryRushFragment.swipeLayout.isRefreshing());
        // A reload installs a new adapter rather than updating the old one, so comparing adapters
        // shows the reload happened.
        assertNotEquals(before, runningList().getAdapter());
        assertTrue(runningList().getAdapter().getItemCount() > 0);

        EveryRushFragment.viewPager.setCurrentItem(1);
        Waits.until("upcoming goods", () -> upcomingList().getChildCount() > 0);
        RecyclerView.Adapter upcoming = upcomingList().getAdapter();
        // The same swipe layout now refreshes the upcoming page, since that page is the one shown.
        pull(EveryRushFragment.swipeLayout, 20, 600);
        Waits.until("upcoming reloaded", () -> upcomingList().getAdapter() != upcoming);
    }

    @Test
    public void runningListShowsGoodsWithTickingCountdownsAndOpensTheTappedOnesLink() {
        startWithGoods();
        RecyclerView list = runningList();
        assertEquals("纯棉毛巾三条装", text(list, 0, R.id.tv_half_fare_title));
        assertEquals("12.5", text(list, 0, R.id.tv_half_fare_price));
        // These values are those of the first running item in the answers served through AppRule.
        assertEquals("00:00", text(list, 0, R.id.tv_half_fare_round));
        String countdown = text(list, 0, R.id.tv_half_fare_countdown);
        assertTrue(countdown, countdown.startsWith("距结束 "));
        // The countdown text changes on its own, so the rows are rebound as time passes.
        Waits.until("a tick", () -> !countdown.equals(text(list, 0, R.id.tv_half_fare_countdown)));

        View row = list.getChildAt(1);
        long t = SystemClock.uptimeMillis();
        // Vertical centre of the second row, in the list's coordinates.
        float y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
        // Holding 150 ms between down and up, with no movement, makes the gesture a tap on that
        // row.
        Waits.idle(150);
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 50, y, 0));
        Waits.until("link opened", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The tap opens the row's link as an ACTION_VIEW intent.
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://shop.example/item/r2", intent.getDataString());

        RecyclerView.Adapter adapter = list.getAdapter();
        // Destroys the activity and then watches the old adapter. Any change notification in the
        // next 100 ms would mean a countdown timer outlived the page.
        app.controller.pause().stop().destroy();
        boolean[] ticked = {false};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                ticked[0] = true;
            }
        });
        Waits.idle(100);
        assertFalse("countdowns tick on after the page is gone", ticked[0]);
    }

    @Test
    public void runningListHandlesAFinishedCountdownAnEmptyAnswerAStatusAndAFailure() throws Exception {
        // A rush that began an hour ago, lasts one hour and so ends in three seconds.
        long now = System.currentTimeMillis();
        // Worked example: if now is 12:00:00, start_time is 11:00:03, so the rush ends at
        // 12:00:03. server_time carries the same now, so the countdown starts from the test's
        // clock.
        String start = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(now - 3_600_000 + 3_000));
        app.answerAll("{\"status\":0,\"data\":[{\"id\":\"x\",\"title\":\"Soon over\",\"price\":1,"
                + "\"start_time\":\"" + start + "\",\"qiang_sort\":1,\"server_time\":" + now + "}]}");
        startWithGoods();
        // Once it reaches zero the countdown stays at 00:00:00.
        Waits.until("countdown finished", () -> "距结束 00:00:00".equals(text(runningList(), 0, R.id.tv_half_fare_countdown)));

        EveryRushFragment.swipeLayout.setRefreshEnabled(true);
        // With null answers the refresh fails, and the layout must still stop refreshing.
        app.answerAll(null);
        pull(EveryRushFragment.swipeLayout, 20, 600);
        assertTrue(EveryRushFragment.swipeLayout.isRefreshing());
        Waits.until("failure stops refreshing", () -> !EveryRushFragment.swipeLayout.isRefreshing());

        app.answerAll("{\"status\":0,\"data\":[]}");
        pull(EveryRushFragment.swipeLayout, 20, 600);
        // An empty running list makes the page switch itself to the upcoming tab.
        Waits.until("switched to upcoming", () -> EveryRushFragment.viewPager.getCurrentItem() == 1);

        EveryRushFragment.viewPager.setCurrentItem(0);
        // A non-zero status is handled as no goods. Half a second later the running list has no
        // items and refreshing has stopped.
        app.answerAll("{\"status\":1,\"msg\":\"busy\"}");
        pull(EveryRushFragment.swipeLayout, 20, 600);
        Waits.idle(500);
        assertEquals(0, runningList().getAdapter().getItemCount());
        assertFalse(EveryRushFragment.swipeLayout.isRefreshing());
    }

    @Test
    public void upcomingListCountsDownToTheStartAndRefreshReloadsIt() throws Exception {
        startWithGoods().findViewById(R.id.linear_to_rush_base).performClick();
        // The tab scrolls the pager smoothly; computeScroll moves it on as drawing frames would.
        Waits.until("upcoming shown", () -> {
            EveryRushFragment.viewPager.computeScroll();
            return upcomingList().getChildCount() > 0 && AppRule.onScreen(upcomingList());
        });
        String countdown = text(upcomingList(), 0, R.id.tv_half_fare_countdown);
        assertTrue(countdown, countdown.startsWith("距开抢 "));
        Waits.until("a tick", () -> !countdown.equals(text(upcomingList(), 0, R.id.tv_half_fare_countdown)));
        RecyclerView.Adapter shown = upcomingList().getAdapter();
        pull(EveryRushFragment.swipeLayout, 240, 600);
        Waits.until("reloaded", () -> upcomingList().getAdapter() != shown);

        // A failed reload of the upcoming list keeps the rows already shown, and their countdowns
        // keep ticking.
        app.answerAll(null);
        pull(EveryRushFragment.swipeLayout, 240, 600);
        Waits.until("failed", () -> !EveryRushFragment.swipeLayout.isRefreshing());
        String shownAfter = text(upcomingList(), 0, R.id.tv_half_fare_countdown);
        Waits.until("still ticking", () -> !shownAfter.equals(text(upcomingList(), 0, R.id.tv_half_fare_countdown)));
    }

    @Test
    public void scrollingTheRunningListTurnsRefreshOnOnlyAtTheTopWithTheCutLineLowEnough() {
        IndexActivity activity = startWithGoods();
        RecyclerView list = runningList();
        EveryRushFragment.swipeLayout.setRefreshEnabled(false);
        // Drags the list by 100 px, letting the scroll listener decide whether refresh is allowed.
        pull(list, 300, 200);
        assertTrue("cut line at 221 dp, first item", EveryRushFragment.swipeLayout.isRefreshEnabled());

        View banner = activity.findViewById(R.id.iv_every_rushing_banner);
        // A 100 dp banner moves the cut line to 141 dp, as the assertion message states. That is
        // too high for the same scroll to enable refresh.
        banner.getLayoutParams().height = (int) (100 * activity.getResources().getDisplayMetrics().density);
        banner.requestLayout();
        Waits.until("laid out", () -> !banner.isLayoutRequested());
        pull(list, 300, 200);
        assertFalse("cut line at 141 dp", EveryRushFragment.swipeLayout.isRefreshEnabled());

        EveryRushFragment.swipeLayout.setRefreshEnabled(true);
        // Without a cut line view the listener turns refresh off, even though it was on just
        // before.
        EveryRushFragment.cutLineView = null;
        pull(list, 300, 200);
        assertFalse("no cut line", EveryRushFragment.swipeLayout.isRefreshEnabled());
    }
}
