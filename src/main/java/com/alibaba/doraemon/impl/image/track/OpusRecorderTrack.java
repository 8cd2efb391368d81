/*
 * Reports Opus recorder failures in two ways. The static initializer registers the
 * Audio/OpusRecorder point with the dimensions wh and err_msg and no measures. onError then
 * commits one row per call with the given location code and message, and does nothing when
 * STATISTICS is absent. trackError instead sends a custom UT event through DoraemonUT, carrying
 * the file path and the throwable's stack trace as arguments when they are present.
 */
package com.alibaba.doraemon.impl.image.track;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.impl.statistics.ut.DoraemonUT;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import java.util.HashMap;
import java.util.Map;

public class OpusRecorderTrack {

    private static final String LOG_TAG = "OpusRecorderTrack";
    private static final String MODULE = "Audio";
    private static final String MODULE_POINT = "OpusRecorder";
    public static final String WHERE = "wh";
    public static final String ERR_MSG = "err_msg";
    public static final String OPUS_RECORDER_INIT_ERROR = "opus_recorder_init_error";
    public static final String OPUS_RECORDER_WRITE_ERROR = "opus_recorder_write_error";
    public static final String OPUS_RECORDER_STOP_ERROR = "opus_recorder_stop_error";

    /**
     * String values defined for the wh dimension.
     */
    public static final String WHERE_1 = "1";
    public static final String WHERE_2 = "2";
    public static final String WHERE_3 = "3";
    public static final String WHERE_4 = "4";

    static {
        // Registration happens once, at class load; if STATISTICS is absent then, it is not
        // retried.
        register();
    }

    private static void register() {
        Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");

        if (statistics == null) {
            // There is no artifact "STATISTICS" registered. We cannot continue.
            return;
        }

        try {
            // Register measures and dimensions.

            // Measures {
            MeasureSet measureSet = MeasureSet.create();
            // Measures }

            // Dimensions {
            DimensionSet dimensionSet = DimensionSet.create();
            dimensionSet.addDimension(WHERE);
            dimensionSet.addDimension(ERR_MSG);

            statistics.register(MODULE, MODULE_POINT, dimensionSet, measureSet);
            // Dimensions }
        } catch (Throwable e) {
            /** Suppress the error from alarm. */
        }
    }


    public static void onError(final String where, final String msg) {
        Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");

        if (statistics == null) {
            return;
        }

        // Each call commits exactly one row, and exceptions from the statistics layer are
        // swallowed.
        try {
            DimensionValueSet dimensionValues = DimensionValueSet.create();
            MeasureValueSet measureValues = MeasureValueSet.create();
            dimensionValues.setValue(WHERE, where);
            dimensionValues.setValue(ERR_MSG, msg);

            statistics.commit(MODULE, MODULE_POINT, dimensionValues, measureValues);
        } catch (Exception ex) {
            /** Suppress the error from alarm and track! */
        }
    }


    /**
     * Logs the error as a custom UT event.
     * @param eventId   event id
     * @param filePath  audio file path
     * @param e         exception
     */
    public static void trackError(String eventId, String filePath, Throwable e) {
        // Keys are added only for data that is present, so an event with no path and no throwable
        // carries an empty map.
        Map<String, String> args = new HashMap<String, String>();
        if (!TextUtils.isEmpty(filePath)) {
            args.put("filePath", filePath);
        }

        if (e != null) {
            // The whole stack trace, causes included, goes into one string value.
            args.put("stack", Log.getStackTraceString(e));
        }

        try {
            // Exceptions from the UT call are swallowed, so a tracking failure never reaches the
            // caller.
            DoraemonUT.customEvent(null, eventId, args);
        } catch (Exception ex) {
            // Do nothing
        }
    }
}
