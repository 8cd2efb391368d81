package unnamed;

import com.alibaba.obuf.android.serialization.TypeDecoder;
import com.alibaba.obuf.android.serialization.filler.FieldsFiller;

/**
 * A stored field the current type no longer has, stored as a plain number: steps over it; no field takes it.
 */
public final class NullDecoder implements TypeDecoder {
    private static final NullDecoder INSTANCE = new NullDecoder();

    public static NullDecoder getInstance() {
        return INSTANCE;
    }

    private NullDecoder() {
    }

    @Override
    public void read(InputBuffer buffer, FieldsFiller filler) {
        buffer.readLong();
    }
}
