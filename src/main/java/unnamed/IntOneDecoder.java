package unnamed;

/**
 * Reads a stored Integer (as BaseWriter wrote it, a presence mark first) into an int field; null gives 0.
 */
public final class IntOneDecoder extends BaseReader {
    private static final IntOneDecoder INSTANCE = new IntOneDecoder();

    public static IntOneDecoder getInstance() {
        return INSTANCE;
    }

    private IntOneDecoder() {
    }

    @Override
    public Object readValue(InputBuffer buffer) {
        return (int) buffer.readLong();
    }

    @Override
    protected Object nullValue() {
        return 0;
    }
}
