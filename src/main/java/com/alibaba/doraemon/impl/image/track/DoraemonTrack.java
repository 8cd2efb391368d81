/*
 * Builds sampled image-load performance rows from a StatModel and commits them to the STATISTICS
 * artifact under Doraemon/RT. Loading the class registers 11 measures and 25 dimensions and reads
 * the cache size multiplier once. onSuccess, onError and onBlurHitMemorySuccess set the model's
 * success flag, and the onSuccess variants also set its blank time, then pass the model to commit.
 * commit keeps about 5% of rows, or 20% for tag "f". It fills the dimensions from the model and
 * from the current switches, and the measures from timestamp differences. Each measure is set only
 * when its inputs are positive, so a missing timestamp leaves that measure out.
 */
package com.alibaba.doraemon.impl.image.track;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonLog;
import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.doraemon.track.StatModel;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.doraemon.utils.FileUtils;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import java.util.Random;

public class DoraemonTrack {

    private static final String LOG_TAG = "DoraemonTrack";

    public static final String TAG = "tag";
    public static final String RT = "rt";
    public static final String BLANK_RT = "bt";
    public static final String HOST = "host";
    public static final String DISPLAY_MODE = "dm";
    public static final String ACTIVITY = "activity";
    public static final String PROTOCOL = "protocol";
    public static final String TYPE = "type";
    public static final String SUCCESS = "success";
    public static final String HIT = "hit";
    public static final String DOWN_GRADE = "dg";
    public static final String T1 = "t1";
    public static final String T2 = "t2";
    public static final String T3 = "t3";
    public static final String T4 = "t4";
    public static final String T5 = "t5";
    public static final String T6 = "t6";
    public static final String SIZE = "size";
    public static final String IMG_HEIGHT = "imgHeight";
    public static final String IMG_WIDTH = "imgWidth";
    private static final String MODULE = "Doraemon";
    private static final String MODULE_POINT = "RT";
    /**
     * Process-wide flag written by setSupportPreLoad and read by every commit as the pl dimension.
     */
    private static boolean sIsSupportPreLoad = false;

    public static final String OPT_ENABLE = "opt";
    public static final String REQUEST_VERSION = "rv";
    public static final String LOAD_TYPE = "lt";
    public static final String SUPPORT_PRELOAD = "pl";
    public static final String ERROR_CODE = "errorCode";
    public static final String ERROR_MSG = "errorMsg";
    public static final String CACHE_SIZE_TIMES = "cst";
    public static final String REWRITE_STATE = "rewriteState";
    public static final String REWRITE_OPT = "rewriteOpt";
    public static final String BIT_64 = "bit64";
    public static final String PERF_TAG = "perfTag";
    /**
     * Shared generator for the sampling decision; each commit draws one number from it.
     */
    private static Random sSampleRandom = new Random();

    /**
     * Default sampling percentage: on average 5 of every 100 commits pass.
     */
    private static final int SIMPLE_RATE = 5;
    public static final String SUFFIX = "suffix";
    public static final String LWP_DOMAIN = "lwpDomain";
    public static final String LWP_SUCCESS = "lwpSuccess";
    /**
     * Read once at class load, so every row carries this same value.
     */
    private static String cacheSizeTimes;

    public static final String IMG_FORMAT = "imgFormat";
    public static final String ALBUM_OPT = "albumOpt";

    static {
        // Runs when the class first loads; if STATISTICS is absent at that point, registration is
        // never retried.
        register();
        cacheSizeTimes = String.valueOf(DoraemonSwitch.getCacheSizeExtendTimes("IMAGECACHE"));
    }

