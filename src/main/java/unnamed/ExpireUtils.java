package unnamed;

/** Whether something that holds until a time (ms since the epoch; 0 or less: no end) has run out. */
public final class ExpireUtils {
    private ExpireUtils() {
    }

    public static boolean isExpired(long expiredTimeMillis) {
        return expiredTimeMillis > 0L && System.currentTimeMillis() >= expiredTimeMillis;
    }
}
