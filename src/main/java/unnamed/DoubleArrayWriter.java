/*
 * Encodes a double array through one lazily created shared instance.
 */
package unnamed;

public class DoubleArrayWriter extends BaseWriter {
    private static volatile DoubleArrayWriter instance;

    public static DoubleArrayWriter getInstance() {
        if (instance == null) {
            synchronized (DoubleArrayWriter.class) {
                if (instance == null) {
                    instance = new DoubleArrayWriter();
                }
            }
        }
        return instance;
    }

    private DoubleArrayWriter() {

    }

    @Override
    public final void writeValue(Object o, OutputBuffer buffer) {
        double[] a = (double[]) o;
        // Elements are written last to first, followed by the length.
        for (int i = a.length - 1;i >= 0;--i) {
            buffer.write(a[i]);
        }
        // With the length placed after the elements, {1.0, 2.0} writes 2.0, 1.0, then 2, and an
        // empty array writes only 0. A null array fails on a.length.
        buffer.write(a.length);
    }
}
