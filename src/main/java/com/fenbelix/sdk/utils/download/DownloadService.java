/*
 * A Service that clients cannot bind to, because onBind returns null.
 */
package com.fenbelix.sdk.utils.download;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

public class DownloadService extends Service {

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
