/*
 * Drives the advert screen end to end under Robolectric. openFromCarousel launches the main screen
 * and waits for the advert carousel to fill. It then clicks the carousel's pages until a started
 * intent carries the advert with the wanted title, and builds AdvertActivity from that intent. The
 * tests check which fragment the advert chose, the URL its web view loaded from the test server,
 * and either the share menu or the page's JavaScript bridge. web() idles the main looper before it
 * looks up the view, and call() invokes a no-argument bridge method by reflection, as the page
 * would.
 */
package com.velrara.coolfood.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.velrara.coolfood.R;
import com.velrara.coolfood.TestSupport;
import com.velrara.coolfood.cache.UserStore;
import com.velrara.coolfood.entities.Advert;
import com.velrara.coolfood.entities.User;
import com.velrara.coolfood.views.customs.ShareDialog;
import com.velrara.coolfood.fragments.AdvertCouponFragment;
import com.velrara.coolfood.fragments.AdvertFragment;
import com.velrara.coolfood.fragments.BrowserFragment;

import java.lang.reflect.Method;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubhost.AppStart;

@RunWith(RobolectricTestRunner.class)
public class AdvertActivityTest {

    @Rule
    public final TestSupport testSupport = new TestSupport();

    @Test
    public void aCarouselAdvertShowsItsPageAndShares() throws Exception {
        AdvertActivity advert = openFromCarousel("新品上市");
        assertTrue(AppStart.texts(advert).contains("新品上市"));
        // A plain advert puts AdvertFragment in the container and a BrowserFragment under that
        // tag. The coupon advert in the next test gets AdvertCouponFragment instead.
        assertTrue(advert.getSupportFragmentManager().findFragmentById(R.id.layout_fragment_container) instanceof AdvertFragment);
        assertTrue(advert.getSupportFragmentManager().findFragmentByTag("BrowserFragment") instanceof BrowserFragment);
        // The expected URL is built from the server's own reported base URL, so the check holds
        // whatever address the server runs on.
        assertEquals(AppStart.server().url() + "/pages/advert-new", shadowOf(web(advert)).getLastLoadedUrl());
        // the share menu opens the share dialog (MealDetailActivityTest follows a share through)
        assertTrue(shadowOf(advert).clickMenuItem(R.id.action_share));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aCouponAdvertTalksToItsPageThroughTheBridge() throws Exception {
        AdvertActivity advert = openFromCarousel("领取新人红包");
        assertTrue(advert.getSupportFragmentManager().findFragmentById(R.id.layout_fragment_container) instanceof AdvertCouponFragment);
        WebView web = web(advert);
        assertEquals(AppStart.server().url() + "/pages/coupon-gift?isApp=true", shadowOf(web).getLastLoadedUrl());
        // the page asks for a login; the user logs in and the page gets the phone
        Object bridge = shadowOf(web).getJavascriptInterface("coolfood");
        assertNotNull(bridge);
        call(bridge, "login");
        // The login is started for a result rather than with a plain start, so the outcome can
        // come back to this activity through receiveResult below.
        ShadowActivity.IntentForResult login = shadowOf(advert).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // The user must be in the store before the result is delivered: the JavaScript call
        // checked two lines down carries this stored user's phone.
        UserStore.getInstance().save(new Gson().fromJson("{id:'1001', token:'known-user-token-13800138000',"
                + " phone:'13800138000', expresslyPhone:'13800138000'}", User.class));
        shadowOf(advert).receiveResult(login.intent, Activity.RESULT_OK, new Intent());
        assertEquals("javascript:coupon.push('13800138000')", shadowOf(web).getLastLoadedUrl());
        call(bridge, "useCoupon");
        // isFinishing being true shows that useCoupon made the screen call finish().
        assertTrue(advert.isFinishing());
    }

    /** On Home, taps the carousel's page of the advert with that title and opens its screen. */
    static AdvertActivity openFromCarousel(String title) throws Exception {
        MainActivity main = AppStart.launch(MainActivity.class);
        ViewPager pager = (ViewPager) ((android.view.ViewGroup) main.findViewById(R.id.cv_advert)).getChildAt(0);
        // The adapter arrives asynchronously once the adverts load. If the carousel never reports
        // three pages, the wait gives up after 5 s and the assertion fails.
        assertTrue(AppStart.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3, 5000));
        // Moving to item 1 and idling lays out the neighbouring pages, so there are pager children
        // to click. Clearing the queue then drops whatever the main screen started at launch, so
        // each getNextStartedActivity below belongs to one click.
        pager.setCurrentItem(1);
        TestSupport.idle();
        shadowOf(main).clearNextStartedActivities();
        // The loop walks the laid-out child views, not adapter positions, and identifies each page
        // by the title of its advert extra. A click that starts nothing gives null and is skipped.
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).performClick();
            Intent started = shadowOf(main).getNextStartedActivity();
            if (started != null && title.equals(((Advert) started.getSerializableExtra("advert")).getTitle())) {
                // setup() runs the activity through create, start, resume and visible, so its
                // fragments are attached by the time the caller inspects them.
                return Robolectric.buildActivity(AdvertActivity.class, started).setup().get();
            }
        }
        throw new AssertionError("no advert " + title);
    }

    private static WebView web(Activity activity) {
        // Idling first lets pending fragment transactions and the page load run. Without it the
        // lookup can find no web view, or one with no URL loaded yet.
        TestSupport.idle();
        return activity.findViewById(R.id.pwv_browser);
    }

    private static void call(Object bridge, String name) throws Exception {
        Method method = bridge.getClass().getMethod(name);
        // getMethod finds only public methods. setAccessible additionally lets the invocation
        // succeed when the bridge's class itself is not public.
        method.setAccessible(true);
        method.invoke(bridge);
    }
}
