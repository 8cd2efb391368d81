/*
 * Writes a boxed Integer as a primitive int in the overridden writeValue, through one lazily
 * created shared instance.
 */
package unnamed;

public class IntegerWriter extends BaseWriter {
    private static volatile IntegerWriter instance;

    public static IntegerWriter getInstance() {
        if (instance == null) {
            synchronized (IntegerWriter.class) {
                if (instance == null) {
                    instance = new IntegerWriter();
                }
            }
        }
        return instance;
    }

    private IntegerWriter() {

    }

    @Override
    public final void writeValue(Object o, OutputBuffer buffer) {
        // The cast throws ClassCastException for any value that is not an Integer.
        buffer.write(((Integer) o).intValue());
    }
}
