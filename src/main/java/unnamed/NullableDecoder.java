package unnamed;

import com.alibaba.obuf.android.serialization.TypeDecoder;
import com.alibaba.obuf.android.serialization.filler.FieldsFiller;

/**
 * A stored field the current type no longer has, stored nullable: steps over it; no field takes it.
 */
public final class NullableDecoder implements TypeDecoder {
    private static final NullableDecoder INSTANCE = new NullableDecoder();

    public static NullableDecoder getInstance() {
        return INSTANCE;
    }

    private NullableDecoder() {
    }

    @Override
    public void read(InputBuffer buffer, FieldsFiller filler) {
        buffer.skipNullable();
    }
}
