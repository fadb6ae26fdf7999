/*
 * Opens one page in a WebView. onCreate installs a plain WebViewClient so that links load inside
 * this view. It then takes the first AdInfo found among the intent's extras. With no AdInfo it
 * closes at once; otherwise it uses source as the title when set and loads label as the URL.
 */
package com.webview.browser;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.sdk.core.feature.browser.AdInfo;

/** The in-app browser: shows the page of the AdInfo it is started with (label = url, source = title). */
public class WebViewActivity extends Activity {

    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        AdInfo page = pageOf(getIntent().getExtras());
        if (page == null) {
            finish();
            return;
        }
        if (page.source != null) {
            setTitle(page.source);
        }
        webView.loadUrl(page.label);
    }

    private static AdInfo pageOf(Bundle extras) {
        if (extras != null) {
            // The class loader lets the bundle rebuild AdInfo objects when its values are read in
            // the loop below.
            extras.setClassLoader(AdInfo.class.getClassLoader());
            for (String key : extras.keySet()) {
                if (extras.get(key) instanceof AdInfo) {
                    return (AdInfo) extras.get(key);
                }
            }
        }
        return null;
    }
}
