/*
 * Records the size of a named cache and flags when it has dropped from at least 1 MiB to below 1
 * MiB since the previous check. trackCacheSize works only in the main process. On a low-priority
 * worker group it reads the size saved last time from shared preferences and measures the cache.
 * It then posts a report to the main thread 5 s later and saves the new size for the next run.
 * Registration with the STATISTICS artifact happens lazily and is retried until it succeeds,
 * guarded by a volatile flag.
 */
package com.alibaba.doraemon.impl.image.track;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.Priority;
import com.alibaba.doraemon.cache.Cache;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.doraemon.threadpool.Thread;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

public class CacheSizeTrack {

    private static final String CACHE_SIZE = "cache_size";
    private static final String CACHE_NAME = "cache_name";
    private static final String CLEAR = "clear";
    private static final String CLEAR_100M = "clear_100M";
    private static final String MODULE = "Cache";
    private static final String MODULE_POINT = "CacheSize";
    /**
     * Set only after a successful register call, so a missing STATISTICS artifact or a thrown
     * error leaves it false and the next report tries again.
     */
    private static volatile boolean isRegistered = false;
    /**
     * 1 MiB: a previous size at or above this, with a current size below it and below the previous
     * size, counts as a clear.
     */
    private static final long EMPTY_CACHE_LIMIT = 1 * 1024 * 1024;
    /**
     * 100 MiB: a clear whose previous size was above this also sets the clear_100M dimension.
     */
    private static final long HIGH_CACHE_LIMIT = 100 * 1024 * 1024;

    private static void register() {
        if (isRegistered) {
            return;
        }
        Statistics statistics = (Statistics)Doraemon.getArtifact("STATISTICS");
        if (statistics == null) {
            return;
        }
        try {
            // Register measures and dimensions.

            // Measures {
            MeasureSet measureSet = MeasureSet.create();
            measureSet.addMeasure(CACHE_SIZE);
            // Measures }

            // Dimensions {
            DimensionSet dimensionSet = DimensionSet.create();
            dimensionSet.addDimension(CACHE_NAME);
            dimensionSet.addDimension(CLEAR);
            dimensionSet.addDimension(CLEAR_100M);
            statistics.register(MODULE, MODULE_POINT, dimensionSet, measureSet);
            isRegistered = true;
            // Dimensions }
        } catch (Throwable e) {
            /** Suppress the error from alarm. */
        }
    }


    public static void trackCacheSize(final String cacheName, final Cache cache) {
        // A null cache or an empty name reports nothing and stores nothing.
        if (cache == null || TextUtils.isEmpty(cacheName)) {
            return;
        }

        if (!Doraemon.isMainProcess()) {
            return;
        }
        getDoraemonThread().start(new Runnable() {
            @Override
            public void run() {
                // Preferences are keyed by the lowercased name, so "Image" and "image" share one
                // stored size, while the report uses the name as given.
                final long lastSize= getLastCacheSize(cacheName.toLowerCase());
                final long currentSize = cache.getCacheSize();

                // The report runs on the main looper 5000 ms later, using the two sizes captured
                // here.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        register();
                        // Example: last 150 MiB and now 0.5 MiB give clear=true and
                        // clear_100M=true. Last 50 MiB and now 0.5 MiB give clear=true and
                        // clear_100M=false. A first run reads Integer.MIN_VALUE as the last size,
                        // fails the 1 MiB test and reports false/false.
                        if (lastSize >= EMPTY_CACHE_LIMIT &&
                            currentSize < EMPTY_CACHE_LIMIT &&
                            currentSize < lastSize) {
                            commit(cacheName, currentSize, true, lastSize > HIGH_CACHE_LIMIT);
                        } else {
                            commit(cacheName, currentSize, false, false);
                        }
                    }
                }, 5000);
                // The new size is saved after the delayed report is queued, so the next call
                // compares against this measurement. commit() writes synchronously on this worker
                // thread.
                SharedPreferences sharedPreferences = getSharedPreferences();
                if (sharedPreferences != null) {
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putLong(cacheName.toLowerCase(), currentSize);
                    editor.commit();
                }
            }
        });
    }

    private static SharedPreferences getSharedPreferences() {
        Context context = Doraemon.getContext();
        if (context != null) {
            return context.getSharedPreferences("cache_size_statistic", Context.MODE_PRIVATE);
        }
        return null;
    }

    private static long getLastCacheSize(String cacheName) {
        SharedPreferences sharedPreferences = getSharedPreferences();
        if (sharedPreferences != null) {
            // Integer.MIN_VALUE marks a name never stored; being negative, it can never pass the 1
            // MiB previous-size test.
            return sharedPreferences.getLong(cacheName, Integer.MIN_VALUE);
        }
        return Integer.MIN_VALUE;
    }

    private static Thread getDoraemonThread() {
        Thread thread = (Thread)Doraemon.getArtifact("THREAD");
        // Each call configures the worker again: group cache_size_statistic, group concurrency 1,
        // low priority.
        thread.addThread2Group("cache_size_statistic");
        thread.setGroupConcurrents(1);
        thread.setPriority(Priority.LOW);
        return thread;
    }

    private static void commit(final String cacheName, final long cacheSize, final boolean clear, final boolean clear_100M) {
        try {
            Statistics statistics = (Statistics)Doraemon.getArtifact("STATISTICS");

            if (statistics == null) {
                return;
            }
            // Empty names are dropped here as well, even though trackCacheSize already filters
            // them.
            if (TextUtils.isEmpty(cacheName)) {
                return;
            }

            // Get dimension set.
            DimensionValueSet dimensionValues = DimensionValueSet.create();
            dimensionValues.setValue(CACHE_NAME, cacheName);
            // The booleans are sent as the strings "true" or "false".
            dimensionValues.setValue(CLEAR, String.valueOf(clear));
            dimensionValues.setValue(CLEAR_100M, String.valueOf(clear_100M));

            // Get measure set.
            MeasureValueSet measureValues = MeasureValueSet.create();
            measureValues.setValue(CACHE_SIZE, cacheSize);

            statistics.commit(MODULE, MODULE_POINT, dimensionValues, measureValues);
        } catch (Throwable e) {
            // This tracker prints the stack trace before suppressing the error.
            e.printStackTrace();
            /** Suppress the error from alarm and track! */
        }
    }

}
