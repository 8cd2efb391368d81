package unnamed;

import com.alibaba.obuf.android.serialization.TypeDecoder;
import com.alibaba.obuf.android.serialization.filler.FieldsFiller;

/**
 * Decoder of what a BaseWriter wrote: a null fills nullValue(); a value is read by readValue, and the
 * reader then stands at the value's end whatever readValue took.
 */
public abstract class BaseReader implements TypeDecoder {

    public abstract Object readValue(InputBuffer buffer);

    protected Object nullValue() {
        return null;
    }

    @Override
    public void read(InputBuffer buffer, FieldsFiller filler) {
        if (!buffer.readPresence()) {
            filler.fill(nullValue());
            return;
        }
        int length = buffer.readCount();
        int end = buffer.position() + length;
        Object value = readValue(buffer);
        buffer.position(end);
        filler.fill(value);
    }
}
