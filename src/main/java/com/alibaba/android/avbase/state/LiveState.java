/*
 * Enumerates live-session states, each holding a fixed integer status returned by getStatus, with
 * INVALID at -1.
 */
package com.alibaba.android.avbase.state;

public enum LiveState {
    INVALID(-1),
    Notice(0),
    LIVING(1),
    PAUSE(2),
    END(3),
    PUNISHED(4),
    USER_DELETED(5),
    SYSTEM_DELETED(6),
    ;

    private final int status;

    private LiveState(int status) {
        this.status = status;
    }

    public final int getStatus() {
        return status;
    }
}
