/*
 * Forwards each SDK error alarm to ColorLogger as its string form and ignores a null error.
 */
package com.alibaba.android.sdk.calendar.impl.platform.monitor;

import com.alibaba.android.sdk.calendar.auto.CalsdkAlarmProvider;
import com.alibaba.android.sdk.calendar.auto.CalsdkError;

import unnamed.ColorLogger;

public class DefaultAlarmProvider implements CalsdkAlarmProvider {
    @Override
    public void alarm(CalsdkError error) {
        if (error == null) {
            return;
        }

        ColorLogger.log(error.toString());
    }
}
