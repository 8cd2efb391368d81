/*
 * Bridge actions on the offline-resource layer of the current web view. getInfo reports whether a
 * mini app's offline package is in use, reportPerf forwards page timing figures to
 * RuntimeStatistics, and reportDebugMessage puts the page's H5OfflineInterceptor into debug
 * reporting and replays its buffered events to the web view. A feature or gray switch gates each
 * action first and returns an ERROR response when it is off. getInfo and reportDebugMessage read
 * their state from the plugin's parent view when it is a RimetWebView.
 */
package com.alibaba.lightapp.runtime.plugin.biz;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.proxy.RVResourceManager;
import com.alibaba.lightapp.runtime.ActionRequest;
import com.alibaba.lightapp.runtime.ActionResponse;
import com.alibaba.lightapp.runtime.NuvaWebView;
import com.alibaba.lightapp.runtime.Plugin;
import com.alibaba.lightapp.runtime.PluginAction;
import com.alibaba.lightapp.runtime.ariver.utils.TheOneAppUtils;
import com.alibaba.lightapp.runtime.monitor.RuntimeStatistics;
import com.alibaba.lightapp.runtime.webview.RimetWebView;

import dingtalk.alipay.mobile.nebula.util.H5Utils;

import org.json.JSONObject;

import unnamed.AppLinkResolver;
import unnamed.DingFeatureSwitch;
import unnamed.FeatureToggle3;
import unnamed.H5OfflineInterceptor;
import unnamed.Logger10;

public class Resource extends Plugin {
    /**
     * Keys and values of the getInfo result. status is one of enable, disable or prepare, and
     * detail is present only with enable.
     */
    private static final String KEY_STATUS = "status";
    private static final String VALUE_ENABLE_STATUS = "enable";
    private static final String VALUE_DISABLE_STATUS = "disable";
    private static final String VALUE_PREPARE_STATUS = "prepare";

    private static final String KEY_DETAIL = "detail";
    private static final String KEY_VERSION = "version";
    private static final String KEY_ID = "id";
    private static final String KEY_EXPIRE_TIMESTAMP = "expireTimestamp";

    private static final String KEY_URL = "url";
    private static final String KEY_LOAD_TIME = "load_time";
    private static final String KEY_RES_TIME = "resource_time";
    private static final String KEY_RES_STATUS = "resource_status";

    private static final String GRAY_OFF_VALUE = "Gray not open";

    /**
     * 获取离线资源信息
     */
    @PluginAction(async = false)
    public ActionResponse getInfo(ActionRequest req) {

        // With the gray switch off, the call fails at once with code 2 and no view state is read.
        if(!FeatureToggle3.isGrayEnabled("ga_655x_h5_offline_third_part_android")) {
            return new ActionResponse(ActionResponse.Status.ERROR, buildErrorResult(2, GRAY_OFF_VALUE));

        }

        if (req == null) {
            return new ActionResponse(ActionResponse.Status.ERROR, buildErrorResult(2, "Request is null"));
        }


        String miniAppId = null;
        JSONObject bizDataJson = new JSONObject();
        JSONObject statusJson = new JSONObject();
        View view = getParentView();

        // The mini app id comes only from a RimetWebView parent; any other view leaves it null,
        // which leads to the disable status below.
        if (view instanceof RimetWebView) {
            RimetWebView webView = (RimetWebView) view;
            miniAppId = webView.getMiniAppId();
            webView.getRimetCurrentUrl();
        }
        try {
            // No mini app id, or no app model for it, yields status disable.
            if (TextUtils.isEmpty(miniAppId) || TheOneAppUtils.getAllAppModel(miniAppId) == null) {
                statusJson.put(KEY_STATUS, VALUE_DISABLE_STATUS);
                success(statusJson, req.callbackId);
                return ActionResponse.furtherResponse();
            } else {

                AppModel appModel = TheOneAppUtils.getAllAppModel(miniAppId);
                RVResourceManager resourceManager = RVProxy.get(RVResourceManager.class);

                // The app model exists but the resource manager reports it unavailable, so status
                // is prepare.
                if (!resourceManager.isAvailable(appModel)) {
                    statusJson.put(KEY_STATUS, VALUE_PREPARE_STATUS);
                    success(statusJson, req.callbackId);
                    return ActionResponse.furtherResponse();
                } else if((view instanceof RimetWebView)) {
                    RimetWebView webView = (RimetWebView) view;
                    H5OfflineInterceptor interceptor = webView.getInterceptor();

                    if (interceptor != null) {
                        // enable needs the interceptor to have both intercepted the load and found
                        // the offline package available; otherwise status is disable.
                        if(!interceptor.intercepted || !interceptor.offlineAvailable) {
                            statusJson.put(KEY_STATUS, VALUE_DISABLE_STATUS);
                        } else {
                            String appVersion = AppLinkResolver.getAppVersion(appModel);
                            // expireTime is held in milliseconds and reported as a seconds string:
                            // 90500 becomes "90".
                            long expireTimeSecond = interceptor.expireTime / 1000L;
                            String expireTimeStr = String.valueOf(expireTimeSecond);
                            statusJson.put(KEY_STATUS, VALUE_ENABLE_STATUS);
                            bizDataJson.put(KEY_VERSION, appVersion);
                            bizDataJson.put(KEY_ID, miniAppId);
                            bizDataJson.put(KEY_EXPIRE_TIMESTAMP, expireTimeStr);
                            statusJson.put(KEY_DETAIL, bizDataJson);
                            // The extra bizData field, taken from the app info, is added only when
                            // this toggle is on, with null as the fallback value.
                            if (FeatureToggle3.isEnabled("ra_6520x_getinfo_bizdata_android")) {
                                statusJson.put("bizData", H5Utils.getJSONObject(AppLinkResolver.getAppInfo(miniAppId), "bizData", null));
                            }
                        }
                        // The result goes out through success with the callback id, and the
                        // synchronous return is a further-response.
                        success(statusJson, req.callbackId);

                        return ActionResponse.furtherResponse();
                    }
                }
            }
        } catch (Throwable e) {
            Logger10.e("AppLink", "Resource getInfo failed: ", e);
        }
        // Reached when the parent view is not a RimetWebView, has no interceptor, or a step above
        // throws; the caller gets code 3 "ERR_UNKNOWN".
        return new ActionResponse(ActionResponse.Status.ERROR, buildErrorResult(3, "ERR_UNKNOWN"));
    }

