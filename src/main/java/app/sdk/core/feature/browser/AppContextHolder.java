/*
 * Opens pages in browser activities for any caller holding a Context, reached through a shared
 * singleton instance. startWebViewActivity, which openUrl also uses, posts its work to TaskRunner
 * and hands the address and title to WebViewActivity inside an AdInfo extra. openWithTitle instead
 * passes the address, title and target as three separate string extras to another activity.
 */
package app.sdk.core.feature.browser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.meldaren.codeyy;
import com.webview.browser.WebViewActivity;

import app.sdk.core.common.base.SingletonBase;
import app.sdk.core.common.util.Logger;
import app.sdk.core.common.util.TaskRunner;
import app.support.internal.text.decode.SecondaryStringDecoder;
import app.support.internal.text.decode.StringDecoder;

public class AppContextHolder extends SingletonBase {
    public static AppContextHolder getInstance() {
        return (AppContextHolder) SingletonBase.getInstance(AppContextHolder.class);
    }


    public void startWebViewActivity(final Context context, final String url,
                                     final String title) {
        // The Intent is built and started inside the posted task, so the captured context and
        // arguments are used when the task runs, not at call time.
        TaskRunner.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(context, WebViewActivity.class);
                AdInfo pageInfo = new AdInfo();
                // The address goes in label and the title in source, while adUrl and title keep
                // the values set by the AdInfo constructor.
                pageInfo.label = url;
                pageInfo.source = title;
                intent.putExtra(StringDecoder.decode(new byte[]{}, 35), pageInfo);
                context.startActivity(intent);
            }
        });
    }

    /**
     * 打开页面支持自定义标题and跳转目标
     *
     * @param url
     * @param title   显示的标题
     * @param target  跳转目标
     */

    public void openWithTitle(Context context, String url, String title, String target) {
        if (context instanceof Activity) {
            Intent intent = new Intent(context, codeyy.class);
            intent.putExtra(StringDecoder.decode(new byte[]{}, 54), url);
            intent.putExtra(StringDecoder.decode(new byte[]{}, 34), title);
            // The key for the target extra comes from the same decode call as the log tag in the
            // else branch.
            intent.putExtra(StringDecoder.decode(new byte[]{}, 232), target);
            context.startActivity(intent);
        } else {
            // without an Activity context the page is not opened, only logged
            Logger.log(StringDecoder.decode(new byte[]{}, 232), SecondaryStringDecoder.decode(new byte[]{}, 204) + url);
        }
    }

    /**
     * 打开页面
     *
     * @param url     跳转到的地址
     */
    public void openUrl(Context context, String url) {
        // The null title ends up in source and stays null after the parcel round trip, since
        // writeString and readString carry null through.
        startWebViewActivity(context, url, null);
    }
}
