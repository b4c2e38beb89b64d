/*
 * Drives the Home tab through the whole app started by AppStart, against the server that
 * AppStart.server() answers with. The home() helper launches MainActivity, takes the popup advert
 * it starts first and waits for the meal pages. The tests then read the fragment's package-visible
 * views and lists directly. Background work is awaited with AppStart.waitFor polling, and
 * main-looper work is run with TestSupport.idle or the Robolectric looper shadow. Dialogs and
 * popups are read back through the Robolectric shadows, which return the most recent one shown.
 */
package com.velrara.coolfood.fragments;

import static com.velrara.coolfood.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velrara.coolfood.R;
import com.velrara.coolfood.TestSupport;
import com.velrara.coolfood.activities.AddressActivity;
import com.velrara.coolfood.activities.AdvertActivity;
import com.velrara.coolfood.activities.LaunchActivity;
import com.velrara.coolfood.activities.MainActivity;
import com.velrara.coolfood.activities.MealDetailActivity;
import com.velrara.coolfood.activities.PopupActivity;
import com.velrara.coolfood.cache.LocationStore;
import com.velrara.coolfood.cache.PreferenceStore;
import com.velrara.coolfood.entities.Advert;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubhost.AppStart;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private MainActivity main;
    private ActivityController<PopupActivity> popup;

    @Rule
    public final TestSupport testSupport = new TestSupport();

    @Test
    public void theFixGivesTheBoxTheMealTabsAndMealsAndAMealTapOpensItsDetail() throws Exception {
        HomeFragment home = home();
        // With a location available, the label shows the server's address for the nearest box, and
        // LocationStore keeps that box's id.
        assertEquals("科技园路1号A栋一楼大堂", home.mTvLocation.getText().toString());
        assertEquals("101", LocationStore.getInstance().get().getId());
        // Several meal types show the sliding tab strip, and the single-tab layout stays hidden.
        assertEquals(View.VISIBLE, home.mPstsTab.getVisibility());
        assertEquals(View.GONE, home.mRlSingleTab.getVisibility());
        assertEquals(3, home.mVpMeals.getAdapter().getCount());
        assertEquals("午餐", home.mVpMeals.getAdapter().getPageTitle(home.mVpMeals.getCurrentItem()));
        MealsFragment lunch = home.mealsFragments.get(home.mVpMeals.getCurrentItem());
        // The meal list fills from a network answer, so it is polled rather than idled.
        assertTrue(AppStart.waitFor(() -> lunch.mWrvMeals.getChildCount() > 0, 5000));
        View first = lunch.mWrvMeals.getChildAt(0);
        assertEquals("红烧牛肉饭", text(first, R.id.tv_name));
        assertTrue(text(first, R.id.tv_sales).matches("已售 \\d+ 份"));
        assertTrue(text(first, R.id.tv_price).matches("\\d+(\\.\\d+)?元 / 份"));
        assertEquals("招牌", text(first, R.id.tv_tag));
        first.performClick();
        // Tapping a row must start MealDetailActivity with the row's meal id in the "mealId"
        // extra; -1 marks a missing extra.
        MealDetailActivity detail = AppStart.next(main, MealDetailActivity.class);
        assertEquals(lunch.mMeals.get(0).getId(), detail.getIntent().getIntExtra("mealId", -1));
    }

    @Test
    public void withoutAFixTheLabelFailsAndTheDialogOffersTheAddressScreen() throws Exception {
        // a later launch on a device that has no location fix
        AppStart.server();
        // Turning the location off before launch makes the lookup fail from the start.
        AppStart.setLocation(false);
        // With the first-in flag cleared, LaunchActivity goes straight to MainActivity instead of
        // the first-run screens.
        PreferenceStore.getInstance().setFirstIn(false);
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), LaunchActivity.class);
        main = AppStart.next(Robolectric.buildActivity(LaunchActivity.class, intent).setup().get(), MainActivity.class);
        HomeFragment home = fragment();
        String failure = main.getString(R.string.home_location_failure);
        // The failure text comes from a string resource, so it is compared to the resource and not
        // to a literal.
        assertTrue(AppStart.waitFor(() -> failure.equals(home.mTvLocation.getText().toString()), 3000));
        // A failed lookup must leave LocationStore empty, so no stale box is used.
        assertFalse(LocationStore.getInstance().hasLocation());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(main.getString(R.string.home_location_failure_dialog), text(dialog.getWindow().getDecorView(), R.id.tv_message));
        // The dialog's right button both closes it and opens the address screen.
        dialog.findViewById(R.id.tv_right).performClick();
        assertFalse(dialog.isShowing());
        AppStart.next(main, AddressActivity.class);
    }

    @Test
    public void theCarouselPagesByItselfAndATapOpensTheAdvert() throws Exception {
        HomeFragment home = home();
        // The carousel's first child is its ViewPager.
        ViewPager pager = (ViewPager) home.mCvAdvert.getChildAt(0);
        // The adverts arrive from the server, so the test waits until the pager has all three
        // pages.
        assertTrue(AppStart.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3, 5000));
        assertEquals(0, pager.getCurrentItem());
        // Automatic paging moves from page 0 to page 1 within six seconds.
        assertTrue(AppStart.waitFor(() -> pager.getCurrentItem() == 1, 6000));
        // a page stays a while before the next
        assertFalse(AppStart.waitFor(() -> pager.getCurrentItem() != 1, 1000));
        assertTrue(AppStart.waitFor(() -> pager.getCurrentItem() == 2, 6000));
        // pages 0..2 are all laid out around page 1; the third advert has no page and is inert
        pager.setCurrentItem(1);
        TestSupport.idle();
        List<String> opened = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).performClick();
            Intent started = shadowOf(main).getNextStartedActivity();
            // Only a page that starts an activity is counted; a page with no target leaves the
            // queue empty.
            if (started != null) {
                assertEquals(AdvertActivity.class.getName(), started.getComponent().getClassName());
                opened.add(((Advert) started.getSerializableExtra("advert")).getTitle());
            }
        }
        assertEquals(3, pager.getChildCount());
        // Two of the three laid-out pages open AdvertActivity with their Advert in the "advert"
        // extra.
        assertEquals(2, opened.size());
        assertTrue(opened.contains("新品上市") && opened.contains("领取新人红包"));
    }

    @Test
    public void pullToRefreshReloadsAdvertsAndMealsAndTheSpinnerStops() throws Exception {
        HomeFragment home = home();
        assertTrue(AppStart.waitFor(() -> home.adverts != null, 5000));
        // The old list and meal objects are kept so that the later check compares identity: a
        // reload must put new objects in place, and equal content would not be enough.
        List<Advert> adverts = home.adverts;
        MealsFragment lunch = home.mealsFragments.get(home.mVpMeals.getCurrentItem());
        Object meals = lunch.mMeals;
        TestSupport.pull(home.mPcflHome);
        // The pull must start refreshing at once, before any answer arrives.
        assertTrue(home.mPcflHome.isRefreshing());
        assertTrue(AppStart.waitFor(() -> !home.mPcflHome.isRefreshing(), 5000));
        assertTrue(AppStart.waitFor(() -> home.adverts != adverts && lunch.mMeals != meals, 5000));
    }

    @Test
    public void closingThePopupShowsTheAddressTipAndTheGuideOverlay() throws Exception {
        HomeFragment home = home();
        // Ending the popup activity is what lets Home show its tip and its guide.
        popup.pause().stop().destroy();
        // the address tip, in the server's colours, under the address bar
        assertTrue(AppStart.waitFor(() -> latestPopup() != null, 5000));
        PopupWindow tip = latestPopup();
        assertTrue(tip.isShowing());
        TextView tipText = tip.getContentView().findViewById(R.id.tv_tip);
        assertEquals("午餐请在11:00前下单，12:00起可到自提柜取餐", tipText.getText().toString());
        // The text colour must match the one the server sends with the tip.
        assertEquals(0xFF8A5A00, tipText.getCurrentTextColor());
        // the guide: the address bar, then the tabs, then the first meal
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide.isShowing());
        // Showing the guide clears the preference, so it is not shown on a later launch.
        assertFalse(PreferenceStore.getInstance().isOverlayGuideEnabled());
        // The guide's first child under the content frame holds one step's hint images, and a
        // click moves it to the next step.
        ViewGroup steps = (ViewGroup) ((ViewGroup) guide.findViewById(android.R.id.content)).getChildAt(0);
        // Idling first lets the step lay out its images before they are read.
        TestSupport.idle();
        assertTrue(hints(steps).contains(R.drawable.pic_course_address));
        steps.performClick();
        TestSupport.idle();
        assertTrue(hints(steps).contains(R.drawable.pic_course_meal_tab));
        steps.performClick();
        TestSupport.idle();
        assertFalse(guide.isShowing());
        // The third step is shown in a dialog of its own, opened after the first dialog closes.
        Dialog meals = ShadowDialog.getLatestDialog();
        assertTrue(meals != guide && meals.isShowing());
        TestSupport.idle();
        assertTrue(hints((ViewGroup) ((ViewGroup) meals.findViewById(android.R.id.content)).getChildAt(0))
                .contains(R.drawable.pic_course_meals));
        // the tip closes itself after its 5 seconds
        assertTrue(tip.isShowing());
        // Running the looper 5.1 seconds, just past the tip's 5 seconds, fires its close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5100));
        assertFalse(tip.isShowing());
    }

    @Test
    public void theTipsCloseButtonClosesIt() throws Exception {
        home();
        popup.pause().stop().destroy();
        assertTrue(AppStart.waitFor(() -> latestPopup() != null, 5000));
        PopupWindow tip = latestPopup();
        tip.getContentView().findViewById(R.id.iv_close_tip).performClick();
        assertFalse(tip.isShowing());
    }

    @Test
    public void aRemovedHomeTakesNoTipsAndALateEmptyAnswerChangesNothing() throws Exception {
        HomeFragment home = home();
        String label = home.mTvLocation.getText().toString();
        // commitNow removes the fragment at once, so its teardown has run before the receivers are
        // read.
        main.getSupportFragmentManager().beginTransaction().remove(home).commitNow();
        Field actions = LocalBroadcastManager.class.getDeclaredField("mActions");
        actions.setAccessible(true);
        // LocalBroadcastManager keeps registered receivers in a private map keyed by action, read
        // here by reflection.
        Map<?, ?> receivers = (Map<?, ?>) actions.get(LocalBroadcastManager.getInstance(main));
        // A removed Home must no longer be registered for the tip broadcast.
        assertFalse(receivers.containsKey("com.velrara.coolfood.TIP_BROADCAST"));
        // An empty geocode answer delivered to the removed fragment must leave the label as it
        // was.
        new GeocodeCallback(home, "31.2304", "121.4737").onSuccess(new ArrayList<>());
        assertEquals(label, home.mTvLocation.getText().toString());
    }

    /** Launches the app to Home and takes the start-up's popup advert, which comes first. */
    private HomeFragment home() throws Exception {
        main = AppStart.launch(MainActivity.class);
        // MainActivity asks for the popup advert from a background load, so the test waits until
        // some activity start is queued.
        assertTrue(AppStart.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null, 5000));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PopupActivity.class.getName(), intent.getComponent().getClassName());
        // The popup is set up from the same intent so that the tests can end it later.
        popup = Robolectric.buildActivity(PopupActivity.class, intent).setup();
        HomeFragment home = fragment();
        // mealsFragments is filled only after the meal types load, so callers can rely on it once
        // home() returns.
        assertTrue(AppStart.waitFor(() -> home.mealsFragments != null, 5000));
        return home;
    }

    private HomeFragment fragment() {
        // MainActivity adds its tab fragments under their class names as tags.
        return (HomeFragment) main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
    }

    private static PopupWindow latestPopup() {
        // Robolectric keeps the last PopupWindow shown by the application.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The resource ids of the hint images that the guide step shows. */
    private static List<Integer> hints(ViewGroup step) {
        // Children without a drawable are skipped, so a step's list holds only the images it
        // shows.
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < step.getChildCount(); i++) {
            if (step.getChildAt(i) instanceof ImageView && ((ImageView) step.getChildAt(i)).getDrawable() != null) {
                // The image's shadow records the resource id its drawable was loaded from.
                ids.add(shadowOf(((ImageView) step.getChildAt(i)).getDrawable()).getCreatedFromResId());
            }
        }
        return ids;
    }
}
