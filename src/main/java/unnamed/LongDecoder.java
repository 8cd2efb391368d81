package unnamed;

import com.alibaba.obuf.android.serialization.TypeDecoder;
import com.alibaba.obuf.android.serialization.filler.FieldsFiller;

/**
 * Reads a long written without a presence mark (type code 0).
 */
public final class LongDecoder implements TypeDecoder {
    private static final LongDecoder INSTANCE = new LongDecoder();

    public static LongDecoder getInstance() {
        return INSTANCE;
    }

    private LongDecoder() {
    }

    @Override
    public void read(InputBuffer buffer, FieldsFiller filler) {
        filler.fill(buffer.readLong());
    }
}
