package unnamed;

/**
 * Reads a stored Short into a short field (null gives 0) that BaseWriter wrote (a presence mark first).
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
