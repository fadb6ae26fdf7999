/*
 * Shows one web page in a WebView and reports back to the launching activity through result codes.
 * The page address, header text and an optional flag come from Intent extras. onCreate configures
 * the WebView, wires up PageClient, ChromeClient, DownloadHandler and JsBridge, and then loads the
 * address. The errorState field is shared between them: the error callbacks set it to 1, the retry
 * button clears it, and onPageFinished shows the error layout again while it is 1. File picking
 * takes three steps: onShowFileChooser stores the page's callback, pickFile starts a chooser with
 * request code 36865, and onActivityResult answers the callback and clears it.
 */
package com.meldaren;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dw.tyqs.net.mi.R;

import java.math.BigDecimal;

import sdk.common.util.text.codec.AdContainerView;
import sdk.common.util.text.codec.StringDecoder;
import sdk.core.base.data.download.DownloadInfo;
import sdk.core.base.service.download.DownloadController;
import sdk.core.base.service.log.Logger;

public class codeyy extends Activity {

    public View loadingView;
    public TextView retryView;
    public RelativeLayout errorLayout;
    public WebView webView;
    /**
     * The page's pending file-chooser callback, set by ChromeClient.onShowFileChooser.
     * onActivityResult answers it and then sets it back to null, so each request is answered once.
     */
    public ValueCallback<Uri[]> filePathCallback;
    /**
     * 0 until a main-frame load fails, then 1. Only the retry button sets it back to 0; a new page
     * start does not.
     */
    public int errorState;
    /**
     * The most recent load progress reported by ChromeClient, in the WebView's 0 to 100 range.
     */
    public int progress;


    public codeyy() {
        loadingView = null;
        errorState = 0;
    }

