package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Growing byte buffer that the encoders write values into, big-endian.
 */
public class OutputBuffer {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(bytes);

    public void write(byte b) {
        bytes.write(b);
    }

    public void write(byte[] b, int offset, int length) {
        bytes.write(b, offset, length);
    }

    public void write(short s) {
        try {
            out.writeShort(s);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void write(int i) {
        try {
            out.writeInt(i);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void write(long l) {
        try {
            out.writeLong(l);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void write(float f) {
        try {
            out.writeFloat(f);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void write(double d) {
        try {
            out.writeDouble(d);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public int size() {
        return bytes.size();
    }

    public byte[] toByteArray() {
        return bytes.toByteArray();
    }
}
