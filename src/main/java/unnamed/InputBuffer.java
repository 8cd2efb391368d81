package unnamed;

import com.alibaba.obuf.android.exceptions.OBufParseException;

/**
 * Reads from the start what an OutputBuffer wrote: varint numbers and counted byte arrays. A nullable
 * value (BaseWriter) is a presence number (1 there, 0 null, -1 an object that was no OBufObject), then
 * the value's byte length, then the value.
 */
public final class InputBuffer {
    private final byte[] buffer;
    private int position;
    private final int limit;

    public InputBuffer(byte[] buffer) {
        this(buffer, 0, buffer.length);
    }

    public InputBuffer(byte[] buffer, int offset, int length) {
        this.buffer = buffer;
        this.position = offset;
        this.limit = offset + length;
    }

    public long readLong() {
        long value = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            if (position >= limit) {
                throw new OBufParseException("data ends inside a number.");
            }
            byte b = buffer[position++];
            value |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return value;
            }
        }
        throw new OBufParseException("number is too long.");
    }

    public int readInt() {
        return (int) readLong();
    }

    public int readCount() {
        int count = readInt();
        if (count < 0 || count > limit - position) {
            throw new OBufParseException("count is not valid.");
        }
        return count;
    }

    public byte[] readBytes() {
        int count = readCount();
        byte[] bytes = new byte[count];
        System.arraycopy(buffer, position, bytes, 0, count);
        position += count;
        return bytes;
    }

    /** Reads a nullable value's head: true (and the value's length is next) when a value follows. */
    public boolean readPresence() {
        return readLong() == 1;
    }

    /** Steps over a nullable value. */
    public void skipNullable() {
        if (readPresence()) {
            skip(readCount());
        }
    }

    public void skip(int count) {
        if (count < 0 || count > limit - position) {
            throw new OBufParseException("skip is out of the data.");
        }
        position += count;
    }

    public int position() {
        return position;
    }

    public void position(int position) {
        if (position < 0 || position > limit) {
            throw new OBufParseException("position is out of the data.");
        }
        this.position = position;
    }
}
