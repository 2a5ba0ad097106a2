/*
 * Turns a response body holding success, msg and data fields into a T. When success is false it
 * calls onBusinessError before throwing BaseException with the message. Otherwise data is returned
 * as a string or parsed with fastjson into dataClass.
 */
package com.fenbelix.sdk.utils.httpcallback;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.io.IOException;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 对JSON数据处理的基类，会进行业务错误处理
 */
public abstract class JsonResponseCallback<T> extends ApiCallback<T> {
    private Class<T> dataClass;

    public JsonResponseCallback(Class<T> tClass) {
        this.dataClass = tClass;
    }

    /**
     * Returns null for an empty body or a null dataClass. It also returns null when reading or
     * JSON parsing fails, because those exceptions are only printed.
     */
    @Override
    public T convertSuccess(Response response) throws BaseException {
        T dataObject = null;
        try {
            String dataString = response.body().string();
            if (TextUtils.isEmpty(dataString))
                return null;
            JSONObject jsonObject = new JSONObject(dataString);
            String message = jsonObject.optString("msg", "");
            boolean success = jsonObject.optBoolean("success");
            String data = jsonObject.optString("data", "");
            String code = jsonObject.optString("code", "");
            // A missing success field reads as false, so it is treated as a business error.
            if(!success){
                onBusinessError(success, message);
                throw new BaseException(message);
            }
            if (dataClass == null) {
                dataObject = null;
            } else if (dataClass == String.class) {
                dataObject = (T) data;
            } else {
                dataObject = JSON.parseObject(data, dataClass);
            }
        } catch (IOException|JSONException e) {
            e.printStackTrace();
        }

        return dataObject;
    }

    /**
     * 当返回的约定好的JSON格式中符合业务错误的情况，回调此方法
     */
    public abstract void onBusinessError(boolean success, String message);
}
