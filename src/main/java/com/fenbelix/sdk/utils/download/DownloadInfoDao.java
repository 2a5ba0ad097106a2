/*
 * Wraps the ORMLite Dao for DownloadInfo rows, taken from DownloadDbHelper, and turns every
 * SQLException into a printed stack trace, so callers never see a database failure.
 */
package com.fenbelix.sdk.utils.download;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DownloadInfoDao {

    private Dao<DownloadInfo, Integer> dao;

    public DownloadInfoDao(Context context) {
        try {
            dao = DownloadDbHelper.getInstance(context).getDao(DownloadInfo.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public List<DownloadInfo> loadAll() {
        // Returns an empty list when the query fails.
        List<DownloadInfo> infoList = new ArrayList<>();
        try {
            infoList = dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return infoList;
    }

    /**
     * On success ORMLite writes the generated id back into info.
     */
    public void insert(DownloadInfo info) {
        try {
            dao.create(info);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches the row by info's id, so info must have been inserted first.
     */
    public void update(DownloadInfo info) {
        try {
            dao.update(info);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

}
