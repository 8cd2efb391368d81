package unnamed;

import com.alibaba.obuf.android.serialization.TypeDecoder;
import com.alibaba.obuf.android.serialization.filler.FieldsFiller;

/**
 * Reads a float (its bits) written without a presence mark (type code 0).
 */
public final class FloatDecoder implements TypeDecoder {
    private static final FloatDecoder INSTANCE = new FloatDecoder();

    public static FloatDecoder getInstance() {
        return INSTANCE;
    }

    private FloatDecoder() {
    }

    @Override
    public void read(InputBuffer buffer, FieldsFiller filler) {
        filler.fill(Float.intBitsToFloat((int) buffer.readLong()));
    }
}
