/*
 * Writes a boxed Long as a primitive long in the overridden writeValue, through one lazily created
 * shared instance.
 */
package unnamed;

public class LongWriter extends BaseWriter {
    private static volatile LongWriter instance;

    public static LongWriter getInstance() {
        if (instance == null) {
            synchronized (LongWriter.class) {
                if (instance == null) {
                    instance = new LongWriter();
                }
            }
        }
        return instance;
    }

    private LongWriter() {

    }

    @Override
    public final void writeValue(Object o, OutputBuffer buffer) {
        // The cast throws ClassCastException for any value that is not a Long.
        buffer.write(((Long) o).longValue());
    }
}
