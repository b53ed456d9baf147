/*
 * Drives the snap-up tab ("抢购") of the index screen under Robolectric, with answers served through
 * AppRule. Both tests find the goods list with startWithGoods. The first checks that the round
 * picked from the current hour shows in a row's title and in the first StatAgent log line. The
 * second makes a pull-to-refresh fail, reloads from the error layout with an empty answer, and
 * expects the empty layout.
 */
package com.dormeto.shoppingguide.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app694700.R;
import com.dormeto.shoppingguide.AppRule;
import com.dormeto.shoppingguide.Waits;
import com.dormeto.shoppingguide.ui.widget.BetterRecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.LocalTime;

@RunWith(RobolectricTestRunner.class)
public class IndexDdqListTest {
    @Rule
    public AppRule app = new AppRule();

    /**
     * The tag follows the FragmentPagerAdapter naming for page 2 of the vp_index pager. Searching
     * only inside that fragment's view keeps the lists of other pages out of the search. The wait
     * for two children means goods have been bound. The return then takes the first list that is
     * on screen.
     */
    private BetterRecyclerView startWithGoods() {
        // Only the snap-up page: the today page's category lists can also sit at x = 0.
        View screen = app.startOnTab("抢购").getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_index + ":2").getView();
        Waits.until("goods", () -> AppRule.find(screen, BetterRecyclerView.class, v -> AppRule.onScreen(v) && v.getChildCount() == 2) != null);
        return AppRule.find(screen, BetterRecyclerView.class, AppRule::onScreen);
    }

    @Test
    public void snapUpTabListsTheGoodsOfTheRoundCurrentByTheClock() {
        int hour = LocalTime.now().getHour();
        // Rounds begin at 00:00, 10:00 and 20:00. At hour 9 the round is 00:00, at hour 10 it is
        // 10:00, and at hour 23 it is 20:00.
        String round = hour >= 20 ? "20:00" : hour >= 10 ? "10:00" : "00:00";
        // Child 1 is the second laid-out row. Its goods title is expected to begin with the round
        // in brackets.
        TextView title = (TextView) startWithGoods().getChildAt(1).findViewById(R.id.item_snap_recycler_tv_goods_name);
        assertTrue(title.getText().toString().startsWith("【" + round + "】"));
        assertEquals("start IndexDdqListFragment_" + round, ShadowLog.getLogsForTag("StatAgent").get(0).msg);
    }

    @Test
    public void aFailedRefreshShowsTheErrorLayoutWhoseReloadLoadsAgainAndAnEmptyRoundShowsTheEmptyLayout() throws Exception {
        BetterRecyclerView list = startWithGoods();
        SwipeToLoadLayout swipe = (SwipeToLoadLayout) list.getParent();
        View page = (View) swipe.getParent();
        // From here on every request gets a null answer, so the refresh started below is expected
        // to fail.
        app.answerAll(null);
        long t = SystemClock.uptimeMillis();
        // The finger goes down at y 20, moves to 300 and lifts at 600. That downward pull is long
        // enough to start the refresh, which the next assertion checks.
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 20, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 300, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, 600, 0));
        assertTrue(swipe.isRefreshing());
        // Refreshing must already have stopped by the time the error layout shows.
        Waits.until("error layout", () -> page.findViewById(R.id.linear_error_reload).isShown());
        assertFalse(swipe.isRefreshing());

        // This is a success status with an empty list. The reload should end on the empty layout,
        // with the adapter holding no items.
        app.answerAll("{\"status\":0,\"data\":{\"total\":0,\"list\":[]}}");
        page.findViewById(R.id.btn_error_reload).performClick();
        Waits.until("empty layout", () -> page.findViewById(R.id.relative_empty_base).isShown());
        assertFalse(page.findViewById(R.id.linear_error_reload).isShown());
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
