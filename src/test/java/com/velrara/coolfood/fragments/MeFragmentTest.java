/*
 * Tests the Me tab of MainActivity, opened in setUp by clicking its radio button. comeBack stands
 * in for a return from another screen by pausing and resuming the activity, which makes the tab
 * read the stored user and server choice again. Server presets are chosen through
 * EnvironmentActivity. Logout is confirmed through ChoiceDialog. The update check is run against
 * the server's newest version and against a port with nothing listening.
 */
package com.velrara.coolfood.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.velrara.coolfood.R;
import com.velrara.coolfood.TestSupport;
import com.velrara.coolfood.activities.EnvironmentActivity;
import com.velrara.coolfood.activities.HtmlActivity;
import com.velrara.coolfood.activities.LoginActivity;
import com.velrara.coolfood.activities.MainActivity;
import com.velrara.coolfood.activities.UpdatePromptActivity;
import com.velrara.coolfood.cache.PreferenceStore;
import com.velrara.coolfood.cache.UserStore;
import com.velrara.coolfood.entities.HtmlParam;
import com.velrara.coolfood.views.customs.ChoiceDialog;
import com.velrara.coolfood.views.customs.ShareDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.List;

import stubhost.AppStart;

@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    private MainActivity main;

    @Rule
    public final TestSupport testSupport = new TestSupport();

    @Before
    public void setUp() throws Exception {
        main = AppStart.launch(MainActivity.class);
        main.findViewById(R.id.rbtn_me).performClick();
        // Idling lets the tab switch finish so the Me views exist for findViewById.
        TestSupport.idle();
    }

    private void click(int id) {
        TestSupport.idle();
        main.findViewById(id).performClick();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** The user comes back to the tab from another screen. */
    private void comeBack() {
        Instrumentation system = InstrumentationRegistry.getInstrumentation();
        system.callActivityOnPause(main);
        // Pause and then resume runs the activity's onResume path, where the tab refreshes its
        // user and version rows.
        system.callActivityOnResume(main);
        TestSupport.idle();
    }

    private String pageTitle() {
        // Each page row starts HtmlActivity with an HtmlParam whose title names the page.
        HtmlActivity page = AppStart.next(main, HtmlActivity.class);
        return ((HtmlParam) page.getIntent().getSerializableExtra("htmlParam")).getTitle();
    }

    @Test
    public void versionLetterAndEnvironmentRowFollowTheServer() {
        assertEquals("登录/注册", text(R.id.tv_user));
        assertEquals(View.GONE, main.findViewById(R.id.tv_logout).getVisibility());
        // With the default server, the version has no letter after it.
        assertEquals("当前版本：V1.0.0", text(R.id.tv_version));
        pickServer(R.id.rbtn_test_http);
        // The letter after the version follows the chosen server preset.
        assertEquals("当前版本：V1.0.0A", text(R.id.tv_version));
        // The environment row stays visible for the first preset and is hidden for the second.
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_environment).getVisibility());
        pickServer(R.id.rbtn_preview_http);
        assertEquals("当前版本：V1.0.0U", text(R.id.tv_version));
        assertEquals(View.GONE, main.findViewById(R.id.ll_environment).getVisibility());
    }

    private void pickServer(int preset) {
        click(R.id.ll_environment);
        EnvironmentActivity environment = AppStart.next(main, EnvironmentActivity.class);
        environment.findViewById(preset).performClick();
        environment.findViewById(R.id.btn_switch).performClick();
        // Switching finishes EnvironmentActivity at once, and comeBack then lets the tab show the
        // change.
        assertTrue(environment.isFinishing());
        comeBack();
    }

    @Test
    public void loggedInUserShowsAndLogsOutAfterACancel() throws Exception {
        List<String> refreshes = TestSupport.refreshes();
        stubserver.CoolfoodServer server = AppStart.server();
        // The user is created on the server and stored before comeBack, so the tab picks it up on
        // resume.
        TestSupport.newUser("13700000010", 0);
        comeBack();
        assertEquals("13700000010", text(R.id.tv_user));
        // While logged in, the user row no longer opens the login screen.
        assertFalse(main.findViewById(R.id.ll_user).isEnabled());
        // The token is kept so the test can check afterwards that the server dropped it.
        String token = UserStore.getInstance().get().getToken();

        click(R.id.tv_logout);
        ChoiceDialog dialog = (ChoiceDialog) ShadowDialog.getLatestDialog();
        assertEquals("确认退出？", ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        // The left button cancels: the dialog closes and the user stays.
        dialog.findViewById(R.id.tv_left).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(UserStore.getInstance().hasUser());

        click(R.id.tv_logout);
        dialog = (ChoiceDialog) ShadowDialog.getLatestDialog();
        // The right button confirms the logout.
        dialog.findViewById(R.id.tv_right).performClick();
        TestSupport.idle();
        assertFalse(UserStore.getInstance().hasUser());
        assertEquals("退出登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("登录/注册", text(R.id.tv_user));
        assertEquals(View.GONE, main.findViewById(R.id.tv_logout).getVisibility());
        // A logout sends one "orders" refresh so the order list can reset.
        assertEquals(List.of("orders"), refreshes);
        // The server forgets the token in the background, so it is polled.
        assertTrue(AppStart.waitFor(() -> !serverKnows(server, token), 5000));
    }

    @Test
    public void couponsAskForLoginFirst() {
        click(R.id.ll_coupon_code);
        // Without a user, the coupon row opens LoginActivity instead of the coupons.
        AppStart.next(main, LoginActivity.class);
    }

    @Test
    public void pagesHotlineAndShare() {
        click(R.id.ll_term);
        assertEquals("服务条款", pageTitle());
        click(R.id.ll_about);
        assertEquals("关于我们", pageTitle());

        click(R.id.ll_hotline);
        // The dial intent is read from the application's shadow.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The number is the app_hotline string after "tel:".
        assertEquals("tel:" + main.getString(R.string.app_hotline), dial.getDataString());

        click(R.id.ll_share);
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof ShareDialog && share.isShowing());
    }

    @Test
    public void checkUpdateHasThreeOutcomes() throws Exception {
        click(R.id.ll_update);
        assertTrue(AppStart.waitFor(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()), 5000));

        AppStart.server().setNewestVersion("1.1.0", false);
        try {
            click(R.id.ll_update);
            // A newer version on the server opens the update prompt instead of a toast.
            AppStart.next(main, UpdatePromptActivity.class);
        } finally {
            // Resetting in finally keeps the older version in place even when the prompt check
            // fails.
            AppStart.server().setNewestVersion("1.0.0", false);
        }

        // no answer: a port nothing listens on
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            // Closing the socket leaves a free local port that nothing listens on.
            port = socket.getLocalPort();
        }
        PreferenceStore.getInstance().saveServerAddress("http://localhost:" + port);
        click(R.id.ll_update);
        // A refused connection ends in the failure toast; the wait is longer to allow for the
        // network timeout.
        assertTrue(AppStart.waitFor(() -> "检查失败".equals(ShadowToast.getTextOfLatestToast()), 10000));
    }

    /** Whether the server replacement still takes the token. */
    private static boolean serverKnows(stubserver.CoolfoodServer server, String token) {
        try {
            // The server's private api object keeps a tokens map, and a token is still accepted
            // only while it is a key there.
            java.lang.reflect.Field api = server.getClass().getDeclaredField("api");
            api.setAccessible(true);
            Object routes = api.get(server);
            java.lang.reflect.Field tokens = routes.getClass().getDeclaredField("tokens");
            tokens.setAccessible(true);
            return ((java.util.Map<?, ?>) tokens.get(routes)).containsKey(token);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
