package com.alibaba.android.calendar.base.model.idl;

import com.alibaba.android.calendar.base.interfaces.data.idl.RecurRuleModel;
import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

import java.io.Serializable;

/**
 * Wire model of a change notice on an event: its type, the recurrence rule, who made the change
 * and the version it produced.
 */
public class CalendarNotificationModel implements Marshal, Serializable {

    @FieldId(1)
    public String type;

    @FieldId(2)
    public RecurRuleModel recurRule;

    @FieldId(3)
    public Long optUser;

    @FieldId(4)
    public Long version;

    @Override
    public void decode(int i, Object o) {
        switch (i) {
            case 1:
                this.type = (String) o;
                break;
            case 2:
                this.recurRule = (RecurRuleModel) o;
                break;
            case 3:
                this.optUser = (Long) o;
                break;
            case 4:
                this.version = (Long) o;
                break;
        }
    }
}
