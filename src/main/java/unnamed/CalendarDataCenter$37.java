package unnamed;

import com.alibaba.android.calendar.data.callback.SingleCallback;

/**
 * Tells the callback whether every mail account of the person is signed in.
 */
public final class CalendarDataCenter$37 implements Runnable {
    final CalendarDataCenter dataCenter;
    final SingleCallback<Boolean> callback;

    public CalendarDataCenter$37(CalendarDataCenter dataCenter, SingleCallback<Boolean> callback) {
        this.dataCenter = dataCenter;
        this.callback = callback;
    }

    @Override
    public final void run() {
        if (callback != null) {
            callback.onResult(MailAccountManager.getInstance().isAllAccountLogin());
        }
    }
}
