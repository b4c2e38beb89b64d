/*
 * Sends push broadcasts shaped like LeanCloud deliveries under Robolectric, reads the posted
 * notifications through the shadow NotificationManager, and fires their content intents to see
 * which screens open. push() builds the JSON payload and idles the main looper one simulated
 * second per push. tap() first empties the recorded activity starts, so that only the starts of
 * the tapped notification come back. The first two tests store a user with logIn() before pushing.
 * The last test never logs in and expects an order push, a coupon push, an unknown type and a
 * payload without a type to post nothing.
 */
package com.velrara.coolfood.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.velrara.coolfood.TestSupport;
import com.velrara.coolfood.activities.EnvironmentActivity;
import com.velrara.coolfood.activities.MainActivity;
import com.velrara.coolfood.activities.OrderDetailActivity;
import com.velrara.coolfood.cache.UserStore;
import com.velrara.coolfood.entities.Advert;
import com.velrara.coolfood.entities.User;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubhost.AppStart;

@RunWith(RobolectricTestRunner.class)
public class LeanCloudPushReceiverTest {

    private Application app;
    /**
     * Read through shadowOf to list what the app posted; fetched once per test in setUp.
     */
    private NotificationManager notifications;

    @Rule
    public final TestSupport testSupport = new TestSupport();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private void logIn() {
        // Stores a user with an id, token and phone through UserStore; the first two tests call
        // this before pushing, and the last one, which skips it, expects its order and coupon
        // pushes to post nothing.
        UserStore.getInstance().save(new Gson().fromJson(
                "{\"id\":\"1001\",\"token\":\"known-user-token-13800138000\",\"phone\":\"13800138000\"}", User.class));
    }

