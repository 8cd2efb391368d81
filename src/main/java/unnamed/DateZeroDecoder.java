package unnamed;

import com.alibaba.obuf.android.serialization.TypeDecoder;
import com.alibaba.obuf.android.serialization.filler.FieldsFiller;

/**
 * Reads a date stored as a plain long (ms since the epoch) written without a presence mark (type code 0).
 */
public final class DateZeroDecoder implements TypeDecoder {
    private static final DateZeroDecoder INSTANCE = new DateZeroDecoder();

    public static DateZeroDecoder getInstance() {
        return INSTANCE;
    }

    private DateZeroDecoder() {
    }

    @Override
    public void read(InputBuffer buffer, FieldsFiller filler) {
        filler.fill(new java.util.Date(buffer.readLong()));
    }
}