    /**
     * Builds an intent from fixed action, category and MIME type strings, wraps it in a chooser
     * and starts it with request code 36865. onActivityResult checks for that code before it
     * answers filePathCallback.
     */
    public final void pickFile() {
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, 239));
        intent.addCategory(AdContainerView.decode(new byte[]{}, 72));
        intent.setType(AdContainerView.decode(new byte[]{}, 242));
        startActivityForResult(Intent.createChooser(intent, AdContainerView.decode(new byte[]{}, 10)),
                36865);
    }

    /**
     * Only RESULT_OK and RESULT_CANCELED reach the line that clears filePathCallback. Any other
     * result code returns early and leaves the callback pending.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Log.d(AdContainerView.decode(new byte[]{}, 163), StringDecoder.decode(new byte[]{}, 150) + requestCode + StringDecoder.decode(new byte[]{}, 183));
        if (resultCode == Activity.RESULT_OK) {
            // A result for a different request code, or one that arrives with no pending callback,
            // is dropped. With a different code the stored callback also stays set.
            if (requestCode != 36865 || filePathCallback == null) {
                return;
            }
            // A null intent, or one with no data, still answers the page, with a one-element array
            // that holds null.
            Uri result = (intent == null) ? null : intent.getData();
            filePathCallback.onReceiveValue(new Uri[]{result});
        } else if (resultCode == Activity.RESULT_CANCELED) {
            if (filePathCallback == null) {
                return;
            }
            // Passing null answers the page with no file chosen.
            filePathCallback.onReceiveValue(null);
        } else {
            return;
        }
        filePathCallback = null;
    }


    /**
     * Back always closes the activity instead of stepping through WebView history. onKeyDown, the
     * close button and JsBridge.goback all route here.
     */
    @Override
    public void onBackPressed() {
        finish();
    }


    /**
     * Closes through onBackPressed, so the caller receives whatever result JsBridge or the freeget
     * button set before.
     */
    public void onCloseButtonClick(View view) {
        onBackPressed();
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getPackageName();
        setContentView(R.layout.sbc);
        loadingView = findViewById(R.id.uwf);
        errorLayout = findViewById(R.id.d2y);
        retryView = findViewById(R.id.fzh);
        // The error layout starts hidden. PageClient shows it when a main-frame load fails.
        errorLayout.setVisibility(View.GONE);
        TextView textView = findViewById(R.id.x_a);
        // Replaces the label text when the device language differs from the compared code. The
        // null check lets layouts without this view skip the step.
        if (textView != null && !getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 121))) {
            textView.setText(AdContainerView.decode(new byte[]{}, 45));
        }
        webView = findViewById(R.id.xlz);//获取这个视图
        WebSettings settings = webView.getSettings();
        // Script must be enabled for the page to call JsBridge methods and raise the alerts that
        // ChromeClient handles.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(true);
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDisplayZoomControls(false);
        // Mixed-content mode only exists from API 21 and safe browsing from API 26, hence the
        // version guards.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            settings.setSafeBrowsingEnabled(true);
        }
        Intent intent = getIntent();
        String url = intent.getStringExtra(AdContainerView.decode(new byte[]{}, 148));
        String natIcon = intent.getStringExtra(StringDecoder.decode(new byte[]{}, 73));
        String title = intent.getStringExtra(StringDecoder.decode(new byte[]{}, 174));
        // Built-in zoom is turned on only when the title extra equals one of two fixed strings.
        // Any other, empty or missing title leaves zoom off.
        if (!TextUtils.isEmpty(title)
                && (title.equals(StringDecoder.decode(new byte[]{}, 175))
                || title.equals(StringDecoder.decode(new byte[]{}, 1)))) {
            settings.setBuiltInZoomControls(true);
        } else {
            settings.setBuiltInZoomControls(false);
        }

        int orientation = getResources().getConfiguration().orientation;
        // In portrait mode, scale the text to the screen width for this title
        if (orientation != Configuration.ORIENTATION_LANDSCAPE
                && orientation == Configuration.ORIENTATION_PORTRAIT
                && !TextUtils.isEmpty(title)
                && title.equals(AdContainerView.decode(new byte[]{}, 44))) {
            // Example: a width of 1080 px gives 1080/860 = 1.2558, which rounds to 1.26, times 250
            // is a text zoom of 315 percent. A width of 720 px gives 0.8372, which rounds to 0.84,
            // for 210 percent.
            float width = getResources().getDisplayMetrics().widthPixels;
            BigDecimal textZoomPercent = new BigDecimal(width / 860f).setScale(2, BigDecimal.ROUND_HALF_UP);
            settings.setTextZoom((int) (textZoomPercent.doubleValue() * 250));
        }
        // Without a URL the activity shows a toast in the device language and finishes. finish
        // does not end onCreate, so the setup below still runs against a WebView that loads
        // nothing.
        if (url != null) {
            webView.loadUrl(url);
        } else {
            Toast.makeText(this, getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(AdContainerView.decode(new byte[]{}, 199)) ? AdContainerView.decode(new byte[]{}, 8) : AdContainerView.decode(new byte[]{}, 208), Toast.LENGTH_SHORT).show();
            finish();
        }
        String message = StringDecoder.decode(new byte[]{}, 145) + url;
        Logger.log(AdContainerView.decode(new byte[]{}, 187), message);
        // Retry fades the button in over 300 ms, hides the error layout, clears errorState and
        // reloads the address taken from the Intent. If that address is empty, the only effect is
        // that the error layout is hidden.
        retryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ObjectAnimator.ofFloat(v, View.ALPHA, 0.0F, 1.0F).setDuration(300L).start();
                if (webView != null) {
                    errorLayout.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(url)) {
                        if (loadingView != null) {
                            loadingView.setVisibility(View.VISIBLE);
                        }
                        errorState = 0;
                        webView.loadUrl(url);
                    }
                }
            }
        });
        webView.setWebViewClient(new PageClient());
        webView.setWebChromeClient(new ChromeClient());
        webView.setDownloadListener(new DownloadHandler());
        // Registers JsBridge so page script can call its annotated methods under the given object
        // name.
        webView.addJavascriptInterface(new JsBridge(), StringDecoder.decode(new byte[]{}, 189));
        if (title != null) {
            ((TextView) findViewById(R.id.vsf)).setText(title);
        }
        if (natIcon != null) {
            // Remove the button and let the web view fill the area below the header
            ImageButton imageButton = findViewById(R.id.okb);
            if (imageButton != null) {
                ViewGroup parent = (ViewGroup) imageButton.getParent();
                if (parent != null) {
                    parent.removeView(imageButton);
                }
                // The new layout params drop any rules set in the layout file. They anchor the
                // WebView below the header view with zero margins.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                layoutParams.addRule(RelativeLayout.BELOW, R.id.w5z);
                layoutParams.setMargins(0, 0, 0, 0);
                webView.setLayoutParams(layoutParams);
            }
        }
    }


    /**
     * Sets result code 2 with no data and closes. giveReward uses the same code but attaches the
     * reward extra.
     */
    public void onFreegetButtonClick(View view) {
        setResult(2);
        finish();
    }

    /**
     * Consumes Back and finishes through onBackPressed. Every other key gets the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        onBackPressed();
        return true;
    }
    /**
     * Methods that page script can call. The WebView invokes them on a background thread, not the
     * UI thread.
     */
    public final class JsBridge {

        public JsBridge() {

        }

        /**
         * Records result code 3 with the URL extra but does not close. The caller receives it only
         * when the activity finishes, and only if no later setResult has replaced it.
         */
        @JavascriptInterface
        public void jumpTo(String url) {
            Intent data = new Intent();
            data.putExtra(StringDecoder.decode(new byte[]{}, 19), url);
            setResult(3, data);
        }

        @JavascriptInterface
        public void goback() {
            onBackPressed();
        }

        /**
         * Sets result code 2 with the reward string, without closing. Only the last setResult
         * counts, so a later jumpTo or giveReward overwrites it.
         */
        @JavascriptInterface
        public void giveReward(String reward) {
            Intent data = new Intent();
            data.putExtra(StringDecoder.decode(new byte[]{}, 78), reward);
            setResult(2, data);
        }
    }

    public class PageClient extends WebViewClient {
        public PageClient() {

        }

        /**
         * Every navigation hides the error layout and shows the loading view. errorState is not
         * cleared here, so after a failed load onPageFinished shows the error layout again.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Log.d(AdContainerView.decode(new byte[]{}, 70), AdContainerView.decode(new byte[]{}, 190));
            errorLayout.setVisibility(View.GONE);
            if (loadingView != null) {
                loadingView.setVisibility(View.VISIBLE);
            }
        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Sub-resource failures are ignored, so a broken image or script does not bring up the
            // error view over a page that otherwise loaded.
            if (!request.isForMainFrame()) {
                return;
            }
            String message = StringDecoder.decode(new byte[]{}, 203) + error;
            Log.d(AdContainerView.decode(new byte[]{}, 153), message);
            errorState = 1;
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
            // Loads two addresses built from fixed strings, the first through the callback's view
            // and the second through the webView field.
            if (view != null) {
                view.loadUrl(StringDecoder.decode(new byte[]{}, 220));
                webView.loadUrl(AdContainerView.decode(new byte[]{}, 80) + AdContainerView.decode(new byte[]{}, 228));
            }
            if (errorLayout != null) {
                errorLayout.setVisibility(View.VISIBLE);
            }
        }

        /**
         * This also runs for pages loaded after an error. While errorState is still 1 it shows the
         * error layout again, once the loading view is hidden.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            Log.d(StringDecoder.decode(new byte[]{}, 160), StringDecoder.decode(new byte[]{}, 182));
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
            if (errorState == 1 && errorLayout != null) {
                errorLayout.setVisibility(View.VISIBLE);
            }
        }

        /**
         * The older error callback, used by WebView before API 23 and reported there only for the
         * main frame. It sets the same state as the request-based callback.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            String message = AdContainerView.decode(new byte[]{}, 19) + description;
            Log.d(AdContainerView.decode(new byte[]{}, 171), message);
            errorState = 1;
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
            if (view != null) {
                view.loadUrl(AdContainerView.decode(new byte[]{}, 224));
                webView.loadUrl(AdContainerView.decode(new byte[]{}, 246) + AdContainerView.decode(new byte[]{}, 129));
            }
            if (errorLayout != null) {
                errorLayout.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Any link navigation hides the error layout first. Addresses that start with either of
         * two prefixes stay in the WebView (return false). Any other address goes to an external
         * activity through the Intent action string.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d(StringDecoder.decode(new byte[]{}, 182), StringDecoder.decode(new byte[]{}, 69));
            errorLayout.setVisibility(View.GONE);
            if (url.startsWith(StringDecoder.decode(new byte[]{}, 148)) || url.startsWith(AdContainerView.decode(new byte[]{}, 137))) {
                return false;
            }
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(AdContainerView.decode(new byte[]{}, 193), uri);
                startActivity(intent);
                // Returning true stops the WebView from loading the address itself. If no activity
                // can handle it, startActivity throws, and returning false lets the WebView try
                // the load.
                return true;
            } catch (Exception e) {
                return false;
            }
        }
    }

    public class ChromeClient extends WebChromeClient {
        public ChromeClient() {

        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            String progressString = AdContainerView.decode(new byte[]{}, 223) + newProgress;
            Log.d(StringDecoder.decode(new byte[]{}, 4), progressString);
            // Stored in the activity field so that state outside this client can see the latest
            // value.
            progress = newProgress;
        }

        @Override
        public void onReceivedTitle(WebView view, String webTitle) {
            super.onReceivedTitle(view, webTitle);
            String message = StringDecoder.decode(new byte[]{}, 99) + webTitle;
            Log.d(AdContainerView.decode(new byte[]{}, 241), message);
            // The page title fills the header only when the Intent has no extra under this key, or
            // an empty one, so a title supplied by the caller takes precedence.
            String passedTitle = getIntent().getStringExtra(AdContainerView.decode(new byte[]{}, 115));
            TextView textView = findViewById(R.id.vsf);
            if (passedTitle == null || passedTitle.length() == 0) {
                textView.setText(webTitle);
            }
        }

        @Override
        public boolean onJsAlert(WebView callFrom, String url, String inputString, final JsResult result) {
            String messageToShow = StringDecoder.decode(new byte[]{}, 2) + inputString;
            Log.d(StringDecoder.decode(new byte[]{}, 202), messageToShow);

            // Shows a native dialog with the alert text and a title and button chosen by device
            // language.
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(callFrom.getContext());
            String title = StringDecoder.decode(new byte[]{}, 193);
            String positiveButton = StringDecoder.decode(new byte[]{}, 50);
            if (!getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 38))) {
                title = StringDecoder.decode(new byte[]{}, 79);
                positiveButton = AdContainerView.decode(new byte[]{}, 163);
            }
            dialogBuilder.setTitle(title).setMessage(inputString).setPositiveButton(positiveButton, null);
            // The key listener returns true for every key, so Back and all other keys are
            // swallowed. Together with setCancelable(false), this means only the positive button
            // closes the dialog.
            dialogBuilder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                    String message = StringDecoder.decode(new byte[]{}, 46) + keyCode + AdContainerView.decode(new byte[]{}, 101) + keyEvent;
                    Log.v(StringDecoder.decode(new byte[]{}, 60), message);
                    return true;
                }
            });
            dialogBuilder.setCancelable(false);
            Dialog dialog = dialogBuilder.create();
            dialog.show();
            // The alert is confirmed at once, so page script carries on without waiting for the
            // dialog. Returning true tells the WebView the alert is handled, so it shows no
            // default dialog.
            result.confirm();
            return true;
        }

        @Override
        public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
            Log.d(StringDecoder.decode(new byte[]{}, 101), StringDecoder.decode(new byte[]{}, 14));
            // The callback is stored before the chooser starts so that onActivityResult can answer
            // it. A second request before an answer replaces the one stored.
            filePathCallback = valueCallback;
            pickFile();
            // Returning true tells the WebView that this client will invoke the callback.
            return true;
        }
    }

    /**
     * Turns WebView downloads into a confirm-then-enqueue flow. onDownloadStart asks through
     * confirmDownload, and only the positive button calls startDownload.
     */
    public class DownloadHandler implements DownloadListener {
        /**
         * Non-null while a confirmation dialog is open. The positive, negative and cancel paths
         * each set it back to null, so only one dialog exists at a time.
         */
        public Dialog confirmDialog;
        /**
         * The address from the most recent download request. A request that arrives while the
         * dialog is open overwrites it, so confirming downloads the latest address.
         */
        public String url;

        public DownloadHandler() {
        }

        /**
         * Fills a DownloadInfo with zeroed progress, state and ticks, mode 1 and a title chosen by
         * device language. Its url and title go into a Task that is enqueued on the
         * DownloadController instance for this activity. The task description ends with the
         * current time in milliseconds.
         */
        public final void startDownload(String downUrl) {
            DownloadInfo info = new DownloadInfo();
            info.progress = 0;
            info.errorState = 0;
            info.mode = 1;
            info.title = getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(AdContainerView.decode(new byte[]{}, 208)) ? StringDecoder.decode(new byte[]{}, 194) : AdContainerView.decode(new byte[]{}, 158);
            info.url = downUrl;
            info.ticks = 0;
            DownloadController controller = DownloadController.getInstance(codeyy.this);
            DownloadController.Task task = new DownloadController.Task(info.url);
            task.setTitle(info.title);
            task.setDescription(StringDecoder.decode(new byte[]{}, 152) + System.currentTimeMillis());
            controller.enqueue(task);
        }

        @Override
        public void onDownloadStart(String url, String ua, String contentDisposition, String mimeType, long contentLength) {
            confirmDownload(url);
        }

        /**
         * Opens the dialog only when none is showing. Either way, the stored url is updated first.
         */
        public final void confirmDownload(String downloadUrl) {
            url = downloadUrl;
            if (confirmDialog == null) {
                String title = AdContainerView.decode(new byte[]{}, 215);
                String msg = StringDecoder.decode(new byte[]{}, 84);
                String positive = AdContainerView.decode(new byte[]{}, 37);
                String negative = StringDecoder.decode(new byte[]{}, 47);
                // Texts are chosen by device language. Any language other than the compared code
                // gets the second set of title, message and button texts.
                if (!getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(AdContainerView.decode(new byte[]{}, 38))) {
                    title = StringDecoder.decode(new byte[]{}, 179);
                    msg = AdContainerView.decode(new byte[]{}, 101);
                    positive = AdContainerView.decode(new byte[]{}, 24);
                    negative = AdContainerView.decode(new byte[]{}, 2);
                }
                confirmDialog = new AlertDialog.Builder(codeyy.this)
                        .setTitle(title)
                        .setMessage(msg)
                        .setPositiveButton(positive, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startDownload(url);
                                confirmDialog = null;
                            }
                        })
                        .setNegativeButton(negative, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                confirmDialog = null;
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                confirmDialog = null;
                            }
                        }).show();
                // Called on the dialog that show() returned. Taps outside the dialog do not
                // dismiss it, but Back still cancels it through the cancel listener.
                this.confirmDialog.setCanceledOnTouchOutside(false);
            }
        }
    }

}
