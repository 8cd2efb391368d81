/*
 * Reports calendar operation performance to the app monitor through TrackerManager. init has to
 * run first: it defines one shared set of five dimensions and two measures and registers it under
 * the Calendar module for each operation's monitor point. commitSuccess and commitFail then record
 * a success-rate hit or miss plus one measurement for a single point. They fill the same
 * dimensions from the call's outcome, the app's foreground state and the current network type. The
 * point names used by DefaultRpcSyncService, sync_event and sync_unique_events, are among those
 * registered here.
 */
package com.alibaba.android.sdk.calendar.impl.platform.monitor;

import com.alibaba.android.sdk.calendar.impl.ContextInfo;
import com.alibaba.android.sdk.calendar.impl.util.TraceUtils;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.selrovel.protocol.android.Foreground;

import unnamed.ActivityUtils2;
import unnamed.TrackerManager;

/**
 * 日历同步性能埋点
 */
public class OfflinePerformanceStatics {
    /**
     * Builds the dimension and measure schema and binds it to nine monitor points. Every point
     * shares this one schema, so a change here affects all of them and has to match the values
     * that both commit methods set.
     */
    public static void init() {
        //定义需要监控的维度
        //定义dimension set
        DimensionSet dimensionSet = DimensionSet.create();
        dimensionSet.addDimension("is_success");//是否成功
        dimensionSet.addDimension("server_code");//serverCode
        dimensionSet.addDimension("bg");//是否后台
        dimensionSet.addDimension("n_type");//网络类型
        dimensionSet.addDimension("rpc_type");//在线还是离线

        //定义measure set
        MeasureSet measureSet = MeasureSet.create();
        measureSet.addMeasure("init_cost_time");//初始化耗时
        measureSet.addMeasure("cost_time");//请求耗时

        // 把dimension set, measureSet注册到各个监控点上
        TrackerManager.getInstance().register("Calendar", "sync_event", dimensionSet, measureSet);
        TrackerManager.getInstance().register("Calendar", "sync_unique_events", dimensionSet, measureSet);
        TrackerManager.getInstance().register("Calendar", "create_calendar", dimensionSet, measureSet);
        TrackerManager.getInstance().register("Calendar", "modify_calendar", dimensionSet, measureSet);
        TrackerManager.getInstance().register("Calendar", "cancel_calendar", dimensionSet, measureSet);
        TrackerManager.getInstance().register("Calendar", "delete_calendar", dimensionSet, measureSet);
        TrackerManager.getInstance().register("Calendar", "response_calendar", dimensionSet, measureSet);
        TrackerManager.getInstance().register("Calendar", "update_time_calendar", dimensionSet, measureSet);
        TrackerManager.getInstance().register("Calendar", "update_attendee_calendar", dimensionSet, measureSet);
    }

    /**
     * Records a success for monitorPoint with server_code fixed at "200" and the two timings
     * supplied by the caller. The sync service passes initCostTime as 0.
     */
    public static void commitSuccess(String monitorPoint, long initCostTime, long costTime, boolean isOnline) {
        //成功率埋点
        TrackerManager.getInstance().commitRateSuccess("Calendar", monitorPoint);
        //需要监控的维度参数，根据不同的serverCode组合
        DimensionValueSet dimensionValueSet = DimensionValueSet.create();
        dimensionValueSet.setValue("is_success", "true");
        dimensionValueSet.setValue("server_code", "200");
        // bg is "1" while the app is in the background and "0" otherwise; isBackground counts a
        // missing Foreground instance as background.
        dimensionValueSet.setValue("bg", isBackground() ? "1" : "0");
        dimensionValueSet.setValue("n_type", ActivityUtils2.getNetworkType(ContextInfo.getInstance()));
        // rpc_type separates online calls from offline ones. The sync service always passes false
        // here, so its points are tagged offline.
        dimensionValueSet.setValue("rpc_type", isOnline ? "online" : "offline");

        //需要监控的指标
        MeasureValueSet measureValueSet = MeasureValueSet.create();
        measureValueSet.setValue("init_cost_time", initCostTime);//init cost time
        measureValueSet.setValue("cost_time", costTime);//cost time

        // 监控埋点
        TrackerManager.getInstance().commit("Calendar", monitorPoint, dimensionValueSet, measureValueSet);

        TraceUtils.trace("[OfflinePerformanceStatics] commitRpcSuccess monitorPoint=", monitorPoint, ",initCostTime=", String.valueOf(initCostTime), ",costTime=", String.valueOf(costTime), ",isOnline=", String.valueOf(isOnline));
    }

    /**
     * Same as commitSuccess, except that serverCode and errorMsg also go into the failure-rate
     * record and serverCode becomes the server_code dimension, so failures can be grouped by code.
     */
    public static void commitFail(String monitorPoint, long initCostTime, long costTime, boolean isOnline, String serverCode, String errorMsg) {
        //成功率埋点
        TrackerManager.getInstance().commitRateFail("Calendar", monitorPoint, serverCode, errorMsg);
        //需要监控的维度参数，根据不同的serverCode组合
        DimensionValueSet dimensionValueSet = DimensionValueSet.create();
        dimensionValueSet.setValue("is_success", "false");
        dimensionValueSet.setValue("server_code", serverCode);
        dimensionValueSet.setValue("bg", isBackground() ? "1" : "0");
        dimensionValueSet.setValue("n_type", ActivityUtils2.getNetworkType(ContextInfo.getInstance()));
        dimensionValueSet.setValue("rpc_type", isOnline ? "online" : "offline");

        //需要监控的指标
        MeasureValueSet measureValueSet = MeasureValueSet.create();
        measureValueSet.setValue("init_cost_time", initCostTime);//init cost time
        measureValueSet.setValue("cost_time", costTime);//cost time

        // 监控埋点
        TrackerManager.getInstance().commit("Calendar", monitorPoint, dimensionValueSet, measureValueSet);

        TraceUtils.trace("[OfflinePerformanceStatics] commitRpcFail monitorPoint=", monitorPoint, ",initCostTime=", String.valueOf(initCostTime), ",costTime=", String.valueOf(costTime), ",isOnline=", String.valueOf(isOnline), ", serverCode=", serverCode, ", errorMsg=", errorMsg);
    }

    //判断前后台状态
    private static boolean isBackground() {
        // With no Foreground instance available, the app is counted as being in the background.
        if (Foreground.get() == null) {
            return true;
        } else {
            return Foreground.get().isBackground();
        }
    }
}
