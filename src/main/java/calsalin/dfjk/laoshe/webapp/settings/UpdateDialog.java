/*
 * Shows a non-cancelable update prompt for a new app version, downloads the package through the
 * SDK DownloadManager when its button is tapped, and hands the finished file to the system
 * installer. getInstance keeps one shared UpdateDialog but replaces the static context on every
 * call, so show, the download callbacks and the install all use the context from the most recent
 * getInstance. show must run before any click or callback, because it fills downloadUrl and the
 * view fields they use. On success the dialog closes, the installer starts and the app exits; on
 * error the button label is reset so it can be tapped again.
 */
package calsalin.dfjk.laoshe.webapp.settings;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import calsalin.dfjk.laoshe.webapp.R;
import calsalin.dfjk.laoshe.webapp.entitys.AppVersionBean;

import com.fenbelix.sdk.common.AppManager;
import com.fenbelix.sdk.common.storage.StoragePaths;
import com.fenbelix.sdk.utils.download.DownloadInfo;
import com.fenbelix.sdk.utils.download.DownloadListener;
import com.fenbelix.sdk.utils.download.DownloadManager;
import com.fenbelix.sdk.widget.ToastUtil;

import java.io.File;

public class UpdateDialog implements View.OnClickListener {
    private static UpdateDialog instance;
    private static Context context;
    private Dialog dialog;
    private TextView buttonView, contentView, progressText;
    private ProgressBar progressBar;
    private String downloadUrl;

    public static UpdateDialog getInstance(Context context) {
        // The context is overwritten even when the instance already exists, so the latest caller's
        // context wins.
        UpdateDialog.context = context;
        if (instance == null) {
            instance = new UpdateDialog();
        }
        return instance;
    }

    public void show(AppVersionBean versionInfo) {
        downloadUrl = versionInfo.getAndroidUrl();
        // Each call inflates a new layout and builds a new Dialog, replacing the view fields set
        // by any earlier show.
        View dialogView = LayoutInflater.from(context).inflate(R.layout.version_update_dialog, null);
        dialog = new Dialog(context, R.style.mdialog);
        dialog.setContentView(dialogView);

        contentView = (TextView) dialogView.findViewById(R.id.version_content);
        buttonView = (TextView) dialogView.findViewById(R.id.version_btn);
        progressText = (TextView) dialogView.findViewById(R.id.version_progress_text);
        progressBar = (ProgressBar) dialogView.findViewById(R.id.version_progress);

        buttonView.setOnClickListener(this);
        buttonView.setText("下载更新");
        contentView.setText("发现新版本" + versionInfo.getAndroidVersion());

        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The dialog takes 90% of the screen width; on a 1080-pixel-wide screen that is 972
        // pixels, while the height wraps its content.
        lp.width = (int) (getScreenWidth(context) * 0.9);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        dialog.show();
        // With this set, the back key and outside taps cannot close the prompt; only a finished
        // download dismisses it.
        dialog.setCancelable(false);
    }

    /**
     * 获取屏幕宽度
     */
    @SuppressWarnings("deprecation")
    private int getScreenWidth(Context mContext) {
        // Uses the default display's width in pixels, read through the deprecated
        // Display.getWidth.
        return ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
    }

    /* 提示安装apk */
    private void installApk(File apk) {
        Intent intent = new Intent();
        // FLAG_ACTIVITY_NEW_TASK lets the installer start even when the stored context is not an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);

        Uri uri;
        // 判断版本大于等于7.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 清单文件中配置的 authorities
            uri = FileProvider.getUriForFile(context, "calsalin.dfjk.laoshe.webapp.fileprovider", apk);
            // 给目标应用一个临时授权
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");

        context.startActivity(intent);
    }

    DownloadListener downloadListener = new DownloadListener() {
        @Override
        public void onStateChanged(DownloadInfo downloadInfo) {
            // getProgress is scaled by 100 and truncated by the int cast, so a progress of 0.456
            // becomes 45 and the text reads "45%".
            progressBar.setProgress((int) (downloadInfo.getProgress() * 100));
            progressText.setText((int) (downloadInfo.getProgress() * 100) + "%");
        }

        @Override
        public void onComplete(DownloadInfo downloadInfo) {
            // The downloaded file name is stored under apkName; the path is the target folder
            // joined directly to the name, so the folder string must end with a separator.
            AppPreferences.setApkName(downloadInfo.getFileName());
            String filePath = downloadInfo.getTargetFolder() + downloadInfo.getFileName();
            dialog.dismiss();
            installApk(new File(filePath));

            // Exits the app once the installer has been launched.
            AppManager.getInstance().exitApp(context);

        }

        @Override
        public void onError(DownloadInfo downloadInfo, String errMsg, Exception e) {
            // 下载失败：提示并恢复按钮，可再次下载
            ToastUtil.show(context, "下载失败，请重试");
            buttonView.setText("下载更新");
        }
    };

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.version_btn) {
            // The label change is the only feedback until progress callbacks arrive; the button
            // itself stays enabled.
            buttonView.setText("正在更新");

            // The download directory is set on the DownloadManager before the download is started.
            DownloadManager.getInstance(context).setDownloadDir(StoragePaths.APK_DIR);
            DownloadManager.getInstance(context).download(downloadUrl, downloadListener);
        }
    }
}