    private static void register() {
        Statistics statistics = (Statistics)Doraemon.getArtifact("STATISTICS");

        if (statistics == null) {
            // There is no artifact "STATISTICS" registered. We cannot continue.
            return;
        }

        try {
            // Register measures and dimensions.

            // Measures {
            MeasureSet measureSet = MeasureSet.create();
            measureSet.addMeasure(RT);
            measureSet.addMeasure(BLANK_RT);
            measureSet.addMeasure(T1);
            measureSet.addMeasure(T2);
            measureSet.addMeasure(T3);
            measureSet.addMeasure(T4);
            measureSet.addMeasure(T5);
            measureSet.addMeasure(T6);
            measureSet.addMeasure(SIZE);
            measureSet.addMeasure(IMG_HEIGHT);
            measureSet.addMeasure(IMG_WIDTH);
            // Measures }

            // Dimensions {
            DimensionSet dimensionSet = DimensionSet.create();
            dimensionSet.addDimension(HOST);
            dimensionSet.addDimension(DISPLAY_MODE);
            dimensionSet.addDimension(PROTOCOL);
            dimensionSet.addDimension(ACTIVITY);
            dimensionSet.addDimension(TAG);
            dimensionSet.addDimension(SUCCESS);
            dimensionSet.addDimension(HIT);
            dimensionSet.addDimension(DOWN_GRADE);
            dimensionSet.addDimension(OPT_ENABLE);
            dimensionSet.addDimension(REQUEST_VERSION);
            dimensionSet.addDimension(LOAD_TYPE);
            dimensionSet.addDimension(SUPPORT_PRELOAD);
            dimensionSet.addDimension(ERROR_CODE);
            dimensionSet.addDimension(ERROR_MSG);
            dimensionSet.addDimension(TYPE);
            dimensionSet.addDimension(CACHE_SIZE_TIMES);
            dimensionSet.addDimension(REWRITE_STATE);
            dimensionSet.addDimension(REWRITE_OPT);
            dimensionSet.addDimension(BIT_64);
            dimensionSet.addDimension(IMG_FORMAT);
            dimensionSet.addDimension(ALBUM_OPT);
            dimensionSet.addDimension(LWP_DOMAIN);
            dimensionSet.addDimension(LWP_SUCCESS);
            dimensionSet.addDimension(SUFFIX);
            dimensionSet.addDimension(PERF_TAG);
            statistics.register(MODULE, MODULE_POINT, dimensionSet, measureSet);
            // Dimensions }
        } catch (Throwable e) {
            /** Suppress the error from alarm. */
        }
    }

    public static void onSuccess(StatModel targetModel, final StatModel model) {
        if (model == null || targetModel == null) {
            return;
        }

        try {
            model.success = true;
            // Blank time is the shorter of the two load durations when both are positive; for
            // example, model 300 ms and target 120 ms give 120. If only the model's duration is
            // positive and the target's is negative, the model's duration is used. A target
            // duration of exactly 0, or a model duration that is not positive, leaves blankRT as
            // it was.
            if (model.endTimeStamp - model.startTimeStamp > 0 && targetModel.endTimeStamp - targetModel.startTimeStamp > 0) {
                long origingBlankRT = Math.min(model.endTimeStamp - model.startTimeStamp, targetModel.endTimeStamp - targetModel.startTimeStamp);
                model.blankRT = origingBlankRT;
            } else if (model.endTimeStamp - model.startTimeStamp > 0 && targetModel.endTimeStamp - targetModel.startTimeStamp < 0) {
                model.blankRT = model.endTimeStamp - model.startTimeStamp;
            }
            commit(model);
        } catch (Throwable e) {
            /** Suppress the error from alarm and track! */
        }
    }

    private static boolean sampling(int rate) {
        // nextInt(100) yields 0..99, so rate 5 passes only for 0..4 (about 5% of calls) and rate
        // 20 passes about 20% of calls.
        return sSampleRandom.nextInt(100) < rate;
    }

