package sdk.core.base.service.download;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

/** Hands file downloads to the system's download manager. */
public class DownloadController {

    private final Context context;

    public DownloadController(Context context) {
        this.context = context.getApplicationContext();
    }

    public static DownloadController getInstance(Context context) {
        return new DownloadController(context);
    }

    /** Starts the download; returns the download manager's id for it. */
    public long enqueue(Task task) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(task.url))
                .setTitle(task.title)
                .setDescription(task.description)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        return ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
    }

    /** One download: its address, the title shown, and its description. */
    public static class Task {
        public final String url;
        public String title;
        public String description;

        public Task(String url) {
            this.url = url;
        }

        public Task setTitle(String title) {
            this.title = title;
            return this;
        }

        public Task setDescription(String description) {
            this.description = description;
            return this;
        }
    }
}
