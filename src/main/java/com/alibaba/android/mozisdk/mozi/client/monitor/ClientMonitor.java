/*
 * Static relay that forwards SDK errors, statistic events, traces and extras to one process-wide
 * Delegate. Each report method copies the static field into a local variable before the null
 * check, so a concurrent reset between the check and the call cannot dereference null. Each report
 * is dropped when no delegate is set.
 */
package com.alibaba.android.mozisdk.mozi.client.monitor;

import com.alibaba.android.mozisdk.conf.McsError;
import com.alibaba.android.mozisdk.statistic.Event;

import java.util.Map;

import owt.base.utils.SdkStatsList;

import unnamed.ClientMonitorEvent;
import unnamed.ErrorInfo;

public final class ClientMonitor {

    /**
     * Set by the host. While it is null, every report method does nothing.
     */
    public static Delegate delegate;

    public static void reportError(McsError error) {
        if (error != null) {
            reportException(error.code(), error.message());
        }
    }

    /**
     * Reaches the delegate with a null method name, using the error's code and message.
     */
    private static void reportException(int code, String message) {
        Delegate delegate = ClientMonitor.delegate;
        if (delegate != null) {
            delegate.onException(null, code, message);
        }
    }

    public static void reportStatEvent(Event event) {
        Delegate delegate = ClientMonitor.delegate;
        if (delegate != null) {
            delegate.onEvent(event);
        }
    }

    public static void reportEventWithReason(String function, String reason) {
        Delegate delegate = ClientMonitor.delegate;
        if (delegate != null) {
            delegate.onEventWithReason(null, function, reason);
        }
    }


    /**
     * Only builds the trace object without contacting the delegate. Pass it later to reportSuccess
     * or reportFailure.
     */
    public static ClientMonitorEvent createTrace(String function, String message) {
        return new ClientMonitorEvent(function, message);
    }

    public static void reportSuccess(ClientMonitorEvent event) {
        Delegate delegate = ClientMonitor.delegate;
        if (delegate != null) {
            delegate.success(event);
        }
    }

    public static void reportFailure(ClientMonitorEvent event, ErrorInfo error) {
        Delegate delegate = ClientMonitor.delegate;
        if (delegate != null) {
            delegate.fail(event, error);
        }
    }

    public static void reportEventWithExtras(String eventCode, String message, Map<String,String> extras) {
        Delegate delegate = ClientMonitor.delegate;
        if (delegate != null) {
            delegate.onEventWithExtras(eventCode, message, extras);
        }
    }

    /**
     * Receiver for all monitor output. The method name passed as null by reportException and
     * reportEventWithReason must be tolerated.
     */
    public interface Delegate {

        void onEvent(Event event);

        void onEvent(String method, String name);

        void onException(String method, int code, String message);

        void onStats(SdkStatsList list);

        void success(ClientMonitorEvent event);

        void fail(ClientMonitorEvent event, ErrorInfo error);

        void onEventWithReason(String method, String name, String reason);

        void onEventWithExtras(String eventCode, String eventName, Map<String, String> extras);

    }


}
