/*
 * Robolectric tests for the guide screen, which the splash screen opens with parallel lists of
 * banner images and links. open() splits its arguments into those two extras. Each test then turns
 * the banner's ViewPager, either by advancing the main looper clock by exact seconds or by
 * simulated taps. It then checks which route the next started activity carries: main when signed
 * in, login when signed out.
 */
package com.tordero.shop.module.guide;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.tordero.charityshop.R;
import com.tordero.convenientbanner.ConvenientBanner;
import com.tordero.shop.common.IntentRouter;
import com.tordero.shop.common.SHActivityType;
import com.tordero.testing.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class GuideTest extends ServerTest {

    /** The guide as the splash screen opens it. */
    static ActivityController<GuideActivity> open(String... imagesThenLinks) {
        Intent intent = IntentRouter.getPageIntent(SHActivityType.GUIDE);
        // The first half of the arguments are images and the second half are links, paired by
        // index. With an odd count the last argument is dropped: five arguments give n=2 and only
        // the first four are used. With no arguments, neither extra is set.
        int n = imagesThenLinks.length / 2;
        if (n > 0) {
            intent.putStringArrayListExtra("images", new ArrayList<>(Arrays.asList(imagesThenLinks).subList(0, n)));
            intent.putStringArrayListExtra("links", new ArrayList<>(Arrays.asList(imagesThenLinks).subList(n, 2 * n)));
        }
        return Robolectric.buildActivity(GuideActivity.class, intent).setup();
    }

    static ViewPager pager(GuideActivity guide) {
        // Takes the banner's first child as its ViewPager, so this depends on the
        // ConvenientBanner's child order.
        return (ViewPager) ((ConvenientBanner) guide.findViewById(R.id.guide_banner)).getChildAt(0);
    }

    /** Taps the page on screen. */
    static void tapPage(GuideActivity guide) {
        ViewPager pager = pager(guide);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // The page on screen is the child whose left edge equals the pager's scroll offset;
            // the other children sit at different offsets. If the pager is mid-scroll, no child
            // matches and the test fails.
            if (page.getLeft() == pager.getScrollX()) {
                page.performClick();
                return;
            }
        }
        throw new AssertionError("no page on screen");
    }

    @Test
    public void pagesTurnAndTheGuideLeavesForHome() {
        loginAs("wx-owner");
        String img = server.baseUrl() + "img/guide";
        // Two images with empty links. The indicator row gets one child per image, and the enter
        // button stays hidden until the last page.
        GuideActivity guide = open(img + "1.png", img + "2.png", "", "").get();
        View skip = guide.findViewById(R.id.guide_skip), enter = guide.findViewById(R.id.guide_in_home);
        assertEquals(View.VISIBLE, skip.getVisibility());
        assertEquals(View.GONE, enter.getVisibility());
        assertEquals(2, ((ViewGroup) guide.findViewById(R.id.loPageTurningPoint)).getChildCount());
        assertEquals(0, pager(guide).getCurrentItem());

        // turns every 2 s; the last page offers "进入首页" and leaves 1 s after it shows
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(1, pager(guide).getCurrentItem());
        assertEquals(View.VISIBLE, enter.getVisibility());
        assertFalse(guide.isFinishing());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(guide.isFinishing());
        // Signed in, so leaving the guide goes to the main page route.
        assertEquals("shopapp://page.example/main", next().getDataString());
    }

    @Test
    public void noImagesOrSkipLeaveAtOnceForLoginWhenSignedOut() {
        // With no images, the guide finishes during setup itself; signed out, it heads to login.
        GuideActivity guide = open().get();
        assertTrue(guide.isFinishing());
        assertEquals("shopapp://page.example/login", next().getDataString());

        guide = open("a.png", "b.png", "", "").get();
        assertFalse(guide.isFinishing());
        guide.findViewById(R.id.guide_skip).performClick();
        assertTrue(guide.isFinishing());
        assertEquals("shopapp://page.example/login", next().getDataString());
    }

    @Test
    public void aBannerTapOpensItsLinkOnce() {
        loginAs("wx-owner");
        // a link to the category page opens home
        GuideActivity guide = open("a.png", "b.png", "shopapp://page.example/category", "http://m.mall.example/act").get();
        // Two taps on the first page must still start exactly one activity; the second next()
        // returning null checks that.
        tapPage(guide);
        tapPage(guide);
        assertTrue(guide.isFinishing());
        assertEquals("shopapp://page.example/main", next().getDataString());
        assertNull(next());

        // any other link goes to the main page as its redirect
        guide = open("a.png", "b.png", "shopapp://page.example/category", "http://m.mall.example/act").get();
        // Jumps to the second page without animation, so its left edge already matches the scroll
        // offset when tapPage looks for it.
        pager(guide).setCurrentItem(1, false);
        tapPage(guide);
        Intent main = next();
        assertEquals("shopapp://page.example/main", main.getDataString());
        assertEquals("http://m.mall.example/act", main.getStringExtra("redirect"));

        // an empty link stops the guide where it is; coming back leaves it
        ActivityController<GuideActivity> controller = open("a.png", "b.png", "", "");
        tapPage(controller.get());
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertFalse(controller.get().isFinishing());
        assertEquals(0, pager(controller.get()).getCurrentItem());
        assertNull(next());
        controller.pause().resume();
        assertTrue(controller.get().isFinishing());
        assertEquals("shopapp://page.example/main", next().getDataString());
    }
}
