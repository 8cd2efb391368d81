package unnamed;

/**
 * Reads a Date (DateWriter) that BaseWriter wrote (a presence mark first).
 */
public final class DateDecoder extends BaseReader {
    private static final DateDecoder INSTANCE = new DateDecoder();

    public static DateDecoder getInstance() {
        return INSTANCE;
    }

    private DateDecoder() {
    }

    @Override
    public Object readValue(InputBuffer buffer) {
        return new java.util.Date(buffer.readLong());
    }
}
