/*
 * First of three delayed mail folder refreshes posted by AliMailFolderCallback. When run, it
 * refreshes the drawer's folders through the presenter's view, unless server merged mail is on, in
 * which case it only logs.
 */
package unnamed;

final class FolderRetryFirst implements Runnable {
    final AliMailFolderCallback callback;

    FolderRetryFirst(AliMailFolderCallback aliMailFolderCallback) {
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
