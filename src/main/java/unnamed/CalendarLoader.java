package unnamed;

import com.alibaba.android.calendar.data.callback.SingleCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks the person's calendar folders for the schedule: whether any is shown (else the schedule
 * offers to show the person's own), and which are the person's own.
 */
public final class CalendarLoader {
    private static final CalendarLoader INSTANCE = new CalendarLoader();

    public static CalendarLoader getInstance() {
        return INSTANCE;
    }

    /** Answers true when a folder is shown or none is kept, false when every kept folder is hidden. */
    public void checkFolderSelected(final SingleCallback callback) {
        CalendarDataCenter.getInstance().queryFolders(new com.alibaba.wukong.Callback<List<CalendarFolderObject>>() {
            @Override
            public void onSuccess(List<CalendarFolderObject> folders) {
                boolean selected = folders == null || folders.isEmpty();
                for (CalendarFolderObject folder : folders == null ? new ArrayList<CalendarFolderObject>() : folders) {
                    selected |= folder.selected;
                }
                callback.onResult(selected);
            }

            @Override
            public void onException(String code, String reason) {
                callback.onResult(true);
            }

            @Override
            public void onProgress(List<CalendarFolderObject> data, int progress) {
            }
        });
    }

    /** The folders of the calendars the person owns. */
    public static List<String> getMyCalendarFolders() {
        List<String> folderIds = new ArrayList<>();
        long me = AccountManager2.getInstance().getCurrentUid();
        for (CalendarObject calendar : CalendarDataCenter.getInstance().listCalendars()) {
            if (calendar.owner == me && calendar.folderId != null && !folderIds.contains(calendar.folderId)) {
                folderIds.add(calendar.folderId);
            }
        }
        return folderIds;
    }
}
