/*
 * Robolectric tests of how CoolfoodApi turns server replies into callbacks and side effects,
 * against the stub server from AppStart. Outcome records each callback as a string, heard polls
 * for it, and reportsAfter collects the error reports the server received after a starting count.
 * The tests cover an unknown token that logs the user out, the notice status that opens an html
 * page, and error statuses that toast and report the failed call. A last test checks that an
 * address with no server gives code -1 and nothing else.
 */
package com.velrara.coolfood.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.velrara.coolfood.R;
import com.google.gson.Gson;
import com.velrara.coolfood.TestSupport;
import com.velrara.coolfood.activities.HtmlActivity;
import com.velrara.coolfood.activities.LoginActivity;
import com.velrara.coolfood.cache.UserStore;
import com.velrara.coolfood.entities.Error;
import com.velrara.coolfood.entities.HtmlParam;
import com.velrara.coolfood.entities.ReportError;
import com.velrara.coolfood.entities.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubhost.AppStart;
import stubserver.CoolfoodServer;

@RunWith(RobolectricTestRunner.class)
public class CoolfoodApiTest {

    private CoolfoodServer server;

    /** What the caller hears: "code message" of onFailure, or "ok". */
    @SuppressWarnings("rawtypes")
    private static class Outcome extends ApiCallback {
        /**
         * Volatile so that a value written by a callback on another thread is seen by the polling
         * in heard.
         */
        volatile String heard;

        @Override
        public void onSuccess(Object data) {
            heard = "ok";
        }

        @Override
        public void onFailure(int code, Error error) {
            heard = code + " " + error.getMessage();
        }
    }

    @Rule
    public final TestSupport testSupport = new TestSupport();

    @Before
    public void setUp() throws Exception {
        server = AppStart.server();
    }

    @After
    public void tearDown() throws Exception {
        server.setNotice(false);
        AppStart.server();
    }

