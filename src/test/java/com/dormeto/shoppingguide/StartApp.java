/*
 * Runs the app without a device and records each screen. main starts the local HTTP back end, puts
 * its URL in the api.base.url system property, runs the nested Robolectric test through JUnitCore,
 * prints any failure traces and exits with 0 on success or 1 otherwise. The test drives the
 * activities in turn, and each capture first lets the looper and background loads settle, then
 * prints the visible texts and draws the window into a PNG under target.
 */
package com.dormeto.shoppingguide;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;

import com.dataoke.shoppingguide.app694700.R;
import com.dormeto.shoppingguide.ui.activity.IndexActivity;
import com.dormeto.shoppingguide.ui.activity.SearchActivity;
import com.dormeto.shoppingguide.ui.activity.SearchResultActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The host's part under Robolectric: starts the back-end stand-in, starts IndexActivity, taps each
 * tab of its tab row, lets the loads finish, prints the texts on screen and writes a PNG of it
 * (target/screen-N.png); then the same for each page of SearchActivity with a keyword typed
 * (target/search-N.png) and the results of searching it (target/search-result-N.png).
 */
public class StartApp {

    public static void main(String[] args) throws Exception {
        BackendServer server = BackendServer.start();
        // This is set before JUnitCore starts the test, so the app's first requests already go to
        // this server.
        System.setProperty("api.base.url", server.url());
        Result result = JUnitCore.runClasses(Run.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Native graphics makes draw produce real pixels for the PNGs, and the qualifiers fix a
     * 360x640 dp screen at xhdpi, which is 720x1280 px.
     */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public static class Run {
        @Test
        public void show() throws Exception {
            // Frames come only as the clock is advanced, so the countdowns tick with it.
            ShadowChoreographer.setPaused(true);
            IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
            settle();
            ViewGroup tabs = (ViewGroup) activity.findViewById(R.id.tab_index);
            for (int i = 0; i < tabs.getChildCount(); i++) {
                // Tabs are clicked by index, and shoot settles before it captures, so each picture
                // shows the selected page after its data has loaded.
                tabs.getChildAt(i).performClick();
                shoot(activity, "screen-" + i);
            }
            SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
            // For the two search pages, page i's fragment is taken as the fragment manager's i-th
            // fragment, which matches the tab order.
            for (int i = 0; i < 2; i++) {
                ((ViewGroup) search.findViewById(R.id.tab_search)).getChildAt(i).performClick();
                settle();
                View page = search.getSupportFragmentManager().getFragments().get(i).getView();
                ((TextView) page.findViewById(R.id.edt_search_keyword)).setText("牙刷");
                shoot(search, "search-" + i);
                // Each page has its own search button. Robolectric only records the intent the
                // click starts, so that intent is taken from the shadow and used to build
                // SearchResultActivity by hand.
                page.findViewById(i == 0 ? R.id.linear_right_icon_search : R.id.linear_right_icon_search_all).performClick();
                shoot(Robolectric.buildActivity(SearchResultActivity.class, shadowOf(search).getNextStartedActivity())
                        .setup().get(), "search-result-" + i);
            }
        }

        private static void shoot(Activity activity, String name) throws Exception {
            settle();
            View screen = activity.getWindow().getDecorView();
            System.out.println("=== " + name);
            printTexts(screen);
            // The bitmap is sized from the decor view after settle, so layout has already given it
            // its final width and height.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }

        private static void settle() throws InterruptedException {
            // Sixty rounds of 25 ms move the looper clock about 1.5 s and also sleep in real time,
            // so background threads such as HTTP and image loads can post results for the next
            // round to run.
            for (int i = 0; i < 60; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
                Thread.sleep(25);
            }
        }

        private static void printTexts(View view) {
            // getGlobalVisibleRect is false for views that are wholly clipped or have no size,
            // such as pages scrolled off a pager, so only texts on screen print.
            if (view instanceof TextView && view.getGlobalVisibleRect(new android.graphics.Rect()) && ((TextView) view).getText().length() > 0) {
                System.out.println(((TextView) view).getText());
            } else if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    printTexts(((ViewGroup) view).getChildAt(i));
                }
            }
        }
    }
}
