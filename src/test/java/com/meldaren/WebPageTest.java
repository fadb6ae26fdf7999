/*
 * Tests the web page activity codeyy. open() starts it with an intent that carries URL under a key
 * produced by AdContainerView.decode. The tests then call its inner clients (ChromeClient,
 * PageClient, JsBridge, DownloadHandler) directly. Each inner instance is made with page.new, so
 * it acts on that activity and its webView. Results are read back through Robolectric shadows of
 * the WebView, the activity, toasts, dialogs and the DownloadManager.
 */
package com.meldaren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.widget.TextView;

import com.dw.tyqs.net.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Map;

import sdk.common.util.text.codec.AdContainerView;

@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    /**
     * A loopback https address; the WebView shadow records loadUrl calls instead of fetching, so
     * the address is only compared, never contacted.
     */
    private static final String URL = "https://127.0.0.1/page.html";

    /**
     * The extra key must match the one the activity reads; if it did not, the activity would take
     * the no-URL path tested below.
     */
    private static codeyy open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), codeyy.class)
                .putExtra(AdContainerView.decode(new byte[]{}, 148), URL);
        return Robolectric.buildActivity(codeyy.class, intent).setup().get();
    }

    @Test
    public void loadsItsUrlAndShowsThePageTitle() {
        codeyy page = open();
        assertEquals(URL, shadowOf(page.webView).getLastLoadedUrl());
        assertEquals(View.GONE, page.findViewById(R.id.d2y).getVisibility());
        // JavaScript has to be on for the script bridge, and mixed-content mode NEVER_ALLOW blocks
        // http subresources on an https page.
        assertTrue(page.webView.getSettings().getJavaScriptEnabled());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.webView.getSettings().getMixedContentMode());

        // The title received by the chrome client is copied into the TextView with id vsf.
        page.new ChromeClient().onReceivedTitle(page.webView, "Page");
        assertEquals("Page", ((TextView) page.findViewById(R.id.vsf)).getText().toString());
    }

    @Test
    public void withoutUrlItSaysSoAndCloses() {
        codeyy page = Robolectric.buildActivity(codeyy.class).setup().get();
        // Without the URL extra, setup finishes the activity and shows a toast; only the toast's
        // presence is checked, not its text.
        assertTrue(page.isFinishing());
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }

    /**
     * A minimal request; only isForMainFrame varies, and it decides between a failed subresource
     * and a failed page.
     */
    private static WebResourceRequest request(final boolean mainFrame) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(URL); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    private static final WebResourceError NOT_FOUND = new WebResourceError() {
        public int getErrorCode() { return -14; }
        public CharSequence getDescription() { return "not found"; }
    };

    @Test
    public void onlyAFailedPageNotAFailedImageShowsTheErrorPane() {
        codeyy page = open();
        // A failed subresource leaves the error pane GONE, and the last loaded URL is still URL,
        // so nothing else was loaded in response.
        page.new PageClient().onReceivedError(page.webView, request(false), NOT_FOUND);
        assertEquals(View.GONE, page.errorLayout.getVisibility());
        assertEquals(URL, shadowOf(page.webView).getLastLoadedUrl());
        page.new PageClient().onReceivedError(page.webView, request(true), NOT_FOUND);
        assertEquals(View.VISIBLE, page.errorLayout.getVisibility());
    }

    @Test
    public void aFailedLoadShowsTheErrorPaneAndRetryLoadsAgain() {
        codeyy page = open();
        // The older four-argument callback carries no request and is treated as a failed page,
        // showing the pane.
        page.new PageClient().onReceivedError(page.webView, -2, "offline", URL);
        assertEquals(View.VISIBLE, page.errorLayout.getVisibility());
        // Retry hides the pane and loads URL again.
        page.retryView.performClick();
        assertEquals(View.GONE, page.errorLayout.getVisibility());
        assertEquals(URL, shadowOf(page.webView).getLastLoadedUrl());
    }

    @Test
    public void theScriptBridgeSetsResultsAndCloses() {
        codeyy page = open();
        // Each call overwrites the activity's result code: giveReward sets 2 and jumpTo sets 3, so
        // the order of the assertions matters; goback then finishes the activity.
        page.new JsBridge().giveReward("gold");
        assertEquals(2, shadowOf(page).getResultCode());
        page.new JsBridge().jumpTo(URL);
        assertEquals(3, shadowOf(page).getResultCode());
        page.new JsBridge().goback();
        assertTrue(page.isFinishing());
    }

    @Test
    public void aDownloadAsksFirstThenGoesToTheDownloadManager() {
        codeyy page = open();
        // The download waits for a confirmation dialog, so no request is enqueued yet; after the
        // positive click and an idle, exactly one request is enqueued.
        page.new DownloadHandler().onDownloadStart(URL + ".apk", "", "", "application/octet-stream", 10);
        DownloadManager downloads = (DownloadManager) page.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(0, shadowOf(downloads).getRequestCount());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(downloads).getRequestCount());
    }

    @Test
    public void aDownloadDialogClosedWithBackLetsTheNextDownloadAskAgain() {
        codeyy page = open();
        codeyy.DownloadHandler downloads = page.new DownloadHandler();
        downloads.onDownloadStart(URL + ".apk", "", "", "application/octet-stream", 10);
        AlertDialog first = (AlertDialog) ShadowDialog.getLatestDialog();
        // Cancelling works like the back key; the handler must clear whatever stops a second
        // dialog, or the next download would show nothing new.
        first.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        downloads.onDownloadStart(URL + ".apk", "", "", "application/octet-stream", 10);
        // Passes only if the latest dialog is a new one and is showing.
        assertTrue(ShadowDialog.getLatestDialog() != first && ShadowDialog.getLatestDialog().isShowing());
    }
}
