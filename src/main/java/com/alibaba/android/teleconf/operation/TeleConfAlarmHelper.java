package com.alibaba.android.teleconf.operation;

import android.text.TextUtils;

import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import unnamed.TrackerManager;

/**
 * The meeting's alarms: a call of the media client that took too long, an incoming call that was
 * accepted but never came up, a conference run that aborted. Each alarm is committed to the
 * "mcs_android"/"mcs_alarm" point with its type, sub type and extra.
 */
public final class TeleConfAlarmHelper {
    private static boolean initialized;

    private TeleConfAlarmHelper() {
    }

    /** The kinds of alarm. */
    public enum AlarmType {
        TYPE_NONE,
        TYPE_MOZI_RPC_CREATE_HIGH_COST,
        TYPE_MOZI_RPC_JOIN_HIGH_COST,
        TYPE_MOZI_RPC_GET_TOKEN_HIGH_COST,
        TYPE_MOZI_RPC_ADD_MEMBER_HIGH_COST,
        TYPE_MOZI_RPC_MIX_STREAM_HIGH_COST,
        TYPE_MOZI_MCS_SUBSCRIBE_MCU_HIGH_COST,
        TYPE_MOZI_MCS_JOIN_HIGH_COST,
        TYPE_MOZI_MCS_PUBLISH_HIGH_COST,
        TYPE_MOZI_MCS_ACCEPT_FAILED,
        TYPE_MOZI_MCS_ABORTED
    }

    /** Registers the alarm point once. */
    public static synchronized void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        DimensionSet dimensions = DimensionSet.create();
        dimensions.addDimension("alarm_type");
        dimensions.addDimension("alarm_sub_type");
        dimensions.addDimension("alarm_extra");
        MeasureSet measures = MeasureSet.create();
        measures.addMeasure("alarm_count");
        TrackerManager.getTracker().register("mcs_android", "mcs_alarm", dimensions, measures);
    }

    /** Commits one alarm; TYPE_NONE is no alarm. */
    public static void alarm(AlarmType type, String subType, String extra) {
        if (type == null || type == AlarmType.TYPE_NONE) {
            return;
        }
        init();
        DimensionValueSet values = DimensionValueSet.create();
        values.setValue("alarm_type", type.name());
        values.setValue("alarm_sub_type", TextUtils.isEmpty(subType) ? "" : subType);
        values.setValue("alarm_extra", TextUtils.isEmpty(extra) ? "" : extra);
        MeasureValueSet measureValues = MeasureValueSet.create();
        measureValues.setValue("alarm_count", 1.0d);
        TrackerManager.getTracker().commit("mcs_android", "mcs_alarm", values, measureValues);
    }
}
