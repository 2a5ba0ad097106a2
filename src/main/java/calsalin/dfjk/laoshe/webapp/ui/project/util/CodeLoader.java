/*
 * Fetches code tables from the server. loadCodes and loadCodesByVersion post the requested code
 * types, the second one with a version as well, and pass the result to a CodeCallback along with
 * the caller's categoryId and codeTypes. loadAllCodes fills the shared CodesHolder.codes and saves
 * it in AppPreferences, and on error it falls back to the saved copy. Each request is tagged with
 * the activity passed in.
 */
package calsalin.dfjk.laoshe.webapp.ui.project.util;

import android.support.v4.app.FragmentActivity;

import calsalin.dfjk.laoshe.webapp.entitys.CodesBean;
import calsalin.dfjk.laoshe.webapp.cache.CodesHolder;
import calsalin.dfjk.laoshe.webapp.settings.AppPreferences;

import com.gbwl.library.okhttputils.OkHttpUtils;
import com.fenbelix.sdk.utils.httpcallback.LoadingDialogCallback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class CodeLoader {
    /**
     * A single static slot shared by both loaders: each call replaces it and the success handlers
     * read it when the response arrives, so overlapping requests both report to the later caller,
     * each still with its own categoryId and codeTypes.
     */
    private static CodeCallback callback;

    public static void loadCodes(FragmentActivity activity, CodeCallback codeCallback, int categoryId, String codeTypes) {
        callback = codeCallback;

        OkHttpUtils.post("https://app.server.example/bxloan-manager/diligence/codes")
                .tag(activity)
                .params("codeType", codeTypes)
                .execute(new LoadingDialogCallback<CodesBean>(activity, CodesBean.class) {
                    @Override
                    public void onSuccess(boolean isFromCache, CodesBean codes, Request request, Response response) {
                        // When the callback has been set to null, the result is dropped.
                        if (callback != null) {
                            callback.onCodesLoaded(categoryId, codeTypes, codes);
                        }
                    }
                });
    }

    public static void loadCodesByVersion(FragmentActivity activity, CodeCallback codeCallback, int categoryId, String codeTypes, String version) {
        callback = codeCallback;

        OkHttpUtils.post("https://app.server.example/bxloan-manager/diligence/codes")
                .tag(activity)
                .params("codeType", codeTypes)
                .params("versionType", version)
                .execute(new LoadingDialogCallback<CodesBean>(activity, CodesBean.class) {
                    @Override
                    public void onSuccess(boolean isFromCache, CodesBean codes, Request request, Response response) {
                        if (callback != null) {
                            callback.onCodesLoaded(categoryId, codeTypes, codes);
                        }
                    }
                });
    }

    public static void loadAllCodes(FragmentActivity activity) {
        OkHttpUtils.post("https://app.server.example/bxloan-manager/diligence/allCodes")
                .tag(activity)
                .execute(new LoadingDialogCallback<CodesBean>(activity, CodesBean.class) {
                    @Override
                    public void onSuccess(boolean isFromCache, CodesBean codes, Request request, Response response) {
                        CodesHolder.codes = codes;
                        AppPreferences.setCodes(codes);// 保存到本地
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                        // The base error handling runs first. The saved copy is used only when
                        // nothing is loaded yet, so data from an earlier successful load is kept.
                        super.onError(isFromCache, call, response, e);

                        if (CodesHolder.codes == null) {
                            CodesHolder.codes = AppPreferences.getCodes();
                        }
                    }
                });
    }

    public interface CodeCallback {
        /**
         * codeCategory receives the codeTypes string the request was made with.
         */
        void onCodesLoaded(int categoryId, String codeCategory, CodesBean codes);
    }
}
