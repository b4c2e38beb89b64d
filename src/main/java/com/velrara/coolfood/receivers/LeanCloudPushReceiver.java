/*
 * Turns a push broadcast into a system notification that opens a screen chosen by the payload's
 * type. onReceive parses the JSON data extra into title, alert, type and params. buildIntents then
 * picks a builder that returns the activity back stack to launch, or null for an unknown type or a
 * missing signed-in user, in which case nothing is shown. The builders share the context stored by
 * onReceive, and buildIntents sets the id that showNotification uses, so buildIntents must run
 * first.
 */
package com.velrara.coolfood.receivers;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.velrara.coolfood.MyApplication;
import com.velrara.coolfood.R;
import com.velrara.coolfood.activities.AdvertActivity;
import com.velrara.coolfood.activities.CouponsActivity;
import com.velrara.coolfood.activities.MainActivity;
import com.velrara.coolfood.activities.MealDetailActivity;
import com.velrara.coolfood.activities.OrderDetailActivity;
import com.velrara.coolfood.cache.UserStore;
import com.velrara.coolfood.util.ActivityCounter;
import com.velrara.coolfood.entities.Advert;
import com.velrara.coolfood.entities.Meal;
import com.velrara.coolfood.entities.Order;

import org.json.JSONException;
import org.json.JSONObject;

public class LeanCloudPushReceiver extends BroadcastReceiver {
    /**
     * Context of the broadcast being handled, kept for the builders and for showNotification.
     */
    private Context context;
    /**
     * Set for each push in buildIntents; serves both as the notification id and as the
     * PendingIntent request code.
     */
    private int notificationId;

    @Override
    public void onReceive(Context context, Intent intent) {
        ActivityCounter.isInForeground();
        this.context = context;
        try {
            // Broadcasts with any other action, or without extras, are ignored.
            if ("com.velrara.coolfood.push".equals(intent.getAction()) && intent.getExtras() != null) {
                String json = intent.getExtras().getString("com.avos.avoscloud.Data");
                // A payload missing title, alert, type or params throws JSONException here or just
                // below; it is caught and logged, and no notification appears.
                JSONObject jsonObject = new JSONObject(json);
                String title = jsonObject.getString("title"),
                        alert = jsonObject.getString("alert");
                Intent[] intents = buildIntents(jsonObject.getString("type"), jsonObject.getString("params"));
                // Null means the type has no case, or it needs a signed-in user and there is none.
                if (intents != null)
                    showNotification(title, alert, intents);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

    }

    private void showNotification(String title, String alert, Intent[] intents) {
        PendingIntent pendingIntent;
        Notification notification;

        // getActivities starts the whole array as a back stack, with the first intent at the
        // bottom. The notification's own id as request code keeps each notification's extras.
        pendingIntent = PendingIntent.getActivities(context, notificationId, intents, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setContentTitle(title);
        builder.setContentText(alert);
        builder.setSmallIcon(R.drawable.ic_push_small);
        builder.setColor(context.getResources().getColor(R.color.yellow));
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
        builder.setDefaults(3);
        builder.setContentIntent(pendingIntent);
        // Removes the notification once the user taps it.
        builder.setAutoCancel(true);
        notification = builder.build();

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Using the same id as the request code ties each notification to its own PendingIntent.
        notificationManager.notify(notificationId, notification);
    }

    private Intent[] buildIntents(String type, String params) throws JsonSyntaxException {
        Intent[] intents = null;
        // The cast keeps the low 32 bits of the millisecond clock, so the id can be negative. Two
        // pushes in the same millisecond share an id, and the later notification replaces the
        // earlier one.
        notificationId = (int) System.currentTimeMillis();
        // A type with no case leaves intents null.
        switch (type) {
            case "orderDetail":
                intents = buildOrderIntents(params);
                break;
            case "advertDetail":
                intents = buildAdvertIntents(params);
                break;
            case "appUpgrade":
                intents = buildMainIntents();
                break;
            case "mealDetail":
                intents = buildMealIntents(params);
                break;
            case "homepage":
                intents = buildHomeIntents();
                break;
            case "coupon":
                intents = buildCouponIntents();
                break;
        }
        return intents;
    }

    private Intent[] buildMainIntents() {
        Intent[] intents;
        Intent mainIntent = new Intent();
        mainIntent.setClass(context, MainActivity.class);
        intents = new Intent[]{mainIntent};

        return intents;
    }

    private Intent[] buildHomeIntents() {
        Intent[] intents;
        Intent mainIntent = new Intent();
        mainIntent.setClass(context, MainActivity.class);
        intents = new Intent[]{mainIntent};

        return intents;
    }

    /**
     * Returns null when no user is signed in. params must parse as an Order, and its id becomes
     * the orderId extra.
     */
    private Intent[] buildOrderIntents(String params) {
        Intent[] intents = null;
        if (UserStore.getInstance().hasUser()) {
            // Tells open screens to reload their orders before the notification is shown.
            sendOrdersRefresh();

            Intent intent = new Intent();
            intent.setClass(context, OrderDetailActivity.class);
            Order order = new Gson().fromJson(params, Order.class);
            intent.putExtra("orderId", order.getId());
            // When ActivityCounter.isInForeground() reports false, MainActivity goes under the
            // detail screen, so Back lands on the main screen instead of leaving the app.
            if (!ActivityCounter.isInForeground())
                intents = new Intent[]{new Intent(context, MainActivity.class), intent};
            else
                intents = new Intent[]{intent};
        }
        return intents;
    }

    /**
     * Stacks the same way as order pushes but reads no params; returns null when no user is signed
     * in.
     */
    private Intent[] buildCouponIntents() {
        Intent[] intents = null;
        if (UserStore.getInstance().hasUser()) {
            Intent intent = new Intent();
            intent.setClass(context, CouponsActivity.class);
            if (!ActivityCounter.isInForeground())
                intents = new Intent[]{new Intent(context, MainActivity.class), intent};
            else
                intents = new Intent[]{intent};
        }
        return intents;
    }

    /**
     * Unlike orders and coupons, this needs no signed-in user. The whole parsed Advert travels as
     * the advert extra.
     */
    private Intent[] buildAdvertIntents(String params) {
        Intent[] intents;

        Intent intent = new Intent();
        intent.setClass(context, AdvertActivity.class);
        Advert advert = new Gson().fromJson(params, Advert.class);
        intent.putExtra("advert", advert);
        if (!ActivityCounter.isInForeground())
            intents = new Intent[]{new Intent(context, MainActivity.class), intent};
        else
            intents = new Intent[]{intent};

        return intents;
    }

    /**
     * Only the parsed Meal's id is passed on, as the mealId extra.
     */
    private Intent[] buildMealIntents(String params) {
        Intent[] intents;

        Intent intent = new Intent();
        intent.setClass(context, MealDetailActivity.class);
        Meal meal = new Gson().fromJson(params, Meal.class);
        intent.putExtra("mealId", meal.getId());
        if (!ActivityCounter.isInForeground())
            intents = new Intent[]{new Intent(context, MainActivity.class), intent};
        else
            intents = new Intent[]{intent};

        return intents;
    }

    /**
     * Sends a local broadcast with refresh_object set to orders; receivers registered for this
     * action decide what to reload.
     */
    private void sendOrdersRefresh() {
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(MyApplication.getAppContext());
        Intent intent = new Intent("com.velrara.coolfood.REFRESH_BROADCAST");
        intent.putExtra("refresh_object", "orders");
        manager.sendBroadcast(intent);
    }
}
