package unnamed;

import com.alibaba.android.mozisdk.mozi.idl.models.ReservedConfCalendarModel;
import com.alibaba.android.mozisdk.mozi.idl.models.ReservedConfCalendarResultModel;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.android.mozisdk.utils.RequestCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The person's conferences booked from calendar events, as other modules take them.
 */
public final class CalendarCallback extends RequestCallback<ReservedConfCalendarResultModel> {
    private final DDCallback<List<ReservedConfCalendar>> callback;

    public CalendarCallback(DDCallback<List<ReservedConfCalendar>> callback) {
        this.callback = callback;
    }

    @Override
    public void onLoadSuccess(ReservedConfCalendarResultModel result) {
        List<ReservedConfCalendar> calendars = new ArrayList<>();
        if (result != null && result.calendars != null) {
            for (ReservedConfCalendarModel model : result.calendars) {
                ReservedConfCalendar calendar = new ReservedConfCalendar();
                calendar.calendarId = model.calendarId;
                calendar.virtualConferenceId = model.virtualConferenceId;
                calendar.conferenceId = model.conferenceId;
                calendars.add(calendar);
            }
        }
        CallbackUtils3.notifySuccess(callback, calendars);
    }

    @Override
    public void onException(String code, String reason, Throwable error) {
        CallbackUtils3.notifyError(callback, ErrorInfo.of(code, reason));
    }
}
