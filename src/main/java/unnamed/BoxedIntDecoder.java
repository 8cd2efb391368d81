package unnamed;

/**
 * Reads an Integer that BaseWriter wrote (a presence mark first).
 */
public final class BoxedIntDecoder extends BaseReader {
    private static final BoxedIntDecoder INSTANCE = new BoxedIntDecoder();

    public static BoxedIntDecoder getInstance() {
        return INSTANCE;
    }

    private BoxedIntDecoder() {
    }

    @Override
    public Object readValue(InputBuffer buffer) {
        return (int) buffer.readLong();
    }
}
