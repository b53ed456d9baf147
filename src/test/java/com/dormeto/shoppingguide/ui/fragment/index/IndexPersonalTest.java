/*
 * Tests the personal tab ("我的"). Its header image grows with a downward drag and springs back on
 * release. Its version rows cover two app variants, and a download starts only for the variant
 * that has a newer version. The tests also cover the cache size and clearing it, the share and
 * link rows, and scrolling back to the top when the tab is left. Started activities are read
 * through Robolectric's application shadow, downloads through the DownloadManager shadow, and
 * statistics through the StatService log.
 */
package com.dormeto.shoppingguide.ui.fragment.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.text.format.Formatter;
import android.view.KeyEvent;
import android.view.MotionEvent;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;

import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class IndexPersonalTest {
    @Rule
    public AppRule app = new AppRule();

    private static String text(IndexActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Waits for the next started activity and consumes it, so successive calls return intents in
     * the order they were started.
     */
    private static Intent opened() {
        ShadowApplication shadow = shadowOf(RuntimeEnvironment.getApplication());
        Waits.until("activity started", () -> shadow.peekNextStartedActivity() != null);
        return shadow.getNextStartedActivity();
    }

    @Test
    public void personalTabShowsTheZoomHeaderAndVersionsAndDownloadsOnlyANewerVariant() {
        IndexActivity activity = app.startOnTab("我的");
        View logo = activity.findViewById(R.id.image_personal_top_logo);
        View scroll = activity.findViewById(R.id.zoom_scroll_view_personal);
        // 150 dp in pixels, rounded by adding 0.5 before truncating; at density 2 that is 300.
        int height = (int) (150 * activity.getResources().getDisplayMetrics().density + 0.5);
        assertEquals(height, logo.getLayoutParams().height);
        // A drag from y 100 to 300, that is 200 px, adds 100 px to the header. Lifting the finger
        // restores the 150 dp height.
        scroll.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 100, 0));
        scroll.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 50, 300, 0));
        assertEquals(height + 100, logo.getLayoutParams().height);
        scroll.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 50, 300, 0));
        assertEquals(height, logo.getLayoutParams().height);

        // The version rows fill in only after an answer arrives, so the test waits for the last of
        // them.
        Waits.until("versions", () -> text(activity, R.id.tv_personal_version_name_remind_pro).length() > 0);
        // The old variant is at 1.1.0 with 1.2.0 offered, so it shows a notification; the pro
        // variant is up to date and shows none.
        assertEquals("1.1.0", text(activity, R.id.tv_personal_version_name_old));
        assertEquals("新版本 1.2.0", text(activity, R.id.tv_personal_version_name_remind_old));
        assertTrue(activity.findViewById(R.id.tv_personal_version_name_notification_old).isShown());
        assertEquals("已是最新", text(activity, R.id.tv_personal_version_name_remind_pro));
        assertFalse(activity.findViewById(R.id.tv_personal_version_name_notification_pro).isShown());

        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // Tapping the up-to-date row queues no download and keeps the status row hidden.
        activity.findViewById(R.id.linear_personal_update_pro).performClick();
        assertEquals(0, shadowOf(downloads).getRequestCount());
        assertFalse(activity.findViewById(R.id.linear_download_status).isShown());
        // The row with a newer version queues one DownloadManager request for the apk under the
        // test server's URL, and shows the download status text.
        activity.findViewById(R.id.linear_personal_update_old).performClick();
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertEquals(app.server.url() + "img/app.apk", shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
        assertEquals("正在下载 1.2.0", text(activity, R.id.tv_personal_app_update_download_status));
    }

    @Test
    public void personalRowsClearTheCacheShareOpenTheirLinksAndLeavingScrollsToTheTop() throws Exception {
        // A 2048-byte file in the cache directory makes the shown size non-zero before the cache
        // is cleared.
        Files.write(RuntimeEnvironment.getApplication().getCacheDir().toPath().resolve("old"), new byte[2048]);
        IndexActivity activity = app.startOnTab("我的");
        // The size is compared as formatted text, so the locale's number format does not matter.
        String none = Formatter.formatFileSize(activity, 0);
        assertFalse(none.equals(text(activity, R.id.tv_personal_cache_size)));
        activity.findViewById(R.id.linear_personal_clear_cache).performClick();
        // Clearing finishes before the click returns, so the size reads zero at once.
        assertEquals(none, text(activity, R.id.tv_personal_cache_size));

        activity.findViewById(R.id.linear_personal_share).performClick();
        Intent share = opened();
        // Sharing goes through a chooser that wraps an ACTION_SEND intent.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        activity.findViewById(R.id.linear_personal_foot).performClick();
        Intent page = opened();
        assertEquals("https://shop.example/my/footprint", page.getDataString());
        // The footprint page opens with a type extra of 20005.
        assertEquals(20005, page.getIntExtra("type", 0));
        activity.findViewById(R.id.linear_to_mycar).performClick();
        assertEquals("https://shop.example/trade/cart", opened().getDataString());

        View scroll = activity.findViewById(R.id.zoom_scroll_view_personal);
        // Scrolls down, then leaves through bottom tab 0. The page-end statistics line shows the
        // page was hidden, and by then its scroll view must be back at the top.
        scroll.scrollTo(0, 200);
        ((ViewGroup) activity.findViewById(R.id.tab_index)).getChildAt(0).performClick();
        Waits.until("page end", () -> ShadowLog.getLogsForTag("StatService").stream().anyMatch(l -> l.msg.equals("end 我的页面")));
        assertEquals(0, scroll.getScrollY());
        // Back on the index screen finishes the activity.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }
}
