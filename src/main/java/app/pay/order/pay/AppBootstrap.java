/*
 * Tracks a running payment total in private SharedPreferences and, before a payment, decides from
 * a cached tier value and the price whether to block it with a dialog showing the remaining quota.
 * initPrefs must run first: it sets the preferences object that every other method reads or
 * writes, loads the stored total into sendEvent, and clears it when the month has changed.
 * shouldShowTip reads sendEvent and logTag, while recordEvent and addCount grow sendEvent after a
 * payment. When an external counter is registered, its count replaces the local total.
 */
package app.pay.order.pay;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dw.tyqs.net.mi.R;
import com.wstdpc.ConfigStore;

import java.text.DecimalFormat;
import java.util.Calendar;

import app.core.core.util.util.StringCipher;
import app.core.core.util.util.StringDecoder;
import app.pay.core.core.config.AppResources;
import app.pay.core.core.util.ContextHolder;
import app.pay.core.util.common.DeviceInfo;
import app.pay.core.util.common.Logger;
import app.pay.core.util.common.MainThread;
import app.config.util.loader.core.Prefs;
import app.pay.core.util.pay.CounterRegistry;
import app.pay.core.util.pay.order.Counter;
import app.pay.order.model.BackgroundExecutor;
import app.sdk.bridge.SdkContext;

public class AppBootstrap {
    public int logTag = -1;
    public SharedPreferences initialized = null;
    public int sendEvent = 0;

    public void initPrefs(String key) {
        initialized = SdkContext.getInstance().getApplication().getApplicationContext().getSharedPreferences(key, Context.MODE_PRIVATE);
        // Loads the saved total, defaulting to 0, before resetMonthly so that a total from an
        // earlier month is cleared right away.
        sendEvent = initialized.getInt(StringDecoder.decode(new byte[]{}, 97), 0);
        resetMonthly();
    }

