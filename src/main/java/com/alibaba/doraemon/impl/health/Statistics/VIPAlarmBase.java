package com.alibaba.doraemon.impl.health.Statistics;

import android.content.Context;

/**
 * Checks the usage of VIP users against their limit and warns the health warners when it is passed.
 */
public interface VIPAlarmBase<T> {
    void init(Context context);

    void checkWarn(int type, T info);
}
