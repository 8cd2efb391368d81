package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Array helpers: the bytes of an array as a list, to be joined with others.
 */
public final class ArrayJoiner {

    public static List<Byte> toByteList(byte[] bytes) {
        List<Byte> list = new ArrayList<Byte>(bytes == null ? 0 : bytes.length);
        if (bytes != null) {
            for (byte b : bytes) {
                list.add(b);
            }
        }
        return list;
    }
}
