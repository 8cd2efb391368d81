/*
 * Sends blank-page results to the statistics artifact and, when enabled, a real-time alarm with an
 * optional screenshot. The singleton registers the "blank"/"blankPage" point with three dimensions
 * and two measures once, in its constructor, so every later commit uses that schema. reportNormal
 * and reportBlank differ only in the isBlank value, "N" or "Y". alarmBlank is gated by
 * BlankConfig.needAlarm and moves to a thread from the THREAD artifact. There it takes a
 * screenshot if the user is logged in and uploads it. Not logged in, no screenshot, upload success
 * and upload exception each end in alarmBlankInner, with the media id or an empty string.
 */
package com.alibaba.doraemon.impl.health.Statistics.blank;

import android.app.Activity;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.impl.health.Statistics.WarnerContainer;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.alibaba.wukong.upload.UploadListener;
import com.alibaba.wukong.upload.UploadParams;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import unnamed.UploadManager;
import unnamed.UploadResult2;

public class BlankReporter {

    private static final String MODULE = "blank";
    private static final String POINT = "blankPage";
    /**
     * Dimension and measure names used at registration must match the keys set in each commit. The
     * page-name, percent and interval names also serve as keys of the alarm map.
     */
    private static final String DIMENSION_IS_BLANK = "isBlank";
    private static final String DIMENSION_PAGE_NAME = "pageName";
    private static final String DIMENSION_DETAIL_PAGE_NAME = "detailPageName";
    private static final String MEASURE_PERCENT = "percent";
    private static final String MEASURE_INTERVAL = "interval";
    private static final String SCREENSHOT_MEDIAID = "screenshotMediaId";

    /**
     * Values of the isBlank dimension: "Y" for a blank page, "N" for a page that finished in time.
     */
    private static final String VALUE_BLANK = "Y";
    private static final String VALUE_BLANK_NOT = "N";

    private static volatile BlankReporter sInstance;

    /**
     * Double-checked locking on the volatile field; the first call also runs the registration in
     * the constructor.
     */
    public static BlankReporter getInstance() {
        if (sInstance == null) {
            synchronized (BlankReporter.class) {
                if (sInstance == null) {
                    sInstance = new BlankReporter();
                }
            }
        }

        return sInstance;
    }

    /**
     * Registering here means the point is registered once per process, before any report can be
     * committed through getInstance.
     */
    private BlankReporter() {
        register();
    }

    /**
     * 注册数据
     */
    private void register() {

        // The artifact is looked up by key and cast to Statistics; the same lookup is repeated in
        // each report method.
        Statistics monitor = (Statistics) Doraemon.getArtifact("STATISTICS");

        //注册DimensionSet
        DimensionSet dimensionSet = DimensionSet.create();
        dimensionSet.addDimension(DIMENSION_IS_BLANK);
        dimensionSet.addDimension(DIMENSION_PAGE_NAME);
        dimensionSet.addDimension(DIMENSION_DETAIL_PAGE_NAME);

        //注册MeasureSet
        MeasureSet measureSet = MeasureSet.create();
        measureSet.addMeasure(MEASURE_PERCENT);
        measureSet.addMeasure(MEASURE_INTERVAL);

        //注册
        monitor.register(MODULE, POINT, dimensionSet, measureSet);
    }

    /**
     * 正常上报
     *
     * @param pageName       PageName
     * @param pageNameDetail PageNameDetail
     * @param percent        Percent
     * @param interval       Interval
     */
    public void reportNormal(String pageName, String pageNameDetail, float percent, long interval) {
        Statistics monitor = (Statistics) Doraemon.getArtifact("STATISTICS");

        DimensionValueSet dimensionValueSet = DimensionValueSet.create();
        // Called from BlankStatistics when a page reaches the finished status before its check
        // ran.
        dimensionValueSet.setValue(DIMENSION_IS_BLANK, VALUE_BLANK_NOT);
        dimensionValueSet.setValue(DIMENSION_PAGE_NAME, pageName);
        dimensionValueSet.setValue(DIMENSION_DETAIL_PAGE_NAME, pageNameDetail);

        MeasureValueSet measureValueSet = MeasureValueSet.create();
        measureValueSet.setValue(MEASURE_PERCENT, percent);
        // Interval is the milliseconds elapsed since the page's check was created, not the
        // configured delay.
        measureValueSet.setValue(MEASURE_INTERVAL, interval);

        monitor.commit(MODULE, POINT, dimensionValueSet, measureValueSet);
    }

