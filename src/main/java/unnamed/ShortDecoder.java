package unnamed;

import com.alibaba.obuf.android.serialization.TypeDecoder;
import com.alibaba.obuf.android.serialization.filler.FieldsFiller;

/**
 * Reads a short written without a presence mark (type code 0).
 */
public final class ShortDecoder implements TypeDecoder {
    private static final ShortDecoder INSTANCE = new ShortDecoder();

    public static ShortDecoder getInstance() {
        return INSTANCE;
    }

    private ShortDecoder() {
    }

    @Override
    public void read(InputBuffer buffer, FieldsFiller filler) {
        filler.fill((short) buffer.readLong());
    }
}
