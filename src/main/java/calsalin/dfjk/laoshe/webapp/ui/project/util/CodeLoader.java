package calsalin.dfjk.laoshe.webapp.ui.project.util;

import android.support.v4.app.FragmentActivity;

import calsalin.dfjk.laoshe.webapp.entitys.CodesBean;
import calsalin.dfjk.laoshe.webapp.cache.CodesHolder;
import calsalin.dfjk.laoshe.webapp.settings.AppPreferences;

import com.gbwl.library.okhttputils.a_2;
import com.fenbelix.sdk.utils.httpcallback.LoadingDialogCallback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class CodeLoader {
    private static CodeCallback callback;

    public static void loadCodes(FragmentActivity activity, CodeCallback codeCallback, int categoryId, String codeTypes) {
        callback = codeCallback;

        a_2.b("http://app.server.example/bxloan-manager/diligence/codes")
                .a(activity)
                .b("codeType", codeTypes)
                .a(new LoadingDialogCallback<CodesBean>(activity, CodesBean.class) {
                    @Override
                    public void a(boolean isFromCache, CodesBean codes, Request request, Response response) {
                        if (callback != null) {
                            callback.onCodesLoaded(categoryId, codeTypes, codes);
                        }
                    }
                });
    }

    public static void loadCodesByVersion(FragmentActivity activity, CodeCallback codeCallback, int categoryId, String codeTypes, String version) {
        callback = codeCallback;

        a_2.b("http://app.server.example/bxloan-manager/diligence/codes")
                .a(activity)
                .b("codeType", codeTypes)
                .b("versionType", version)
                .a(new LoadingDialogCallback<CodesBean>(activity, CodesBean.class) {
                    @Override
                    public void a(boolean isFromCache, CodesBean codes, Request request, Response response) {
                        if (callback != null) {
                            callback.onCodesLoaded(categoryId, codeTypes, codes);
                        }
                    }
                });
    }

    public static void loadAllCodes(FragmentActivity activity) {
        a_2.b("http://app.server.example/bxloan-manager/diligence/allCodes")
                .a(activity)
                .a(new LoadingDialogCallback<CodesBean>(activity, CodesBean.class) {
                    @Override
                    public void a(boolean isFromCache, CodesBean codes, Request request, Response response) {
                        CodesHolder.codes = codes;
                        AppPreferences.setCodes(codes);// 保存到本地
                    }

                    @Override
                    public void a(boolean isFromCache, Call call, Response response, Exception e) {
                        super.a(isFromCache, call, response, e);

                        if (CodesHolder.codes == null) {
                            CodesHolder.codes = AppPreferences.getCodes();
                        }
                    }
                });
    }

    public interface CodeCallback {
        void onCodesLoaded(int categoryId, String codeCategory, CodesBean codes);
    }
}
