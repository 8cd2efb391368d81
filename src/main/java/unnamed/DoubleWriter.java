/*
 * Writes a boxed Double as a primitive double in the overridden writeValue, through one lazily
 * created shared instance.
 */
package unnamed;

public class DoubleWriter extends BaseWriter {
    private static volatile DoubleWriter instance;

    public static DoubleWriter getInstance() {
        if (instance == null) {
            synchronized (DoubleWriter.class) {
                if (instance == null) {
                    instance = new DoubleWriter();
                }
            }
        }
        return instance;
    }

    private DoubleWriter() {

    }

    @Override
    public final void writeValue(Object o, OutputBuffer buffer) {
        // The cast throws ClassCastException for any value that is not a Double.
        buffer.write(((Double) o).doubleValue());
    }
}
