/*
 * Reports audio playback outcomes to the STATISTICS artifact under the Audio/AudioPlay point. The
 * static initializer registers the dimensions once, when the class loads. start(type) schedules a
 * success report 1000 ms ahead, and each further start pushes it back. If no further start or stop
 * arrives, the scheduled task commits a success row. commitError commits a failure row at once and
 * first cancels any pending success through stop(). The schedule state lives in two static fields,
 * and start and stop both hold the class lock while changing them.
 */
package com.alibaba.doraemon.impl.image.track;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.impl.threadpool.TaskRunnerFactory;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import java.util.TimerTask;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class AudioPlayerTrack {
    private static final long DELAY_FOR_TASK = 1000;
    private static final String ERR_CODE = "errCode";
    private static final String ERR_MSG = "errMsg";
    private static final String MODULE = "Audio";
    private static final String MODULE_POINT = "AudioPlay";
    private static final String RESULT = "res";
    private static final String TYPE = "type";
    public static final String TYPE_COMMON = "common";
    public static final String TYPE_OPUS = "opus";
    /**
     * Handle of the scheduled success report; stop() sets it back to null, and commitSuccess calls
     * stop.
     */
    private static Future mCommitFuture;
    /**
     * Runnable reused across consecutive start calls; it is built only when none is held, and only
     * stop() clears it.
     */
    private static TimerTask mCommitTask;

    static {
        register();
    }

    private static void register() {
        Statistics statistics = (Statistics)Doraemon.getArtifact("STATISTICS");
        if (statistics == null) {
            // There is no artifact "STATISTICS" registered. We cannot continue.
            return;
        }

        try {
            // The measure set stays empty, so each committed row carries only the four dimensions.
            MeasureSet measureSet = MeasureSet.create();
            DimensionSet dimensionSet = DimensionSet.create();
            dimensionSet.addDimension(TYPE);
            dimensionSet.addDimension(RESULT);
            dimensionSet.addDimension(ERR_CODE);
            dimensionSet.addDimension(ERR_MSG);
            statistics.register(MODULE, MODULE_POINT, dimensionSet, measureSet);
        } catch (Throwable e) {
            /** Suppress the error from alarm. */
        }
    }

    public static synchronized void start(final String type) {
        try {
            if (mCommitTask == null) {
                mCommitTask = new TimerTask() {
                    @Override
                    public final void run() {
                        commitSuccess(type);
                    }
                };
            }
            // Each call cancels the pending schedule and replaces it with a new 1000 ms one of the
            // same task.
            if (mCommitFuture != null) {
                mCommitFuture.cancel(false);
            }
            // Any exception from the task runner is swallowed here, so a failed schedule just
            // means no success row is sent.
            mCommitFuture = TaskRunnerFactory.getRunner().schedule(mCommitTask, DELAY_FOR_TASK, TimeUnit.MILLISECONDS);
        } catch (Exception e) {

        }
    }

    /**
     * Cancels with interruption and drops both the future and the task, so the next start builds a
     * fresh task and a fresh schedule.
     */
    public static synchronized void stop() {
        try {
            if (mCommitFuture != null) {
                mCommitFuture.cancel(true);
                mCommitFuture = null;
            }

            if (mCommitTask != null) {
                mCommitTask.cancel();
                mCommitTask = null;
            }
        } catch (Exception e) {

        }
    }

    private static void commitSuccess(final String type) {
        Statistics statistics = (Statistics)Doraemon.getArtifact("STATISTICS");
        if (statistics == null) {
            return;
        }
        // Clearing the fields first means a later start schedules anew instead of reusing this
        // task.
        stop();
        // Get dimension set.
        try {
            DimensionValueSet dimensionValues = DimensionValueSet.create();
            MeasureValueSet measureValues = MeasureValueSet.create();
            // Success rows set only the result Y and the type; the error code and message
            // dimensions are left unset.
            dimensionValues.setValue(RESULT, "Y");
            dimensionValues.setValue(TYPE, type);

            statistics.commit(MODULE, MODULE_POINT, dimensionValues, measureValues);
        } catch (Exception e) {
            /** Suppress the error from alarm and track! */
        }
    }

    public static void commitError(final String type, final int errCode, final String errMsg) {
        Statistics statistics = (Statistics)Doraemon.getArtifact("STATISTICS");
        if (statistics == null) {
            return;
        }
        // stop runs before the commit, so a success report still pending from start is cancelled
        // and only this failure row goes out.
        stop();
        try {
            DimensionValueSet dimensionValues = DimensionValueSet.create();
            MeasureValueSet measureValues = MeasureValueSet.create();
            dimensionValues.setValue(RESULT, "N");
            dimensionValues.setValue(TYPE, type);
            // The int code is sent as its decimal text; for example, -3 becomes "-3".
            dimensionValues.setValue(ERR_CODE, String.valueOf(errCode));
            dimensionValues.setValue(ERR_MSG, errMsg);

            statistics.commit(MODULE, MODULE_POINT, dimensionValues, measureValues);
        } catch (Exception e) {
            /** Suppress the error from alarm and track! */
        }
    }
}
