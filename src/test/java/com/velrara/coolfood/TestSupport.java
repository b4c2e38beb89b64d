package com.velrara.coolfood;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.velrara.coolfood.api.RequestManager;
import com.velrara.coolfood.util.ActivityCounter;

import cn.sharesdk.framework.ShareSDK;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.concurrent.Executors;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Robolectric gives each test a new application but keeps the app's static singletons, which
 * would hold the last test's preferences, database and cache: each test starts without them.
 * As a rule it resets before each test and runs what the main thread has queued after it.
 */
public final class TestSupport extends ExternalResource {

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
            if (requests.requestQueue != null) {
                requests.requestQueue.stop();
                requests.requestQueue = null;
            }
            // A task that the last test left waiting (the popup advert's image load waits for the
            // main thread) would hold up the serial AsyncTask queue: each test gets its own.
            ShadowPausedAsyncTask.overrideExecutor(Executors.newSingleThreadExecutor());
            // and the local broadcasts would still reach the screens of earlier tests
            Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
            broadcasts.setAccessible(true);
            broadcasts.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs what the main thread has queued, such as Butter Knife's click re-arming. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
