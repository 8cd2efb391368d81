/*
 * Hook that returns whether a signal from the given sender is intercepted.
 */
package com.alibaba.wukong.openav.internal.channel;

public interface SignalInterceptor {

    boolean interceptSignal(String from, boolean isUid);
}
