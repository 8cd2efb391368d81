package unnamed;

/**
 * Reads a float[] (FloatArrayWriter): its length, then the elements first to last.
 */
public final class FloatArrayDecoder extends BaseReader {
    private static final FloatArrayDecoder INSTANCE = new FloatArrayDecoder();

    public static FloatArrayDecoder getInstance() {
        return INSTANCE;
    }

    private FloatArrayDecoder() {
    }

    @Override
    public Object readValue(InputBuffer buffer) {
        int count = buffer.readCount();
        float[] values = new float[count];
        for (int i = 0; i < count; ++i) {
            values[i] = Float.intBitsToFloat((int) buffer.readLong());
        }
        return values;
    }
}
