/*
 * Uploads one local file as a multipart POST to baseUrl with project id, document type and object
 * id. On a parsed Photo reply it deletes the local file and passes the result to the registered
 * UploadCallback. setListener has to be called before an upload can succeed, because the success
 * path calls the stored listener. The context has to be a FragmentActivity, because the
 * loading-dialog callback casts it.
 */
package com.fenbelix.sdk.widget.doc;

import android.content.Context;
import android.coamctech.library.wlog.WLog;
import android.support.v4.app.FragmentActivity;

import com.gbwl.library.okhttputils.OkHttpUtils;
import com.fenbelix.sdk.utils.NetworkUtils;
import com.fenbelix.sdk.widget.doc.DocumentItem.Photo;
import com.fenbelix.sdk.utils.httpcallback.LoadingDialogCallback;
import com.fenbelix.sdk.widget.ToastUtil;

import java.io.File;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Doc文件上传
 */

public class DocumentUploader {
    private Context context;
    private UploadCallback listener;
    private DocumentAdp adapter;
    private String baseUrl;

    public DocumentUploader(Context context, String baseUrl, DocumentAdp adapter) {
        this.context = context;
        this.baseUrl = baseUrl;
        this.adapter = adapter;
    }

    /**
     * Returns without a request when the network is down, showing a toast, or when path names no
     * existing file, writing a log line. photoAdapter and docType are not sent; they are handed
     * back unchanged in onUploaded.
     */
    public void upload(final PhotoGridAdapter photoAdapter, final String path, String projectId, final String docType, String objId) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtil.showLong(context, "亲,网络连接异常,请检查~");
            return;
        }

        if (!new File(path).exists()) {
            WLog.d("上传目录" + path + "的文件不存在！");
            return;
        }
        // The request is tagged with the context. The same path is both sent as the "file" part
        // and later deleted.
        OkHttpUtils.post(baseUrl)
                .tag(context)
                .params("projectId", projectId)
                .params("custProjectAllDocType", docType)
                .params("objId", objId)
                .params("file", new File(path))
                .execute(new LoadingDialogCallback<Photo>((FragmentActivity) context, Photo.class, false, true) {
                    @Override
                    public void onSuccess(boolean isFromCache, Photo photo, Request request, Response response) {
                        // A null Photo leaves the local file in place and skips the callback.
                        if (photo != null) {
                            deleteFile(path);
                            listener.onUploaded(photoAdapter, docType, photo);
                        }
                    }
                });
    }

    /**
     * The result of delete is ignored, so a file that cannot be removed stays on disk without
     * notice.
     */
    private void deleteFile(String path) {
        File f = new File(path);
        if (f.exists()) {
            f.delete();
        }
    }


    public interface UploadCallback {
        void onUploaded(PhotoGridAdapter photoAdapter, String docType, Photo photo);
    }

    public void setListener(UploadCallback listener) {
        this.listener = listener;
    }
}