    /**
     * Returns true after showing a dialog to block the payment, or false to let it proceed. Checks
     * run only when the remote value exists and differs from a decoded string, or when
     * AppResources is enabled.
     */
    public boolean shouldShowTip(int price) {
        String remoteConfig = ConfigStore.getValue(StringCipher.decode(new byte[]{}, 0));
        if ((remoteConfig != null && !remoteConfig.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 72))) || AppResources.getInstance().isEnabled()) {
            try {
                // A registered counter's count overrides the local total; any Throwable is ignored
                // so the local value is used.
                Counter counter = CounterRegistry.counter;
                if (counter != null) {
                    sendEvent = counter.getCount();
                }
            } catch (Throwable throwable) {
            }

            // -1 means the value has not been read from the preferences yet
            if (logTag == -1) {
                String key;
                String defaultValue;
                // Which preference key and default supply the tier depends on whether another
                // stored string is empty.
                if (TextUtils.isEmpty(Prefs.getString(StringCipher.decode(new byte[]{}, 4), ""))) {
                    key = StringDecoder.decode(new byte[]{}, 4);
                    defaultValue = StringDecoder.decode(new byte[]{}, 231);
                } else {
                    key = StringCipher.decode(new byte[]{}, 22);
                    defaultValue = StringCipher.decode(new byte[]{}, 235);
                }
                // Parsed once and cached; a non-numeric stored value makes parseInt throw
                // NumberFormatException.
                logTag = Integer.parseInt(Prefs.getString(key, defaultValue));
            }

            String remoteConfigTag = StringDecoder.decode(new byte[]{}, 202)+sendEvent+StringCipher.decode(new byte[]{}, 164)+logTag;
            Logger.log(StringCipher.decode(new byte[]{}, 190), remoteConfigTag);

            String text = "";
            // Tiers below 8 always block, whatever the price, with one of two messages.
            if (logTag < 0) {
                text = StringCipher.decode(new byte[]{},153);
            }else if (logTag < 8) {
                text = StringCipher.decode(new byte[]{}, 202);
            }else if (logTag < 16) {
                // Tier 8 to 15 allows a payment only if the new total stays within 20000 and the
                // price is at most 5000; e.g. total 18000 plus price 3000 gives 21000, so it is
                // blocked and 2000 remains.
                if (sendEvent + price <= 20000 && price <= 5000) {
                    return false;
                }

                // remaining quota, converted from cents for display
                int doubt = 20000 - sendEvent;
                // Clamped so an already exceeded total shows zero rather than a negative
                // remainder.
                if (doubt < 0) {
                    doubt = 0;
                }

                // The remainder is divided by 100 before formatting, so 2000 becomes 20.0.
                text = StringDecoder.decode(new byte[]{}, 57)+new DecimalFormat(StringCipher.decode(new byte[]{}, 79)).format(doubt/ 100f)+StringCipher.decode(new byte[]{}, 170);
            } else {
                // Tier 18 and above is never blocked.
                if (logTag >= 18) {
                    return false;
                }

                // Tier 16 to 17 uses limits of 40000 in total and 10000 per payment; a price of
                // 12000 is blocked even from a total of 0, showing 40000 / 100 = 400.0.
                if (sendEvent + price <= 40000 && price <= 10000) {
                    return false;
                }

                int keyCount = 40000 - sendEvent;
                if (keyCount < 0) {
                    keyCount = 0;
                }

                text = StringDecoder.decode(new byte[]{}, 209)+new DecimalFormat(StringCipher.decode(new byte[]{}, 149)).format(keyCount / 100f)+ StringCipher.decode(new byte[]{}, 77);
            }

            showDialog(text);
            return true;
        }
        return false;
    }

    /**
     * Compares the current month with the month of the stored timestamp. That timestamp defaults
     * to now, so with none saved there is no reset.
     */
    public void resetMonthly() {
        Calendar today = Calendar.getInstance();
        long time = System.currentTimeMillis();
        today.setTimeInMillis(time);
        int monthTag = today.get(Calendar.MONTH);
        today.setTimeInMillis(initialized.getLong(StringDecoder.decode(new byte[]{}, 234), time));

        if (monthTag != today.get(Calendar.MONTH)) {
            initialized.edit().putInt(StringCipher.decode(new byte[]{}, 100), 0).apply();
            sendEvent = 0;
        }
    }

    public final void showDialog(final String text) {
        // Posted to the main thread because Android views and dialogs must be built on the UI
        // thread.
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(ContextHolder.getInstance().getContext(), R.style.avx);
                dialog.setCancelable(true);
                // The back key closes the dialog, but a touch outside it does not.
                dialog.setCanceledOnTouchOutside(false);

                Window window = dialog.getWindow();
                if (window != null) {
                    window.setBackgroundDrawable(null);
                    WindowManager.LayoutParams lp = window.getAttributes();
                    if (lp != null) {
                        lp.height = FrameLayout.LayoutParams.WRAP_CONTENT;
                        lp.width = FrameLayout.LayoutParams.WRAP_CONTENT;
                        lp.gravity = Gravity.CENTER;
                    }
                    window.setAttributes(lp);
                }

                LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(ContextHolder.getInstance().getContext()).inflate(R.layout.vb, null);
                final TextView tvContent = (TextView) linearLayout.findViewById(R.id.tv_content);
                TextView tvOK = (TextView) linearLayout.findViewById(R.id.tv_OK);

                int width = DeviceInfo.getScreenWidth(ContextHolder.getInstance().getContext()).getWidth();
                // The content is four fifths of the screen width, e.g. 1080 px gives 864 px.
                dialog.setContentView(linearLayout, new LinearLayout.LayoutParams(width * 4 / 5, FrameLayout.LayoutParams.WRAP_CONTENT));
                tvOK.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
                tvContent.setText(text);
                dialog.show();
            }
        });
    }

    /**
     * Returns the in-memory total that resetMonthly clears, the same value the limits are checked
     * against.
     */
    public int getDailyCount() {
        return sendEvent;
    }

    public int getMonthlyCount() {
        return initialized.getInt(StringDecoder.decode(new byte[]{}, 162), 0);
    }

    /**
     * Only events of type 0 are counted. The reset runs first so that a new month starts from zero
     * before the key is added.
     */
    public void recordEvent(BackgroundExecutor approval) {
        resetMonthly();
        if (approval.getType() == 0) {
            addCount(approval.getKey());
            // Saves the current time, which resetMonthly later uses to detect a change of month.
            initialized.edit().putLong(StringCipher.decode(new byte[]{}, 31), System.currentTimeMillis()).apply();
            try {
                Counter counter = CounterRegistry.counter;
                if (counter != null) {
                    counter.record(approval.getKey());
                    // After recording, the counter's total replaces the local one.
                    sendEvent = CounterRegistry.counter.getCount();
                }
            } catch (Throwable throwable) {
            }
        }
    }

    /**
     * Adds to the in-memory total and saves it, then adds count to the stored value read by
     * getMonthlyCount, in two separate edits.
     */
    public void addCount(int count) {
        sendEvent += count;
        initialized.edit().putInt(StringCipher.decode(new byte[]{}, 244), getDailyCount()).apply();
        initialized.edit().putInt(StringDecoder.decode(new byte[]{}, 181), getMonthlyCount() + count).apply();
    }
}
