/*
 * Task that SchedulePresenter.init hands to the data center's runOnDataProvider when offline tasks
 * are enabled. When run, it resumes the calendar SDK's offline task queue.
 */
package unnamed;

import com.alibaba.android.sdk.calendar.CalendarSdkInterface;

final class OfflineTaskResumeRunnable implements Runnable {
    final SchedulePresenter presenter;

    OfflineTaskResumeRunnable(SchedulePresenter schedulePresenter) {
        this.presenter = schedulePresenter;
    }

    @Override
    public final void run() {
        CalendarSdkInterface.getInterfaceImpl().resumeOfflineTaskQueue();
    }
}
