package unnamed;

/** Reads numbers from text. */
public class DataUtils {
    private static final java.util.concurrent.atomic.AtomicLong LAST_ID = new java.util.concurrent.atomic.AtomicLong(System.currentTimeMillis());

    /** A new id, unique in this process (a request's transaction id, say). */
    public static long generateId() {
        return LAST_ID.incrementAndGet();
    }

    public static int toInt(Integer value) {
        return value == null ? 0 : value;
    }

    /** The whole number in the text, or 0 when there is none. */
    public static int parseInt(String text) {
        try {
            return text == null ? 0 : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean toBoolean(Boolean value) {
        return value != null && value;
    }

    /** The code of a push type as the server sent it (null when none). */
    public static Integer toPushTypeCode(Integer pushType) {
        return pushType;
    }

    /** The number in the text, or 0 when there is none. */
    public static long parseLong(String text) {
        return NumberUtils.parseLong(text, 0L);
    }

    /** The value, or 0 for null. */
    public static long safeLong(Long value) {
        return value == null ? 0L : value;
    }

    /** The value, or 0 for null. */
    public static long unbox(Long value) {
        return safeLong(value);
    }

    /** The value, or 0 for null. */
    public static long toLong(Long value) {
        return safeLong(value);
    }

    /** The hex digest of the bytes by the algorithm ("MD5", say); null when the algorithm is unknown. */
    public static String digest(byte[] data, String algorithm) {
        try {
            byte[] hash = java.security.MessageDigest.getInstance(algorithm).digest(data);
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            return null;
        }
    }

    /** A list of the one value. */
    public static <T> java.util.List<T> asList(T value) {
        java.util.List<T> list = new java.util.ArrayList<T>(1);
        list.add(value);
        return list;
    }
}
