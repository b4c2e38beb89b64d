/*
 * Tests the start-up screen under Robolectric against the stub server. On the first launch it
 * shows a three-page guide, and the last page starts MainActivity and finishes the screen, either
 * from its enter button or from a further swipe left. Later launches show a welcome that opens
 * MainActivity after about one second. Every LaunchActivity here is built by controller(), which
 * prepares the stub server and a location and then runs the full create-to-resume lifecycle. The
 * first-in flag in PreferenceStore decides which of the two paths a test sees, so a welcome test
 * must clear that flag before it launches.
 */
package com.velrara.coolfood.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.velrara.coolfood.R;
import com.velrara.coolfood.TestSupport;
import com.velrara.coolfood.cache.PreferenceStore;
import com.velrara.coolfood.fragments.GuideFragment;

import java.time.Duration;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubhost.AppStart;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    @Rule
    public final TestSupport testSupport = new TestSupport();

    @Test
    public void firstLaunchGoesThroughTheGuideToTheHomeTab() throws Exception {
        MainActivity main = AppStart.launch(MainActivity.class);
        assertTrue(AppStart.waitFor(() -> main.findViewById(R.id.vp_meals) != null
                && main.findViewById(R.id.vp_meals).isShown(), 5000));
        // On arrival Home is the checked tab, before any tab has been tapped.
        assertTrue(((android.widget.RadioButton) main.findViewById(R.id.rbtn_home)).isChecked());
        // The meal's name appears only once the stub server's meals have loaded, so the test polls
        // for it rather than checking at once.
        assertTrue(AppStart.waitFor(() -> AppStart.texts(main).contains("红烧牛肉饭"), 5000));
    }

    @Test
    public void theGuideHasADotPerPageAndEntersFromItsLastPage() throws Exception {
        LaunchActivity launch = launch();
        ViewPager guide = launch.findViewById(R.id.vp_guide);
        RadioGroup dots = launch.findViewById(R.id.rg_indicator);
        // The guide's page count and the indicator's dot count must match, three each, and the
        // first dot starts checked.
        assertEquals(3, guide.getAdapter().getCount());
        assertEquals(3, dots.getChildCount());
        assertTrue(((RadioButton) dots.getChildAt(0)).isChecked());
        // Showing the guide is enough to clear the first-in flag, so the next launch takes the
        // welcome path even if the user never taps enter.
        assertFalse(PreferenceStore.getInstance().isFirstIn());
        guide.setCurrentItem(2);
        // Moving the pager to page 2 must move the check to dot 2, so the indicator follows the
        // page.
        assertTrue(((RadioButton) dots.getChildAt(2)).isChecked());
        // The enter button is visible only on the last page, 2, and is GONE on the first.
        assertEquals(View.VISIBLE, guide.getChildAt(2).findViewById(R.id.btn_enter).getVisibility());
        assertEquals(View.GONE, guide.getChildAt(0).findViewById(R.id.btn_enter).getVisibility());
        // Nothing has been started before the click, so the MainActivity start checked next can
        // only come from the enter button.
        assertNull(shadowOf(launch).peekNextStartedActivity());
        guide.getChildAt(2).findViewById(R.id.btn_enter).performClick();
        AppStart.next(launch, MainActivity.class);
        assertTrue(launch.isFinishing());
    }

    @Test
    public void aFurtherSwipeOnTheLastPageEntersToo() throws Exception {
        LaunchActivity launch = launch();
        ViewPager guide = launch.findViewById(R.id.vp_guide);
        // The guide jumps to the last page without animation, then a condition that never holds
        // turns the wait into a plain 200 ms pause so the page can settle before the drag.
        guide.setCurrentItem(2, false);
        AppStart.waitFor(() -> false, 200);
        // Only reaching the last page must not enter: a start is expected only after the extra
        // swipe.
        assertNull(shadowOf(launch).peekNextStartedActivity());
        guide.beginFakeDrag();
        // A negative offset drags the content left, which is a swipe towards a page beyond the
        // last one and is what makes the guide enter.
        guide.fakeDragBy(-100);
        guide.endFakeDrag();
        AppStart.next(launch, MainActivity.class);
        assertTrue(launch.isFinishing());
    }

    @Test
    public void laterLaunchesShowTheWelcomeAndOpenMainAfterOneSecond() throws Exception {
        // Clearing the flag before the launch selects the welcome path, and the check below
        // confirms that no guide pager exists on it.
        PreferenceStore.getInstance().setFirstIn(false);
        LaunchActivity launch = launch();
        assertNull(launch.findViewById(R.id.vp_guide));
        // After 900 ms nothing has started yet, and 200 ms more (1100 in all) passes the
        // one-second delay, so the start falls between these two idles.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertNull(shadowOf(launch).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(launch.isFinishing());
        MainActivity main = AppStart.next(launch, MainActivity.class);
        assertTrue(AppStart.waitFor(() -> AppStart.texts(main).contains("红烧牛肉饭"), 5000));
    }

    @Test
    public void aRecreatedScreenKeepsItsOneStartFragment() throws Exception {
        ActivityController<LaunchActivity> launch = controller();
        // Recreating restores the fragment from saved state, and the screen must not add a second
        // one on top of it: exactly one fragment, a GuideFragment, is expected.
        launch.recreate();
        List<Fragment> shown = launch.get().getSupportFragmentManager().getFragments();
        assertEquals(1, shown.size());
        assertTrue(shown.get(0) instanceof GuideFragment);
    }

    private static LaunchActivity launch() throws Exception {
        return controller().get();
    }

    /**
     * Prepares the stub server and grants a location before the screen is created, because the
     * screen's start-up work runs during setup().
     */
    private static ActivityController<LaunchActivity> controller() throws Exception {
        AppStart.server();
        AppStart.setLocation(true);
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), LaunchActivity.class);
        // setup() runs create, start, post-create, resume and becoming visible, so the returned
        // screen is already fully shown.
        return Robolectric.buildActivity(LaunchActivity.class, intent).setup();
    }
}
