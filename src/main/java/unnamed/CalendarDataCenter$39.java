package unnamed;

/** Shows or hides a mail folder's calendars; the mail events load again. */
public final class CalendarDataCenter$39 implements Runnable {
    private final CalendarDataCenter dataCenter;
    private final String folderId;
    private final boolean selected;

    public CalendarDataCenter$39(CalendarDataCenter dataCenter, String folderId, boolean selected) {
        this.dataCenter = dataCenter;
        this.folderId = folderId;
        this.selected = selected;
    }

    @Override
    public void run() {
        if (dataCenter.setFolderSelected(folderId, selected)) {
            SyncStateManager.notifyMailCalendarChanged();
        }
    }
}
