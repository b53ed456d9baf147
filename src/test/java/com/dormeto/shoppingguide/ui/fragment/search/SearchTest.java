/*
 * Exercises SearchActivity's two pages under Robolectric: page 0 searches the store (route
 * search/goods) and page 1 the whole network (search/all). Tests reach a page through start(),
 * which builds a new activity on each call, clicks the page's tab and returns that page fragment's
 * view. Searches are read back from the intent the page starts, through started() and searched().
 * The history and clipboard checks rely on state that outlives one activity: saved search history
 * and clipboard text already offered.
 */
package com.dormeto.shoppingguide.ui.fragment.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app694700.R;
import com.dormeto.shoppingguide.AppRule;
import com.dormeto.shoppingguide.Waits;
import com.dormeto.shoppingguide.ui.activity.SearchActivity;
import com.dormeto.shoppingguide.ui.activity.SearchResultActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    @Rule
    public AppRule app = new AppRule();
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Set by every start() call, so assertions on it after a second start() concern the newer
     * activity.
     */
    private SearchActivity activity;

    private View start(int page) {
        activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((ViewGroup) activity.findViewById(R.id.tab_search)).getChildAt(page).performClick();
        // FragmentPagerAdapter tags its fragments "android:switcher:" plus the pager's view id and
        // the page index, so this finds the clicked page's fragment once the pager has built it.
        String tag = "android:switcher:" + R.id.vp_search + ":" + page;
        Waits.until("pages", () -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return activity.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    /**
     * Joins the texts of the flow layout's children, each followed by a comma: words a and b give
     * "a,b,".
     */
    private static String texts(View flow) {
        String texts = "";
        for (int i = 0; i < ((ViewGroup) flow).getChildCount(); i++) {
            texts += ((TextView) ((ViewGroup) flow).getChildAt(i)).getText() + ",";
        }
        return texts;
    }

    private Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Gives the route and the keyword with a space between them, e.g. "search/goods 湿巾". When no
     * intent was started it throws rather than returning, so it is used only where a search must
     * have gone out.
     */
    private String searched() {
        Intent search = started();
        return search.getStringExtra("route") + " " + search.getStringExtra("keyword");
    }

    /**
     * Sets the keyword box and clicks the given search icon; the two pages use different icon ids.
     */
    private static void type(View page, String text, int icon) {
        ((TextView) page.findViewById(R.id.edt_search_keyword)).setText(text);
        page.findViewById(icon).performClick();
    }

    /**
     * Starts the results screen with the search intent and returns a RecyclerView found in its
     * window by a predicate that accepts any.
     */
    private static RecyclerView results(Intent search) {
        SearchResultActivity results = Robolectric.buildActivity(SearchResultActivity.class, search).setup().get();
        return AppRule.find(results.getWindow().getDecorView(), RecyclerView.class, v -> true);
    }

    @Test
    public void storeSearchShowsWordsSearchesTheTappedOneAndKeepsHistory() {
        View page = start(0);
        View hot = page.findViewById(R.id.flowlayout_search_hot);
        // Both the category list and the hot-word flow must show before their words are read.
        Waits.until("words", () -> page.findViewById(R.id.linear_category_list).isShown() && hot.isShown());
        assertEquals("湿巾,牙刷,耳机,保温杯,", texts(hot));
        assertEquals("袜子,数据线,收纳,", texts(page.findViewById(R.id.flowlayout_search_category)));
        // No search has been made yet, so the history section stays hidden.
        assertFalse(page.findViewById(R.id.linear_history_list).isShown());

        ((TextView) page.findViewById(R.id.edt_search_keyword)).setText("牙");
        ListView related = (ListView) page.findViewById(R.id.list_relative_search_word);
        // Typing 牙 brings related words; three are expected, and the third is tapped.
        Waits.until("related words", () -> related.isShown() && related.getChildCount() == 3);
        assertEquals("电动牙刷", ((TextView) related.getChildAt(2)).getText().toString());
        related.performItemClick(related.getChildAt(2), 2, 2);
        assertEquals("search/goods 电动牙刷", searched());

        // History lists the newest search first: after 电动牙刷 then 湿巾, child 1 is 电动牙刷. Searching it
        // again moves it to the front without a second copy, giving "电动牙刷,湿巾,".
        View history = page.findViewById(R.id.flowlayout_search_history);
        ((ViewGroup) hot).getChildAt(0).performClick();
        assertEquals("search/goods 湿巾", searched());
        ((ViewGroup) history).getChildAt(1).performClick();
        assertEquals("search/goods 电动牙刷", searched());
        assertEquals("电动牙刷,湿巾,", texts(history));

        // An empty keyword searches nothing.
        type(page, " ", R.id.linear_right_icon_search);
        assertNull(started());

        // Back finishes the activity; the new one from start(0) still shows both words, so history
        // is kept across activities, and clearing it hides the section.
        page.findViewById(R.id.linear_left_back).performClick();
        assertTrue(activity.isFinishing());
        View again = start(0);
        assertEquals("电动牙刷,湿巾,", texts(again.findViewById(R.id.flowlayout_search_history)));
        again.findViewById(R.id.linear_clear_history).performClick();
        assertFalse(again.findViewById(R.id.linear_history_list).isShown());
    }

    @Test
    public void wholeNetworkSearchOffersNewClipboardTextOnce() {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Clipboard text present when the network page opens is offered in a tip dialog.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, "拖鞋"));
        start(1);
        Waits.until("dialog", () -> ShadowDialog.getLatestDialog() != null);
        Dialog first = ShadowDialog.getLatestDialog();
        TextView ok = (TextView) first.findViewById(R.id.btn_tip_positive);
        TextView no = (TextView) first.findViewById(R.id.btn_tip_negative);
        // The buttons carry no text, only backgrounds; getCurrent() gives the drawable for each
        // button's present state, and the two colors must differ.
        assertTrue(ok.isShown() && no.isShown() && ok.getText().length() == 0 && no.getText().length() == 0);
        assertNotEquals(((GradientDrawable) ok.getBackground().getCurrent()).getColor(),
                ((GradientDrawable) no.getBackground().getCurrent()).getColor());
        // Declining closes the dialog without starting a search.
        no.performClick();
        assertFalse(first.isShowing());

        clipboard.setPrimaryClip(ClipData.newPlainText(null, "耳机"));
        View page = start(1);
        // New clipboard text on a new activity brings a new dialog, told apart from the first by
        // identity.
        Waits.until("dialog", () -> ShadowDialog.getLatestDialog() != first);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("耳机", ((TextView) dialog.findViewById(R.id.tv_tip_message)).getText().toString());
        assertNull(started());
        dialog.findViewById(R.id.btn_tip_positive).performClick();
        // The search starts shortly after the click, so the test idles before reading it; the
        // offered text also fills the keyword box.
        Waits.idle(100);
        assertEquals("search/all 耳机", searched());
        assertEquals("耳机", ((TextView) page.findViewById(R.id.edt_search_keyword)).getText().toString());

        // Text already seen is not offered again.
        page = start(1);
        // A fixed wait is used because the check is that no dialog appears; the latest dialog must
        // still be the one from the previous start.
        Waits.idle(200);
        assertSame(dialog, ShadowDialog.getLatestDialog());

        InputMethodManager keyboard = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The soft keyboard is opened on the keyword box, so the back button can be seen to hide
        // it as the activity finishes.
        keyboard.showSoftInput(page.findViewById(R.id.edt_search_keyword), 0);
        page.findViewById(R.id.linear_left_back).performClick();
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void resultsShowTheMatchingGoodsAndOpenTheTappedOnesLink() {
        type(start(1), "牙刷", R.id.linear_right_icon_search_all);
        RecyclerView list = results(started());
        // Searching 牙刷 on the whole-network page must give two rows, 牙刷 then 电动牙刷.
        Waits.until("goods", () -> list.getChildCount() == 2);
        assertEquals("牙刷", ((TextView) list.getChildAt(0).findViewById(R.id.item_snap_recycler_tv_goods_name)).getText());
        assertEquals("电动牙刷", ((TextView) list.getChildAt(1).findViewById(R.id.item_snap_recycler_tv_goods_name)).getText());
        // Tapping a result opens its link as an ACTION_VIEW intent with the link as data.
        list.getChildAt(1).performClick();
        Intent link = started();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://shop.example/item/w3", link.getDataString());

        // The store has no earphones.
        type(start(0), "耳机", R.id.linear_right_icon_search);
        RecyclerView none = results(started());
        // The results activity is still built but must show no rows; a fixed wait is used because
        // an empty list gives no change to wait for.
        Waits.idle(300);
        assertEquals(0, none.getChildCount());
    }
}
