package unnamed;

import com.alibaba.android.calendar.base.model.idl.CalendarUniqueKeyModel;
import com.alibaba.android.calendar.data.idl.service.CalendarSyncIService;
import com.alibaba.wukong.Callback;
import com.selrovel.idl.client.RequestHandler;
import com.selrovel.idl.service.ResultError;

/**
 * Asks the server to sync one event down again; the event then arrives through the sync.
 */
public final class CalendarDataCenter$13 implements Runnable {
    final CalendarDataCenter dataCenter;
    final CalendarUniqueKeyModel uniqueKey;
    final Callback callback;

    public CalendarDataCenter$13(CalendarDataCenter dataCenter, CalendarUniqueKeyModel uniqueKey, Callback callback) {
        this.dataCenter = dataCenter;
        this.uniqueKey = uniqueKey;
        this.callback = callback;
    }

    @Override
    public final void run() {
        ServiceLocator3.getService(CalendarSyncIService.class).syncUniqueEvent(uniqueKey, new RequestHandler<Void>() {
            @Override
            public void onSuccess(Void result) {
                CallbackUtils.onSuccess(callback, null);
            }

            @Override
            public void caught(ResultError error, Throwable exception) {
                CallbackUtils.onException(callback, error == null ? "" : error.code, error == null ? "" : error.reason);
            }
        });
    }
}
