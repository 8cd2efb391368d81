package com.alibaba.wukong.ipc;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.wukong.WKManager;
import com.alibaba.wukong.auth.CacheHeadersHolder;
import com.alibaba.wukong.auth.DeviceIdUtil;

/**
 * Answers the SDK's questions to the app's custom interface for the other processes: the main
 * process keeps the interface, and a call (by the method's name, the caller's app uid as the
 * argument) is answered under "res". A caller of another app uid, or a call before the interface
 * is kept, gets no answer.
 */
public class CustomInterfaceProvider extends ContentProvider {
    public static volatile Uri CONTENT_URI;

    private static volatile WKManager.CustomInterface customInterface;

    public static void setCustomInterface(WKManager.CustomInterface custom) {
        customInterface = custom;
    }

    /** Names the provider of the app's main process, for the calls of another process. */
    public static void attachContext(Context context) {
        CONTENT_URI = Uri.parse(ContentResolver.SCHEME_CONTENT + "://" + context.getPackageName() + ".wukong.custom_interface");
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        WKManager.CustomInterface custom = customInterface;
        Context context = getContext();
        if (custom == null || context == null || !String.valueOf(CommonUtils.getApplicationUid(context)).equals(arg)) {
            return null;
        }
        Bundle result = new Bundle();
        switch (method) {
            case "getDeviceId":
                result.putString("res", DeviceIdUtil.getDeviceId(context));
                break;
            case "getAppKey":
                result.putString("res", custom.getAppKey());
                break;
            case "getCustomCacheHeaders":
                result.putSerializable("res", new CacheHeadersHolder(custom.getCustomCacheHeaders()));
                break;
            case "getCustomLocale":
                result.putString("res", custom.getCustomLocale());
                break;
            case "getCustomUA":
                result.putString("res", custom.getCustomUA());
                break;
            case "getLowPowerMode":
                result.putInt("res", custom.getLowPowerMode());
                break;
            case "getUserAgent":
                result.putString("res", custom.getUserAgent());
                break;
            case "isBeta":
                result.putBoolean("res", custom.isBeta());
                break;
            case "reportFlowAlarm":
                CacheHeadersHolder alarm = extras == null ? null : (CacheHeadersHolder) extras.getSerializable("res");
                custom.reportFlowAlarm(alarm == null ? null : alarm.getHeaders());
                break;
            default:
                return null;
        }
        return result;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
