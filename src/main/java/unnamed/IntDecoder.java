package unnamed;

import com.alibaba.obuf.android.serialization.TypeDecoder;
import com.alibaba.obuf.android.serialization.filler.FieldsFiller;

/**
 * Reads an int written without a presence mark (type code 0).
 */
public final class IntDecoder implements TypeDecoder {
    private static final IntDecoder INSTANCE = new IntDecoder();

    public static IntDecoder getInstance() {
        return INSTANCE;
    }

    private IntDecoder() {
    }

    @Override
    public void read(InputBuffer buffer, FieldsFiller filler) {
        filler.fill((int) buffer.readLong());
    }
}
