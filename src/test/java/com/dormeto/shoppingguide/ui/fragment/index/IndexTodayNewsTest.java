/*
 * Exercises the today-sales page of IndexActivity under Robolectric with native graphics, against
 * the HTTP server held by the AppRule field. It covers the title bar, category tabs and pager,
 * deploy grid, float ad, pushed categories, effects web view, category lists and recommended list.
 * Most tests open the page through start(), which waits for the four category tabs. They then
 * reach pages through the static IndexTodayNewsFragment.viewPager and pick the list that is on
 * screen. Steps meant to fail follow app.answerAll(null), and the retry after them follows setting
 * the api.base.url property to app.server.url().
 */
package com.dormeto.shoppingguide.ui.fragment.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app694700.R;
import com.dormeto.shoppingguide.AppRule;
import com.dormeto.shoppingguide.Waits;
import com.dormeto.shoppingguide.adapter.holder.XbtjFooterVH;
import com.dormeto.shoppingguide.adapter.holder.XbtjHeaderVH;
import com.dormeto.shoppingguide.persistence.sp.PushClassifySp;
import com.dormeto.shoppingguide.presenter.fpresenter.IndexTodayNewsPresenter;
import com.dormeto.shoppingguide.ui.activity.IndexActivity;
import com.dormeto.shoppingguide.ui.activity.SearchActivity;
import com.dormeto.shoppingguide.ui.fragment.every.EveryRushTest;
import com.dormeto.shoppingguide.ui.widget.BetterRecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IndexTodayNewsTest {
    @Rule
    public AppRule app = new AppRule();

    /** Starts on the today page and waits for its category tabs. */
    private IndexActivity start() {
        IndexActivity activity = app.startOnTab("今日特卖");
        // Four tabs is the count every test here relies on: the pager then holds four pages, page
        // 0 being the recommended one that an unknown pushed category leaves in place.
        Waits.until("categories", () -> tabs(activity).getChildCount() == 4);
        return activity;
    }

    private static ViewGroup tabs(IndexActivity activity) {
        // The tab strip of the page; clicking one of its children is how category() and the
        // failed-load test open a category page.
        return (ViewGroup) activity.findViewById(R.id.custom_smart_text_tab);
    }

    private static Intent started() {
        // Robolectric hands out started activity intents one at a time and removes each as it is
        // read, so each call returns the next one, or null when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Reads the goods name of every adapter row in order; rows with no goods-name view, such as
     * header and footer rows, give "-". Each row is scrolled into view and waited on before
     * reading, because a RecyclerView only has view holders for rows that are laid out. The list
     * is left scrolled to its last row afterwards.
     */
    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            // The lambda cannot capture i, which changes in the loop; titles.size() equals i at
            // this point because exactly one title is added per pass.
            Waits.until("row " + i, () -> list.findViewHolderForAdapterPosition(titles.size()) != null);
            TextView title = (TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.item_snap_recycler_tv_goods_name);
            titles.add(title == null ? "-" : title.getText().toString());
        }
        return titles;
    }

    /** Opens the category page at this tab and waits for its goods. */
    private static RecyclerView category(IndexActivity activity, int tab) {
        // The click must bring the tab's page onto the screen, because the list returned is
        // whichever goods list is on screen; a tab whose page is already shown returns at once.
        tabs(activity).getChildAt(tab).performClick();
        return shownGoods();
    }

    private static RecyclerView shownGoods() {
        // More than two children means at least one row past the two header rows is laid out. The
        // on-screen check skips neighbouring pages that the ViewPager keeps built off screen.
        java.util.function.Predicate<BetterRecyclerView> shown = v -> AppRule.onScreen(v) && v.getChildCount() > 2;
        Waits.until("goods", () -> AppRule.find(IndexTodayNewsFragment.viewPager, BetterRecyclerView.class, shown) != null);
        // The search runs again rather than reusing the one inside the wait, since the wait's
        // condition can only report true or false.
        return AppRule.find(IndexTodayNewsFragment.viewPager, BetterRecyclerView.class, shown);
    }

    private static void key(IndexActivity activity) {
        // A press is sent as a down event then an up event, as a real key gives; the Activity's
        // default back handling acts only once the up arrives.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void titleShowsLogoAndHotWordAndTheSearchBarOpensSearch() {
        IndexActivity activity = start();
        ImageView logo = (ImageView) activity.findViewById(R.id.image_title_today_logo);
        // The logo's drawable is set some time after the page appears, so the test waits for it
        // rather than asserting at once.
        Waits.until("logo", () -> logo.isShown() && logo.getDrawable() != null);
        assertEquals("毛巾", ((TextView) activity.findViewById(R.id.tv_title_today_hot_search_desc)).getText().toString());
        activity.findViewById(R.id.linear_title_search_rec).performClick();
        // Clicking the search bar must start SearchActivity; only the target component is checked,
        // not any extras.
        assertEquals(SearchActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void failedCategoriesShowReloadWhichBuildsThePagesAfterTheRecommendedOne() throws Exception {
        // Called before the activity starts, so the very first category request is the one that
        // fails.
        app.answerAll(null);
        // The presenter keeps categories in a static list, which can still hold them from an
        // earlier start in the same run; clearing it leaves this start with no categories to show.
        IndexTodayNewsPresenter.todayClassifyList.clear();
        IndexActivity activity = app.startOnTab("今日特卖");
        View error = activity.findViewById(R.id.linear_error_reload);
        Waits.until("error", error::isShown);
        assertFalse(activity.findViewById(R.id.drag_float_view_index_ad).isShown());
        // Pointing api.base.url at the test server before the click is what lets the reload
        // succeed, since the reload request goes out on the click.
        System.setProperty("api.base.url", app.server.url());
        error.findViewById(R.id.btn_error_reload).performClick();
        Waits.until("categories", () -> tabs(activity).getChildCount() == 4);
        assertFalse(error.isShown());
        // The reload builds the whole set: four pages, with category titles in tabs 1 and 3 after
        // the recommended page at 0.
        assertEquals(4, IndexTodayNewsFragment.viewPager.getAdapter().getCount());
        assertEquals("女装", ((TextView) tabs(activity).getChildAt(1)).getText().toString());
        assertEquals("居家", ((TextView) tabs(activity).getChildAt(3)).getText().toString());
    }

    @Test
    public void deployGridPicksAPageAndClosesByItsShadeOrTheBackKey() {
        IndexActivity activity = start();
        View pop = activity.findViewById(R.id.layout_today_pop);
        GridView grid = (GridView) activity.findViewById(R.id.grid_today_deploy_pop);
        activity.findViewById(R.id.linear_today_deploy).performClick();
        // The grid's four cells are one per page, matching the four tabs.
        Waits.until("grid", () -> grid.getChildCount() == 4 && activity.findViewById(R.id.tv_today_chose_type).isShown());
        // The float button layout is forced visible first, so the next assertion proves that
        // picking a page hides it rather than that it was never shown.
        IndexTodayNewsFragment.getFloatButtonLayout().setVisibility(View.VISIBLE);
        // The cell at position 2 picks the third page, so the pager is expected on item 2.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        assertEquals(2, IndexTodayNewsFragment.viewPager.getCurrentItem());
        assertFalse(IndexTodayNewsFragment.getFloatButtonLayout().isShown());
        // The pop closes some time after the pick rather than inside the click, hence the wait.
        Waits.until("closed", () -> !pop.isShown());

        activity.findViewById(R.id.linear_today_deploy).performClick();
        // The shade around the grid closes the pop as well.
        activity.findViewById(R.id.view_pop_close).performClick();
        Waits.until("closed by shade", () -> !pop.isShown());
        activity.findViewById(R.id.linear_today_deploy).performClick();
        // With the pop open, the first back press only closes it; the activity finishes on the
        // second press, once nothing is open.
        key(activity);
        Waits.until("closed by back", () -> !pop.isShown());
        assertFalse(activity.isFinishing());
        key(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void floatAdDragsOpensItsLinkAndCloses() {
        IndexActivity activity = start();
        View ad = activity.findViewById(R.id.drag_float_view_index_ad);
        ImageView image = (ImageView) ad.findViewById(R.id.image_float_index_ad);
        Waits.until("ad", () -> ad.isShown() && image.getDrawable() != null);
        long t = SystemClock.uptimeMillis();
        // All four events share one time stamp. The moves to (40, 40) then (60, 70) add up to 30 +
        // 20 = 50 across and 30 + 30 = 60 down from the (10, 10) press, which is the translation
        // asserted below.
        ad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 40, 40, 0));
        ad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 60, 70, 0));
        ad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 60, 70, 0));
        assertEquals(50, ad.getTranslationX(), 0.1);
        assertEquals(60, ad.getTranslationY(), 0.1);
        // A tap on the image opens the ad's link, read back as the data string of the next started
        // intent.
        image.performClick();
        assertEquals("https://shop.example/act/float", started().getDataString());
        // The close button hides the whole ad view, not only the image.
        ad.findViewById(R.id.linear_float_close).performClick();
        assertFalse(ad.isShown());
    }

    @Test
    public void aPushedCategoryOpensOnceAndAnUnknownOneStaysOnTheRecommendedPage() {
        // The pushed category id travels as the push_cid extra; category 12 is expected to land on
        // page 2, and 13 later on page 3.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), IndexActivity.class).putExtra("push_cid", "12");
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class, push).setup();
        // The static isPushJumpPending flag must clear before the page is checked, so the test
        // waits on it rather than on a page number.
        Waits.until("jump done", () -> !IndexActivity.isPushJumpPending);
        assertEquals(2, IndexTodayNewsFragment.viewPager.getCurrentItem());
        // A copy goes through onNewIntent, as a push arriving while the activity is open, so push
        // itself keeps cid 12 until it is changed below.
        controller.newIntent(new Intent(push).putExtra("push_cid", "13"));
        Waits.until("pushed while open", () -> IndexTodayNewsFragment.viewPager.getCurrentItem() == 3);
        // Waiting for goods on page 3 before tearing down makes sure the pushed page finished
        // loading.
        shownGoods();
        controller.pause().stop().destroy();
        assertEquals("-1", PushClassifySp.getPushCid(RuntimeEnvironment.getApplication()));

        // The same intent is reused with an id that matches no category; the new activity must
        // finish its jump still on page 0.
        push.putExtra("push_cid", "99");
        Robolectric.buildActivity(IndexActivity.class, push).setup();
        Waits.until("jump done", () -> !IndexActivity.isPushJumpPending);
        assertEquals(0, IndexTodayNewsFragment.viewPager.getCurrentItem());
    }

    @Test
    public void effectsLayerLoadsTheEffectsPageTransparentWithTheChromeClient() {
        IndexActivity activity = start();
        View web = activity.findViewById(R.id.web_wg_index_effects);
        // The shadow records the last URL the web view loaded; it must be the effects page at
        // app.server.url() plus "effects".
        Waits.until("effects", () -> (app.server.url() + "effects").equals(shadowOf((android.webkit.WebView) web).getLastLoadedUrl()));
        assertTrue(shadowOf((android.webkit.WebView) web).getWebChromeClient() instanceof IndexTodayNewsFragment.EffectsWebChromeClient);
        // A background color of 0 is fully transparent in ARGB, so the page beneath shows through
        // the web layer.
        assertEquals(0, shadowOf((android.webkit.WebView) web).getBackgroundColor());
    }

    @Test
    public void categoryPageShowsHeadersAndPagesItsGoodsInTheChosenOrder() {
        IndexActivity activity = start();
        // Tab 3 is opened first, so tab 1's list is reached by switching back from another
        // category.
        category(activity, 3);
        RecyclerView list = category(activity, 1);
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        // Header 1 shows for this category, unlike tab 2's category in the failed-load test, which
        // has no image.
        assertTrue(list.findViewById(R.id.image_category_list_header1).isShown());
        // Scrolling to position 5 nears the end of the first page and must load the next one: 8
        // rows are the two header rows plus six goods.
        list.scrollToPosition(5);
        Waits.until("next page", () -> list.getAdapter().getItemCount() == 8);
        assertEquals(List.of("-", "-", "连衣裙", "针织衫", "牛仔裤", "衬衫", "半身裙", "卫衣"), titles(list));

        // Back at the top, so the second header, which holds the sort options, is laid out and can
        // be found.
        list.scrollToPosition(0);
        Waits.until("header 2", () -> list.findViewById(R.id.item_order_view_today_category) != null);
        ViewGroup order = (ViewGroup) list.findViewById(R.id.item_order_view_today_category);
        // Child 2 of the sort view is expected to reorder the goods by price. Each time the wait
        // checks, it rereads every row, scrolling the list through.
        order.getChildAt(2).performClick();
        Waits.until("by price", () -> titles(list).equals(List.of("-", "-", "衬衫", "针织衫", "半身裙", "牛仔裤", "连衣裙", "卫衣")));
    }

    @Test
    public void categoryFloatButtonsShowPositionAndGoToTopAndPullRefreshes() {
        IndexActivity activity = start();
        RecyclerView list = category(activity, 1);
        list.scrollToPosition(5);
        Waits.until("next page", () -> list.getAdapter().getItemCount() == 8);
        // Scrolling to the last row, position 7, brings up the float buttons. The current number 6
        // matches 7 - 2 header rows + 1, and the total matches the six goods loaded.
        list.scrollToPosition(7);
        Waits.until("float buttons", () -> IndexTodayNewsFragment.getFloatButtonLayout().isShown());
        assertEquals("6", IndexTodayNewsFragment.getCurrentNumText().getText().toString());
        assertEquals("6", IndexTodayNewsFragment.getTotalNumText().getText().toString());
        IndexTodayNewsFragment.getFloatToTopLayout().performClick();
        // To-top must scroll the list back until its first visible row is 0.
        Waits.until("top", () -> ((GridLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition() == 0);

        // The list's parent is the SwipeToLoadLayout that handles pull-to-refresh. After the pull
        // helper from EveryRushTest runs on it, refreshing must be on straight away and must end
        // later.
        SwipeToLoadLayout swipe = (SwipeToLoadLayout) list.getParent();
        EveryRushTest.pull(swipe, 20, 600);
        assertTrue(swipe.isRefreshing());
        Waits.until("refreshed", () -> !swipe.isRefreshing());
    }

    @Test
    public void failedCategoryLoadShowsReloadAndACategoryWithoutImageHidesHeader1() throws Exception {
        IndexActivity activity = start();
        // Set after start(), so only the category load on the tab click fails.
        app.answerAll(null);
        tabs(activity).getChildAt(2).performClick();
        // The error layout lives inside the pager's page, so it is searched for from the pager
        // rather than from the activity.
        Waits.until("error", () -> AppRule.find(IndexTodayNewsFragment.viewPager, View.class, v -> v.getId() == R.id.linear_error_reload) != null);
        System.setProperty("api.base.url", app.server.url());
        // The reload is clicked once api.base.url points at the server again; category() then
        // clicks tab 2 once more and waits for its goods.
        AppRule.find(IndexTodayNewsFragment.viewPager, View.class, v -> v.getId() == R.id.btn_error_reload).performClick();
        RecyclerView list = category(activity, 2);
        // Only two goods, after the two header rows; header 1 is hidden because this category has
        // no image.
        assertEquals(List.of("-", "-", "坚果", "牛肉干"), titles(list));
        assertFalse(list.findViewById(R.id.image_category_list_header1).isShown());
    }

    @Test
    public void recommendedPageShowsBannerAndPicksAndItsFooterAddsYesterdaysPicks() throws Exception {
        start();
        // Any RecyclerView with more than two children counts here, not only BetterRecyclerView as
        // with the category lists.
        Waits.until("picks", () -> AppRule.find(IndexTodayNewsFragment.viewPager, RecyclerView.class, v -> v.getChildCount() > 2) != null);
        RecyclerView list = AppRule.find(IndexTodayNewsFragment.viewPager, RecyclerView.class, v -> v.getChildCount() > 2);
        // One header row, three picks and a footer row; the header and footer read "-" because
        // they hold no goods name.
        assertEquals(List.of("-", "坚果", "抱枕", "连衣裙", "-"), titles(list));
        Waits.until("banner dots", () -> ((ViewGroup) XbtjHeaderVH.banner.getChildAt(1)).getChildCount() == 2);
        app.answerAll(null);
        XbtjFooterVH.loadYesterdayButton.performClick();
        // A fixed wait is used because a failed load changes nothing to wait for; the row count
        // must still be 5.
        Waits.idle(300);
        assertEquals(5, list.getAdapter().getItemCount());
        System.setProperty("api.base.url", app.server.url());
        // The second click, with the server reachable again, puts yesterday's two picks before the
        // footer, taking 5 rows to 7, and hides the yesterday layout.
        XbtjFooterVH.loadYesterdayButton.performClick();
        Waits.until("yesterday", () -> list.getAdapter().getItemCount() == 7);
        assertEquals(List.of("-", "坚果", "抱枕", "连衣裙", "衬衫", "牛肉干", "-"), titles(list));
        assertFalse(XbtjFooterVH.yesterdayLayout.isShown());
    }
}
