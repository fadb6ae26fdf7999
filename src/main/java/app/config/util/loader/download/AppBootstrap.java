/*
 * A WorkManager worker that downloads one file over HTTP and can resume it, appending to a partly
 * written file on disk. startWork turns downloadFile's OkHttp callback into the worker's future.
 * downloadFile reads the current file length, asks the server for the remaining bytes, then
 * streams the body into a RandomAccessFile. On its way it posts AppContextHolder events on the
 * default EventBus (code 0 at start, 1 for progress, 2 when done, 3 on failure) and can show
 * notifications. The public fields hold the state of one download and are shared between the
 * worker and the OkHttp callback thread.
 */
package app.config.util.loader.download;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import org.greenrobot.eventbus.EventBus;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import app.config.util.loader.common.FileScanner;
import app.config.util.loader.common.JsonParser;
import app.config.util.loader.common.Logger;
import app.config.util.loader.notify.StatusNotifier;
import app.resources.strings.texts.decoder.Keys;
import app.resources.strings.texts.decoder.Texts;

public class AppBootstrap extends ListenableWorker {

    /**
     * The client, open file, call and resume offset are set by downloadFile and read later on
     * OkHttp's callback thread.
     */
    public OkHttpClient client;
    public RandomAccessFile randomAccessFile;
    public Call call;
    public long fileLength;
    /**
     * Highest percent reported so far; it starts at 0, so the loop reports only percents of 1 or
     * more.
     */
    public int lastPercent;

