/*
 * Stand-in for the Android device that hosts the app: Robolectric plays the phone. It starts the
 * server replacement, points the app at it, gives the device a location fix, launches the app
 * from its launcher entry and starts each screen that the app asks for, as the system would.
 * Run it with the README's start command; the tests use the same host.
 */
package stubhost;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrara.coolfood.R;
import com.velrara.coolfood.activities.LaunchActivity;
import com.velrara.coolfood.activities.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import stubserver.CoolfoodServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /** The device's location fix: beside the first box of the server's data. */
    public static final double LATITUDE = 31.2304, LONGITUDE = 121.4737;

    private static CoolfoodServer server;

    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(AppStart.class).wasSuccessful() ? 0 : 1);
    }

    /** The start: from the launcher entry to the main screen, then what it shows. */
    @Test
    public void start() throws IOException {
        Activity main = launch(MainActivity.class);
        waitFor(() -> false, 3000);
        System.out.println("Foreground activity: " + main.getClass().getName());
        for (String text : texts(main)) {
            System.out.println("  " + text);
        }
        File png = new File("target/start-screen.png");
        screenshot(main, png);
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    /** The server replacement, started once per run; the app is pointed at it. */
    public static CoolfoodServer server() throws IOException {
        if (server == null) {
            server = CoolfoodServer.start(0);
        }
        System.setProperty("coolfood.server", server.url());
        return server;
    }

    /** Gives the device a last known location on both providers, or none when fix is false. */
    public static void setLocation(boolean fix) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location location = new Location(provider);
            location.setLatitude(LATITUDE);
            location.setLongitude(LONGITUDE);
            location.setTime(System.currentTimeMillis());
            shadowOf(lm).setProviderEnabled(provider, fix);
            shadowOf(lm).setLastKnownLocation(provider, fix ? location : null);
        }
    }

    /** Starts the server and the app from its launcher entry and follows it to the given screen. */
    public static <T extends Activity> T launch(Class<T> target) throws IOException {
        server();
        setLocation(true);
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), LaunchActivity.class);
        Activity launch = Robolectric.buildActivity(LaunchActivity.class, intent).setup().get();
        // The guide on a first run waits for the user, who swipes to its last page and taps enter.
        ViewPager guide = launch.findViewById(R.id.vp_guide);
        if (guide != null) {
            guide.setCurrentItem(guide.getAdapter().getCount() - 1);
            waitFor(() -> false, 500);
            for (int i = 0; i < guide.getChildCount(); i++) {
                View enter = guide.getChildAt(i).findViewById(R.id.btn_enter);
                if (enter.getVisibility() == View.VISIBLE) {
                    enter.performClick();
                }
            }
        }
        return next(launch, target);
    }

    /** Starts the screen that the given one asked for last, as the system would. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null, 5000);
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null
                || !intent.getComponent().getClassName().equals(expected.getName())) {
            throw new AssertionError("expected " + expected.getName() + " to start, got " + intent);
        }
        // The from screen stays resumed here; on Android, starting another activity pauses and
        // stops the one that started it, so those callbacks never run in this host.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /**
     * Runs the main thread and lets time pass until the condition holds or the time is up. Each
     * task takes a millisecond, as on a phone, so a task that posts itself again (a scroller's
     * animation step) moves on.
     */
    public static boolean waitFor(BooleanSupplier condition, long millis) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + millis;
        do {
            for (int i = 0; i < 200 && !looper.isIdle(); i++) {
                ShadowSystemClock.advanceBy(Duration.ofMillis(1));
                looper.runOneTask();
            }
            if (condition.getAsBoolean()) {
                return true;
            }
            if (looper.isIdle()) {
                ShadowSystemClock.advanceBy(Duration.ofMillis(20));
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        } while (System.currentTimeMillis() < end);
        return condition.getAsBoolean();
    }

    /** The texts that the screen shows, in view order. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Draws the screen, 1080 x 1920, into a PNG file. */
    public static void screenshot(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
