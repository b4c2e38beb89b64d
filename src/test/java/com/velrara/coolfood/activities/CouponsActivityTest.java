/*
 * Exercises the coupon list screen against the test server. The helpers click views after idling
 * the main looper, and redeem opens the code field, types a code and submits it. One test reaches
 * the screen as a newly registered user through the Me tab. The others build the screen directly
 * after openAsKnownUser starts the server and logs in, which must happen before setup, because the
 * list loads as the screen starts. The tests cover a successful redeem with a list refresh, a
 * refused code, the empty-code toast, an unreachable server and the help menu.
 */
package com.velrara.coolfood.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrara.coolfood.R;
import com.velrara.coolfood.TestSupport;
import com.velrara.coolfood.cache.PreferenceStore;
import com.velrara.coolfood.entities.HtmlParam;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

import stubhost.AppStart;

@RunWith(RobolectricTestRunner.class)
public class CouponsActivityTest {

    private CouponsActivity coupons;

    @Rule
    public final TestSupport testSupport = new TestSupport();

    private void click(int id) {
        // Idling first lets pending layout and callbacks run, so the view reacts to the click in
        // its current state.
        TestSupport.idle();
        coupons.findViewById(id).performClick();
    }

    private boolean shows(int id) {
        // isShown is true only when the view and all its ancestors are visible, so it turns false
        // as soon as a containing panel is hidden.
        return coupons.findViewById(id).isShown();
    }

    private void redeem(String code) {
        // The add-code link must be tapped first to reveal the code field and the submit button.
        click(R.id.tv_add_coupon_code);
        ((EditText) coupons.findViewById(R.id.et_coupon_code)).setText(code);
        click(R.id.tv_submit);
    }

    /** The known user of the server replacement. */
    private void openAsKnownUser() throws Exception {
        AppStart.server();
        TestSupport.logIn();
        coupons = Robolectric.buildActivity(CouponsActivity.class).setup().get();
    }

    @Test
    public void newUserRedeemsACodeIntoTheList() throws Exception {
        // A freshly registered user is used so that the first load shows the empty view before the
        // redeem.
        TestSupport.newUser("13700000020", 0);
        MainActivity main = AppStart.launch(MainActivity.class);
        main.findViewById(R.id.rbtn_me).performClick();
        TestSupport.idle();
        main.findViewById(R.id.ll_coupon_code).performClick();
        coupons = AppStart.next(main, CouponsActivity.class);

        // The list loads asynchronously, so the empty view is waited for rather than checked at
        // once.
        assertTrue(AppStart.waitFor(() -> shows(R.id.rl_no_data), 5000));
        assertTrue(AppStart.texts(coupons).contains("无可用优惠券"));
        redeem("COOL2024");
        assertTrue(AppStart.waitFor(() -> shows(R.id.rl_result), 5000));
        assertEquals("兑换成功，已获得「新人红包」", ((TextView) coupons.findViewById(R.id.tv_result)).getText().toString());
        assertTrue(AppStart.waitFor(() -> AppStart.texts(coupons).contains("新人红包"), 5000));
        DateTimeFormatter day = DateTimeFormatter.ofPattern("yyyy.MM.dd");
        List<String> texts = AppStart.texts(coupons);
        assertTrue(texts.toString(), texts.contains("5元"));
        // The validity text is built from today's date and today plus 30 days, both formatted
        // yyyy.MM.dd and joined with a hyphen, so the expected string moves with the clock.
        assertTrue(texts.contains(LocalDate.now().format(day) + "-" + LocalDate.now().plusDays(30).format(day)));
        assertTrue(!shows(R.id.rl_no_data));
        ImageView tag = coupons.findViewById(R.id.iv_tag);
        // getCreatedFromResId tells which drawable resource the tag image was inflated from.
        assertEquals(R.drawable.bg_coupon_money, shadowOf(tag.getDrawable()).getCreatedFromResId());
        // with no selection in this list, its rows are enabled
        assertTrue(((View) coupons.findViewById(R.id.ll_coupon).getParent()).isEnabled());
        // the result gives way to the code field after 1.5 s
        assertTrue(AppStart.waitFor(() -> shows(R.id.ll_coupon_code) && !shows(R.id.rl_result), 3000));
    }

    @Test
    public void refusedCodesShowTheServersMessage() throws Exception {
        openAsKnownUser();
        redeem("NOSUCHCODE");
        assertTrue(AppStart.waitFor(() -> shows(R.id.rl_result), 5000));
        // The text shown is the server's refusal message, passed through as the result.
        assertEquals("邀请码不存在，请核对后重新输入", ((TextView) coupons.findViewById(R.id.tv_result)).getText().toString());

        // the clear icon shows only while there is a code; an empty code is not sent
        assertTrue(AppStart.waitFor(() -> !shows(R.id.rl_result), 3000));
        click(R.id.iv_empty);
        assertEquals("", ((EditText) coupons.findViewById(R.id.et_coupon_code)).getText().toString());
        // Once the field is empty, the clear icon is GONE, not merely invisible.
        assertEquals(View.GONE, coupons.findViewById(R.id.iv_empty).getVisibility());
        click(R.id.tv_submit);
        // The empty code is stopped before any request is made, so a toast is the only response.
        assertEquals("请输入优惠码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noAnswerShowsTheFailureView() throws Exception {
        int port;
        // Binding port 0 gets a free port from the OS. Closing the socket straight away leaves
        // nothing listening there, so connections to that port are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // The address is saved before the screen is opened, so its first load goes to the dead
        // port.
        PreferenceStore.getInstance().saveServerAddress("http://localhost:" + port);
        openAsKnownUser();
        // The generous 10 s wait lets the connection failure travel back to the UI thread. The
        // loading view must be gone by then.
        assertTrue(AppStart.waitFor(() -> shows(R.id.rl_load_failure), 10000));
        assertTrue(!shows(R.id.rl_loading));
    }

    @Test
    public void helpOpensTheRules() throws Exception {
        openAsKnownUser();
        assertTrue(shadowOf(coupons).clickMenuItem(R.id.action_help));
        // The help item opens HtmlActivity, passing an HtmlParam under the key htmlParam that
        // holds the rules title and URL.
        HtmlActivity rules = AppStart.next(coupons, HtmlActivity.class);
        HtmlParam param = (HtmlParam) rules.getIntent().getSerializableExtra("htmlParam");
        assertEquals("使用规则", param.getTitle());
        assertEquals("https://www.server.example/4app/coupon-tips", param.getUrl());
    }
}
