/*
 * Robolectric tests of the update prompt that Home opens at start-up while the stub server
 * advertises version 1.2.0. Confirm should hand the new package to the system DownloadManager and
 * finish. Cancel should finish with RESULT_OK so that Home's start-up goes on to its next screen.
 */
package com.velrara.coolfood.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.view.View;

import com.velrara.coolfood.R;
import com.velrara.coolfood.TestSupport;
import com.velrara.coolfood.cache.PreferenceStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;

import stubhost.AppStart;

@RunWith(RobolectricTestRunner.class)
public class UpdatePromptActivityTest {

    @Rule
    public final TestSupport testSupport = new TestSupport();

    @Before
    public void setUp() throws Exception {
        // Every test starts with 1.2.0 on offer so that launching Home brings up the prompt.
        AppStart.server().setNewestVersion("1.2.0", false);
    }

    @After
    public void tearDown() throws Exception {
        // The server goes back to 1.0.0 so that tests run later against it see no update.
        AppStart.server().setNewestVersion("1.0.0", false);
    }

    @Test
    public void confirmDownloadsTheNewVersion() throws Exception {
        MainActivity main = AppStart.launch(MainActivity.class);
        UpdatePromptActivity prompt = AppStart.next(main, UpdatePromptActivity.class);
        assertTrue(AppStart.texts(prompt).contains("1. 新增优惠券分享\n2. 修复已知问题"));
        assertEquals(View.VISIBLE, prompt.findViewById(R.id.tv_cancel).getVisibility());
        prompt.findViewById(R.id.tv_confirm).performClick();
        assertTrue(prompt.isFinishing());
        DownloadManager dm = (DownloadManager) prompt.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager downloads = shadowOf(dm);
        assertEquals(1, downloads.getRequestCount());
        // The download id saved in the preference store is the key used to look up the enqueued
        // request.
        long id = PreferenceStore.getInstance().getDownloadId();
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(id));
        // The package URL is built on the stub server's own address.
        assertEquals(AppStart.server().url() + "/www/coolfood.apk", request.getUri().toString());
        assertEquals("酷爱生活", request.getTitle());
    }

    @Test
    public void cancelReturnsAndTheStartUpGoesOn() throws Exception {
        MainActivity main = AppStart.launch(MainActivity.class);
        UpdatePromptActivity prompt = AppStart.next(main, UpdatePromptActivity.class);
        prompt.findViewById(R.id.tv_cancel).performClick();
        assertTrue(prompt.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(prompt).getResultCode());
        // Robolectric does not hand the prompt's result back to Home by itself, so it is fed in
        // here, and Home then goes on to PopupActivity.
        shadowOf(main).receiveResult(prompt.getIntent(), Activity.RESULT_OK, null);
        AppStart.next(main, PopupActivity.class);
    }
}
