/*
 * Receives the calendar share risk reminder requested in SchedulePresenter.init. A non-null result
 * is shown as a dialog by the presenter's view and then recorded as shown through
 * CalendarShareManager; errors are only logged.
 */
package unnamed;

import com.alibaba.wukong.Callback;

final class CalendarShareRiskCallback implements Callback {
    final SchedulePresenter presenter;

    @Override
    public final void onProgress(Object obj, int i) {
    }

    CalendarShareRiskCallback(SchedulePresenter schedulePresenter) {
        this.presenter = schedulePresenter;
    }

    @Override
    public final void onSuccess(Object obj) {
        CalendarShareRisk shareRiskInfo = (CalendarShareRisk) obj;
        Logger2.log(new String[]{"[ScheduleFragmentPresenter]showCalendarShareRiskRemind onSuccess"});
        // A null result means there is nothing to show, so the reminder is not marked as shown.
        if (shareRiskInfo != null) {
            this.presenter.view.showCalendarShareRiskDialog(shareRiskInfo);
            CalendarShareManager.getInstance();
            CalendarShareManager.markRiskRemindShown();
        }
    }

    @Override
    public final void onException(String code, String reason) {
        Logger2.log("[ScheduleFragmentPresenter]showCalendarShareRiskRemind onException reason:", code, ", reason=", reason);
    }
}
