/*
 * Tests the login form in LoginActivity against the server started by AppStart.server(). Each test
 * builds the activity in setUp and drives it with type and click. click idles the main looper
 * first, so earlier posted work has run. Results are read from toasts, UserStore, the activity's
 * result and, by reflection, the server's own user records. The full test also starts from the Me
 * tab and follows the code countdown to its end.
 */
package com.velrara.coolfood.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.avos.avoscloud.AVInstallation;
import com.velrara.coolfood.R;
import com.velrara.coolfood.TestSupport;
import com.velrara.coolfood.activities.HtmlActivity;
import com.velrara.coolfood.activities.LoginActivity;
import com.velrara.coolfood.activities.MainActivity;
import com.velrara.coolfood.cache.UserStore;
import com.velrara.coolfood.entities.HtmlParam;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import stubhost.AppStart;

@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {

    private LoginActivity login;

    @Rule
    public final TestSupport testSupport = new TestSupport();

    @Before
    public void setUp() throws Exception {
        // The server is started before the activity is built, so the form's requests have
        // somewhere to go.
        AppStart.server();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    private void click(int id) {
        TestSupport.idle();
        login.findViewById(id).performClick();
    }

    @Test
    public void codeThenLoginFromTheMeTabStoresTheUserAndReturnsOk() throws Exception {
        MainActivity main = AppStart.launch(MainActivity.class);
        main.findViewById(R.id.rbtn_me).performClick();
        TestSupport.idle();
        main.findViewById(R.id.ll_user).performClick();
        login = AppStart.next(main, LoginActivity.class);
        // Collects the refresh broadcasts sent from now on, so only those caused by the login are
        // counted.
        List<String> refreshes = TestSupport.refreshes();
        TextView getCode = login.findViewById(R.id.tv_get_verification_code);
        type(R.id.et_phone, "13700000001");
        click(R.id.tv_get_verification_code);
        // The button is disabled only once the code request has gone out and the countdown has
        // started.
        assertTrue(AppStart.waitFor(() -> !getCode.isEnabled(), 5000));
        // The code is read from the server, as the SMS would carry it.
        String code = AppStart.server().authCode("13700000001");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // After 1.5 seconds of the 60-second countdown, the label shows 58 or 59 seconds,
        // depending on when the first tick landed.
        assertTrue(getCode.getText().toString(), getCode.getText().toString().matches("5[89]秒"));

        type(R.id.et_verification_code, code);
        click(R.id.btn_login);
        assertTrue(AppStart.waitFor(login::isFinishing, 5000));
        // Returning RESULT_OK lets the caller know the user is now logged in.
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13700000001", UserStore.getInstance().get().getPhone());
        assertEquals("13700000001", UserStore.getInstance().get().getExpresslyPhone());
        // A login sends exactly one "orders" refresh.
        assertEquals(List.of("orders"), refreshes);
        String device = AVInstallation.getCurrentInstallation().getInstallationId();
        // The device's push installation is registered with the user on the server in the
        // background, so it is polled.
        assertTrue(AppStart.waitFor(() -> devicesOf("13700000001").contains(device), 5000));

        // the countdown gives the button back after 60 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(getCode.isEnabled());
        assertEquals(login.getString(R.string.login_get_verification_code), getCode.getText().toString());
    }

    @Test
    public void formChecksStopTheRequests() {
        type(R.id.et_phone, "");
        click(R.id.tv_get_verification_code);
        // An empty phone stops the code request with its own toast.
        assertEquals(login.getString(R.string.check_phone1), ShadowToast.getTextOfLatestToast());
        type(R.id.et_phone, "1370000000");
        click(R.id.btn_login);
        // Ten digits fail the length check before the code is looked at.
        assertEquals(login.getString(R.string.check_phone2), ShadowToast.getTextOfLatestToast());
        type(R.id.et_phone, "13700000002");
        type(R.id.et_verification_code, " ");
        click(R.id.btn_login);
        // A code of only a space counts as empty.
        assertEquals(login.getString(R.string.check_verification_code), ShadowToast.getTextOfLatestToast());
        // The condition never holds, so this waits the full 300 ms; a request sent despite the
        // checks would have time to add a toast.
        AppStart.waitFor(() -> false, 300);
        // Exactly three toasts means each failing check showed one message and nothing else ran.
        assertEquals(3, ShadowToast.shownToastCount());
        assertFalse(login.isFinishing());
    }

    @Test
    public void wrongCodeIsRefused() {
        type(R.id.et_phone, "13700000003");
        type(R.id.et_verification_code, "abcd");
        click(R.id.btn_login);
        assertTrue(AppStart.waitFor(() -> "验证码有误，请重新输入".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertFalse(login.isFinishing());
        // A refused code must not store a user.
        assertNull(UserStore.getInstance().get());
    }

    @Test
    public void agreementOpensItsPage() {
        click(R.id.tv_user_agreement);
        HtmlActivity page = AppStart.next(login, HtmlActivity.class);
        assertEquals("用户协议", ((HtmlParam) page.getIntent().getSerializableExtra("htmlParam")).getTitle());
    }

    /** The push installations that the server replacement keeps for the phone's user. */
    private static Collection<String> devicesOf(String phone) {
        try {
            // Checked exceptions become AssertionError so the call fits inside the waitFor lambda.
            return devices(phone);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static Collection<String> devices(String phone) throws Exception {
        // The server object's private data holds a list of users, each with a phone and a
        // collection of devices, all read by field name.
        Object data = field(AppStart.server(), "data");
        for (Object user : (List<Object>) field(data, "users")) {
            if (phone.equals(field(user, "phone"))) {
                // The devices are copied so the caller's check does not read a collection the
                // server may still change.
                return new ArrayList<>((Collection<String>) field(user, "devices"));
            }
        }
        // An unknown phone gives an empty list, so the waitFor above keeps polling until the user
        // appears.
        return new ArrayList<>();
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the object's own class, so the fields must be declared
        // there and not inherited.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }
}
