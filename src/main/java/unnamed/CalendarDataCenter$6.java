package unnamed;

/** Shows or hides a shared folder's calendars; the schedule loads again. */
public final class CalendarDataCenter$6 implements Runnable {
    private final CalendarDataCenter dataCenter;
    private final String folderId;
    private final boolean selected;

    public CalendarDataCenter$6(CalendarDataCenter dataCenter, String folderId, boolean selected) {
        this.dataCenter = dataCenter;
        this.folderId = folderId;
        this.selected = selected;
    }

    @Override
    public void run() {
        if (dataCenter.setFolderSelected(folderId, selected)) {
            SyncStateManager.notifyEventFilterChanged(true);
        }
    }
}
