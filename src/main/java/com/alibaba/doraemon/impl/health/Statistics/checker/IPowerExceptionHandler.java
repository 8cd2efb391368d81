/*
 * Hook that runs when the LWP connection is reported as overheating.
 */
package com.alibaba.doraemon.impl.health.Statistics.checker;

import android.content.Context;

public interface IPowerExceptionHandler {
    void onLwpOverheat(Context context);
}
