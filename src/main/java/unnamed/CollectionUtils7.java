package unnamed;

import java.util.List;

/**
 * Collection helpers: a list of bytes as an array.
 */
public final class CollectionUtils7 {

    public static byte[] toByteArray(List<Byte> bytes) {
        byte[] out = new byte[bytes == null ? 0 : bytes.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = bytes.get(i);
        }
        return out;
    }
}
