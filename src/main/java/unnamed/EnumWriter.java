/*
 * Encodes an enum constant as the bytes of its name, through one lazily created shared instance.
 */
package unnamed;

public class EnumWriter extends BaseWriter {
    private static volatile EnumWriter instance;

    public static EnumWriter getInstance() {
        if (instance == null) {
            synchronized (EnumWriter.class) {
                if (instance == null) {
                    instance = new EnumWriter();
                }
            }
        }
        return instance;
    }

    private EnumWriter() {

    }

    @Override
    public final void writeValue(Object o, OutputBuffer buffer) {
        // getBytes uses the platform default charset, and name() is used rather than toString() so
        // that overridden toString text is never written.
        byte[] bytes = ((Enum) o).name().getBytes();
        buffer.write(bytes, 0, bytes.length);
    }
}
