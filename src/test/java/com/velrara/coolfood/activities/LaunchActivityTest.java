package com.velrara.coolfood.activities;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.velrara.coolfood.R;
import com.velrara.coolfood.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubhost.AppStart;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    @Test
    public void firstLaunchGoesThroughTheGuideToTheHomeTab() throws Exception {
        MainActivity main = AppStart.launch(MainActivity.class);
        assertTrue(AppStart.waitFor(() -> main.findViewById(R.id.vp_meals) != null
                && main.findViewById(R.id.vp_meals).isShown(), 5000));
        assertTrue(((android.widget.RadioButton) main.findViewById(R.id.rbtn_home)).isChecked());
        assertTrue(AppStart.waitFor(() -> AppStart.texts(main).contains("红烧牛肉饭"), 5000));
    }
}
