/*
 * Callback contract for reporting statistics: generic events, SDK stats lists, exception codes,
 * and the start, success and failure of monitored flows, each returning a boolean.
 */
package com.alibaba.android.mozisdk.statistic;

import owt.base.utils.SdkStatsList;

import unnamed.ClientMonitorEvent;
import unnamed.ErrorInfo;

public interface StatisticReporter {
    boolean onEvent(Event e);

    boolean onSDKStats(SdkStatsList stats);

    boolean onException(int code, String message);

    boolean onFlowBegin(ClientMonitorEvent event);

    boolean onSuccess(ClientMonitorEvent event);

    boolean onFail(ClientMonitorEvent event, ErrorInfo error);
}
