/*
 * Turns three page-health bridge events from mini-app web pages into monitoring reports, alarms,
 * logs and statistics. interceptEvent first resolves an app id. Without one, it hands the event to
 * the superclass untouched. It then computes the flags that every branch uses: whether the page is
 * a TheOneH5PageNode, whether the app is a subpackage, whether the page is parallel, and the
 * current URL. An abnormal event reads its error fields, reports and raises an alarm outside debug
 * mode, records the blank page and commits statistics. A started event commits a status of 1. A
 * black event reports, logs, commits and resets BlackPageHelper.
 */
package com.alibaba.lightapp.runtime.miniapp.plugin;

import android.text.TextUtils;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.lightapp.runtime.ariver.node.TheOneH5PageNode;
import com.alibaba.lightapp.runtime.monitor.AlarmManager;
import com.alibaba.lightapp.runtime.monitor.RuntimeStatistics;

import dingtalk.alipay.mobile.h5container.api.H5BridgeContext;
import dingtalk.alipay.mobile.h5container.api.H5Event;
import dingtalk.alipay.mobile.h5container.api.H5Page;
import dingtalk.alipay.mobile.nebula.util.H5Utils;

import java.util.HashMap;
import java.util.Map;

import unnamed.ActivityIntentUtil;
import unnamed.BlackPageHelper;
import unnamed.Logger10;
import unnamed.MonitorReporter;
import unnamed.PluginRegistry;

public class MiniappWarnPlugin extends MiniBasePlugin {
    @Override
    public void onPrepare(PluginRegistry registry)
    {
        super.onPrepare(registry);
        // These names must match the action strings compared in interceptEvent, or the branches
        // there never run.
        registry.register("h5PageAbnormal");
        registry.register("h5PageStarted");
        registry.register("h5PageBlack");
    }

    @Override
    public boolean interceptEvent(H5Event h5Event, H5BridgeContext h5BridgeContext) {
        if (h5Event != null) {
            String action = h5Event.a;
            JSONObject param = h5Event.e;

            H5Page h5Page = h5Event.b();
            // When getAppId yields an empty id, the page's "MINI-PROGRAM-WEB-VIEW-TAG" param is
            // tried next. If both are empty, the event is not handled here.
            String appId = getAppId(h5Event, h5BridgeContext);
            if (TextUtils.isEmpty(appId) && h5Page != null) {
                appId = H5Utils.getString(h5Page.getParams(), "MINI-PROGRAM-WEB-VIEW-TAG");
            }
            if (TextUtils.isEmpty(appId)) {
                return super.interceptEvent(h5Event, h5BridgeContext);
            }

            // The flags are kept as "1"/"0" strings because both the report map and the statistics
            // calls take them in that form.
            String isARiver = (h5Page instanceof TheOneH5PageNode) ? "1" : "0";
            String isSubPackage = ActivityIntentUtil.isSubPackage(appId) ? "1" : "0";
            String isParallel = ActivityIntentUtil.isParallel(h5Page) ? "1" : "0";
            String currentPage = h5Page != null ? h5Page.getUrl() : "";

            if ("h5PageAbnormal".equals(action)) {
                String errorType = "";
                int errorCode = -1;
                String scene = "";
                String url = "";
                String desc = "";
                int blankTime = -1;
                // Reading the params, reporting, recording and logging all share one try. Any
                // throw is only logged with its message, and the event is still consumed at the
                // return below.
                try {
                    errorType = H5Utils.getString(param, "errorType");
                    errorCode = H5Utils.getInt(param, "errorCode");
                    scene = H5Utils.getString(param, "scene");
                    url = H5Utils.getString(param, "url");
                    desc = H5Utils.getString(param, "desc");
                    blankTime = H5Utils.getInt(param, "blankTime");
                    // Reporting and recording are skipped only for a page that ActivityIntentUtil
                    // flags to skip. With no page, they always run. The log line after this block
                    // runs either way.
                    if (h5Page == null || !ActivityIntentUtil.shouldSkipReport(h5Page)) {
                        // In debug mode the remote report and the alarm are left out. The blank
                        // page is still recorded and statistics are still committed.
                        if (Doraemon.getRunningMode() != Doraemon.MODE_DEBUG) {
                            Map<String, String> reportParam = new HashMap<String, String>();
                            reportParam.put("miniAppId", appId);
                            reportParam.put("errorType", errorType);
                            reportParam.put("blankErrorCode", String.valueOf(errorCode));
                            reportParam.put("currentPage", currentPage);
                            reportParam.put("isEmbed", ActivityIntentUtil.isEmbed(h5Page)?"1":"0");
                            reportParam.put("scene", scene);
                            reportParam.put("url", url);
                            reportParam.put("blankTime", String.valueOf(blankTime));
                            reportParam.put("desc", desc);
                            reportParam.put("isSubPackage", isSubPackage);
                            MonitorReporter.report("h5PageAbnormal", reportParam, 205600009);
                            AlarmManager.getInstance().miniAppBlankError(appId, String.valueOf(errorCode), errorType);
                        }
                        ActivityIntentUtil.recordBlankPage(appId, h5Page != null?h5Page.getUrl(): "");
                        // Status 0 marks the abnormal case, while h5PageStarted commits 1 with
                        // empty error fields and a blankTime of -1.
                        RuntimeStatistics.commitMiniBlankStatus(appId, 0, isARiver, errorType, String.valueOf(errorCode), h5Page, scene, url, blankTime, isSubPackage, isParallel);
                    }
                    Logger10.log("MiniappWarnPlugin", "abnormal, appId =", appId, ", errorType =", errorType, ", errorCode =", errorCode, ", page =", currentPage, ", isARiver =", isARiver, ", scene =", scene, ", url =", url, ", blankTime =", blankTime, ", isSubPackage =", isSubPackage, "isParallel =", isParallel);
                } catch (Throwable e) {
                    Logger10.log("MiniappWarnPlugin", "abnormal error", e.getMessage());
                }

                // True is returned even when reading or reporting threw, so abnormal events never
                // reach the superclass.
                return true;
            }
            if ("h5PageStarted".equals(action))
            {
                RuntimeStatistics.commitMiniBlankStatus(appId, 1, isARiver, "", "", h5Page, "", "", -1, isSubPackage, isParallel);
                return true;
            }

            if ("h5PageBlack".equals(action)) {
                String detail = H5Utils.getString(param, "detail");
                // Unlike the abnormal branch, this branch has no skip-report check and no try, so
                // a throw here propagates to the caller.
                if (Doraemon.getRunningMode() != Doraemon.MODE_DEBUG) {
                    Map<String, String> reportParam = new HashMap<String, String>();
                    reportParam.put("miniAppId", appId);
                    reportParam.put("detail", detail);
                    reportParam.put("currentPage", h5Page != null? h5Page.getUrl() :"");
                    reportParam.put("isAriver", isARiver);
                    reportParam.put("isSubPackage", isSubPackage);
                    MonitorReporter.report("h5PageBlack", reportParam, 205600015);
                }
                Logger10.log("MiniappWarnPlugin", "black, appId =", appId, ", detail =", detail, ", page =", currentPage, ", isARiver =", isARiver, ", isSubPackage =", isSubPackage, "isParallel =", isParallel);
                RuntimeStatistics.commitUCBlack("miniApp", appId, currentPage, detail, isARiver, isSubPackage, isParallel);
                // BlackPageHelper is reset only after the statistics commit.
                BlackPageHelper.reset();
            }
        }
        // Black events, null events and events with other actions all end here.
        return super.interceptEvent(h5Event, h5BridgeContext);
    }
}