    /**
     * 白屏上报
     *
     * @param pageName       PageName
     * @param pageNameDetail PageNameDetail
     * @param percent        Percent
     * @param interval       Interval
     */
    public void reportBlank(String pageName, String pageNameDetail, float percent, long interval) {
        Statistics monitor = (Statistics) Doraemon.getArtifact("STATISTICS");

        DimensionValueSet dimensionValueSet = DimensionValueSet.create();
        // Called from the check runnable when the percent stayed at or below the threshold.
        dimensionValueSet.setValue(DIMENSION_IS_BLANK, VALUE_BLANK);
        dimensionValueSet.setValue(DIMENSION_PAGE_NAME, pageName);
        dimensionValueSet.setValue(DIMENSION_DETAIL_PAGE_NAME, pageNameDetail);

        MeasureValueSet measureValueSet = MeasureValueSet.create();
        measureValueSet.setValue(MEASURE_PERCENT, percent);
        measureValueSet.setValue(MEASURE_INTERVAL, interval);

        monitor.commit(MODULE, POINT, dimensionValueSet, measureValueSet);
    }

    /**
     * 白屏实时报警
     *
     * @param activity           Activity
     * @param pageName           PageName
     * @param pageNameDetail     PageNameDetail
     * @param currentLoadPercent 页面加载进度
     * @param checkInterval      CheckInterval
     */
    public void alarmBlank(final Activity activity, final String pageName, final String pageNameDetail, final float currentLoadPercent, final long checkInterval) {
        // With alarms off, nothing is captured or uploaded; the blank statistic from reportBlank
        // is sent regardless.
        if (!BlankConfig.needAlarm()) {
            return;
        }

        // Screenshot, file writing and upload are moved off the calling thread, which is the check
        // handler thread.
        final com.alibaba.doraemon.threadpool.Thread thread = (com.alibaba.doraemon.threadpool.Thread) Doraemon.getArtifact("THREAD");
        thread.start(new Runnable() {
            @Override
            public void run() {
                getScreenshotAndAlarm(activity, pageName, pageNameDetail, currentLoadPercent, checkInterval);
            }
        });
    }

    /**
     * @param activity           Activity
     * @param pageName           PageName
     * @param pageNameDetail     PageNameDetail
     * @param currentLoadPercent 页面加载进度
     * @param checkInterval      CheckInterval
     */
    private void getScreenshotAndAlarm(Activity activity, final String pageName, final String pageNameDetail, final float currentLoadPercent, final long checkInterval) {
        //没有登陆则不截屏，直接报警
        if (!BlankConfig.isLogin()) {
            // Not logged in: no screenshot, and the alarm goes out at once with an empty media id.
            alarmBlankInner(pageName, pageNameDetail, currentLoadPercent, checkInterval, "");
            return;
        }

        //生成截屏并上传，上传结束后发送报警
        final String fileName = pageName + ".png";
        // The activity may be null because it comes from a weak reference; the helper then returns
        // null and the alarm carries no screenshot. Example: page "Home" is written as "Home.png"
        // in the cache directory.
        final File tmp = ScreenshotHelper.getInstance().getCurrentScreenshotBitmapFile(activity, fileName);
        if (null == tmp) {
            alarmBlankInner(pageName, pageNameDetail, currentLoadPercent, checkInterval, "");
            return;
        }

        UploadParams params = new UploadParams();
        params.bizType = "blankMonitor";
        params.filePath = tmp.getAbsolutePath();

        UploadListener<UploadResult2> listener = new UploadListener<UploadResult2>() {
            @Override
            public void onProgress(long totalBytes, long completeBytes, int percent) {

            }

            @Override
            public void onSuccess(final UploadResult2 result) {
                // The temp file is deleted before alarming in both callbacks, so the screenshot
                // does not remain in the cache directory.
                deleteTempFile(tmp);
                // A null result still sends the alarm, with an empty media id.
                if (null != result) {
                    String mediaId = result.mediaId;

                    alarmBlankInner(pageName, pageNameDetail, currentLoadPercent, checkInterval, mediaId);
                } else {
                    alarmBlankInner(pageName, pageNameDetail, currentLoadPercent, checkInterval, "");
                }
            }

            @Override
            public void onException(int code, String msg) {
                deleteTempFile(tmp);
                alarmBlankInner(pageName, pageNameDetail, currentLoadPercent, checkInterval, "");
            }
        };
        UploadManager.getInstance().doUploadFile(params, listener);
    }

    /**
     * Flattens everything to strings for the robot alarm. Example: percent 0.25f becomes "0.25"
     * and interval 3012 becomes "3012"; the media id is "" when there is no screenshot.
     */
    private void alarmBlankInner(String pageName, String pageNameDetail, float currentLoadPercent, long checkInterval, String screenshotMediaId) {
        Map<String, String> params = new HashMap<>();

        params.put(DIMENSION_PAGE_NAME, pageName);
        params.put(DIMENSION_DETAIL_PAGE_NAME, pageNameDetail);
        params.put(MEASURE_PERCENT, String.valueOf(currentLoadPercent));
        params.put(MEASURE_INTERVAL, String.valueOf(checkInterval));
        params.put(SCREENSHOT_MEDIAID, screenshotMediaId);

        WarnerContainer.robotAlarm(62, params);
    }

    /**
     * The boolean from delete is ignored, and any Throwable is only printed, so a failed delete
     * never prevents the alarm that follows it.
     */
    private void deleteTempFile(File file) {
        try {
            file.delete();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
