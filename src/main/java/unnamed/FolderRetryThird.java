/*
 * Last delayed mail folder refresh posted by AliMailFolderCallback, run five seconds after
 * posting. Like the others, it refreshes the drawer's folders unless server merged mail is on, in
 * which case it only logs.
 */
package unnamed;

final class FolderRetryThird implements Runnable {
    final AliMailFolderCallback callback;

    FolderRetryThird(AliMailFolderCallback aliMailFolderCallback) {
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
