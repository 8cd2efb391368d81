/*
 * Encodes a long array through one lazily created shared instance.
 */
package unnamed;

public class LongArrayWriter extends BaseWriter {
    private static volatile LongArrayWriter instance;

    public static LongArrayWriter getInstance() {
        if (instance == null) {
            synchronized (LongArrayWriter.class) {
                if (instance == null) {
                    instance = new LongArrayWriter();
                }
            }
        }
        return instance;
    }

    private LongArrayWriter() {

    }

    @Override
    public final void writeValue(Object o, OutputBuffer buffer) {
        long[] a = (long[]) o;
        // Elements are written last to first, followed by the length.
        for (int i = a.length - 1;i >= 0;--i) {
            buffer.write(a[i]);
        }
        // For {10L, 20L} the buffer receives 20, 10, then the int length 2; an empty array writes
        // only 0, and a null array fails on a.length.
        buffer.write(a.length);
    }
}
