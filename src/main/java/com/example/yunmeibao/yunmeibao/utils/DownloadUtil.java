/*
 * Downloads a URL to a file through one shared OkHttp client, streaming the body to disk on
 * OkHttp's worker thread and posting each listener call to the main looper. download queues the
 * request and returns at once. The listener then gets onDownloading as the percentage changes,
 * followed by either onDownloadSuccess or onDownloadFailed(Exception). Progress is reported only
 * when the server sends a content length.
 */
package com.example.yunmeibao.yunmeibao.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a file (the update apk) with OkHttp. The listener is called on the main thread:
 * onDownloading with the percentage whenever it changes, then onDownloadSuccess or
 * onDownloadFailed.
 */
public class DownloadUtil {

    public interface OnDownloadListener {
        void onDownloadSuccess();

        /** @param progress 0–100 */
        void onDownloading(int progress);

        /** Failure with its cause; by default forwards to {@link #onDownloadFailed()}. */
        default void onDownloadFailed(Exception e) {
            onDownloadFailed();
        }

        default void onDownloadFailed() {
        }
    }

    /**
     * Volatile, so that the double-checked locking in get publishes a fully built instance to
     * other threads.
     */
    private static volatile DownloadUtil instance;

    /**
     * One client serves all downloads, so they share its connection pool and dispatcher.
     */
    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private DownloadUtil() {
    }

    public static DownloadUtil get() {
        if (instance == null) {
            synchronized (DownloadUtil.class) {
                if (instance == null) {
                    instance = new DownloadUtil();
                }
            }
        }
        return instance;
    }

    /**
     * @param url          file address
     * @param saveFilePath full path of the file to write (its folder is created if needed)
     */
    public void download(String url, final String saveFilePath, final OnDownloadListener listener) {
        Request request;
        try {
            // Request.Builder.url throws IllegalArgumentException for a malformed or non-http URL.
            // That case is reported through the listener like any other failure rather than thrown
            // to the caller.
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            fail(listener, e);
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(listener, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                // An error status or a missing body closes the response and fails with the status
                // code, for example "HTTP 404".
                if (!response.isSuccessful() || body == null) {
                    response.close();
                    fail(listener, new IOException("HTTP " + response.code()));
                    return;
                }
                File file = new File(saveFilePath);
                File parent = file.getParentFile();
                // The result of mkdirs is not checked; if the folder is still missing,
                // FileOutputStream throws and the catch below reports it.
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                // contentLength is -1 when the server gives no length, and progress reporting is
                // then skipped.
                long total = body.contentLength();
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    long sum = 0;
                    int lastProgress = -1;
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        sum += len;
                        if (total > 0) {
                            // Multiplies before dividing, so integer division keeps precision:
                            // 4096 of 8192 bytes gives 409600 / 8192 = 50. lastProgress limits
                            // posts to one per whole percent.
                            final int progress = (int) (sum * 100 / total);
                            if (progress != lastProgress) {
                                lastProgress = progress;
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onDownloading(progress);
                                    }
                                });
                            }
                        }
                    }
                    out.flush();
                } catch (IOException e) {
                    fail(listener, e);
                    return;
                } finally {
                    // Runs on both success and failure, releasing the connection after the streams
                    // have closed.
                    response.close();
                }
                // Posted after the file is flushed and closed, and queued behind the earlier
                // progress posts, so the success callback comes last.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onDownloadSuccess();
                    }
                });
            }
        });
    }

    /**
     * All failures go through here, so even those raised on OkHttp's thread reach the listener on
     * the main thread.
     */
    private void fail(final OnDownloadListener listener, final Exception e) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDownloadFailed(e);
            }
        });
    }
}
