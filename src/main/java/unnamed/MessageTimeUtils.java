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

    /** An id for a message made here that no other message has, before the server gives its own. */
    public static String generateUuid() {
        return java.util.UUID.randomUUID().toString();
    }
}