    private static void commit(final StatModel model) {
        try {
            int value = SIMPLE_RATE;
            // Tag "f" is sampled at 20% instead of 5%; a null model still draws a number but
            // returns below.
            if (model != null && TextUtils.equals(model.tag, "f"))  {
                value = 20;
            }
            // Sampling comes first, so rows that are dropped never look up STATISTICS.
            if (!sampling(value)) {
                return;
            }

            Statistics statistics = (Statistics)Doraemon.getArtifact("STATISTICS");
            if (statistics == null) {
                return;
            }


            if (model == null) {
                return;
            }
            // Get dimension set.
            DimensionValueSet dimensionValues = DimensionValueSet.create();
            // The host is null when the url is empty or fails to parse.
            dimensionValues.setValue(HOST, getHost(model));
            dimensionValues.setValue(DISPLAY_MODE, String.valueOf(model.displayMode));
            dimensionValues.setValue(PROTOCOL, String.valueOf(model.protocol));
            dimensionValues.setValue(ACTIVITY, model.activityName);
            dimensionValues.setValue(TAG, model.tag);
            dimensionValues.setValue(SUCCESS, String.valueOf(model.success));
            dimensionValues.setValue(HIT, String.valueOf(model.hitFrom));
            dimensionValues.setValue(DOWN_GRADE, String.valueOf(model.downGrade));
            dimensionValues.setValue(OPT_ENABLE, String.valueOf(DoraemonSwitch.isImageRequestOptEnable()));
            // An empty request version is filled from the queue switch and written back into the
            // model, so a later commit of the same model keeps it.
            if (TextUtils.isEmpty(model.requestVersion)) {
                model.requestVersion = DoraemonSwitch.isRequestQueueOptEnable() ? "v2" : "v1";
            }
            dimensionValues.setValue(REQUEST_VERSION, model.requestVersion);
            dimensionValues.setValue(LOAD_TYPE, String.valueOf(model.LoadType));
            dimensionValues.setValue(SUPPORT_PRELOAD, String.valueOf(sIsSupportPreLoad));
            dimensionValues.setValue(BIT_64, String.valueOf(CommonUtils.is64Bit()));
            dimensionValues.setValue(ALBUM_OPT, String.valueOf(DoraemonSwitch.isAlbumImageLoadOpt()));
            if (!TextUtils.isEmpty(model.perfTag)) {
                dimensionValues.setValue(PERF_TAG, model.perfTag);
            }
            if (!TextUtils.isEmpty(model.imgFormat)) {
                dimensionValues.setValue(IMG_FORMAT, model.imgFormat);
            }
            // The error code and message are attached only for failed loads, and only when they
            // are non-empty.
            if (!model.success) {
                if (!TextUtils.isEmpty(model.errorCode)) {
                    dimensionValues.setValue(ERROR_CODE, String.valueOf(model.errorCode));
                }
                if (!TextUtils.isEmpty(model.errorMsg)) {
                    dimensionValues.setValue(ERROR_MSG, String.valueOf(model.errorMsg));
                }
            }
            dimensionValues.setValue(CACHE_SIZE_TIMES, cacheSizeTimes);
            dimensionValues.setValue(REWRITE_STATE, String.valueOf(model.rewriteState));
            dimensionValues.setValue(REWRITE_OPT, String.valueOf(DoraemonSwitch.isHostReWriterEnable()));
            // The suffix comes from the url's file name; it is null for an empty url or on any
            // error.
            dimensionValues.setValue(SUFFIX, getSuffix(model));

            // The LWP dimensions appear only when lwpDomain is set, and lwpSuccess repeats the
            // success flag.
            if (!TextUtils.isEmpty(model.lwpDomain)) {
                dimensionValues.setValue(LWP_DOMAIN, model.lwpDomain);
                dimensionValues.setValue(LWP_SUCCESS, String.valueOf(model.success));
            }


            // Get measure set.
            MeasureValueSet measureValues = MeasureValueSet.create();
            /** Total resource response time. */
            if (model.endTimeStamp > 0 && model.startTimeStamp > 0 && model.endTimeStamp - model.startTimeStamp > 0) {
                measureValues.setValue(RT, model.endTimeStamp - model.startTimeStamp);
            }

            if (model.blankRT > 0) {
                measureValues.setValue(BLANK_RT, model.blankRT);
            }

            /** Task queue wait time. */
            if (model.dispatcherTimeStamp > 0 && model.startTimeStamp > 0 && model.dispatcherTimeStamp - model.startTimeStamp > 0) {
                measureValues.setValue(T1, model.dispatcherTimeStamp - model.startTimeStamp);
            }

            /** Network handshake time. */
            if (model.firstSegmentTimeStamp > 0 && model.dispatcherTimeStamp > 0 && model.firstSegmentTimeStamp - model.dispatcherTimeStamp > 0) {
                measureValues.setValue(T2, model.firstSegmentTimeStamp - model.dispatcherTimeStamp);
            }

            /** Network transfer time. */
            if (model.endSegmentTimeStamp > 0 && model.firstSegmentTimeStamp > 0 && model.endSegmentTimeStamp - model.firstSegmentTimeStamp > 0) {
                measureValues.setValue(T3, model.endSegmentTimeStamp - model.firstSegmentTimeStamp);
            }

            /** Decode time. */
            if (model.endDecodeTimeStamp > 0 && model.startDecodeTimeStamp > 0 && model.endDecodeTimeStamp - model.startDecodeTimeStamp > 0) {
                measureValues.setValue(T4, model.endDecodeTimeStamp - model.startDecodeTimeStamp);
            }

            /** Dispatch time. */
            if (model.endTimeStamp > 0 && model.endDecodeTimeStamp > 0 && model.endTimeStamp - model.endDecodeTimeStamp > 0) {
                measureValues.setValue(T5, model.endTimeStamp - model.endDecodeTimeStamp);
            }

            // Only the t6 start is checked for >0; a positive difference then means the end is
            // positive too.
            if (model.preCompleteRequestTimeStamp > 0 && model.postCompleteRequestTimeStamp - model.preCompleteRequestTimeStamp > 0) {
                measureValues.setValue(T6, model.postCompleteRequestTimeStamp - model.preCompleteRequestTimeStamp);
            }

            // Sizes and dimensions of zero or below are left out rather than reported as 0.
            if (model.size > 0) {
                measureValues.setValue(SIZE, model.size);
            }
            if (model.imgHeight > 0) {
                measureValues.setValue(IMG_HEIGHT, model.imgHeight);
            }
            if (model.imgWidth > 0) {
                measureValues.setValue(IMG_WIDTH, model.imgWidth);
            }


            statistics.commit(MODULE, MODULE_POINT, dimensionValues, measureValues);
        } catch (Throwable e) {
            /** Suppress the error from alarm and track! */
        }
    }

