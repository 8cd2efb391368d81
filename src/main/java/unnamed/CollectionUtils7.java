package unnamed;

import java.util.List;

/**
 * Collection helpers: a list of bytes as an array.
 */
public final class CollectionUtils7 {
    @SafeVarargs
    public static <T> java.util.List<T> toList(T... items) {
        return new java.util.ArrayList<>(java.util.Arrays.asList(items));
    }

    public static byte[] toByteArray(List<Byte> bytes) {
        byte[] out = new byte[bytes == null ? 0 : bytes.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = bytes.get(i);
        }
        return out;
    }
}
