/*
 * Building a task starts it: the constructor attaches the listener, resets the speed, records
 * state 1 and submits itself to the manager's executor. run then works out the target file,
 * chooses between resuming and restarting, streams the body and records each state through
 * changeState. changeState both saves the info and posts a message to the UI handler. Progress
 * messages, and so database writes, are limited to one per 200 ms, with a final update once the
 * stream ends.
 */
package com.fenbelix.sdk.utils.download;

import android.content.Context;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.gbwl.library.okhttputils.OkHttpUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads one DownloadInfo on DownloadManager's executor: streams info's url with the HTTP
 * client into targetFolder/fileName, keeping progress (0..1), lengths, speed (bytes/s) and state
 * (1 waiting, 2 downloading, 4 finished, 5 error) in the info, persisting it through
 * DownloadInfoDao and telling the listeners through DownloadUIHandler. Unless forced, a partly
 * downloaded file is continued with a Range request; forced, it starts again from byte 0.
 */
public class DownloadTask implements Runnable {
    /**
     * Minimum gap between speed samples and progress messages; a shorter gap means more frequent
     * database updates, since each message also saves the info.
     */
    private static final long NOTIFY_INTERVAL_MS = 200;

    private final DownloadInfo info;
    private final boolean isForceToDownload;
    private final DownloadInfoDao dao;
    private final DownloadUIHandler uiHandler;

    public DownloadTask(DownloadInfo info, Context context, boolean isForceToDownload, DownloadListener listener) {
        this.info = info;
        this.isForceToDownload = isForceToDownload;
        DownloadManager manager = DownloadManager.getInstance(context);
        this.dao = new DownloadInfoDao(context);
        this.uiHandler = manager.getUiHandler();
        info.setListener(listener);
        info.setNetworkSpeed(0);
        // Waiting is saved and posted before the task is queued, so listeners see it even when a
        // worker picks the task up at once.
        changeState(1, null);
        // All fields are assigned above this line because run may start on another thread as soon
        // as the task is submitted.
        manager.getExecutor().getExecutor().execute(this);
    }

    @Override
    public void run() {
        String url = info.getUrl();
        if (TextUtils.isEmpty(info.getFileName())) {
            // The name derived from the url is kept in the info, so a later run looks for the same
            // file.
            info.setFileName(fileNameOf(url));
        }
        File folder = new File(info.getTargetFolder());
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File file = new File(folder, info.getFileName());
        info.setTargetPath(file.getAbsolutePath());

        long start = 0;
        // Resumes only when the file on disk is exactly as long as the saved downloadLength; e.g.
        // saved 3000 with a 3000-byte file resumes from 3000, while a 2800-byte file, a missing
        // file or a forced run deletes it and starts at 0.
        if (isForceToDownload || !file.exists() || file.length() != info.getDownloadLength()) {
            file.delete();
            info.setDownloadLength(0);
            info.setProgress(0);
        } else {
            start = file.length();
        }
        changeState(2, null);

        Response response = null;
        RandomAccessFile out = null;
        try {
            // resolveUrl throws IllegalArgumentException for a malformed url, which the catch
            // below turns into state 5.
            Request.Builder request = new Request.Builder().url(resolveUrl(url));
            if (start > 0) {
                // Open-ended range: "bytes=3000-" asks for everything from byte 3000 onward.
                request.header("Range", "bytes=" + start + "-");
            }
            response = OkHttpUtils.getInstance().getOkHttpClient().newCall(request.build()).execute();
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " " + response.message() + " for " + url);
            }
            if (start > 0 && response.code() != 206) {
                // The server sent the whole file again.
                start = 0;
            }
            ResponseBody body = response.body();
            long length = body.contentLength();
            // contentLength is -1 when unknown, and total then stays -1 until the end. A 206 body
            // holds only the rest, so start is added: 3000 + 7000 = 10000.
            info.setTotalLength(length < 0 ? -1 : start + length);
            out = new RandomAccessFile(file, "rw");
            // Truncating to start drops any bytes past the resume point; when a 200 reply reset
            // start to 0, this empties the old file.
            out.setLength(start);
            out.seek(start);

            InputStream in = body.byteStream();
            byte[] buffer = new byte[8192];
            long downloaded = start;
            long lastTime = SystemClock.elapsedRealtime();
            long lastLength = downloaded;
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                downloaded += read;
                long now = SystemClock.elapsedRealtime();
                if (now - lastTime >= NOTIFY_INTERVAL_MS) {
                    // Bytes since the last sample divided by elapsed ms, times 1000 for bytes per
                    // second: 51200 bytes in 250 ms gives 204800.
                    info.setNetworkSpeed((downloaded - lastLength) * 1000 / (now - lastTime));
                    lastTime = now;
                    lastLength = downloaded;
                    updateProgress(downloaded);
                    // Re-posting state 2 is how progress reaches the listeners and the database.
                    changeState(2, null);
                }
            }
            // A final update so the saved length includes bytes read since the last 200 ms sample.
            updateProgress(downloaded);
            // With no length from the server, the byte count actually read becomes the total.
            if (info.getTotalLength() < 0) {
                info.setTotalLength(downloaded);
            }
            info.setProgress(1f);
            info.setNetworkSpeed(0);
            changeState(4, null);
        } catch (Exception e) {
            info.setNetworkSpeed(0);
            // Any exception, a non-2xx status included, ends as state 5 with the exception passed
            // to the listeners; the file and the last saved length are left as they are.
            changeState(5, e);
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException ignored) {
            }
            if (response != null) {
                response.close();
            }
        }
    }

    private void updateProgress(long downloaded) {
        info.setDownloadLength(downloaded);
        // Progress is left unchanged while the total is -1 or 0, which avoids a negative ratio and
        // a division by zero.
        if (info.getTotalLength() > 0) {
            info.setProgress((float) downloaded / info.getTotalLength());
        }
    }

    private void changeState(int state, Exception e) {
        info.setState(state);
        // Each state is saved first and then posted.
        dao.update(info);
        DownloadUIHandler.DownloadMessage message = new DownloadUIHandler.DownloadMessage();
        message.info = info;
        message.url = info.getUrl();
        message.exception = e;
        message.state = state;
        // obtainMessage takes a pooled Message; obj carries the whole info so the handler can
        // reach its listener.
        Message msg = uiHandler.obtainMessage();
        msg.obj = message;
        uiHandler.sendMessage(msg);
    }

    /**
     * The last path segment of the url, or the time when the url has none.
     */
    private static String fileNameOf(String url) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        String name = null;
        if (httpUrl != null && !httpUrl.pathSegments().isEmpty()) {
            name = httpUrl.pathSegments().get(httpUrl.pathSegments().size() - 1);
        }
        return TextUtils.isEmpty(name) ? System.currentTimeMillis() + "" : name;
    }

    /**
     * Sends the request to the server named by the system property app.server.url (scheme, host,
     * port; path and query kept) when it is set, as the HTTP client does for its requests.
     */
    private static HttpUrl resolveUrl(String url) {
        HttpUrl target = HttpUrl.get(url);
        String server = System.getProperty("app.server.url");
        if (server != null && !server.trim().isEmpty()) {
            String s = server.trim();
            HttpUrl base = HttpUrl.get(s.contains("://") ? s : "http://" + s);
            target = target.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
        }
        return target;
    }
}
