package com.alibaba.android.sdk.calendar.auto;

/**
 * A thread the calendar SDK runs tasks on, waiting for them or not.
 */
public interface CalsdkThreadProvider {

    void dispatchSync(CalsdkLambda task);

    int dispatchAsync(CalsdkLambda task);

    CalsdkThreadType type();

    String name();

    void setValue(String value, String key);

    String valueForKey(String key);
}