    private static String heard(Outcome cb) {
        // Waits up to 5 seconds and returns null if no callback came, so a missing callback fails
        // its assertion instead of hanging.
        AppStart.waitFor(() -> cb.heard != null, 5000);
        return cb.heard;
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The reports the server got after the first `before` ones, with its address cut off. */
    private List<String> reportsAfter(int before, int expected) {
        // Waits until at least the expected number of new reports has arrived. The wait's result
        // is ignored, so with 0 expected it returns at once with whatever has come so far.
        AppStart.waitFor(() -> server.reports().size() >= before + expected, 5000);
        List<String> out = new ArrayList<>();
        for (CoolfoodServer.Report r : server.reports().subList(before, server.reports().size())) {
            // The server address is removed so the expected strings hold whatever address the
            // server runs on.
            out.add(r.toString().replace(server.url(), ""));
        }
        return out;
    }

    @Test
    public void unknownTokenLogsTheUserOutToLogin() {
        // The saved user has a token the server does not know.
        UserStore.getInstance().save(new Gson().fromJson("{\"id\":\"1001\",\"token\":\"expired-token\"}", User.class));
        int reports = server.reports().size();
        Outcome cb = new Outcome();
        CoolfoodApi.fetchOrders(1, 10, cb);

        assertEquals("403 请先登录", heard(cb));
        assertFalse(UserStore.getInstance().hasUser());
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login screen is started outside any activity, which Android allows only with the
        // new-task flag.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("为了您的账号安全，请重新登录", ShadowToast.getTextOfLatestToast());
        // A logout for an unknown token sends no error report.
        assertEquals(Collections.emptyList(), reportsAfter(reports, 0));
    }

    @Test
    public void noticeStatusShowsTheServersPageUnderTheNoticeTitle() {
        server.setNotice(true);
        Outcome cb = new Outcome();
        CoolfoodApi.fetchMealTypes(cb);

        // The notice status reaches the caller as 555 with no message.
        assertEquals("555 null", heard(cb));
        Intent intent = nextStarted();
        assertEquals(HtmlActivity.class.getName(), intent.getComponent().getClassName());
        HtmlParam param = (HtmlParam) intent.getSerializableExtra("htmlParam");
        assertTrue(param.getHtml().contains("酷爱生活正在升级维护，请稍后再试。"));
        Activity page = Robolectric.buildActivity(HtmlActivity.class, intent).setup().get();
        assertTrue(AppStart.texts(page).contains("温馨提醒"));
        // a page by html: the web view loads the server's html itself, not a url
        TestSupport.idle();
        ShadowWebView web = shadowOf((WebView) page.findViewById(R.id.pwv_browser));
        // No URL is loaded; the page's html goes in through loadDataWithBaseURL as text/html.
        assertNull(web.getLastLoadedUrl());
        assertTrue(web.getLastLoadDataWithBaseURL().data.contains("酷爱生活正在升级维护，请稍后再试。"));
        assertEquals("text/html", web.getLastLoadDataWithBaseURL().mimeType);
    }

    @Test
    public void errorStatusesToastAndReportTheFailedCall() {
        int reports = server.reports().size();
        List<String> toasts = new ArrayList<>();

        // 400: a phone number the server refuses.
        User user = new User();
        user.setPhone("12345");
        Outcome bad = new Outcome();
        CoolfoodApi.postAuthCode(user, bad);
        assertEquals("400 手机号格式不正确", heard(bad));
        toasts.add(ShadowToast.getTextOfLatestToast());

        // 404: a meal the server does not have.
        Outcome missing = new Outcome();
        CoolfoodApi.fetchMeal(999999, "1", missing);
        assertEquals("404 餐品不存在", heard(missing));
        toasts.add(ShadowToast.getTextOfLatestToast());

        // 410 and 500, which the server replacement never answers, through the shared handler.
        for (int status : new int[] {410, 500}) {
            ReportError report = new ReportError();
            report.setUri("/configs");
            report.setMethod("GET");
            Outcome cb = new Outcome();
            // The handler is called directly with a built response whose body carries the message
            // m; the callback is read without waiting, so the handler answers before it returns.
            CoolfoodApi.handleVolleyError(new VolleyError(new NetworkResponse(status,
                    "{\"message\":\"m\"}".getBytes(StandardCharsets.UTF_8), Collections.emptyMap(), false)), report, cb);
            assertEquals(status + " m", cb.heard);
            toasts.add(ShadowToast.getTextOfLatestToast());
        }

        // Any other status only reaches the caller: a wrong SMS code is 401.
        Outcome wrongCode = new Outcome();
        CoolfoodApi.verifyAuthCode("13800138000", "0000", wrongCode);
        assertEquals("401 验证码有误，请重新输入", heard(wrongCode));

        // One toast for each of the four statuses, in call order; the 401 adds none.
        assertEquals("[请求参数错误, 资源不存在, 接口升级，旧接口不可用，请升级app, 服务出错了，紧急处理中]", toasts.toString());
        // Four reports are expected: 400, 404, 410 and 500, with none for the 401.
        List<String> got = reportsAfter(reports, 4);
        // Sorted so the check does not depend on the order in which reports arrived.
        got.sort(null);
        assertEquals("[GET /configs -> 410 m, GET /configs -> 500 m, GET /meals/999999?boxId=1 -> 404 餐品不存在,"
                + " POST /authcodes -> 400 手机号格式不正确]", got.toString());
    }

    @Test
    public void noReplyGivesTheCallerMinusOne() throws Exception {
        int closedPort;
        // Binding port 0 gets a free port, and closing the socket leaves nothing listening on it.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("coolfood.server", "http://127.0.0.1:" + closedPort);
        // Clearing earlier toasts makes the null check below cover only this call.
        ShadowToast.reset();
        Outcome cb = new Outcome();
        CoolfoodApi.fetchMealTypes(cb);

        assertEquals("-1 null", heard(cb));
        assertNull(ShadowToast.getTextOfLatestToast());
        // With no reply, neither a toast nor a new screen follows, only the -1 callback.
        assertNull(nextStarted());
    }
}
