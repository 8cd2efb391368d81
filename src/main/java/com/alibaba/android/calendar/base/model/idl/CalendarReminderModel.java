package com.alibaba.android.calendar.base.model.idl;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

import java.io.Serializable;

/**
 * Wire model of an event reminder: minutes before the start, how it notifies, and when it fires.
 */
public class CalendarReminderModel implements Marshal, Serializable {

    @FieldId(1)
    public Integer minutes;

    @FieldId(2)
    public Integer notificationType;

    @FieldId(3)
    public Long triggerTime;

    @Override
    public void decode(int i, Object o) {
        switch (i) {
            case 1:
                this.minutes = (Integer) o;
                break;
            case 2:
                this.notificationType = (Integer) o;
                break;
            case 3:
                this.triggerTime = (Long) o;
                break;
        }
    }
}
