/*
 * Handles the reply to the mail folder load started in SchedulePresenter.init. A true result
 * refreshes the drawer's mail folders through the presenter's view. A false result or an exception
 * schedules three delayed refresh attempts. Every refresh path first checks
 * CalendarFlags.isServerMergedMail() and only logs when it is set.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

final class AliMailFolderCallback implements ApiEventListener {
    final SchedulePresenter presenter;

    @Override
    public final void onProgress(Object obj, int i) {
    }

    AliMailFolderCallback(SchedulePresenter schedulePresenter) {
        this.presenter = schedulePresenter;
    }

    @Override
    public final void onDataReceived(Object obj) {
        if (((Boolean) obj).booleanValue()) {
            if (CalendarFlags.isServerMergedMail()) {
                Logger2.log(new String[]{"[ScheduleFragmentPresenter] realLoadAliMailFolders server merged mail"});
            } else {
                this.presenter.view.refreshCalendarDrawerAliMailFolders();
            }
        } else {
            // A false payload is handled like an exception, by scheduling the delayed retries.
            loadFoldersDelayed();
        }
    }

    @Override
    public final void onException(String code, String reason) {
        loadFoldersDelayed();
    }

    // Retries the folder refresh at growing delays.
    private void loadFoldersDelayed() {
        if (CalendarFlags.isServerMergedMail()) {
            Logger2.log(new String[]{"[ScheduleFragmentPresenter] loadAliMailFoldersDelayed server merged mail"});
            return;
        }
        // The three posts are independent and none is cancelled, so one failure schedules
        // refreshes at 1 s, 2 s and 5 s after this call.
        MainHandler2.getHandler().postDelayed(new FolderRetryFirst(this), 1000);
        MainHandler2.getHandler().postDelayed(new FolderRetrySecond(this), 2000);
        MainHandler2.getHandler().postDelayed(new FolderRetryThird(this), 5000);
    }
}
