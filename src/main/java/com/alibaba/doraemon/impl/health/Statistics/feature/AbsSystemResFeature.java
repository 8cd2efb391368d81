package com.alibaba.doraemon.impl.health.Statistics.feature;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.SystemClock;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.health.monitor.Monitor;
import com.alibaba.doraemon.health.monitor.SystemResListener;
import com.alibaba.doraemon.impl.health.Statistics.power.PowerStatistics;

/**
 * A power feature that hears the app's calls of one system resource through the "MONITOR"
 * artifact while it runs.
 */
abstract class AbsSystemResFeature extends AbsPowerMonitorFeature {
    private final int mResourceType;
    private SystemResListener mResListener;

    AbsSystemResFeature(PowerStatistics powerStatistics, Context context, int resourceType) {
        super(powerStatistics, context);
        mResourceType = resourceType;
    }

    @Override
    public void doStart() {
        super.doStart();
        if (mResListener == null) {
            mResListener = new SystemResListener() {
                @Override
                public void onSystemResCalled(int resourceType, String methodName, StackTraceElement stackTraceElement, Object... params) {
                    onResCalled(methodName, stackTraceElement == null ? "" : stackTraceElement.getClassName(), params);
                }
            };
            ((Monitor) Doraemon.getArtifact("MONITOR")).addSystemResListener(mResourceType, mResListener);
        }
    }

    @Override
    public void doStop() {
        super.doStop();
        if (mResListener != null) {
            ((Monitor) Doraemon.getArtifact("MONITOR")).removeSystemResListener(mResourceType, mResListener);
            mResListener = null;
        }
    }

    /** Whether the features' checks run: the program's exception check switch, with a reporter to check through. */
    boolean isCheckEnabled() {
        return mPowerStatistics.getMonitorConfig().isEnableExceptionCheck && mPowerStatistics.getPowerReporter() != null;
    }

    /** A call of the resource by the class named stack. */
    abstract void onResCalled(String methodName, String stack, Object... params);

    /** Hears the screen going off and on, with the moment on both clocks. */
    abstract static class ScreenWatcher extends BroadcastReceiver {
        void register(Context context, Handler handler) {
            IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_SCREEN_ON);
            context.registerReceiver(this, filter, null, handler);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                onScreenOff(SystemClock.elapsedRealtime(), SystemClock.uptimeMillis());
            } else {
                onScreenOn(SystemClock.elapsedRealtime(), SystemClock.uptimeMillis());
            }
        }

        abstract void onScreenOff(long elapsedRealtime, long uptime);

        abstract void onScreenOn(long elapsedRealtime, long uptime);
    }
}
