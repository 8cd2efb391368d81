package unnamed;

import com.alibaba.obuf.android.serialization.TypeDecoder;
import com.alibaba.obuf.android.serialization.filler.FieldsFiller;

/**
 * A current field whose stored value (nullable, of another type) can't be read into it: steps over the value and leaves the field as it is.
 */
public final class InvalidDecoder implements TypeDecoder {
    private static final InvalidDecoder INSTANCE = new InvalidDecoder();

    public static InvalidDecoder getInstance() {
        return INSTANCE;
    }

    private InvalidDecoder() {
    }

    @Override
    public void read(InputBuffer buffer, FieldsFiller filler) {
        buffer.skipNullable();
        filler.skip();
    }
}
