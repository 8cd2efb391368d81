package com.alibaba.doraemon.impl.statistics;

import android.app.Activity;
import android.util.Log;

import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The statistics artifact: each event is kept in memory (and logged), oldest first.
 */
public class StatisticsImpl implements Statistics {
    private final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    private void record(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (sb.length() > 0) {
                sb.append('/');
            }
            sb.append(part);
        }
        events.add(sb.toString());
        Log.d("Statistics", sb.toString());
    }

    public List<String> getEvents() {
        synchronized (events) {
            return new ArrayList<String>(events);
        }
    }

    @Override
    public void skipPage(Activity activity) {
        record("skipPage", activity.getClass().getSimpleName());
    }

    @Override
    public void leavePage(Activity activity, String pageName, Map<String, String> properties) {
        record("leavePage", pageName != null ? pageName : activity.getClass().getSimpleName(), String.valueOf(properties));
    }

    @Override
    public void customEvent(String module, String event, Map<String, String> params) {
        UtEventInterceptor interceptor = utEventInterceptor;
        if (interceptor != null) {
            interceptor.onEvent(module, event);
        }
        record("customEvent", module, event, String.valueOf(params));
    }

    @Override
    public void commitRateSuccess(String module, String point) {
        record("rateSuccess", module, point);
    }

    @Override
    public void commitRateFail(String module, String point, String errorCode, String errorMsg) {
        record("rateFail", module, point, errorCode, errorMsg);
    }

    @Override
    public void commitCountEvent(String module, String point, double value) {
        record("count", module, point, String.valueOf(value));
    }

    @Override
    public void register(String module, String point, DimensionSet dimensions, MeasureSet measures) {
        record("register", module, point);
    }

    @Override
    public void commit(String module, String point, DimensionValueSet dimensionValues, MeasureValueSet measureValues) {
        record("commit", module, point, String.valueOf(dimensionValues), String.valueOf(measureValues));
    }

    @Override
    public void endDurationStatistics(String module, String point, String measure) {
        record("endDuration", module, point, measure);
    }

    @Override
    public void endOffLineDurationStatistics(String point) {
        record("endOffLineDuration", point);
    }

    @Override
    public void endOffLineSubDurationStatistics(String point, String subPoint) {
        record("endOffLineSubDuration", point, subPoint);
    }

    private final Map<Integer, Object> unifyStatistics = new java.util.HashMap<>();

    @Override
    public void startDurationStatistics(String module, String point, String measure) {
        record("startDuration", module, point, measure);
    }

    @Override
    public void startOffLineDurationStatistics(String point) {
        record("startOffLineDuration", point);
    }

    @Override
    public void startOffLineDurationStatistics(String module, String point) {
        record("startOffLineDuration", module, point);
    }

    @Override
    public void startOffLineSubDurationStatistics(String module, String point, String subPoint) {
        record("startOffLineSubDuration", module, point, subPoint);
    }

    @Override
    public void startOffLineSubDurationStatistics(String point, String subPoint) {
        record("startOffLineSubDuration", point, subPoint);
    }

    @Override
    public void endOffLineDurationStatistics(String module, String point) {
        record("endOffLineDuration", module, point);
    }

    @Override
    public void endOffLineSubDurationStatistics(String module, String point, String subPoint) {
        record("endOffLineSubDuration", module, point, subPoint);
    }

    @Override
    public synchronized Object getUnifyStatistics(int type) {
        Object statistics = unifyStatistics.get(type);
        if (statistics == null && type == 1) {
            statistics = new com.alibaba.doraemon.statistics.unify.FullFlowUnifyStatistics();
            unifyStatistics.put(type, statistics);
        }
        return statistics;
    }

    @Override
    public void ctrlClicked(String control, Map<String, String> params) {
        record("click", control, String.valueOf(params));
    }

    @Override
    public void commitCountEvent(String module, String point, String arg, double value) {
        record("count", module, point, arg, String.valueOf(value));
    }

    private volatile com.alibaba.motu.crashreporter.ICrashReportSendListener crashReportSendListener;

    @Override
    public void initMotu(String userId, String channel, int runningMode, String appKey, String appVersion,
                         boolean watchEnabled, boolean sendImmediately, com.alibaba.motu.crashreporter.ICrashReportSendListener listener) {
        com.alibaba.motu.crashreporter.CrashReporter reporter = com.alibaba.motu.crashreporter.CrashReporter.getInstance();
        reporter.addProperty("USER_ID", userId);
        reporter.addProperty("CHANNEL", channel);
        reporter.addProperty("RUNNING_MODE", String.valueOf(runningMode));
        reporter.addProperty("APP_KEY", appKey);
        reporter.addProperty("APP_VERSION", appVersion);
        reporter.addProperty("WATCH", String.valueOf(watchEnabled));
        crashReportSendListener = listener;
        record("motu", userId, channel, appVersion);
        // The crash reporter itself: enabled with the app's key, version and user, its watch told
        // whether the main looper is watched, the send listener attached.
        unnamed.CrashReportSetup.init(com.alibaba.doraemon.Doraemon.getContext(), runningMode, userId, appKey,
                appVersion, watchEnabled, listener);
    }

    private volatile UtEventInterceptor utEventInterceptor;

    @Override
    public void setUtEventInterceptor(UtEventInterceptor interceptor) {
        utEventInterceptor = interceptor;
    }
}
