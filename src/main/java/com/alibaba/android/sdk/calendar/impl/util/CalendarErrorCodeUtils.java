/*
 * Handles a failed calendar operation. When a unique key is present and the error code is one of
 * the two listed codes, it asks DataSourceProvider to resync that single event. It then reports
 * the elapsed time and the outcome to OfflinePerformanceStatics under "sync_unique_events". Any
 * other code is ignored silently.
 */
package com.alibaba.android.sdk.calendar.impl.util;

import android.text.TextUtils;

import com.alibaba.android.calendar.base.model.idl.CalendarUniqueKeyModel;
import com.alibaba.android.sdk.calendar.impl.data.center.DataSourceProvider;
import com.alibaba.android.sdk.calendar.impl.platform.monitor.OfflinePerformanceStatics;
import com.alibaba.wukong.Callback;

import unnamed.ActivityUtils2;

/**
 * Desc: 日历错误码处理.
 */
public class CalendarErrorCodeUtils {

    /**
     * 处理指定的异常.
     * @param uniqueKey 唯一键
     * @param code 错误码
     * @param reason 错误原因
     */
    public static void handleException(CalendarUniqueKeyModel uniqueKey, String code, String reason) {
        // A null key or empty code leaves nothing to resync, so the method returns without
        // tracing.
        if (uniqueKey == null || TextUtils.isEmpty(code)) {
            return;
        }

        // 是否是同步部分错误码
        if (!(TextUtils.equals(code, "322000") || TextUtils.equals(code, "300010"))) {
            return;
        }
        // Captured before the request so both callbacks can report elapsed milliseconds; e.g. a
        // start of 1000 and a callback at 1250 commits 250.
        final long startTime = ActivityUtils2.currentTimeMillis();

        TraceUtils.trace("[CalendarErrorCodeUtils] handleException " + uniqueKey, ", code=", code, ", reason=", reason);
        DataSourceProvider.getInstance().syncUniqueEvents(uniqueKey, new Callback<Void>() {
            @Override
            public void onProgress(Void aVoid, int i) {
            }

            @Override
            public void onSuccess(Void aVoid) {
                TraceUtils.trace("[CalendarErrorCodeUtils] handleException onSuccess.");
                OfflinePerformanceStatics.commitSuccess("sync_unique_events", 0, (ActivityUtils2.currentTimeMillis() - startTime), false);
            }

            @Override
            public void onException(String errorCode, String reason) {
                TraceUtils.trace("[CalendarErrorCodeUtils] handleException onException code=", errorCode, ", reason=", reason);
                // The failure report carries the resync's own error code and reason, not the code
                // that triggered the handling.
                OfflinePerformanceStatics.commitFail("sync_unique_events", 0, (ActivityUtils2.currentTimeMillis() - startTime), false, errorCode, reason);
            }
        });
    }
}
