/*
 * Robolectric tests for banner holders and list view holders. Each test starts a local HTTP server
 * whose image URLs the holders load through Glide, builds or inflates the view inside a plain
 * activity, and lets the looper run until images arrive. Banner holders are checked for showing
 * their image and reporting the tapped position. The header holders are checked for looping, dot
 * count and visibility rules, and the goods row for its bound texts and new-item flag.
 */
package com.dormeto.shoppingguide.adapter.holder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import backend.BackendServer;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.Holder;
import com.dataoke.shoppingguide.app694700.R;
import com.dormeto.shoppingguide.Waits;
import com.dormeto.shoppingguide.model.CommonDoubleElevenBean;
import com.dormeto.shoppingguide.model.EveryRushBannerBean;
import com.dormeto.shoppingguide.model.GoodsNormalBean;
import com.dormeto.shoppingguide.model.RushBuyBannerBean;
import com.dormeto.shoppingguide.model.TodayNewBannerBean;
import com.dormeto.shoppingguide.model.db.Ad_Popularize_Data;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HoldersTest {
    private BackendServer server;
    private Activity activity;
    private FrameLayout root;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = new FrameLayout(activity);
        // A FrameLayout as content view means anything added to root is attached to a window and
        // laid out, and Glide waits for a view's measured size before it loads into it.
        activity.setContentView(root);
    }

    @After
    public void tearDown() {
        // Stopping the server here pairs with the start in setUp, so each test runs against its
        // own server.
        server.stop();
    }

    private View inflate(int layout) {
        // Inflating with root as parent but attachToRoot false keeps the layout params from the
        // XML; addView then attaches the view.
        View view = LayoutInflater.from(activity).inflate(layout, root, false);
        root.addView(view);
        return view;
    }

    private static void waitForImage(ImageView image) {
        // A drawable appears only once Glide has finished loading; Waits.until fails the test if
        // that takes longer than ten seconds.
        Waits.until("image", () -> image.getDrawable() != null);
    }

    /** Shows two items in a banner through the given holders, taps each page, returns what was reported. */
    @SuppressWarnings("unchecked")
    private List<Integer> tapAll(Object[] items, Supplier<Holder<?>> holders, List<Integer> taps) {
        // taps is shared with the holder lambdas, so it is cleared at the start and copied at the
        // end, and each call returns only its own taps.
        taps.clear();
        ConvenientBanner banner = new ConvenientBanner(activity, null);
        root.removeAllViews();
        // The fixed 300x150 size gives the pages a nonzero width, which shownPage depends on.
        root.addView(banner, new FrameLayout.LayoutParams(300, 150));
        banner.setPages(holders::get, Arrays.asList(items));
        // The pager is taken as the banner's first child; the dots row is its second, as the
        // header test also relies on.
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        for (int page = 0; page < items.length; page++) {
            // Passing false skips the scroll animation, so the page is in place at once.
            pager.setCurrentItem(page, false);
            Waits.until("page laid out", () -> shownPage(pager) != null);
            ImageView shown = shownPage(pager);
            waitForImage(shown);
            // The click lands on the page's ImageView, and the holder's listener then adds that
            // page's position to taps.
            shown.performClick();
        }
        return new ArrayList<>(taps);
    }

    /**
     * Returns the pager child whose left edge equals the current scroll, i.e. the page in view.
     * Children not yet measured have width 0 and are skipped, and null means none is ready yet,
     * which callers wait on. The cast requires each page view to be an ImageView.
     */
    private static ImageView shownPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (child.getWidth() > 0 && child.getLeft() == pager.getScrollX()) {
                return (ImageView) child;
            }
        }
        return null;
    }

    @Test
    public void eachBannerHolderShowsItsImageAndReportsTheTappedPage() {
        // Both images are served by the local server, so loading goes over real HTTP.
        String a = server.url() + "img/banner1.png", b = server.url() + "img/banner2.png";
        List<Integer> taps = new ArrayList<>();

        Ad_Popularize_Data ad1 = new Ad_Popularize_Data(), ad2 = new Ad_Popularize_Data();
        ad1.setImg_url(a);
        ad2.setImg_url(b);
        CommonDoubleElevenBean d1 = new CommonDoubleElevenBean(), d2 = new CommonDoubleElevenBean();
        d1.setImage(a);
        d2.setImage(b);
        EveryRushBannerBean e1 = new EveryRushBannerBean(), e2 = new EveryRushBannerBean();
        e1.setUrl(a);
        e2.setUrl(b);
        RushBuyBannerBean r1 = new RushBuyBannerBean(), r2 = new RushBuyBannerBean();
        r1.setUrl(a);
        r2.setUrl(b);
        TodayNewBannerBean t1 = new TodayNewBannerBean(), t2 = new TodayNewBannerBean();
        t1.setImage(a);
        t2.setImage(b);

        // Every holder type gets the same check: tapping page 0 and then page 1 must report [0,
        // 1]. Each bean type carries the image URL in a field of its own.
        assertEquals(Arrays.asList(0, 1), tapAll(new Object[]{ad1, ad2}, () -> {
            AdPopularizeBannerHolder h = new AdPopularizeBannerHolder();
            h.setOnItemClickListener((v, p) -> taps.add(p));
            return h;
        }, taps));
        assertEquals(Arrays.asList(0, 1), tapAll(new Object[]{d1, d2}, () -> {
            DoubleElevenBannerHolder h = new DoubleElevenBannerHolder();
            h.setOnItemClickListener((v, p) -> taps.add(p));
            return h;
        }, taps));
        assertEquals(Arrays.asList(0, 1), tapAll(new Object[]{e1, e2}, () -> {
            EveryRushBannerHolder h = new EveryRushBannerHolder();
            h.setOnItemClickListener((v, p) -> taps.add(p));
            return h;
        }, taps));
        assertEquals(Arrays.asList(0, 1), tapAll(new Object[]{r1, r2}, () -> {
            RushBuyBannerHolder h = new RushBuyBannerHolder();
            h.setOnItemClickListener((v, p) -> taps.add(p));
            return h;
        }, taps));
        assertEquals(Arrays.asList(0, 1), tapAll(new Object[]{t1, t2}, () -> {
            TodayNewBannerHolder h = new TodayNewBannerHolder();
            h.setOnItemClickListener((v, p) -> taps.add(p));
            return h;
        }, taps));
        // XbtjBannerHolder takes the URL strings themselves as items.
        assertEquals(Arrays.asList(0, 1), tapAll(new Object[]{a, b}, () -> {
            XbtjBannerHolder h = new XbtjBannerHolder();
            h.setOnItemClickListener((v, p) -> taps.add(p));
            return h;
        }, taps));
    }

    @Test
    public void xbtjHeaderLoopsTwoOrMoreUrlsWithDotsShowsOneWithoutLoopAndKeepsItOnEmpty() {
        XbtjHeaderVH header = new XbtjHeaderVH(inflate(R.layout.item_recycler_xbtj_header), activity);
        // banner is a static field of XbtjHeaderVH, read through the class.
        ViewPager pager = (ViewPager) XbtjHeaderVH.banner.getChildAt(0);
        LinearLayout dots = (LinearLayout) XbtjHeaderVH.banner.getChildAt(1);
        String a = server.url() + "img/banner1.png", b = server.url() + "img/banner2.png";

        header.setBannerData(Arrays.asList(a, b));
        // With two or more URLs the adapter count is larger than the item count, which is how the
        // banner loops, and two URLs give two dots.
        assertTrue(pager.getAdapter().getCount() > 2);
        assertEquals(2, dots.getChildCount());
        Waits.until("banner image", () -> shownPage(pager) != null && shownPage(pager).getDrawable() != null);

        header.setBannerData(Arrays.asList(a));
        // A single URL gives a count of exactly one, so there are no loop pages.
        assertEquals(1, pager.getAdapter().getCount());
        android.support.v4.view.PagerAdapter shown = pager.getAdapter();

        header.setBannerData(new ArrayList<String>());
        // An empty list leaves the previous adapter in place, so the single image stays on screen.
        assertSame(shown, pager.getAdapter());
    }

    @Test
    public void categoryHeaderShowsAndLoadsAnImageAndHidesWithoutOne() {
        TodayCategoryListHeader1VH header = new TodayCategoryListHeader1VH(
                inflate(R.layout.item_recycler_today_category_header1), activity);
        // A non-empty URL makes toCategoryDesc visible and loads into it; null and "" both hide
        // it.
        header.bindImage(server.url() + "img/banner1.png");
        assertEquals(View.VISIBLE, header.toCategoryDesc.getVisibility());
        waitForImage(header.toCategoryDesc);
        header.bindImage(null);
        assertEquals(View.GONE, header.toCategoryDesc.getVisibility());
        header.bindImage("");
        assertEquals(View.GONE, header.toCategoryDesc.getVisibility());
    }

    @Test
    public void categoryHeader2ShowsItsOrderView() {
        TodayCategoryListHeader2VH header = new TodayCategoryListHeader2VH(
                inflate(R.layout.item_recycler_today_category_header2), activity);
        header.showOrderView();
        assertEquals(View.VISIBLE, header.orderView.getVisibility());
    }

    @Test
    public void goodsRowBindsItsGoodsAndShowsTheNewFlagOnlyForIsNewZero() {
        SnapUpGoodsListLinearVH row = new SnapUpGoodsListLinearVH(
                inflate(R.layout.item_recycler_snap_up_goods_linear), activity);
        Gson gson = new Gson();
        // Gson parses leniently here, so unquoted names and single quotes are accepted; is_new 0
        // marks the item as new.
        row.bindGoods(gson.fromJson("{title:'Tea',image:'" + server.url() + "img/goods1.png',"
                + "is_new:0,price:19.90,coupon_value:5,sell_num:'1200'}", GoodsNormalBean.class), 0);
        assertEquals("Tea", row.item_snap_recycler_tv_goods_name.getText().toString());
        // The trailing zero is dropped from the price, so 19.90 shows as 19.9.
        assertEquals("19.9", row.item_snap_recycler_tv_goods_price.getText().toString());
        assertEquals("5", row.item_snap_recycler_tv_goods_coupon.getText().toString());
        assertEquals("1200", row.item_snap_recycler_tv_sale_num.getText().toString());
        assertEquals(View.VISIBLE, row.item_snap_recycler_linear_new_flag.getVisibility());
        // The background is kept so it can be compared after rebinding with an item that is not
        // new.
        Drawable newBackground = row.item_recycler_linear_coupon_bac.getBackground();
        waitForImage(row.item_snap_recycler_image_goods_pic);

        // The second item has no image, has is_new 1 and is bound at position 1.
        row.bindGoods(gson.fromJson("{title:'Cup',is_new:1,price:3,coupon_value:1,sell_num:'7'}",
                GoodsNormalBean.class), 1);
        assertEquals(View.GONE, row.item_snap_recycler_linear_new_flag.getVisibility());
        assertNotNull(row.item_recycler_linear_coupon_bac.getBackground());
        // Differing constant states show that the coupon background really changes between new and
        // not-new items, rather than one drawable being reused.
        assertTrue(newBackground.getConstantState() != row.item_recycler_linear_coupon_bac.getBackground().getConstantState());
    }
}
