/*
 * Holds an alarm record in Marshal form, where decode fills the boxed fields one at a time by
 * their FieldId index; AlarmObject copies it to and from primitive fields.
 */
package com.alibaba.android.calendar.base.interfaces.data.idl;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

import java.io.Serializable;

public class AlarmModel implements Marshal, Serializable {
    private static final long serialVersionUID = 8528004352504312434L;

    @FieldId(1)
    public Long time;   // 多长时间，单位：分钟，会议开始前多长时间

    @FieldId(2)
    public Integer type;

    // 触发时间
    @FieldId(3)
    public Long triggerTime;

    public AlarmModel(){}

    @Override
    public void decode(int i, Object o) {
        // Each case number matches a field's FieldId. An unknown index changes nothing, a null
        // value clears the field, and a value of the wrong type throws ClassCastException.
        switch (i){
            case 1:
                this.time = (Long) o;
                break;
            case 2:
                this.type = (Integer) o;
                break;
            case 3:
                this.triggerTime = (Long) o;
                break;
        }
    }

    @Override
    public String toString() {
        return "AlarmModel{" +
                "time=" + time +
                ", type=" + type +
                ", triggerTime=" + triggerTime +
                '}';
    }

}
