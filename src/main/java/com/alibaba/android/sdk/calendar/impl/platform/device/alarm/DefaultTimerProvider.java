/*
 * Timer provider that only traces each create and cancel request. No timer is scheduled, so the
 * callback given to createTimer is never invoked and cancelTimer has nothing to cancel.
 */
package com.alibaba.android.sdk.calendar.impl.platform.device.alarm;

import com.alibaba.android.sdk.calendar.auto.CalsdkLambda;
import com.alibaba.android.sdk.calendar.auto.CalsdkTimerProvider;
import com.alibaba.android.sdk.calendar.impl.util.TraceUtils;

public class DefaultTimerProvider implements CalsdkTimerProvider {
    @Override
    public void createTimer(String name, int interval, boolean isRepeat, CalsdkLambda callback) {
        TraceUtils.trace("[DefaultTimerProvider] CreateTimer name=", name, ", interval=" + interval,", isRepeat=" + isRepeat, ", callback=" + callback);
    }

    @Override
    public void cancelTimer(String handle) {
        TraceUtils.trace("[DefaultTimerProvider] CancelTimer handle=", handle);
    }
}
