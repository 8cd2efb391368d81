package com.alibaba.android.dingtalkbase.widgets;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Follows the phone's call state once its listener is given to the TelephonyManager.
 */
public final class PhoneStatusManager {
    private static volatile PhoneStatusManager instance;

    public final Context context;

    public volatile int callState = TelephonyManager.CALL_STATE_IDLE;

    public final PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String phoneNumber) {
            callState = state;
        }
    };

    private PhoneStatusManager(Context context) {
        this.context = context;
    }

    public static PhoneStatusManager getInstance(Context context) {
        if (instance == null) {
            synchronized (PhoneStatusManager.class) {
                if (instance == null) {
                    instance = new PhoneStatusManager(context.getApplicationContext() != null ? context.getApplicationContext() : context);
                }
            }
        }
        return instance;
    }
}
