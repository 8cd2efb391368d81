/*
 * Converts a CalendarNotificationModel into a plain object holding the notification type,
 * recurrence rule, operating user and version. Null numeric fields become 0, and a null model
 * yields null. toString omits the recurrence rule.
 */
package unnamed;

import com.alibaba.android.calendar.base.interfaces.data.idl.RecurRuleModel;
import com.alibaba.android.calendar.base.model.idl.CalendarNotificationModel;

@SuppressWarnings("WeakerAccess")
public final class CalendarNotificationObject {

    public String type;

    /**
     * Package-private and not printed by toString; it is copied from the model by reference.
     */
    RecurRuleModel recurRule;

    public long optUser;

    public long version;

    public static CalendarNotificationObject fromNotificationModel(CalendarNotificationModel model) {
        if (model == null) {
            return null;
        }

        CalendarNotificationObject result = new CalendarNotificationObject();

        result.type = model.type;
        result.recurRule = model.recurRule;
        // A null optUser or version becomes 0, so 0 cannot be told apart from a missing value.
        result.optUser = NumberUtils.valueOrDefault(model.optUser, 0L);
        result.version = NumberUtils.valueOrDefault(model.version, 0L);

        return result;
    }

    @Override
    public String toString() {
        return "CalendarNotificationObject{" +
                "mType='" + type + '\'' +
                ", mOptUser=" + optUser +
                ", mVersion=" + version +
                '}';
    }
}