    private static String getHost(StatModel model) {
        try {
            if (model != null) {
                if (!TextUtils.isEmpty(model.url)) {
                    Uri uri = Uri.parse(model.url);
                    return uri.getHost();
                }
            }
        } catch (Throwable e) {
            // Any parse error is logged at debug level and the method falls through to return
            // null.
            DoraemonLog.outLogDebug(LOG_TAG, e.toString());
        }

        return null;
    }

    private static String getSuffix(StatModel model) {
        try {
            if (model != null) {
                if (!TextUtils.isEmpty(model.url)) {
                    return FileUtils.getFileNameSuffix(model.url);
                }
            }
        } catch (Throwable e) {

        }

        return null;
    }

    /**
     * Unlike the onSuccess variants, this leaves blankRT as the caller set it.
     */
    public static void onBlurHitMemorySuccess(StatModel model) {
        if (model != null) {
            model.success = true;
            commit(model);
        }
    }

    public static void onSuccess(StatModel model) {
        if (model != null) {
            model.success = true;
            // blankRT is the full load time; if end is not after start, the value is zero or
            // negative and commit leaves bt out.
            model.blankRT = model.endTimeStamp - model.startTimeStamp;
            commit(model);
        }
    }

    public static void onError(final StatModel model) {
        if (model != null) {
            // The model's errorCode and errorMsg are reported only on this path, because commit
            // attaches them only when success is false.
            model.success = false;
            commit(model);
        }
    }

    public static void setSupportPreLoad(boolean supportPreLoad) {
        DoraemonTrack.sIsSupportPreLoad = supportPreLoad;
    }
}
