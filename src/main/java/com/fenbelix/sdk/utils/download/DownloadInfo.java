/*
 * Describes one download as a database row: its url, where the file goes, how much has arrived and
 * a numeric state, plus an in-memory task and listener. DownloadManager loads these rows at
 * start-up and finds them by url. DownloadUIHandler reads the attached listener to deliver
 * callbacks. Two infos are equal when their urls match, but sorting goes by database id.
 */
package com.fenbelix.sdk.utils.download;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "DownloadInfo")
public class DownloadInfo implements Comparable {

    /**
     * Set by the database when the row is inserted, and left at 0 on an object that was never
     * stored.
     */
    @DatabaseField(columnName = "id", generatedId = true)
    private int id;
    @DatabaseField(columnName = "url")
    private String url;
    @DatabaseField(columnName = "targetFolder")
    private String targetFolder;
    @DatabaseField(columnName = "targetPath")
    private String targetPath;
    @DatabaseField(columnName = "fileName")
    private String fileName;
    @DatabaseField(columnName = "progress")
    private float progress;
    @DatabaseField(columnName = "totalLength")
    private long totalLength;
    @DatabaseField(columnName = "downloadLength")
    private long downloadLength;
    @DatabaseField(columnName = "networkSpeed")
    private long networkSpeed;
    @DatabaseField(columnName = "state")
    private int state = 0;

    /**
     * Fields without an annotation are not persisted by ORMLite, so task and listener live only in
     * memory and are null on rows loaded from the database.
     */
    private DownloadTask task;
    private DownloadListener listener;

    /**
     * ORMLite needs this no-argument constructor to build objects from query rows.
     */
    public DownloadInfo() {
    }

    /**
     * Casts without a check, so comparing with anything other than a DownloadInfo throws
     * ClassCastException.
     */
    @Override
    public int compareTo(Object another) {
        return compareById((DownloadInfo) another);
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTargetPath() {
        return targetPath;
    }

    public void setTargetPath(String targetPath) {
        this.targetPath = targetPath;
    }

    public String getTargetFolder() {
        return targetFolder;
    }

    public void setTargetFolder(String targetFolder) {
        this.targetFolder = targetFolder;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public long getTotalLength() {
        return totalLength;
    }

    public void setTotalLength(long totalLength) {
        this.totalLength = totalLength;
    }

    public long getDownloadLength() {
        return downloadLength;
    }

    public void setDownloadLength(long downloadLength) {
        this.downloadLength = downloadLength;
    }

    /**
     * There is no matching getter; the speed is read back only through toString.
     */
    public void setNetworkSpeed(long networkSpeed) {
        this.networkSpeed = networkSpeed;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTask(DownloadTask task) {
        this.task = task;
    }

    public DownloadListener getListener() {
        return listener;
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }


    @Override
    public boolean equals(Object object) {
        boolean result = false;
        if (object != null && object instanceof DownloadInfo) {
            DownloadInfo config = (DownloadInfo) object;
            result = getUrl().equals(config.getUrl());
        }
        return result;
    }

    /**
     * Orders by id ascending: an info with id 3 compared with one with id 7 gives a negative
     * number, and equal ids give 0.
     */
    public int compareById(DownloadInfo another) {
        return Integer.valueOf(this.getId()).compareTo(another.getId());
    }

    @Override
    public String toString() {
        // Includes task and listener through their own toString, although neither of them is
        // stored in the table.
        return "DownloadInfo{" +
                "id=" + id +
                ", url='" + url + '\'' +
                ", targetFolder='" + targetFolder + '\'' +
                ", targetPath='" + targetPath + '\'' +
                ", fileName='" + fileName + '\'' +
                ", progress=" + progress +
                ", totalLength=" + totalLength +
                ", downloadLength=" + downloadLength +
                ", networkSpeed=" + networkSpeed +
                ", state=" + state +
                ", task=" + task +
                ", listener=" + listener +
                '}';
    }
}
