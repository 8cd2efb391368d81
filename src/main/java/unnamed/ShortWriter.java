/*
 * Writes a boxed Short as a primitive short in the overridden writeValue, through one lazily
 * created shared instance.
 */
package unnamed;

public class ShortWriter extends BaseWriter {
    private static volatile ShortWriter instance;

    public static ShortWriter getInstance() {
        if (instance == null) {
            synchronized (ShortWriter.class) {
                if (instance == null) {
                    instance = new ShortWriter();
                }
            }
        }
        return instance;
    }
    private ShortWriter() {
    }
    @Override
    public final void writeValue(Object o, OutputBuffer buffer) {
        // The cast throws ClassCastException for any value that is not a Short.
        buffer.write(((Short) o).shortValue());
    }
}
