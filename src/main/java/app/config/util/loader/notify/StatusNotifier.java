/*
 * Shows one progress notification per download id, using the id's hash code as the notification id
 * so that later updates replace it and cancel removes it. One instance serves the whole process;
 * on Android O and later it first creates the low-importance download channel that the builder
 * uses. The title set by the last notifyDownload call is shared and applies to every later update,
 * whatever its id.
 */
package app.config.util.loader.notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import java.io.File;

/** The download notification of each URL: shown, updated with progress, then cleared. */
public class StatusNotifier {

    private static StatusNotifier instance;
    private final Context context;
    private final NotificationManager manager;
    private String title = "";

    private StatusNotifier(Context context) {
        // The application context is kept, so the long-lived instance does not hold on to an
        // activity.
        this.context = context.getApplicationContext();
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel("download", "Downloads", NotificationManager.IMPORTANCE_LOW));
        }
    }

    public static synchronized StatusNotifier getInstance(Context context) {
        if (instance == null) instance = new StatusNotifier(context);
        return instance;
    }

    private void show(String id, String text, int progress) {
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, "download") : new Notification.Builder(context);
        manager.notify(id.hashCode(), builder.setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(title).setContentText(text).setProgress(100, progress, false).build());
    }

    public void notifyDownload(String title, String content, String id, int count, int total) {
        // For example, title "Maps" with count 2 and total 5 shows as "Maps (2/5)".
        this.title = title + " (" + count + "/" + total + ")";
        show(id, content, 0);
    }

    public void record(int progress, String id) {
        show(id, progress + "%", progress);
    }

    public void cancel(File file, String id) {
        manager.cancel(id.hashCode());
    }
}
