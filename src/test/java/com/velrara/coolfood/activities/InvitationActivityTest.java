/*
 * Tests the invitation-code screen. submit types a code, idles and taps submit. result waits for
 * the result panel to replace the input panel, then returns its text. One test redeems a code as a
 * freshly registered user and times how long the result stays, using the paused main looper. The
 * other logs in as the server's known user to see a refusal, then clears the field and submits a
 * blank code.
 */
package com.velrara.coolfood.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velrara.coolfood.R;
import com.velrara.coolfood.TestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubhost.AppStart;

@RunWith(RobolectricTestRunner.class)
public class InvitationActivityTest {

    private InvitationActivity invitation;

    @Rule
    public final TestSupport testSupport = new TestSupport();

    private void submit(String code) {
        ((EditText) invitation.findViewById(R.id.et_invitation_code)).setText(code);
        // Idling after setText lets the text watcher's view changes, such as the clear icon, take
        // effect before the tap.
        TestSupport.idle();
        invitation.findViewById(R.id.tv_submit).performClick();
    }

    private String result() {
        assertTrue(AppStart.waitFor(() -> invitation.findViewById(R.id.rl_result).isShown(), 5000));
        // The input panel must be hidden while the result shows, so the two panels never appear
        // together.
        assertFalse(invitation.findViewById(R.id.ll_invitation).isShown());
        return ((TextView) invitation.findViewById(R.id.tv_result)).getText().toString();
    }

    @Test
    public void codeIsRedeemedAndTheResultShowsForAMoment() throws Exception {
        TestSupport.newUser("13700000030", 0);

        invitation = Robolectric.buildActivity(InvitationActivity.class).setup().get();
        assertTrue(AppStart.texts(invitation).contains("邀请码"));
        submit("FRIEND10");
        assertEquals("兑换成功，已获得「10元吃饭券」", result());
        // Idling 1400 ms keeps the result up, and 100 ms more, 1500 ms in all, brings the input
        // back. This pins the hide delay between 1.4 s and 1.5 s after the waits above.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertTrue(invitation.findViewById(R.id.rl_result).isShown());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(invitation.findViewById(R.id.ll_invitation).isShown());
        assertFalse(invitation.findViewById(R.id.rl_result).isShown());
    }

    @Test
    public void refusedEmptyAndClearedCodes() throws Exception {
        // The server is started and the user logged in before the screen is built, so the refusal
        // comes from that server for that user.
        AppStart.server();
        TestSupport.logIn();
        invitation = Robolectric.buildActivity(InvitationActivity.class).setup().get();
        submit("USED0001");
        assertEquals("该邀请码已被使用", result());
        assertTrue(AppStart.waitFor(() -> invitation.findViewById(R.id.ll_invitation).isShown(), 3000));

        View clear = invitation.findViewById(R.id.iv_empty);
        // The clear icon is visible because the field still holds the refused code.
        assertTrue(clear.isShown());
        TestSupport.idle();
        clear.performClick();
        assertEquals("", ((EditText) invitation.findViewById(R.id.et_invitation_code)).getText().toString());
        assertFalse(clear.isShown());
        // A single space counts as empty: the toast appears, and no request is made.
        submit(" ");
        assertEquals("请输入邀请码", ShadowToast.getTextOfLatestToast());
    }
}
