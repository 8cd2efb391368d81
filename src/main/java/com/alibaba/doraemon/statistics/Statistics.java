package com.alibaba.doraemon.statistics;

import android.app.Activity;

import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import java.util.Map;

/**
 * The "STATISTICS" artifact: page visits, custom events, rates, counts and durations.
 */
public interface Statistics {

    void skipPage(Activity activity);

    void leavePage(Activity activity, String pageName, Map<String, String> properties);

    void customEvent(String module, String event, Map<String, String> params);

    void commitRateSuccess(String module, String point);

    void commitRateFail(String module, String point, String errorCode, String errorMsg);

    void commitCountEvent(String module, String point, double value);

    void register(String module, String point, DimensionSet dimensions, MeasureSet measures);

    void commit(String module, String point, DimensionValueSet dimensionValues, MeasureValueSet measureValues);

    void endDurationStatistics(String module, String point, String measure);

    void endOffLineDurationStatistics(String point);

    void endOffLineSubDurationStatistics(String point, String subPoint);

    void startDurationStatistics(String module, String point, String measure);

    void startOffLineDurationStatistics(String point);

    void startOffLineDurationStatistics(String module, String point);

    void startOffLineSubDurationStatistics(String module, String point, String subPoint);

    void startOffLineSubDurationStatistics(String point, String subPoint);

    void endOffLineDurationStatistics(String module, String point);

    void endOffLineSubDurationStatistics(String module, String point, String subPoint);

    /** The unify statistics of the given type (1: full-flow). */
    Object getUnifyStatistics(int type);

    void ctrlClicked(String control, Map<String, String> params);

    /** A control clicked on a page, counted as that page's event. */
    default void ctrlClicked(String page, String control, Map<String, String> params) {
        customEvent(page, control, params);
    }

    /** A view shown on a page, counted as that page's event. */
    default void exposureManual(String page, String event, Map<String, String> params) {
        customEvent(page, event, params);
    }

    /** A click with its spm part, on a page (its name) or on a view clicked (whose page is not named). */
    default void uploadClickPropsWithSpmD(Object pageOrView, String control, Map<String, String> params, String spmD) {
        ctrlClicked(pageOrView instanceof String ? (String) pageOrView : null, spmD == null ? control : control + "/" + spmD, params);
    }

    default void ctrlClicked(String control) {
        ctrlClicked(control, null);
    }

    /** A custom event of the user module. */
    default void customEvent(String event, Map<String, String> params) {
        customEvent("user", event, params);
    }

    /** Sees each custom event before it is sent. */
    interface UtEventInterceptor {
        void onEvent(String module, String event);
    }

    void setUtEventInterceptor(UtEventInterceptor interceptor);

    /**
     * Starts crash reporting (motu) for the person, channel, running mode, app key and version;
     * the listener, when given, hears each report before it is sent.
     */
    void initMotu(String userId, String channel, int runningMode, String appKey, String appVersion,
                  boolean watchEnabled, boolean sendImmediately, com.alibaba.motu.crashreporter.ICrashReportSendListener listener);

    void commitCountEvent(String module, String point, String arg, double value);
    /** A success with its arguments (as JSON). */
    default void commitRateSuccess(String module, String point, String arg) {
        commitRateSuccess(module, point);
    }

    /** A failure with its arguments (as JSON). */
    default void commitRateFail(String module, String point, String arg, String errorCode, String errorMsg) {
        commitRateFail(module, point, errorCode, errorMsg);
    }

    /** Registers a point by the names of its text dimensions and its number measures. */
    default void registerStatEvent(String module, String point, java.util.Set<String> dimensions, java.util.Set<String> measures) {
        DimensionSet dimensionSet = DimensionSet.create();
        for (String name : dimensions) {
            dimensionSet.addDimension(name);
        }
        MeasureSet measureSet = MeasureSet.create();
        for (String name : measures) {
            measureSet.addMeasure(name);
        }
        register(module, point, dimensionSet, measureSet);
    }

    /** Commits one record of a point registered by registerStatEvent. */
    default void commitStatEvent(String module, String point, Map<String, String> dimensions, Map<String, Double> measures) {
        DimensionValueSet dimensionValues = DimensionValueSet.create();
        if (dimensions != null) {
            for (Map.Entry<String, String> entry : dimensions.entrySet()) {
                dimensionValues.setValue(entry.getKey(), entry.getValue());
            }
        }
        MeasureValueSet measureValues = MeasureValueSet.create();
        if (measures != null) {
            for (Map.Entry<String, Double> entry : measures.entrySet()) {
                measureValues.setValue(entry.getKey(), entry.getValue());
            }
        }
        commit(module, point, dimensionValues, measureValues);
    }

    /** Registers a point that has measures only. */
    default void register(String module, String point, MeasureSet measures) {
        register(module, point, null, measures);
    }

    /** Registers the point; detail commits are kept the same way as any other. */
    default void register(String module, String point, DimensionSet dimensions, MeasureSet measures, boolean commitDetail) {
        register(module, point, dimensions, measures);
    }

    /** A fault of the given code, as a custom event. */
    default void commitFaultEvent(int code) {
        customEvent("fault", String.valueOf(code), null);
    }
}
