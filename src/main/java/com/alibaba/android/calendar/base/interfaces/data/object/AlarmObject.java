/*
 * Turns an AlarmModel with boxed, nullable fields into primitive fields, and converts back to
 * either AlarmModel or CalendarReminderModel. Because the fields are primitives, a round trip
 * through fromIDLModel and toIDLModel never yields null fields. There is no setter for the trigger
 * time, so it is set only in fromIDLModel.
 */
package com.alibaba.android.calendar.base.interfaces.data.object;

import com.alibaba.android.calendar.base.interfaces.data.idl.AlarmModel;
import com.alibaba.android.calendar.base.model.idl.CalendarReminderModel;

import java.io.Serializable;

import unnamed.NumberUtils;

public class AlarmObject implements Serializable {
    private static final long serialVersionUID = -2707470597553363573L;

    private long mTime;
    private int mType;
    private long mTriggerTime;

    public AlarmObject() {
    }

    public long getTime() {
        return mTime;
    }

    public void setTime(long time) {
        this.mTime = time;
    }

    public void setType(int type) {
        this.mType = type;
    }

    public int getType() {
        return mType;
    }

    public long getTriggerTime() {
        return mTriggerTime;
    }

    /**
     * Autoboxing fills every wrapper field, so the model this returns never holds a null, even
     * when the object was never filled.
     */
    public AlarmModel toIDLModel() {
        AlarmModel model = new AlarmModel();
        model.time = mTime;
        model.type = mType;
        model.triggerTime = mTriggerTime;
        return model;
    }

    public CalendarReminderModel toCalendarReminderModel() {
        CalendarReminderModel model = new CalendarReminderModel();
        // The cast from long to int drops the high bits, so 30 stays 30, but a value above
        // Integer.MAX_VALUE wraps to a wrong number of minutes.
        model.minutes = (int) mTime;
        model.notificationType = mType;
        model.triggerTime = mTriggerTime;
        return model;
    }

    /**
     * A null model gives null rather than an empty object, so callers must check the result.
     */
    public static AlarmObject fromIDLModel(AlarmModel model) {
        if (model == null) {
            return null;
        }

        AlarmObject object = new AlarmObject();
        // Each boxed field goes through NumberUtils.valueOrDefault with a zero default of the
        // matching type, so the primitive fields are always set.
        object.mTime = NumberUtils.valueOrDefault(model.time, 0L);
        object.mType = NumberUtils.valueOrDefault(model.type, 0);
        object.mTriggerTime = NumberUtils.valueOrDefault(model.triggerTime, 0L);

        return object;
    }

    @Override
    public String toString() {
        return "AlarmObject{" +
                "mTime=" + mTime +
                ", mType=" + mType +
                ", mTriggerTime=" + mTriggerTime +
                '}';
    }
}
