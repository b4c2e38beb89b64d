/*
 * JUnit rule and helpers for the app's Robolectric tests. reset() uses reflection to clear the
 * app's static singleton fields and to zero ActivityCounter. It also restores the default payment
 * and share outcomes, and drops state left by the last test: the Volley queue, Glide's running
 * jobs, the AsyncTask executor and the LocalBroadcastManager instance. The other helpers act as a
 * user or as the system would: logging in, creating users with orders over HTTP, collecting
 * broadcasts, passing results back, reading texts, finding list rows and pulling to refresh.
 */
package com.velrara.coolfood;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.Engine;
import com.google.gson.Gson;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.velrara.coolfood.api.RequestManager;
import com.velrara.coolfood.cache.UserStore;
import com.velrara.coolfood.entities.User;
import com.velrara.coolfood.util.ActivityCounter;

import cn.sharesdk.framework.ShareSDK;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Executors;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import stubhost.AppStart;

/**
 * Robolectric gives each test a new application but keeps the app's static singletons, which
 * would hold the last test's preferences, database and cache: each test starts without them.
 * As a rule it resets before each test and runs what the main thread has queued after it. It also
 * holds the steps that several tests take.
 */
public final class TestSupport extends ExternalResource {

    /**
     * Class names relative to com.velrara.coolfood. A class left out keeps its static state
     * between tests, and a renamed one makes Class.forName fail, so every test fails with an
     * AssertionError.
     */
    private static final String[] SINGLETONS = {
            "cache.PreferenceStore", "cache.UserStore", "cache.ShoppingCartDbHelper", "cache.LocationStore",
            "cache.AppDataCache", "cache.AdvertImageCache", "views.DialogManager",
            "thirdparty.LocationHelper", "thirdparty.ShareHelper", "thirdparty.WeChatPay", "zxing.camera.CameraManager",
    };

    @Override
    protected void before() {
        reset();
    }

    @Override
    protected void after() {
        idle();
    }

