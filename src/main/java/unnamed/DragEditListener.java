/*
 * Receives the outcome of a drag-to-edit of an event from the CalendarEventEditConfirmUtil that
 * SchedulePresenter creates with this listener. Each of the three outcomes is only logged, and
 * none triggers a refresh here.
 */
package unnamed;

import com.alibaba.android.calendar.util.CalendarEventEditConfirmUtil;

final class DragEditListener implements CalendarEventEditConfirmUtil.DragEventEditListener {
    final SchedulePresenter presenter;

    DragEditListener(SchedulePresenter schedulePresenter) {
        this.presenter = schedulePresenter;
    }

    @Override
    public final void onNoModify() {
        Logger2.log(new String[]{"onEditEventByDrag: noModify"});
    }

    @Override
    public final void onModifySuccess() {
        Logger2.log(new String[]{"onEditEventByDrag: modifySuccess"});
    }

    @Override
    public final void onModifyFail() {
        Logger2.log(new String[]{"onEditEventByDrag: modifyFail"});
    }
}
