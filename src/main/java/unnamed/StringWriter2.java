/*
 * Encodes a String as its raw bytes through one lazily created shared instance.
 */
package unnamed;

public class StringWriter2 extends BaseWriter {
    private static volatile StringWriter2 instance;

    public static StringWriter2 getInstance() {
        if (instance == null) {
            synchronized (StringWriter2.class) {
                if (instance == null) {
                    instance = new StringWriter2();
                }
            }
        }
        return instance;
    }

    private StringWriter2() {

    }

    @Override
    public final void writeValue(Object o, OutputBuffer buffer) {
        // getBytes uses the platform default charset, so the byte count can differ from the
        // character count.
        byte[] bytes = ((String) o).getBytes();
        buffer.write(bytes, 0, bytes.length);
    }
}
