package unnamed;

import com.alibaba.obuf.android.serialization.TypeDecoder;

import java.lang.reflect.Array;

/** Reads an array of objects or boxed values (ObjectArrayWriter): its length, then the elements. */
public final class ObjectArrayDecoder extends BaseReader {
    private final TypeDecoder elementDecoder;
    private final Class<?> componentType;

    public ObjectArrayDecoder(TypeDecoder elementDecoder, Class<?> componentType) {
        this.elementDecoder = elementDecoder;
        this.componentType = componentType;
    }

    @Override
    public Object readValue(InputBuffer buffer) {
        int count = buffer.readCount();
        Object[] values = (Object[]) Array.newInstance(componentType, count);
        ArrayFieldsFiller filler = ArrayFieldsFiller.obtain(values);
        try {
            for (int i = 0; i < count; ++i) {
                elementDecoder.read(buffer, filler);
            }
        } finally {
            ArrayFieldsFiller.recycle(filler);
        }
        return values;
    }
}
