package unnamed;

import com.alibaba.obuf.android.serialization.TypeDecoder;
import com.alibaba.obuf.android.serialization.filler.FieldsFiller;

/**
 * Reads a byte written without a presence mark (type code 0).
 */
public final class ByteDecoder implements TypeDecoder {
    private static final ByteDecoder INSTANCE = new ByteDecoder();

    public static ByteDecoder getInstance() {
        return INSTANCE;
    }

    private ByteDecoder() {
    }

    @Override
    public void read(InputBuffer buffer, FieldsFiller filler) {
        filler.fill((byte) buffer.readLong());
    }
}