    /**
     * 性能上报主要用于性能指标(load_time/resourceTime)
     */
    @PluginAction(async = true)
    public ActionResponse reportPerf(ActionRequest req) {
        if (!FeatureToggle3.isGrayEnabled("ga_6515x_nuva_perf_android")) {
            return new ActionResponse(ActionResponse.Status.ERROR, buildErrorResult(445, "gray is off"));
        }

        if (req == null || req.args == null) {
            return new ActionResponse(ActionResponse.Status.ERROR, buildErrorResult(25, "req args is null"));
        }

        // Missing fields read as an empty string or 0 instead of failing, so a request with only a
        // url reports zero timings.
        String url = req.args.optString(KEY_URL);
        url = AppLinkResolver.formatUrl(url);
        long loadTime = req.args.optLong(KEY_LOAD_TIME);
        long resourceTime = req.args.optLong(KEY_RES_TIME);

        String resourceStatus = req.args.optString(KEY_RES_STATUS);

        // 上报性能埋点
        RuntimeStatistics.commitH5Perf(url, resourceStatus, loadTime, resourceTime);

        // Returns OK whenever the switch and args checks pass, whatever the statistics call does.
        return new ActionResponse(ActionResponse.Status.OK);
    }

    @PluginAction(async = false)
    public ActionResponse reportDebugMessage(ActionRequest req) {
        // Errors from this action carry a plain message string rather than a buildErrorResult
        // object.
        if(!DingFeatureSwitch.isReportDebugMessageOpen()) {
            return new ActionResponse(ActionResponse.Status.ERROR, "Gray not open!");
        }

        if (req == null) {
            return new ActionResponse(ActionResponse.Status.ERROR, "req is null");
        } else {

            View view = getParentView();
            if(view instanceof  RimetWebView) {
                RimetWebView rimetWebView = (RimetWebView)view;
                if(rimetWebView.getInterceptor() != null) {
                    final H5OfflineInterceptor interceptor = rimetWebView.getInterceptor();
                    // The same parent view is used both as RimetWebView and as NuvaWebView, so
                    // this cast relies on it being both.
                    NuvaWebView nuvaWebView = (NuvaWebView) view;
                    // The interceptor is marked for debug reporting and given this web view; the
                    // loop below then delivers the events held in its debugMessageQueue.
                    interceptor.debugReportEnabled = true;
                    interceptor.webView = nuvaWebView;
                    // replay the buffered events to the web view
                    for (H5OfflineInterceptor.DebugMessage event : interceptor.debugMessageQueue) {
                        // Null events are skipped, and every other event is logged and dispatched
                        // with its name and data.
                        if (event != null && nuvaWebView != null) {
                            Logger10.log("AppLink",
                                    new Object[]{"H5OfflineInterceptor", " setDebugFlag2ReportBuffer: eventName: ", event.eventName,
                                    " data:", event.data != null ? event.data.toString() : " null"});
                            nuvaWebView.dispatchBizBridgeEvent(event.eventName, event.data);
                        }
                    }
                }
            }

            // Returns OK even when the view is not a RimetWebView or has no interceptor, in which
            // case nothing changes.
            return new ActionResponse(ActionResponse.Status.OK);
        }
    }
}
