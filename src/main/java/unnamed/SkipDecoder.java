package unnamed;

import com.alibaba.obuf.android.serialization.TypeDecoder;
import com.alibaba.obuf.android.serialization.filler.FieldsFiller;

/**
 * A current field whose stored value is a plain number of another kind (type code 0): steps over the number and leaves the field as it is.
 */
public final class SkipDecoder implements TypeDecoder {
    private static final SkipDecoder INSTANCE = new SkipDecoder();

    public static SkipDecoder getInstance() {
        return INSTANCE;
    }

    private SkipDecoder() {
    }

    @Override
    public void read(InputBuffer buffer, FieldsFiller filler) {
        buffer.readLong();
        filler.skip();
    }
}
