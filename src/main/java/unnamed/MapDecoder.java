package unnamed;

import com.alibaba.obuf.android.serialization.TypeDecoder;

import java.util.HashMap;

/** Reads a map (MapWriter): its entry count, then each entry's key and value, into a HashMap. */
public final class MapDecoder extends BaseReader {
    private final TypeDecoder keyDecoder;
    private final TypeDecoder valueDecoder;

    public MapDecoder(TypeDecoder keyDecoder, TypeDecoder valueDecoder) {
        this.keyDecoder = keyDecoder;
        this.valueDecoder = valueDecoder;
    }

    @Override
    public Object readValue(InputBuffer buffer) {
        int count = buffer.readCount();
        HashMap<Object, Object> map = new HashMap<Object, Object>();
        MapFieldsFiller filler = MapFieldsFiller.obtain(map);
        try {
            for (int i = 0; i < count; ++i) {
                keyDecoder.read(buffer, filler);
                valueDecoder.read(buffer, filler);
            }
        } finally {
            MapFieldsFiller.recycle(filler);
        }
        return map;
    }
}
