package unnamed;

/**
 * Reads a stored Short (as BaseWriter wrote it, a presence mark first) into a short field; null gives 0.
 */
public final class ShortOneDecoder extends BaseReader {
    private static final ShortOneDecoder INSTANCE = new ShortOneDecoder();

    public static ShortOneDecoder getInstance() {
        return INSTANCE;
    }

    private ShortOneDecoder() {
    }

    @Override
    public Object readValue(InputBuffer buffer) {
        return (short) buffer.readLong();
    }

    @Override
    protected Object nullValue() {
        return (short) 0;
    }
}
