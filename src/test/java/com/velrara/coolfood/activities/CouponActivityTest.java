/*
 * Builds CouponActivity straight from an intent carrying a Coupon extra. It checks that the screen
 * shows the coupon's name, hosts a BrowserFragment under its tag, and opens a showing ShareDialog
 * from the share menu item.
 */
package com.velrara.coolfood.activities;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.velrara.coolfood.TestSupport;
import com.velrara.coolfood.R;
import com.velrara.coolfood.entities.Coupon;
import com.velrara.coolfood.fragments.BrowserFragment;
import com.velrara.coolfood.views.customs.ShareDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CouponActivityTest {

    @Rule
    public final TestSupport testSupport = new TestSupport();

    @Test
    public void couponPageWithItsShareMenu() {
        Coupon coupon = new Coupon();
        coupon.setName("新人红包");
        coupon.setInfoUrl("https://www.server.example/pages/coupon-rules");
        coupon.setShareTitle("酷爱生活红包");
        coupon.setShareInfoUrl("https://www.server.example/pages/coupon-gift");
        // putExtra accepts the Coupon object itself, so Coupon is Serializable or Parcelable. The
        // activity receives it under the key coupon.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CouponActivity.class).putExtra("coupon", coupon);
        CouponActivity page = Robolectric.buildActivity(CouponActivity.class, intent).setup().get();
        assertTrue(stubhost.AppStart.texts(page).contains("新人红包"));
        assertTrue(page.getSupportFragmentManager().findFragmentByTag("BrowserFragment") instanceof BrowserFragment);

        // clickMenuItem returns true only if the activity handled the item. The next check then
        // confirms that handling it showed a ShareDialog, rather than just consuming the click.
        assertTrue(shadowOf(page).clickMenuItem(R.id.action_share));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog && ShadowDialog.getLatestDialog().isShowing());
    }
}
