/*
 * Returns the part of a stored deployment config that belongs to the current app. The config is a
 * JSON object keyed by app id, read through RealmInterface under a fixed key.
 */
package com.alibaba.android.rimet.extension.api;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.extension.api.ApiResponse;
import com.alibaba.android.rimet.realm.RealmInterface;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiContext;
import unnamed.ApiModule;
import unnamed.BundleLogger;

public class Exclusive extends ApiModule {

    private static final String CONFIG_KEY = "exclusive_sdk_config";

    /**
     * api方式获取专有化部署配置
     */
    public ApiResponse getConfig(ApiContext context) {
        // A null context or a config that cannot be parsed gives error 1004. A missing config or a
        // missing entry for this app gives an empty string instead.
        if (context == null) {
            return new ApiResponse(ApiResponse.Type.ERROR, 1004);
        }
        String config = RealmInterface.getInstance().getConfig(CONFIG_KEY);
        if (TextUtils.isEmpty(config)) {
            BundleLogger.log("getConfig empty");
            return new ApiResponse("");
        }
        JSONObject data = null;
        try {
            data = new JSONObject(config);
        } catch (JSONException e) {
            BundleLogger.logException(e, "getConfig parse error");
        }
        if (data == null) {
            return new ApiResponse(ApiResponse.Type.ERROR, 1004);
        }
        // For example, a config of {"a1":{"x":1}} with current app id "a1" returns the string
        // {"x":1}. Any other app id returns "".
        JSONObject appConfig = data.optJSONObject(ApiContext.getCurrentAppId());
        if (appConfig == null) {
            BundleLogger.log("getConfig of current appId empty");
            return new ApiResponse("");
        }
        return new ApiResponse(appConfig.toString());
    }

}
