/*
 * Receives download events: DownloadUIHandler calls onStateChanged for every state, then
 * onComplete for state 4 or onError for state 5.
 */
package com.fenbelix.sdk.utils.download;

public abstract class DownloadListener {

    /**
     * A listener that ignores every event, for callers that need a non-null one.
     */
    public static final DownloadListener EMPTY = new DownloadListener() {

        @Override
        public void onStateChanged(DownloadInfo task) {

        }

        @Override
        public void onComplete(DownloadInfo task) {

        }

        @Override
        public void onError(DownloadInfo task, String url, Exception e) {

        }
    };

    public abstract void onStateChanged(DownloadInfo downloadInfo);

    public abstract void onError(DownloadInfo downloadInfo, String url, Exception e);

    public abstract void onComplete(DownloadInfo downloadInfo);

    /**
     * Optional hook with an empty default, so subclasses override it only when they need it.
     */
    public void onPaused(DownloadInfo task) {
        //do nothing
    }

}
