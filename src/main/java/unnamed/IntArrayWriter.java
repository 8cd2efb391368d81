/*
 * Encodes an int array through one lazily created shared instance.
 */
package unnamed;

public class IntArrayWriter extends BaseWriter {
    private static volatile IntArrayWriter instance;

    public static IntArrayWriter getInstance() {
        if (instance == null) {
            synchronized (IntArrayWriter.class) {
                if (instance == null) {
                    instance = new IntArrayWriter();
                }
            }
        }
        return instance;
    }

    private IntArrayWriter() {

    }
    @Override
    public final void writeValue(Object o, OutputBuffer buffer) {
        int[] a = (int[]) o;
        // Elements are written last to first, followed by the length.
        for (int i = a.length - 1;i >= 0;--i) {
            buffer.write(a[i]);
        }
        // For {4, 7} the buffer receives 7, 4 and then 2; an empty array receives only 0, and a
        // null array fails on a.length.
        buffer.write(a.length);
    }
}
