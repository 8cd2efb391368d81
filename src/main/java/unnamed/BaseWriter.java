package unnamed;

import com.alibaba.obuf.android.serialization.TypeEncoder;

/**
 * Encoder of a value that may be null: a presence byte (0 for null, 1 otherwise), then the value.
 */
public abstract class BaseWriter implements TypeEncoder {

    public abstract void writeValue(Object o, OutputBuffer buffer);

    @Override
    public void write(Object o, OutputBuffer buffer) {
        if (o == null) {
            buffer.write((byte) 0);
            return;
        }
        buffer.write((byte) 1);
        writeValue(o, buffer);
    }
}
