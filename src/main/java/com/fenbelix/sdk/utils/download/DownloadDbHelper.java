/*
 * ORMLite open helper for the download store. getInstance creates one helper lazily under the
 * class lock, using the application context. ORMLite calls onCreate on the first open and
 * onUpgrade when DB_VERSION is above the stored version.
 */
package com.fenbelix.sdk.utils.download;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * The downloads database ("download.db") with its one table, DownloadInfo. One helper per process.
 */
public class DownloadDbHelper extends OrmLiteSqliteOpenHelper {
    private static final String DB_NAME = "download.db";
    /**
     * Raising this makes onUpgrade run on the next open, which drops the table together with every
     * saved download record.
     */
    private static final int DB_VERSION = 1;

    private static DownloadDbHelper instance;

    public static synchronized DownloadDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadDbHelper(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    private DownloadDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, DownloadInfo.class);
        } catch (SQLException e) {
            // SQLException is checked and these callbacks cannot declare it, so it is wrapped and
            // opening the database fails.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            TableUtils.dropTable(connectionSource, DownloadInfo.class, true);
            TableUtils.createTable(connectionSource, DownloadInfo.class);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }
}
