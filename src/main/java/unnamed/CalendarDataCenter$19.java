package unnamed;

import com.alibaba.wukong.Callback;

import java.util.List;

/**
 * Hands the callback the kept calendars of the folders.
 */
public final class CalendarDataCenter$19 implements Runnable {
    final CalendarDataCenter dataCenter;
    final List<String> folderIds;
    final Callback callback;

    public CalendarDataCenter$19(CalendarDataCenter dataCenter, List<String> folderIds, Callback callback) {
        this.dataCenter = dataCenter;
        this.folderIds = folderIds;
        this.callback = callback;
    }

    @Override
    public final void run() {
        CallbackUtils.onSuccess(callback, dataCenter.queryCalendars(folderIds));
    }
}
