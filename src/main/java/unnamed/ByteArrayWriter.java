/*
 * Writes a byte array's raw bytes to the buffer through one lazily created shared instance;
 * writeValue itself emits no length.
 */
package unnamed;

public class ByteArrayWriter extends BaseWriter {
    private static volatile ByteArrayWriter instance;

    public static ByteArrayWriter getInstance() {
        // Double-checked locking: the volatile field lets a second thread see the finished
        // instance without taking the lock.
        if (instance == null) {
            synchronized (ByteArrayWriter.class) {
                if (instance == null) {
                    instance = new ByteArrayWriter();
                }
            }
        }
        return instance;
    }

    private ByteArrayWriter() {

    }

    @Override
    public final void writeValue(Object o, OutputBuffer buffer) {
        byte[] bytes = (byte[]) o;
        buffer.write(bytes, 0, bytes.length);
    }
}
