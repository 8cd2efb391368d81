package com.alibaba.android.dingtalk.wallet.paycode.monitor;

import unnamed.PayCodeLogger;

/** Raises the pay code's alarms: a step of the authorization that failed, with the code and reason. */
public final class PayCodeAlarm {
    private PayCodeAlarm() {
    }

    /** An authorization step ("1" auth info, "2" payment app, "3" access token) failed. */
    public static void alarmAuthStepFailed(String code, String reason, String step) {
        PayCodeLogger.log("PayCodeAlarm", "auth step ", step, " failed, code:", code, ", reason:", reason);
    }
}
