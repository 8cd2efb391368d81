package unnamed;

import com.alibaba.obuf.android.exceptions.OBufParseException;

/**
 * Reads a scheme's meta as MetaWriter wrote it, from {@code offset} on; {@code size} is the length of
 * the meta (or of the slice) it reads.
 */
public final class MetaReader {
    public final byte[] buffer;
    public int offset;
    public final int size;
    private final int limit;

    public MetaReader(byte[] buffer) {
        this(buffer, 0, buffer.length);
    }

    public MetaReader(byte[] buffer, int offset, int size) {
        this.buffer = buffer;
        this.offset = offset;
        this.size = size;
        this.limit = offset + size;
    }

    private void need(int count) {
        if (count < 0 || count > limit - offset) {
            throw new OBufParseException("meta ends too early.");
        }
    }

    public int readInt() {
        need(4);
        int value = ((buffer[offset] & 0xFF) << 24) | ((buffer[offset + 1] & 0xFF) << 16)
                | ((buffer[offset + 2] & 0xFF) << 8) | (buffer[offset + 3] & 0xFF);
        offset += 4;
        return value;
    }

    public long readLong() {
        long high = readInt() & 0xFFFFFFFFL;
        long low = readInt() & 0xFFFFFFFFL;
        return (high << 32) | low;
    }

    public void skip(int count) {
        need(count);
        offset += count;
    }

    public MetaReader slice(int count) {
        need(count);
        MetaReader slice = new MetaReader(buffer, offset, count);
        offset += count;
        return slice;
    }
}
