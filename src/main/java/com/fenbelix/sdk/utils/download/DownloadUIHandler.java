/*
 * Turns posted DownloadMessage objects into DownloadListener callbacks on the Looper this Handler
 * was created on. Each message goes first to the handler-wide listener, if one is set, and then to
 * the listener attached to its DownloadInfo. Both receive the state recorded in the message.
 */
package com.fenbelix.sdk.utils.download;

import android.coamctech.library.wlog.WLog;
import android.os.Handler;
import android.os.Message;

public class DownloadUIHandler extends Handler {
    private DownloadListener listener;

    public static class DownloadMessage {
        public DownloadInfo info;
        public String url;
        public Exception exception;
        /** The state the message reports (the info's own state may have moved on by delivery). */
        public int state;
    }

    @Override
    public void handleMessage(Message msg) {
        // msg.obj must be a DownloadMessage or null; any other object throws ClassCastException
        // here.
        DownloadMessage message = (DownloadMessage) msg.obj;
        if (message != null) {
            DownloadInfo downloadInfo = message.info;
            String url = message.url;
            Exception e = message.exception;
            if (listener != null) {
                notifyListener(listener, downloadInfo, message.state, url, e);
            }
            DownloadListener downloadTaskListener = downloadInfo.getListener();
            if (downloadTaskListener != null) {
                notifyListener(downloadTaskListener, downloadInfo, message.state, url, e);
            }
        } else {
            WLog.e("DownloadUIHandler DownloadInfo null");
        }
    }

    private void notifyListener(DownloadListener listener, DownloadInfo downloadInfo, int state, String url, Exception e) {
        // States outside 0 to 5 trigger no callback. States 4 and 5 send onStateChanged before
        // onComplete or onError, so listeners see the state update first.
        switch (state) {
            case 0:
            case 1:
            case 2:
            case 3:
                listener.onStateChanged(downloadInfo);
                break;
            case 4:
                listener.onStateChanged(downloadInfo);
                listener.onComplete(downloadInfo);
                break;
            case 5:
                listener.onStateChanged(downloadInfo);
                listener.onError(downloadInfo, url, e);
                break;
        }
    }
}
