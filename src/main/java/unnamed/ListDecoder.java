package unnamed;

import com.alibaba.obuf.android.serialization.TypeDecoder;

import java.util.ArrayList;

/** Reads a list (ListWriter): its size, then the elements first to last, into an ArrayList. */
public final class ListDecoder extends BaseReader {
    private final TypeDecoder elementDecoder;

    public ListDecoder(TypeDecoder elementDecoder) {
        this.elementDecoder = elementDecoder;
    }

    @Override
    public Object readValue(InputBuffer buffer) {
        int count = buffer.readCount();
        ArrayList<Object> list = new ArrayList<Object>(count);
        ListFieldsFiller filler = ListFieldsFiller.obtain(list);
        try {
            for (int i = 0; i < count; ++i) {
                elementDecoder.read(buffer, filler);
            }
        } finally {
            ListFieldsFiller.recycle(filler);
        }
        return list;
    }
}
