/*
 * Encodes an Object array with a per-element encoder; forEncoder caches one writer per encoder in
 * a static HashMap under synchronization, so equal encoders share an instance.
 */
package unnamed;

import com.alibaba.obuf.android.serialization.TypeEncoder;

import java.util.HashMap;

public final class ObjectArrayWriter extends BaseWriter {
    private static HashMap<TypeEncoder, ObjectArrayWriter> cache = new HashMap<TypeEncoder, ObjectArrayWriter>();
    private TypeEncoder elementEncoder;

    public static synchronized ObjectArrayWriter forEncoder(TypeEncoder valueEncoder) {
        ObjectArrayWriter arrayWriter = cache.get(valueEncoder);
        if (arrayWriter == null) {
            arrayWriter = new ObjectArrayWriter(valueEncoder);
            cache.put(valueEncoder, arrayWriter);
        }
        return arrayWriter;
    }

    private ObjectArrayWriter(TypeEncoder elementEncoder) {
        this.elementEncoder = elementEncoder;
    }

    @Override
    public final void writeValue(Object o, OutputBuffer buffer) {
        Object[] a = (Object[]) o;
        // Elements are written last to first, followed by the length.
        for (int i = a.length - 1;i >= 0;--i) {
            elementEncoder.write(a[i], buffer);
        }
        // For {x, y} the buffer receives y, x, then 2; null elements are passed to the element
        // encoder as they are.
        buffer.write(a.length);
    }
}
