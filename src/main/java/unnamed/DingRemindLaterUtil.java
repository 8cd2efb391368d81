package unnamed;

import android.app.Activity;

import com.alibaba.wukong.Callback;

public final class DingRemindLaterUtil {

    /**
     * Reports the chosen delay and asks the data center to remind the event again after it
     *
     * @param activity   activity the callback is bound to
     * @param eventParam event param
     * @param minutes    delay in minutes
     */
    static void remindLater(Activity activity, EventRemindParam eventParam, int minutes) {
        // The delay is tracked even when eventParam is null. In that case no request is sent, and
        // no toast or error appears.
        Analytics.trackRemindLaterMinutes(minutes, true);
        if (eventParam != null) {
            RemindLaterRequest request = new RemindLaterRequest(eventParam.folderId, eventParam.uniqueId, eventParam.recurrenceId, minutes);
            CalendarDataCenter.getInstance().remindLater(request, CallbackProxyFactory.create(new DingRemindLaterUtil$2(minutes), Callback.class, activity));
        }
    }
}
