/*
 * Encodes a float array through one lazily created shared instance.
 */
package unnamed;

public class FloatArrayWriter extends BaseWriter {
    private static volatile FloatArrayWriter instance;

    public static FloatArrayWriter getInstance() {
        if (instance == null) {
            synchronized (FloatArrayWriter.class) {
                if (instance == null) {
                    instance = new FloatArrayWriter();
                }
            }
        }
        return instance;
    }

    private FloatArrayWriter() {

    }

    @Override
    public final void writeValue(Object o, OutputBuffer buffer) {
        float[] a = (float[]) o;
        // Elements are written last to first, followed by the length.
        for (int i = a.length - 1;i >= 0;--i) {
            buffer.write(a[i]);
        }
        // For {0.5f, 1.5f, 2.5f} the buffer receives 2.5, 1.5, 0.5 and then 3; an empty array
        // writes only 0, and a null array fails on a.length.
        buffer.write(a.length);
    }
}
