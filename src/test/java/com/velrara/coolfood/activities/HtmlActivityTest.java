/*
 * Opens the terms row from the Me tab and checks that HtmlActivity shows the terms title and loads
 * the clause page without its failure view. It then acts out following a link by pushing two
 * entries into the ShadowWebView's history, because the shadow reports only history it is told of.
 * The first back press must call goBack and keep the screen open. The second, once that entry has
 * been used, finishes it.
 */
package com.velrara.coolfood.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.velrara.coolfood.R;
import com.velrara.coolfood.TestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import stubhost.AppStart;

@RunWith(RobolectricTestRunner.class)
public class HtmlActivityTest {

    @Rule
    public final TestSupport testSupport = new TestSupport();

    @Test
    public void aPageByUrlHasItsTitleAndBackGoesThroughItsHistoryFirst() throws Exception {
        MainActivity main = AppStart.launch(MainActivity.class);
        main.findViewById(R.id.rbtn_me).performClick();
        assertTrue(AppStart.waitFor(() -> main.findViewById(R.id.ll_term) != null && main.findViewById(R.id.ll_term).isShown(), 2000));
        // Clearing the queue first drops anything the main screen started before, so next()
        // returns the screen this click opens.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.ll_term).performClick();
        HtmlActivity html = AppStart.next(main, HtmlActivity.class);
        TestSupport.idle();
        assertTrue(AppStart.texts(html).contains("服务条款"));
        WebView web = html.findViewById(R.id.pwv_browser);
        ShadowWebView page = shadowOf(web);
        // Only the end of the URL is compared, so the check holds whatever base address the page
        // is served from.
        assertTrue(page.getLastLoadedUrl().endsWith("/clause.html"));
        assertEquals(android.view.View.GONE, html.findViewById(R.id.rl_load_failure).getVisibility());
        // the user follows a link in the page (the host's WebView keeps no history: it is told it);
        // back returns to the first page, then leaves
        page.pushEntryToHistory(page.getLastLoadedUrl());
        web.loadUrl("http://static.vendor.example/html/clause-2.html");
        page.pushEntryToHistory("http://static.vendor.example/html/clause-2.html");
        // With more than one history entry, back goes back inside the page rather than leaving the
        // screen.
        html.onBackPressed();
        assertFalse(html.isFinishing());
        // Exactly one goBack call is expected for the first press.
        assertEquals(1, page.getGoBackInvocations());
        html.onBackPressed();
        assertTrue(html.isFinishing());
    }
}
