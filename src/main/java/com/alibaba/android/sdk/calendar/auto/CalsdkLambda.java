package com.alibaba.android.sdk.calendar.auto;

/**
 * A task the calendar SDK hands to the platform to run.
 */
public abstract class CalsdkLambda {

    public abstract void run();
}
