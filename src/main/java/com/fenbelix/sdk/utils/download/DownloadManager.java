/*
 * Keeps one process-wide list of downloads, found by url and backed by the DownloadInfo table.
 * Construction creates the download folder, loads every stored row and resets rows in states 1 to
 * 3. download then reuses the row for a url or inserts a new one. Based on its state it attaches a
 * fresh DownloadTask, reports completion at once, or only logs.
 */
package com.fenbelix.sdk.utils.download;

import android.content.Context;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.util.Log;

import com.fenbelix.sdk.utils.executor.ExecutorProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DownloadManager {

    public static final String DOWNLOAD_DIR = File.separator + "download" + File.separator;

    private static DownloadManager instance;

    private List<DownloadInfo> downloadList;

    private Context context;
    private String downloadDir;

    private DownloadInfoDao dao;

    private ExecutorProvider executor;

    private DownloadUIHandler uiHandler;

    /**
     * Later calls return the first instance and ignore their context, so the context passed first
     * is the one kept.
     */
    public static DownloadManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager(context);
                }
            }
        }
        return instance;
    }

    private DownloadManager(Context context) {
        this.context = context;
        downloadList = Collections.synchronizedList(new ArrayList<DownloadInfo>());
        uiHandler = new DownloadUIHandler();
        executor = new ExecutorProvider();
        // With an external storage root of /sdcard this gives /sdcard/download/, because
        // DOWNLOAD_DIR has a separator at each end.
        String defaultDownloadDir = Environment.getExternalStorageDirectory() + DOWNLOAD_DIR;
        File downloadDirFile = new File(defaultDownloadDir);
        if (!downloadDirFile.exists()) {
            downloadDirFile.mkdirs();
        }
        downloadDir = defaultDownloadDir;
        dao = new DownloadInfoDao(context);
        downloadList = dao.loadAll();
        // tasks left in states 1, 2 or 3 are reset to state 0
        for (DownloadInfo downloadInfo : downloadList) {
            if (downloadInfo.getState() == 1 ||
                    downloadInfo.getState() == 2 ||
                    downloadInfo.getState() == 3) {
                downloadInfo.setState(0);
                downloadInfo.setNetworkSpeed(0);
                dao.update(downloadInfo);
            }
        }
    }

    /**
     * Only rows created after this call use the new folder, because startTask copies downloadDir
     * into targetFolder when it inserts a row.
     */
    public void setDownloadDir(String downloadDir) {
        File downloadDirFile = new File(downloadDir);
        if (!downloadDirFile.exists()) {
            downloadDirFile.mkdirs();
        }
        this.downloadDir = downloadDir;
    }

    public ExecutorProvider getExecutor() {
        return executor;
    }

    public DownloadUIHandler getUiHandler() {
        return uiHandler;
    }

    /**
     * A linear scan that returns the first row whose url matches, or null when none does; url must
     * not be null because equals is called on it.
     */
    public DownloadInfo getTaskByUrl(@NonNull String url) {
        for (DownloadInfo info : downloadList) {
            if (url.equals(info.getUrl())) {
                return info;
            }
        }
        return null;
    }

    /**
     * Never forces; repeated calls for one url reuse the same stored row.
     */
    public void download(@NonNull String url, DownloadListener listener) {
        startTask(url, listener, false);
    }

    private void startTask(@NonNull String url, DownloadListener listener, boolean isForceToDownload) {

        DownloadInfo downloadInfo = getTaskByUrl(url);

        if (downloadInfo == null) {
            downloadInfo = new DownloadInfo();
            downloadInfo.setUrl(url);
            downloadInfo.setState(0);
            downloadInfo.setTargetFolder(downloadDir);
            dao.insert(downloadInfo);
            downloadList.add(downloadInfo);
        }

        int status = downloadInfo.getState();
        // For example, a url already in state 1 or 2 falls through to the last branch and only
        // logs, while a state 4 row calls listener.onComplete at once without a new task.
        if (status == 0 || status == 3 || status == 5) {
            downloadInfo.setTask(new DownloadTask(downloadInfo, context, isForceToDownload, listener));
        } else if (status == 4) {
            if (listener != null) {
                listener.onComplete(downloadInfo);
            }
        } else {
            Log.d("DownloadManager", "任务正在下载或等待中 url:" + url);
        }
    }

}
