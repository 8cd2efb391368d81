/*
 * Reports audio amplitude samples to the STATISTICS artifact under module Audio, point
 * OpusAmplitude. The static block registers one dimension (a duration bucket) and two measures
 * (max amplitude and normal rate) when the class is first loaded, before any trackAmplitude call
 * can run. Each trackAmplitude call then commits one record whose bucket comes from
 * getIntervalLevel. Both paths return quietly if the artifact is absent and log, rather than
 * throw, any error.
 */
package com.alibaba.doraemon.impl.audio;

import android.util.Log;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

public class AmplitudeStatistic {
    private static final String TAG = "AmplitudeStatistic";
    private static final String MODULE = "Audio";
    private static final String MODULE_POINT = "OpusAmplitude";
    private static final String KEY_MAX_AMPLITUDE = "max_amplitude";
    private static final String KEY_NORMAL_RATE = "normal_rate";
    private static final String KEY_INTERVAL_LEVEL = "duration_interval_level";
    /**
     * The bucket labels name the upper bound of each duration range; the last one covers 60000 and
     * above.
     */
    private static final String INTERVAL_LEVEL_1 = "1s";
    private static final String INTERVAL_LEVEL_2 = "2s";
    private static final String INTERVAL_LEVEL_3 = "5s";
    private static final String INTERVAL_LEVEL_4 = "10s";
    private static final String INTERVAL_LEVEL_5 = "30s";
    private static final String INTERVAL_LEVEL_6 = "60s";
    private static final String INTERVAL_LEVEL_7 = "60s+";

    static {
        register();
    }

    private AmplitudeStatistic() {

    }

    /**
     * Never throws: every failure, including one from the statistics backend, is logged with its
     * message.
     */
    public static void trackAmplitude(int maxAmplitude, double normalRate, long time) {
        try {
            Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
            if (statistics == null) {
                return;
            }
            DimensionValueSet dimensionValueSet = DimensionValueSet.create();
            dimensionValueSet.setValue(KEY_INTERVAL_LEVEL, getIntervalLevel(time));
            MeasureValueSet measureValueSet = MeasureValueSet.create();
            measureValueSet.setValue(KEY_MAX_AMPLITUDE, maxAmplitude);
            measureValueSet.setValue(KEY_NORMAL_RATE, normalRate);
            statistics.commit(MODULE, MODULE_POINT, dimensionValueSet, measureValueSet);
        } catch (Throwable e) {
            Log.e(TAG, "trackAmplitude: " + e.getMessage());
        }
    }

    /**
     * The dimension and measure keys here must match those set in trackAmplitude.
     */
    private static void register() {
        try {
            Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
            if (statistics == null) {
                return;
            }
            DimensionSet dimensionSet = DimensionSet.create();
            dimensionSet.addDimension(KEY_INTERVAL_LEVEL);
            MeasureSet measureSet = MeasureSet.create();
            measureSet.addMeasure(KEY_MAX_AMPLITUDE);
            measureSet.addMeasure(KEY_NORMAL_RATE);
            statistics.register(MODULE, MODULE_POINT, dimensionSet, measureSet);
        } catch (Throwable e) {
            Log.e(TAG, "register: " + e.getMessage());
        }
    }

    /**
     * Compares against thresholds in thousands, and the first match wins: 4500 is not below 1000
     * or 2000 but is below 5000, so it maps to 5s. Negative values map to 1s.
     */
    private static String getIntervalLevel(long duration) {
        if (duration < 1 * 1000) {
            return INTERVAL_LEVEL_1;
        } else if (duration < 2 * 1000) {
            return INTERVAL_LEVEL_2;
        } else if (duration < 5 * 1000) {
            return INTERVAL_LEVEL_3;
        } else if (duration < 10 * 1000) {
            return INTERVAL_LEVEL_4;
        } else if (duration < 30 * 1000) {
            return INTERVAL_LEVEL_5;
        } else if (duration < 60 * 1000) {
            return INTERVAL_LEVEL_6;
        } else {
            return INTERVAL_LEVEL_7;
        }
    }
}
