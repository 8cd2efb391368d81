/*
 * Encodes a List with a given element encoder; forEncoder keeps one ListWriter per encoder in a
 * static HashMap, so repeated requests share an instance.
 */
package unnamed;

import com.alibaba.obuf.android.serialization.TypeEncoder;

import java.util.HashMap;
import java.util.List;

public final class ListWriter extends BaseWriter {
    private static HashMap<TypeEncoder, ListWriter> cache = new HashMap<TypeEncoder, ListWriter>();
    private TypeEncoder elementEncoder;

    /**
     * Synchronized so two threads cannot both create and store a writer for the same encoder;
     * lookup goes through the encoder's equals and hashCode.
     */
    public static synchronized ListWriter forEncoder(TypeEncoder elementEncoder) {
        ListWriter listWriter = cache.get(elementEncoder);
        if (listWriter == null) {
            listWriter = new ListWriter(elementEncoder);
            cache.put(elementEncoder, listWriter);
        }
        return listWriter;
    }

    private ListWriter(TypeEncoder elementEncoder) {
        this.elementEncoder = elementEncoder;
    }

    @Override
    public final void writeValue(Object o, OutputBuffer buffer) {
        List list = (List) o;
        // Elements are written last to first, followed by the size.
        for (int i = list.size() - 1;i >= 0;--i) {
            elementEncoder.write(list.get(i), buffer);
        }
        // For [a, b, c] the order is c, b, a, then 3.
        buffer.write(list.size());
    }
}
