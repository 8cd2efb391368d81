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

    /**
     * The url params of a picture request: its biz ("bizType"), the conversation ("cid"), the emotion's
     * code ("code") and the message ("mid"); those not given are left out.
     */
    public static java.util.Map<String, String> createParams(String bizType, String cid, String code, String mid) {
        java.util.Map<String, String> params = new java.util.HashMap<>();
        if (bizType != null) {
            params.put("bizType", bizType);
        }
        if (cid != null) {
            params.put("cid", cid);
        }
        if (code != null) {
            params.put("code", code);
        }
        if (mid != null) {
            params.put("mid", mid);
        }
        return params;
    }

    /** The time now on this device, in milliseconds. */
    public static long currentTime() {
        return System.currentTimeMillis();
    }
}
