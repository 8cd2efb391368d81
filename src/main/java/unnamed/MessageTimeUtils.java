package unnamed;

import java.util.concurrent.atomic.AtomicLong;

/** Ids and times of messages made on this device. */
public final class MessageTimeUtils {
    private static final AtomicLong LAST_ID = new AtomicLong(System.currentTimeMillis());

    private MessageTimeUtils() {
    }

    /** A message id made here: each one greater than the last, starting from the time of start. */
    public static long generateMessageId() {
        return LAST_ID.incrementAndGet();
    }
}
