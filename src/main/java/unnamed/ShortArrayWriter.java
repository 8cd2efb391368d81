/*
 * Encodes a short array through one lazily created shared instance.
 */
package unnamed;

public class ShortArrayWriter  extends BaseWriter {
    private static volatile ShortArrayWriter instance;

    public static ShortArrayWriter getInstance() {
        if (instance == null) {
            synchronized (ShortArrayWriter.class) {
                if (instance == null) {
                    instance = new ShortArrayWriter();
                }
            }
        }
        return instance;
    }

    private ShortArrayWriter() {

    }

    @Override
    public final void writeValue(Object o, OutputBuffer buffer) {
        short[] a = (short[]) o;
        // Elements are written last to first, followed by the length.
        for (int i = a.length - 1;i >= 0;--i) {
            buffer.write(a[i]);
        }
        // For {3, 9} the buffer receives 9, 3, then the int length 2; an empty array writes only
        // 0, and a null array fails on a.length.
        buffer.write(a.length);
    }
}
