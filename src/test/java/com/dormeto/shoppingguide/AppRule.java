package com.dormeto.shoppingguide;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import backend.BackendServer;

import com.dataoke.shoppingguide.app694700.R;
import com.dormeto.shoppingguide.ui.activity.IndexActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Starts the back-end stand-in and points ApiClient at it, as the start command does; can start
 * IndexActivity and tap one of its tabs, or swap the back end for one that gives a fixed answer.
 */
public class AppRule extends ExternalResource {
    public BackendServer server;
    public ActivityController<IndexActivity> controller;
    private HttpServer fixed;

    @Override
    protected void before() throws IOException {
        server = BackendServer.start();
        System.setProperty("api.base.url", server.url());
    }

    @Override
    protected void after() {
        server.stop();
        if (fixed != null) {
            fixed.stop(0);
        }
        System.clearProperty("api.base.url");
    }

    /** From now on every request gets this JSON (null: the connection is refused). */
    public void answerAll(String json) throws IOException {
        if (json == null) {
            System.setProperty("api.base.url", "http://127.0.0.1:1/");
            return;
        }
        fixed = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        fixed.createContext("/", exchange -> {
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        fixed.start();
        System.setProperty("api.base.url", "http://127.0.0.1:" + fixed.getAddress().getPort() + "/");
    }

    /** Starts IndexActivity and taps its tab with this title once the pages are there. */
    public IndexActivity startOnTab(String title) {
        controller = Robolectric.buildActivity(IndexActivity.class).setup();
        IndexActivity activity = controller.get();
        ViewGroup tabs = (ViewGroup) activity.findViewById(R.id.tab_index);
        Waits.until("tabs", () -> tabs.getChildCount() > 0);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (((android.widget.TextView) tabs.getChildAt(i)).getText().toString().equals(title)) {
                tabs.getChildAt(i).performClick();
                int page = i;
                Waits.until("page " + title, () -> ((ViewPager) activity.findViewById(R.id.vp_index)).getCurrentItem() == page);
                return activity;
            }
        }
        throw new AssertionError("no tab " + title);
    }

    /** Whether the view starts at the screen's left edge (it is on the page shown). */
    public static boolean onScreen(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[0] == 0;
    }

    /** Finds the first shown view under root that satisfies the test. */
    public static <T extends View> T find(View root, Class<T> type, java.util.function.Predicate<T> test) {
        if (type.isInstance(root) && root.isShown() && test.test(type.cast(root))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
