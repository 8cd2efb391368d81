package unnamed;

/**
 * Makes models of packed values ("p" form), the form pushed notices carry their content in.
 */
public final class WireCodec {

    private WireCodec() {
    }

    /** The model of a notice's packed content; null when it does not decode to the type. */
    public static Object decode(Class<?> type, byte[] content) {
        try {
            return PackCodec.codecFor("p").cast(content, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * The model of a value WireReader read. A type that cannot be made from it (no model class
     * with a plain constructor) is not found.
     */
    public static Object decode(Class<?> type, Object raw) throws ClassNotFoundException {
        try {
            return PackCodec.convertTo(raw, type);
        } catch (IllegalArgumentException e) {
            throw new ClassNotFoundException(type.getName(), e);
        }
    }
}
