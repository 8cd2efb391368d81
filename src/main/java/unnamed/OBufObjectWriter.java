/*
 * Encodes an OBufObject by writing each of its values with the encoder at the same index, last
 * index first.
 */
package unnamed;

import com.alibaba.obuf.android.obufobject.OBufObject;
import com.alibaba.obuf.android.serialization.TypeEncoder;

public final class OBufObjectWriter extends BaseWriter {
    /**
     * Must hold at least as many encoders as the object has values.
     */
    public TypeEncoder[] encoders;

    @Override
    public final void writeValue(Object o, OutputBuffer buffer) {
        OBufObject obj = (OBufObject) o;
        Object[] values = obj.values();
        Object v;
        for (int i = values.length - 1;i >= 0;--i) {
            v = values[i];
            // Lazy values are resolved and stored back before encoding.
            if (v instanceof LazyValue) {
                values[i] = v = ((LazyValue)v).get();
            }
            encoders[i].write(v, buffer);
        }
    }

    @Override
    public final void write(Object o, OutputBuffer buffer) {
        if (o instanceof OBufObject) {
            super.write(o, buffer);
        }
        else {
            // Anything that is not an OBufObject, null included, is written as the int -1 instead
            // of being encoded.
            buffer.write(-1);
        }
    }
}
