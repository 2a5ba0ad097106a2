/*
 * Gets a single position fix from the AMap location client and stores the longitude and latitude
 * as text in locationInfo. start creates the client, sets battery-saving single-fix mode with
 * address lookup, registers this object as the listener and starts it. onLocationChanged writes
 * the text and then calls stop, which destroys the client.
 */
package com.fenbelix.sdk.widget.doc;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * 高德定位模块 to 获取经纬度
 */
public class LocationHelper implements AMapLocationListener {
    /**
     * Null until the first callback arrives, so it is only meaningful after onLocationChanged has
     * run.
     */
    public String locationInfo;//经纬度描述

    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption clientOption = null;

    public void start(Context context){
        locationClient = new AMapLocationClient(context);
        clientOption = new AMapLocationClientOption();

        // 设置定位模式为低功耗模式
        clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);

        // 设置定位监听
        locationClient.setLocationListener(this);
        // 设置为单次定位模式
        clientOption.setOnceLocation(true);

        // Must run before setLocationOption below, since the option object is only handed to the
        // client there.
        requestAddress();//请求反地址描述信息

        // give option to AMapLocationClient
        locationClient.setLocationOption(clientOption);
        locationClient.startLocation();
    }


    /**
     * 请求返回地址信息，默认只会返回经纬度
     */
    private void requestAddress(){//反地址请求
        // 设置获取地址信息
        clientOption.setNeedAddress(true);
    }


    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if(amapLocation != null){
            StringBuffer sb = new StringBuffer();
            //errCode等于0代表定位成功
            if(amapLocation.getErrorCode() == 0){
                sb.append("经    度: "+amapLocation.getLongitude()+"\n");// 获取经度
                sb.append("纬    度: "+amapLocation.getLatitude()+"\n");// 获取纬度
            }
            locationInfo = sb.toString();
            stop();//释放定位资源
        }
    }

    public void stop(){
        if(locationClient != null){
            locationClient.stopLocation();//停止定位后，本地定位服务并不会被销毁
            locationClient.onDestroy();//销毁定位客户端，同时销毁本地定位服务。
        }
        // Nulling the client lets a second stop return harmlessly and makes the next start build a
        // fresh client.
        locationClient = null;
    }
}
