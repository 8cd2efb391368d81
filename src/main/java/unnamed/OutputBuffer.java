package unnamed;

/**
 * Byte buffer that the encoders write values into. It grows toward the front: what is written last is
 * read first (InputBuffer reads it from the start), which is why the writers put a container's
 * elements last to first and its count after them. Numbers (byte to double, as their bits) go out as
 * varints; a byte array as its bytes, read after their count.
 */
public class OutputBuffer {
    private byte[] buffer = new byte[64];
    private int length;
    private final byte[] scratch = new byte[10];

    private void ensure(int more) {
        if (length + more <= buffer.length) {
            return;
        }
        int capacity = Math.max(buffer.length * 2, length + more);
        byte[] grown = new byte[capacity];
        System.arraycopy(buffer, buffer.length - length, grown, capacity - length, length);
        buffer = grown;
    }

    private void prepend(byte[] b, int offset, int count) {
        ensure(count);
        System.arraycopy(b, offset, buffer, buffer.length - length - count, count);
        length += count;
    }

    private void writeVarLong(long v) {
        int n = 0;
        while ((v & ~0x7FL) != 0) {
            scratch[n++] = (byte) ((v & 0x7F) | 0x80);
            v >>>= 7;
        }
        scratch[n++] = (byte) v;
        prepend(scratch, 0, n);
    }

    public void write(byte b) {
        writeVarLong(b);
    }

    public void write(byte[] b, int offset, int length) {
        prepend(b, offset, length);
        writeVarLong(length);
    }

    public void write(short s) {
        writeVarLong(s);
    }

    public void write(int i) {
        writeVarLong(i);
    }

    public void write(long l) {
        writeVarLong(l);
    }

    public void write(float f) {
        writeVarLong(Float.floatToIntBits(f));
    }

    public void write(double d) {
        writeVarLong(Double.doubleToLongBits(d));
    }

    public int size() {
        return length;
    }

    public byte[] toByteArray() {
        byte[] bytes = new byte[length];
        System.arraycopy(buffer, buffer.length - length, bytes, 0, length);
        return bytes;
    }
}
