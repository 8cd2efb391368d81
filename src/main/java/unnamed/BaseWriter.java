package unnamed;

import com.alibaba.obuf.android.serialization.TypeEncoder;

/**
 * Encoder of a value that may be null. Read from the start: a presence number (0 for null, 1
 * otherwise), then the value's byte length, then the value (so a reader can step over it).
 */
public abstract class BaseWriter implements TypeEncoder {

    public abstract void writeValue(Object o, OutputBuffer buffer);

    @Override
    public void write(Object o, OutputBuffer buffer) {
        if (o == null) {
            buffer.write((byte) 0);
            return;
        }
        int start = buffer.size();
        writeValue(o, buffer);
        buffer.write(buffer.size() - start);
        buffer.write((byte) 1);
    }
}
