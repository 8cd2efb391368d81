package com.alibaba.doraemon.impl.health.Statistics.feature;

import android.content.Context;

import com.alibaba.doraemon.impl.health.Statistics.power.PowerStatistics;
import com.alibaba.doraemon.impl.health.utils.HealthLogUtil;

/**
 * A feature of the power statistics: it knows its statistics (their config, handler and reporter)
 * and the app's context. Its start, stop and the app's state changes are logged here; a feature
 * adds its own work over them.
 */
public abstract class AbsPowerMonitorFeature implements MonitorFeature {
    private static final String TAG = "PowerMonitorFeature";

    protected final PowerStatistics mPowerStatistics;
    protected final Context mContext;

    public AbsPowerMonitorFeature(PowerStatistics powerStatistics, Context context) {
        mPowerStatistics = powerStatistics;
        mContext = context;
    }

    @Override
    public void doStart() {
        HealthLogUtil.log(TAG, "%s doStart", getClass().getSimpleName());
    }

    @Override
    public void doStop() {
        HealthLogUtil.log(TAG, "%s doStop", getClass().getSimpleName());
    }

    @Override
    public void enterFGStatistics() {
        HealthLogUtil.log(TAG, "%s enterFGStatistics", getClass().getSimpleName());
    }

    @Override
    public void enterBGStatistics() {
        HealthLogUtil.log(TAG, "%s enterBGStatistics", getClass().getSimpleName());
    }
}
