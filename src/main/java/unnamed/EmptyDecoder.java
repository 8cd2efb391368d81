package unnamed;

import com.alibaba.obuf.android.serialization.TypeDecoder;
import com.alibaba.obuf.android.serialization.filler.FieldsFiller;

/**
 * A current field the stored data doesn't have (added since): reads nothing and leaves the field as it is.
 */
public final class EmptyDecoder implements TypeDecoder {
    private static final EmptyDecoder INSTANCE = new EmptyDecoder();

    public static EmptyDecoder getInstance() {
        return INSTANCE;
    }

    private EmptyDecoder() {
    }

    @Override
    public void read(InputBuffer buffer, FieldsFiller filler) {
        filler.skip();
    }
}