    public static void reset() {
        try {
            for (String name : SINGLETONS) {
                for (Field field : Class.forName("com.velrara.coolfood." + name).getDeclaredFields()) {
                    // Final fields cannot be set this way and primitive fields cannot take null,
                    // so both kinds are skipped and are not reset here.
                    if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())
                            && !field.getType().isPrimitive()) {
                        field.setAccessible(true);
                        field.set(null, null);
                    }
                }
            }
            // The activity counters are static ints: screens of earlier tests were never destroyed.
            for (Field field : ActivityCounter.class.getDeclaredFields()) {
                field.setAccessible(true);
                field.setInt(null, 0);
            }
            // The payment and share stand-ins answer as they do by default unless a test says otherwise.
            PayTask.setResultStatus("6001");
            WXAPIFactory.setPayErrCode(-2);
            ShareSDK.setShareOutcome(ShareSDK.OUTCOME_COMPLETE);
            // Volley's queue outlives the test too: a reply whose delivery went with the last test's
            // main looper would hold back every later request to the same address.
            RequestManager requests = RequestManager.getInstance(RuntimeEnvironment.getApplication());
            // The queue field is read and replaced directly; stop() halts its dispatcher threads
            // before the reference is dropped.
            if (requests.requestQueue != null) {
                requests.requestQueue.stop();
                requests.requestQueue = null;
            }
            // So would a Glide load whose finish went with the last test's main looper: every later
            // load of the same image would wait for it.
            Field engine = Glide.class.getDeclaredField("engine");
            engine.setAccessible(true);
            Field jobs = Engine.class.getDeclaredField("jobs");
            jobs.setAccessible(true);
            ((Map<?, ?>) jobs.get(engine.get(Glide.get(RuntimeEnvironment.getApplication())))).clear();
            // A task that the last test left waiting (the popup advert's image load waits for the
            // main thread) would hold up the serial AsyncTask queue: each test gets its own.
            ShadowPausedAsyncTask.overrideExecutor(Executors.newSingleThreadExecutor());
            // and the local broadcasts would still reach the screens of earlier tests
            Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
            broadcasts.setAccessible(true);
            broadcasts.set(null, null);
        } catch (ReflectiveOperationException e) {
            // A missing class or field fails the test at once rather than letting it run with the
            // last test's state.
            throw new AssertionError(e);
        }
    }

    /** Runs what the main thread has queued, such as Butter Knife's click re-arming. */
    public static void idle() {
        // Runs the tasks that are due now; posts delayed into the future stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The server replacement's known user, stored as LoginSuccessCallback stores a user, unless one is logged in. */
    public static void logIn() {
        // An existing login is kept, so a user set up earlier in the test is not replaced.
        if (!UserStore.getInstance().hasUser()) {
            // Gson parses leniently here, so the unquoted names and single-quoted values are
            // accepted.
            UserStore.getInstance().save(new Gson().fromJson(
                    "{id:'1001', token:'known-user-token-13800138000', phone:'13800138000'}", User.class));
        }
    }

    /**
     * A user of its own, made through the server's API with that many breakfast orders for tomorrow, and
     * logged in on the device: for a test that changes a user's data or where the login is not the job.
     */
    public static User newUser(String phone, int orderCount) throws IOException {
        // An auth code must be requested before /users accepts it; the code itself is read back
        // from AppStart's server.
        call("/authcodes", null, "{\"phone\":\"" + phone + "\"}");
        User user = new Gson().fromJson(call("/users", null, "{\"phone\":\"" + phone + "\",\"authCode\":\""
                + AppStart.server().authCode(phone) + "\"}"), User.class);
        // One POST per order, each for tomorrow's ISO date with the same box, period and meal; an
        // orderCount of 0 places none.
        for (int i = 0; i < orderCount; i++) {
            call("/orders", user.getToken(), "{\"boxId\":\"101\",\"scheduledDate\":\"" + LocalDate.now().plusDays(1)
                    + "\",\"mealPeriodId\":11,\"meals\":[{\"id\":7,\"quantity\":1}]}");
        }
        // Stored on the device only after the orders exist, so the app sees the user with all its
        // data.
        UserStore.getInstance().save(user);
        return user;
    }

    /**
     * POSTs a JSON body, adds a token header when one is given, requires status 200 and returns
     * the whole response body.
     */
    private static String call(String path, String token, String body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(AppStart.server().url() + path).openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("Content-Type", "application/json");
        if (token != null) {
            c.setRequestProperty("token", token);
        }
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            // \A matches only the start of the input, so next() returns the entire body as one
            // token; an empty body makes next() throw.
            return in.useDelimiter("\\A").next();
        }
    }

    /** The "refresh_object" of each refresh broadcast that the app sends from now on. */
    public static List<String> refreshes() {
        List<String> refreshes = new ArrayList<>();
        // Registered on the current LocalBroadcastManager, which reset() drops, so the receiver
        // lasts only for this test. Local broadcasts are delivered through the main looper, so the
        // list grows once that runs, for example in idle().
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                refreshes.add(intent.getStringExtra("refresh_object"));
            }
        }, new IntentFilter("com.velrara.coolfood.REFRESH_BROADCAST"));
        return refreshes;
    }

    /** Hands the finished screen's result to the screen that started it, as the system does. */
    public static void returnTo(Activity caller, Activity finished) {
        // Fails unless finish() was called on the finished screen.
        assertTrue(finished.isFinishing());
        // Robolectric finds the request code through the intent the caller started, so finished
        // must be the screen that intent opened.
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        // Runs whatever the caller's onActivityResult posted.
        idle();
    }

    /**
     * Each text() throws if the id is absent (NullPointerException) or names a view that is not a
     * TextView (ClassCastException).
     */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The list row that shows the name, scrolled into view when it lies off screen. */
    public static View row(View view, String name, boolean scroll) {
        // In scroll mode every adapter position is tried in turn. Each time the list scrolls
        // there, is measured and laid out at its current size so the row for that position gets
        // bound, and is then searched without scrolling.
        if (view instanceof RecyclerView && scroll) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
                list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
                View found = row(list, name, false);
                if (found != null) {
                    return found;
                }
            }
            // A name on no row gives null after every position has been tried.
            return null;
        }
        // Needs exact text equality and a view that is shown, so hidden rows and partial matches
        // do not count.
        if (view instanceof TextView && view.isShown() && name.equals(((TextView) view).getText().toString())) {
            View v = view;
            // Climbs to the list's direct child, which is the whole row holding the text.
            while (v.getParent() instanceof View && !(v.getParent() instanceof RecyclerView)) {
                v = (View) v.getParent();
            }
            // Text that is not inside a RecyclerView gives null, so the search continues through
            // the other children.
            return v.getParent() instanceof RecyclerView ? v : null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // The scroll flag is passed on, so a RecyclerView found deeper in the tree gets
                // its own scrolled search.
                View found = row(((ViewGroup) view).getChildAt(i), name, scroll);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The user's pull: a finger down near the top of the view, 500 px down, and released. */
    public static void pull(View view) {
        // Every event shares the down time t, and each move's event time is t plus its y. The
        // finger moves 10 px per 10 ms at x = 100, in 50 steps from y = 110 to y = 600, and is
        // lifted there.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 110; y <= 600; y += 10) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, 100, 600, 0));
    }
}
