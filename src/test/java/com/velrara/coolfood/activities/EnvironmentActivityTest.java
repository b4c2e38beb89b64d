/*
 * Tests the server-switching screen. Picking a preset radio button fills the address field, and
 * the switch button saves the field through AppConfig and finishes the screen. AppConfig.getServer
 * reports the preset's key, or an empty string for a typed address that matches no preset. An
 * empty field shows a toast and keeps the screen open.
 */
package com.velrara.coolfood.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.velrara.coolfood.AppConfig;
import com.velrara.coolfood.R;
import com.velrara.coolfood.TestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EnvironmentActivityTest {

    @Rule
    public final TestSupport testSupport = new TestSupport();

    @Test
    public void pickedPresetBecomesTheServerAddress() {
        EnvironmentActivity activity = Robolectric.buildActivity(EnvironmentActivity.class).setup().get();
        // The preset only fills the text field. The switch button then reads the field, which is
        // why the field is checked first.
        activity.findViewById(R.id.rbtn_test_http).performClick();
        assertEquals("http://test.server.example:18080",
                ((EditText) activity.findViewById(R.id.et_environment)).getText().toString());
        activity.findViewById(R.id.btn_switch).performClick();
        assertEquals("http://test.server.example:18080", AppConfig.getServerBaseUrl());
        assertEquals("test_http", AppConfig.getServer());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void typedAddressOutsideThePresetsHasNoPresetKey() {
        EnvironmentActivity activity = Robolectric.buildActivity(EnvironmentActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_environment)).setText("http://127.0.0.1:8080");
        activity.findViewById(R.id.btn_switch).performClick();
        // The typed address is stored exactly as entered.
        assertEquals("http://127.0.0.1:8080", AppConfig.getServerBaseUrl());
        // An address that matches no preset leaves the key as an empty string.
        assertEquals("", AppConfig.getServer());
    }

    @Test
    public void emptyFieldToastsAndKeepsTheScreen() {
        EnvironmentActivity activity = Robolectric.buildActivity(EnvironmentActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_environment)).setText("");
        activity.findViewById(R.id.btn_switch).performClick();
        assertEquals("请选择或输入环境", ShadowToast.getTextOfLatestToast());
        // A refused switch leaves the screen open so the user can correct the field.
        assertFalse(activity.isFinishing());
    }
}
