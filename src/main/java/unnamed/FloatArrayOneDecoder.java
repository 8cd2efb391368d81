package unnamed;

/**
 * Reads a stored array of boxed values (ObjectArrayWriter, each element nullable) into a float[] field; a null element gives 0.0f.
 */
public final class FloatArrayOneDecoder extends BaseReader {
    private static final FloatArrayOneDecoder INSTANCE = new FloatArrayOneDecoder();

    public static FloatArrayOneDecoder getInstance() {
        return INSTANCE;
    }

    private FloatArrayOneDecoder() {
    }

    @Override
    public Object readValue(InputBuffer buffer) {
        int count = buffer.readCount();
        float[] values = new float[count];
        for (int i = 0; i < count; ++i) {
            if (buffer.readPresence()) {
                buffer.readCount();
                values[i] = Float.intBitsToFloat((int) buffer.readLong());
            }
        }
        return values;
    }
}