    /** A push as LeanCloud delivers it; the clock moves on, as between two real pushes. */
    private void push(String type, String params) {
        Intent intent = new Intent("com.velrara.coolfood.push");
        // Both alert and type carry the type, so each notification's content text names its push
        // type, which the second test uses to pair notifications with screens; null params are
        // sent as an empty JSON string rather than leaving the key out.
        intent.putExtra("com.avos.avoscloud.Data", "{\"title\":\"酷爱生活\",\"alert\":\"" + type
                + "\",\"type\":\"" + type + "\",\"params\":" + (params == null ? "\"\"" : params) + "}");
        app.sendBroadcast(intent);
        // The broadcast is handled on the main looper, so it has to be idled before any
        // notification can be read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Taps the notification and returns the screens it starts, bottom first. */
    private List<Intent> tap(Notification notification) throws Exception {
        // getNextStartedActivity removes each intent it returns, so this empty loop drains the
        // queue until it gives null.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drop earlier starts
        }
        // Firing the PendingIntent records the activities it starts on the application's shadow,
        // where the loop below reads them.
        notification.contentIntent.send();
        List<Intent> started = new ArrayList<>();
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            // Each intent is put at index 0, so the list ends in the reverse of the order it was
            // read; the first test then expects MainActivity at 0 and OrderDetailActivity at 1.
            started.add(0, i);
        }
        return started;
    }

    private static String target(List<Intent> stack, int index) {
        // Throws NullPointerException if the intent carries no component.
        return stack.get(index).getComponent().getClassName();
    }

    @Test
    public void orderPushWithNoScreenAliveOpensTheOrderOverMain() throws Exception {
        logIn();
        // A screen that was opened and closed again leaves no screen alive.
        ActivityController<EnvironmentActivity> closed = Robolectric.buildActivity(EnvironmentActivity.class).setup();
        // The activity runs its whole lifecycle through destroy before the push, so no activity of
        // the app is alive when the receiver handles it.
        closed.pause().stop().destroy();
        // The list is taken before the push; afterwards its text is expected to be exactly
        // [orders], one entry caused by the order push.
        List<String> refreshes = TestSupport.refreshes();

        push("orderDetail", "{\"id\":\"1608000002\"}");

        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("酷爱生活", shadowOf(notification).getContentTitle());
        assertEquals("orderDetail", shadowOf(notification).getContentText());
        assertEquals("[orders]", refreshes.toString());
        List<Intent> stack = tap(notification);
        // With no screen alive the tap starts two screens, MainActivity beneath
        // OrderDetailActivity.
        assertEquals(2, stack.size());
        assertEquals(MainActivity.class.getName(), target(stack, 0));
        assertEquals(OrderDetailActivity.class.getName(), target(stack, 1));
        // The order screen opens on the pushed order from the server.
        AppStart.server();
        Activity detail = Robolectric.buildActivity(OrderDetailActivity.class, stack.get(1)).setup().get();
        // waitFor runs the main looper for up to 5000 ms until some shown text contains 482913;
        // the assertion fails if the time runs out first.
        assertTrue(AppStart.waitFor(() -> AppStart.texts(detail).toString().contains("482913"), 5000));
    }

    @Test
    public void eachPushOpensItsOwnScreenAndEarlierNotificationsKeepTheirTargets() throws Exception {
        logIn();
        // This activity is set up and never destroyed, so a screen of the app stays alive for
        // every push below.
        Robolectric.buildActivity(EnvironmentActivity.class).setup();
        Advert advert = new Advert();
        push("mealDetail", "{\"id\":101}");
        push("mealDetail", "{\"id\":102}");
        // An empty Advert serialized with Gson is the params; the started AdvertActivity intent
        // must carry an Advert back as a serializable extra.
        push("advertDetail", new Gson().toJson(advert));
        // Passing null for params sends them as an empty string.
        push("coupon", null);
        push("homepage", null);
        push("appUpgrade", null);

        List<Notification> all = shadowOf(notifications).getAllNotifications();
        // Six pushes give six notifications, so neither meal push replaced the other even though
        // both have the type mealDetail.
        assertEquals(6, all.size());
        List<String> opened = new ArrayList<>();
        for (Notification notification : all) {
            List<Intent> stack = tap(notification);
            // A screen of the app is alive, so the target opens alone over it.
            assertEquals(1, stack.size());
            // The greedy pattern removes everything up to the last dot, turning a fully qualified
            // name such as com.velrara.coolfood.activities.MainActivity into MainActivity.
            String name = target(stack, 0).replaceFirst(".*\\.", "");
            if (name.equals("MealDetailActivity")) {
                // The mealId extra, 0 when missing, is appended, giving MealDetailActivity101 and
                // MealDetailActivity102 for the two meal pushes.
                name += stack.get(0).getIntExtra("mealId", 0);
            } else if (name.equals("AdvertActivity")) {
                assertTrue(stack.get(0).getSerializableExtra("advert") instanceof Advert);
            }
            opened.add(shadowOf(notification).getContentText() + "->" + name);
        }
        // Sorting by natural order makes the check independent of the order in which
        // getAllNotifications lists them.
        opened.sort(null);
        assertEquals("[advertDetail->AdvertActivity, appUpgrade->MainActivity, coupon->CouponsActivity,"
                + " homepage->MainActivity, mealDetail->MealDetailActivity101, mealDetail->MealDetailActivity102]",
                opened.toString());
    }

    @Test
    public void pushesWithoutUserUnknownTypeOrBadPayloadPostNothing() {
        // No logIn here: the order and coupon pushes run without a stored user, somethingNew is an
        // unknown type, and the bad payload has a title but no type or alert.
        push("orderDetail", "{\"id\":\"1608000002\"}");
        push("coupon", null);
        push("somethingNew", null);
        Intent bad = new Intent("com.velrara.coolfood.push");
        bad.putExtra("com.avos.avoscloud.Data", "{\"title\":\"酷爱生活\"}");
        app.sendBroadcast(bad);
        // The raw broadcast bypasses push(), so the looper is idled here before counting.
        TestSupport.idle();
        assertEquals(0, shadowOf(notifications).size());
    }
}
