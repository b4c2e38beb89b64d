/*
 * Tests the main screen after start-up. It covers the lock overlay that hides after three seconds,
 * switching between the Home, Order and Me tabs, and the double back press that ends the process.
 * It also checks the start-up work: saving the server's dynamic config, then either popping up the
 * advert once its image has loaded or, when a newer version is forced, opening the update prompt.
 * The stub server's newest version is shared state, so tearDown puts it back to a plain 1.0.0.
 * expectExit turns System.exit into a catchable SecurityException, which lets a test see an exit
 * without the JVM stopping.
 */
package com.velrara.coolfood.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.velrara.coolfood.R;
import com.velrara.coolfood.TestSupport;
import com.velrara.coolfood.cache.PreferenceStore;
import com.velrara.coolfood.fragments.HomeFragment;
import com.velrara.coolfood.fragments.MeFragment;
import com.velrara.coolfood.fragments.OrderFragment;

import java.security.Permission;
import java.time.Duration;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import stubhost.AppStart;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public final TestSupport testSupport = new TestSupport();

    @After
    public void tearDown() throws Exception {
        // Resets the newest version to 1.0.0, not forced, so the forced update set by one test
        // does not turn the next test's start-up into an update prompt.
        AppStart.server().setNewestVersion("1.0.0", false);
    }

    @Test
    public void tabsSwitchAndTheLockHidesAfterThreeSeconds() throws Exception {
        MainActivity main = AppStart.launch(MainActivity.class);
        View lock = main.findViewById(R.id.fl_lock);
        assertEquals(View.VISIBLE, lock.getVisibility());
        // The overlay is still visible at 2000 ms and gone at 3100 ms, which places its hiding at
        // about three seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(View.VISIBLE, lock.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(View.GONE, lock.getVisibility());

        main.findViewById(R.id.rbtn_order).performClick();
        assertTrue(AppStart.waitFor(() -> shown(main, OrderFragment.class), 2000));
        // Showing the Order tab hides the Home container as well as Home's fragment.
        assertEquals(View.GONE, main.findViewById(R.id.fl_home).getVisibility());
        main.findViewById(R.id.rbtn_me).performClick();
        assertTrue(AppStart.waitFor(() -> shown(main, MeFragment.class)
                && AppStart.texts(main).contains(main.getString(R.string.me_login)), 2000));
        assertFalse(shown(main, OrderFragment.class));
        main.findViewById(R.id.rbtn_home).performClick();
        assertTrue(AppStart.waitFor(() -> shown(main, HomeFragment.class)
                && main.findViewById(R.id.fl_home).isShown() && main.isHomeSelected(), 2000));
    }

    @Test
    public void backOnceWarnsAndTwiceWithinTwoSecondsLeaves() throws Exception {
        MainActivity main = AppStart.launch(MainActivity.class);
        // The first back press only shows the exit toast and leaves the screen open.
        main.onBackPressed();
        assertEquals(main.getString(R.string.main_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // The second press within two seconds ends the process with System.exit(0), which
        // expectExit catches.
        expectExit(main::onBackPressed);
        assertTrue(main.isFinishing());
    }

    @Test
    public void startUpSavesTheConfigAndPopsUpTheAdvert() throws Exception {
        MainActivity main = AppStart.launch(MainActivity.class);
        // The config is saved by asynchronous start-up work, so the test polls for it; the stub's
        // config limits the cart to one item.
        assertTrue(AppStart.waitFor(() -> PreferenceStore.getInstance().getDynamicConfig() != null, 5000));
        assertTrue(PreferenceStore.getInstance().getDynamicConfig().isLimitOneInCart());
        // no newer version: the popup advert's image loads, then PopupActivity shows it
        PopupActivity popup = AppStart.next(main, PopupActivity.class);
        Drawable image = ((ImageView) popup.findViewById(R.id.iv_picture)).getDrawable();
        // The bitmap shown by the popup must not have been recycled.
        assertFalse(((BitmapDrawable) image).getBitmap().isRecycled());
        // Tapping the picture opens the advert page and finishes the popup.
        popup.findViewById(R.id.iv_picture).performClick();
        AdvertActivity advert = AppStart.next(popup, AdvertActivity.class);
        assertTrue(popup.isFinishing());
        assertTrue(AppStart.texts(advert).contains("周末特惠"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aTurnAfterThePopupAdvertLoadsAndPopsItUpAgain() throws Exception {
        // Glide keeps a loaded image among its active resources until the garbage collector clears
        // it: a load of the advert image held here keeps it there, as before a collection.
        FutureTarget<Bitmap> held = Glide.with(RuntimeEnvironment.getApplication())
                .load(AppStart.server().url() + "/www/popup.png").asBitmap().into(-1, -1);
        // The held load must have completed before the app starts, so the image is already among
        // Glide's active resources when Home asks for it.
        assertTrue(AppStart.waitFor(held::isDone, 5000));
        MainActivity main = AppStart.launch(MainActivity.class);
        AppStart.next(main, PopupActivity.class);
        // turning the phone makes Home again, which loads the same advert image again
        main.recreate();
        PopupActivity popup = AppStart.next(main, PopupActivity.class);
        Drawable image = ((ImageView) popup.findViewById(R.id.iv_picture)).getDrawable();
        // Even after the second load of the same image, the bitmap on screen must still be usable.
        assertFalse(((BitmapDrawable) image).getBitmap().isRecycled());
        // The held target is still done, so the held image was never released during the test.
        assertTrue(held.isDone());
    }

    @Test
    public void aForcedUpdateHasNoCancelAndBackClosesTheApp() throws Exception {
        AppStart.server().setNewestVersion("9.0.0", true);
        MainActivity main = AppStart.launch(MainActivity.class);
        UpdatePromptActivity prompt = AppStart.next(main, UpdatePromptActivity.class);
        // A forced update hides the cancel button, which leaves the user only the update itself.
        assertEquals(View.GONE, prompt.findViewById(R.id.tv_cancel).getVisibility());
        prompt.onBackPressed();
        assertTrue(prompt.isFinishing());
        // Idling runs the work the prompt's back press posted, and that work ends the process with
        // exit code 0.
        expectExit(TestSupport::idle);
        assertTrue(main.isFinishing());
    }

    private static boolean shown(MainActivity main, Class<?> type) {
        // Finds a tab's fragment by a tag equal to its class name, so the check only works if the
        // tabs are added with that tag; a missing or hidden fragment counts as not shown.
        android.support.v4.app.Fragment f = main.getSupportFragmentManager().findFragmentByTag(type.getName());
        return f != null && f.isVisible();
    }

    /** Runs the action and expects the app to end its process (System.exit), which is stopped here. */
    @SuppressWarnings("removal")
    private static void expectExit(Runnable action) {
        SecurityManager before = System.getSecurityManager();
        // Installs a SecurityManager only for the length of the action, and the finally block
        // always restores the previous one.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // The status goes into the message, so the test can tell exit 0 from any other
                // code.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            action.run();
            // fail throws an AssertionError, not a RuntimeException, so it passes the catch below
            // and fails the test when no exit happened.
            fail("the app did not exit");
        } catch (RuntimeException e) {
            Throwable t = e;
            // The exit may arrive wrapped, for example thrown from a posted task, so the loop
            // follows causes down to the SecurityException. If there is none, it stops at the
            // deepest cause and the message check then fails.
            while (!(t instanceof SecurityException) && t.getCause() != null) {
                t = t.getCause();
            }
            assertEquals("exit 0", t.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
    }
}
