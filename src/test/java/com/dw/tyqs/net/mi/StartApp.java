/*
 * main runs the Launch test through JUnitCore, prints each failure's trace, and exits with 0 on
 * success and 1 otherwise. Each launch builds the launcher activity from the package's launch
 * intent and idles the main looper. It then prints the view tree, any dialog still showing, and
 * the log lines added since the last printout. printedLogs keeps a running position in the shared
 * log so that each printout shows only new lines.
 */
package com.dw.tyqs.net.mi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The start command: launches the app under Robolectric (its host here) from the
 * manifest's launcher, as a user would, twice, and prints what the screen shows and what
 * the start logged. The first launch agrees to the consent dialog.
 */
public final class StartApp {

    public static void main(String[] args) {
        // JUnitCore runs the class under its RobolectricTestRunner, so main needs no device.
        Result result = new JUnitCore().run(Launch.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Launch {

        /**
         * Count of log items already printed; printLogs starts from this position.
         */
        private int printedLogs;

        @Test
        public void launchTwice() throws Exception {
            Application app = RuntimeEnvironment.getApplication();
            System.out.println("=== first launch ===");
            Dialog dialog = launch(app);
            // Only an AlertDialog gets its positive button pressed. For any other dialog, or none,
            // the test goes straight to the second launch.
            if (dialog instanceof AlertDialog) {
                System.out.println("--- the user presses agree ---");
                ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                printLogs();
            }
            System.out.println("=== second launch ===");
            // Resetting the dialog record makes getLatestDialog in the second launch see only
            // dialogs shown then. onCreate runs the application's start-up again before the
            // relaunch.
            ShadowDialog.reset();
            app.onCreate();
            launch(app);
        }

        private Dialog launch(Application app) throws Exception {
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // The launch intent names the manifest's launcher activity. Its class is loaded by
            // name and checked to be an Activity subclass.
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // Idling runs the work that setup posted to the main looper before the screen is
            // printed.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("screen: " + activity.getClass().getName());
            print(activity.getWindow().getDecorView(), "  ");
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The dialog is printed only while it is showing, but it is returned regardless,
            // including null.
            if (dialog != null && dialog.isShowing()) {
                System.out.println("dialog:");
                print(dialog.getWindow().getDecorView(), "  ");
            }
            printLogs();
            return dialog;
        }

        private void printLogs() {
            System.out.println("log:");
            java.util.List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
            for (ShadowLog.LogItem item : logs.subList(printedLogs, logs.size())) {
                // Only DEBUG and higher levels are printed. VERBOSE items are skipped but still
                // counted in printedLogs.
                if (item.type >= Log.DEBUG) {
                    System.out.println("  " + item.tag + ": " + item.msg);
                }
            }
            printedLogs = logs.size();
        }

        private static void print(View view, String indent) {
            StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
            // Positive IDs are printed as resource entry names. An ID with no entry throws, and
            // the raw number is printed instead.
            if (view.getId() != View.NO_ID && view.getId() > 0) {
                try {
                    line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
                } catch (RuntimeException e) {
                    line.append(" #").append(view.getId());
                }
            }
            if (view.getVisibility() != View.VISIBLE) {
                // Non-visible views are marked gone or invisible but are still printed along with
                // their children.
                line.append(view.getVisibility() == View.GONE ? " (gone)" : " (invisible)");
            }
            // Text views print their text in quotes when it is not empty.
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                line.append(" \"").append(((TextView) view).getText()).append('"');
            }
            System.out.println(line);
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                // Children are printed recursively, indented two more spaces per level.
                for (int i = 0; i < group.getChildCount(); i++) {
                    print(group.getChildAt(i), indent + "  ");
                }
            }
        }
    }
}