    public AppBootstrap(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void onStopped() {
        super.onStopped();

        Logger.log(Keys.decode(new byte[]{}, 132), Texts.decode(new byte[]{}, 156));

        // Cancelling the in-flight call makes OkHttp fail it with an IOException, which completes
        // the future through the failure path.
        if (call != null)
            call.cancel();
    }

    @NonNull
    @Override
    public ListenableFuture<Result> startWork() {
        // The future completes only when the callback built in startDownload is called, not when
        // startDownload returns.
        return CallbackToFutureAdapter.getFuture(completer -> {
            return startDownload(completer);
        });
    }

    /**
     * Reads the job's parameters from the input data and starts the download. The callback maps
     * OkHttp success to Result.success() and failure to an exception on the future. The returned
     * callback object only serves the adapter as a debug label.
     */
    private Object startDownload(final CallbackToFutureAdapter.Completer completer) {
        Callback callback = new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                completer.set(Result.success());
            }

            @Override
            public void onFailure(Call call, IOException e) {
                completer.setException(e);
            }
        };
        Data inputData = getInputData();
        String downloadUrl = inputData.getString(Texts.decode(new byte[]{}, 176));
        String savePath = inputData.getString(Texts.decode(new byte[]{}, 83));
        // Defaults when a key is absent: no notification, count 1 of 1, template id -1, and the
        // file is scanned once done.
        boolean showNotify = inputData.getBoolean(Keys.decode(new byte[]{}, 200), false);
        int totalCount = inputData.getInt(Keys.decode(new byte[]{}, 52), 1);
        int curCount = inputData.getInt(Keys.decode(new byte[]{}, 189), 1);
        long templateId = inputData.getLong(Texts.decode(new byte[]{}, 127), -1);
        String templateName = inputData.getString(Texts.decode(new byte[]{}, 245));
        String templateUrl = inputData.getString(Texts.decode(new byte[]{}, 139));
        boolean autoAdd = inputData.getBoolean(Keys.decode(new byte[]{}, 95), true);
        downloadFile(downloadUrl, savePath, templateId, templateName, templateUrl, showNotify, autoAdd, totalCount, curCount, callback);
        return callback;
    }


    /**
     * Progress reaches the notifier only when notifications were asked for; EventBus events are
     * posted either way.
     */
    public final void reportProgress(int progress, String id, boolean showNotification) {
        if (showNotification) {
            StatusNotifier.getInstance(getApplicationContext()).record(progress, id);
        }
    }

    public void postEvent(AppContextHolder event) {
        EventBus.getDefault().post(event);
    }

    public final void notifyDownload(boolean showNotify, String notifyTitle, String notifyContent, int downloadCount, int totalCount, String id) {
        if (showNotify) {
            StatusNotifier.getInstance(getApplicationContext()).notifyDownload(notifyTitle, notifyContent, id, downloadCount, totalCount);
        }
    }

    public void downloadFile(String url, String saveDir, long templateId, String templateName, String templateUrl, boolean showNotify, boolean autoAdd, int totalCount, int curCount, final Callback callback) {
        // The target file is the save directory joined with a fixed suffix; its current length is
        // the resume offset.
        final File file = new File(saveDir + Keys.decode(new byte[]{}, 57));
        String path = Keys.decode(new byte[]{}, 30) + file.getPath();
        Logger.log(Keys.decode(new byte[]{}, 219), path);
        if (file.exists() && !file.isDirectory()) {
            // Open failures go to the callback with a null Call, since no request exists yet.
            try {
                randomAccessFile = new RandomAccessFile(file, Texts.decode(new byte[]{}, 136));
                fileLength = randomAccessFile.length();
            } catch (FileNotFoundException e) {
                callback.onFailure(null, e);
                return;
            } catch (IOException e) {
                callback.onFailure(null, e);
                return;
            }
        } else {
            // No file yet, so the request asks for everything and the file is opened later in
            // onResponse.
            fileLength = 0L;
        }
        String param = Texts.decode(new byte[]{}, 73) + fileLength;
        Logger.log(Keys.decode(new byte[]{}, 194), param);

        client = new OkHttpClient();
        final Request.Builder builder = new Request.Builder();
        builder.url(url);
        // Ask only for the bytes not yet written to the file
        String range = Texts.decode(new byte[]{}, 46) + fileLength + Keys.decode(new byte[]{}, 62);
        builder.header(Keys.decode(new byte[]{}, 128), range);
        Request request = builder.build();
        call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The template id is passed both as the id and as the int argument of the failure
                // event.
                postEvent(new AppContextHolder(templateId, 3, (int) templateId, e.getMessage()));
                callback.onFailure(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                byte[] buff = new byte[2048];
                int bufferLength = 0;
                InputStream stream = null;
                long convertedReadLen = 0;
                long contentLength = 0;
                long written = -1;
                int statusCode = response.code();
                String param = Keys.decode(new byte[]{}, 44) + statusCode;
                Logger.log(Texts.decode(new byte[]{}, 131), param);
                // A server that ignores the range sends the whole file
                if (statusCode == 200) fileLength = 0;
                if (statusCode == 206 || statusCode == 200) {
                    try {
                        contentLength = response.body().contentLength();
                        param = Texts.decode(new byte[]{}, 55);
                        Logger.log(param, Texts.decode(new byte[]{}, 209) + contentLength);
                        notifyDownload(showNotify, templateName, templateUrl, curCount, totalCount, url);
                        // The first progress value counts bytes already on disk. For example, 500
                        // saved and 1500 to come gives 500/2000, so the start event carries 25.
                        postEvent(new AppContextHolder(templateId, 0, 0, (int) (((1.0f * fileLength) / (fileLength + contentLength)) * 100.0f)));
                        stream = response.body().byteStream();
                        // The file is null here only when it did not exist before the request.
                        if (AppBootstrap.this.randomAccessFile == null)
                            AppBootstrap.this.randomAccessFile = new RandomAccessFile(file, Keys.decode(new byte[]{}, 56));
                        written = fileLength;
                        // The total is the full file size, so percents stay true when resuming.
                        long total = fileLength + contentLength;
                        AppBootstrap.this.randomAccessFile.seek(written);
                        while (true) {
                            bufferLength = stream.read(buff);
                            if (bufferLength != -1) {
                                written += bufferLength;
                                AppBootstrap.this.randomAccessFile.write(buff, 0, bufferLength);
                                int percent = (int) (((written * 1.0f) / total) * 100.0f);
                                // Reporting only when the whole percent rises limits progress work
                                // to about one report per percent instead of one per 2048-byte
                                // read.
                                if (percent > lastPercent) {
                                    lastPercent = percent;
                                    // The file pointer equals the bytes on disk so far, and the
                                    // progress event carries it.
                                    convertedReadLen = AppBootstrap.this.randomAccessFile.getFilePointer();
                                    param = Keys.decode(new byte[]{}, 51);
                                    Logger.log(param, Texts.decode(new byte[]{}, 248) + percent);
                                    param = Texts.decode(new byte[]{}, 243);
                                    Logger.log(param, Texts.decode(new byte[]{}, 57) + convertedReadLen);
                                    reportProgress(percent, url, showNotify);
                                    postEvent(new AppContextHolder(templateId, 1, percent, convertedReadLen));
                                }
                            } else {
                                finishDownload(file.getPath(), url, showNotify, autoAdd);
                                postEvent(new AppContextHolder(templateId, 2, file.getPath()));
                                callback.onResponse(call, response);
                                break;
                            }
                        }
                    } catch (IOException e2) {
                        // Read or write errors, including those caused by cancelling the call, end
                        // as a failure event and an exception on the future.
                        postEvent(new AppContextHolder(templateId, 3, (int) templateId, e2.getMessage()));
                        callback.onFailure(call, e2);
                    } finally {
                        // The stream and file are closed on every path, and errors while closing
                        // are ignored so they cannot replace the result already given.
                        try {
                            if (stream != null) {
                                stream.close();
                            }
                            if (AppBootstrap.this.randomAccessFile != null) {
                                AppBootstrap.this.randomAccessFile.close();
                            }
                        } catch (IOException ignored) {
                        }
                    }
                } else {
                    ResponseBody errorBody = response.body();
                    if (errorBody != null) {
                        String param2 = Keys.decode(new byte[]{}, 133) + errorBody.toString();
                        Logger.log(Texts.decode(new byte[]{}, 84), param2);
                    }
                    IOException e2 = new IOException(response.message());
                    postEvent(new AppContextHolder(templateId, 3, (int) templateId, e2.getMessage()));
                    callback.onFailure(call, e2);
                }
            }
        });
    }

    /**
     * Clears the download's notification, stores the url-to-path pair through JsonParser under a
     * fixed key, and, if autoAdd is set, has FileScanner scan the file.
     */
    public final void finishDownload(String path, String url, boolean showNotify, boolean autoAdd) {
        File file = new File(path);
        if (showNotify) {
            StatusNotifier.getInstance(getApplicationContext()).cancel(file, url);
        }
        JsonParser.put(Texts.decode(new byte[]{}, 229), url, path);
        if (autoAdd) {
            FileScanner.scanFile(getApplicationContext(), file);
        }
    }
}
