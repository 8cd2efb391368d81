package com.alibaba.lightapp.runtime.util;

import android.content.Context;

import com.alibaba.laiwang.tide.share.business.BaseShareUnit;
import com.alibaba.laiwang.tide.share.business.ShareInfo;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The share panel's callbacks of each mini app (by app id): its page's share answer and its custom entries. */
public final class MiniAppShareHelper {
    private static final Map<String, OnDDShareCallback> SHARE_CALLBACKS = new ConcurrentHashMap<>();
    private static final Map<String, OnCustomCallback> CUSTOM_CALLBACKS = new ConcurrentHashMap<>();

    public static void setDDShareCallback(String appId, OnDDShareCallback callback) {
        SHARE_CALLBACKS.put(appId, callback);
    }

    public static void setCustomCallback(String appId, OnCustomCallback callback) {
        CUSTOM_CALLBACKS.put(appId, callback);
    }

    public interface OnDDShareCallback {
        void onShare(Context context, List<BaseShareUnit> shareUnits, ShareInfo shareInfo);
    }

    public interface OnCustomCallback {
        void onCustomAction(int action);
    }
}
