package unnamed;

/**
 * Writes a scheme's meta (SchemeCodec.serializeScheme). It fills its buffer from the end, so the live
 * bytes are the last {@code length} bytes of {@code buffer} and what is written last is read first
 * (MetaReader). Numbers are 4 (int) or 8 (long) bytes, big-endian.
 */
public final class MetaWriter {
    public byte[] buffer = new byte[64];
    public int length;

    private void ensure(int more) {
        if (length + more <= buffer.length) {
            return;
        }
        int capacity = Math.max(buffer.length * 2, length + more);
        byte[] grown = new byte[capacity];
        System.arraycopy(buffer, buffer.length - length, grown, capacity - length, length);
        buffer = grown;
    }

    public void write(int value) {
        ensure(4);
        int at = buffer.length - length - 4;
        buffer[at] = (byte) (value >>> 24);
        buffer[at + 1] = (byte) (value >>> 16);
        buffer[at + 2] = (byte) (value >>> 8);
        buffer[at + 3] = (byte) value;
        length += 4;
    }

    public void writeLong(long value) {
        write((int) value);
        write((int) (value >>> 32));
    }

    public void writeBytes(byte[] bytes, int offset, int count) {
        ensure(count);
        System.arraycopy(bytes, offset, buffer, buffer.length - length - count, count);
        length += count;
    }

    public byte[] toBytes() {
        byte[] bytes = new byte[length];
        System.arraycopy(buffer, buffer.length - length, bytes, 0, length);
        return bytes;
    }
}
