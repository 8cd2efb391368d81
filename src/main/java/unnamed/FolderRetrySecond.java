/*
 * Second of the delayed mail folder refreshes posted by AliMailFolderCallback, run two seconds
 * after posting. It refreshes the drawer's folders unless server merged mail is on, in which case
 * it only logs.
 */
package unnamed;

final class FolderRetrySecond implements Runnable {
    final AliMailFolderCallback callback;

    FolderRetrySecond(AliMailFolderCallback aliMailFolderCallback) {
        this.callback = aliMailFolderCallback;
    }

    @Override
    public final void run() {
        if (CalendarFlags.isServerMergedMail()) {
            Logger2.log(new String[]{"[ScheduleFragmentPresenter] realLoadAliMailFolders server merged mail"});
        } else {
            this.callback.presenter.view.refreshCalendarDrawerAliMailFolders();
        }
    }
}
