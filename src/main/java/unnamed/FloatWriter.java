/*
 * Writes a boxed Float as a primitive float in the overridden writeValue, through one lazily
 * created shared instance.
 */
package unnamed;

public class FloatWriter extends BaseWriter {
    private static volatile FloatWriter instance;

    public static FloatWriter getInstance() {
        if (instance == null) {
            synchronized (FloatWriter.class) {
                if (instance == null) {
                    instance = new FloatWriter();
                }
            }
        }
        return instance;
    }

    private FloatWriter() {

    }

    @Override
    public final void writeValue(Object o, OutputBuffer buffer) {
        // The cast throws ClassCastException for any value that is not a Float.
        buffer.write(((Float) o).floatValue());
    }
}
