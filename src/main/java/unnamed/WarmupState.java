/*
 * Shared static warm-up state: the last warm-up time in epoch milliseconds, set by
 * WarmupIdleHandler, and a stored idle handler.
 */
package unnamed;

import android.os.MessageQueue;

public final class WarmupState {
    public static long lastWarmupTime;
    public static MessageQueue.IdleHandler warmupIdleHandler;
}
