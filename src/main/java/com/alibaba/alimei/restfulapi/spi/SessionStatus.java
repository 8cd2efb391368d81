/*
 * Cancellation contract: cancel requests it, and isCancelled reports whether it was requested.
 */
package com.alibaba.alimei.restfulapi.spi;

public interface SessionStatus {
    void cancel();
    boolean isCancelled();
}
