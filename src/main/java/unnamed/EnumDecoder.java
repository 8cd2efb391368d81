package unnamed;

import java.util.HashMap;

/**
 * Reads an enum constant by the name EnumWriter wrote; a name the enum no longer has reads as null.
 * One decoder per enum class.
 */
public final class EnumDecoder extends BaseReader {
    private static final HashMap<Class<?>, EnumDecoder> cache = new HashMap<Class<?>, EnumDecoder>();
    private final Class<?> enumClass;

    public static synchronized EnumDecoder of(Class<?> enumClass) {
        EnumDecoder decoder = cache.get(enumClass);
        if (decoder == null) {
            decoder = new EnumDecoder(enumClass);
            cache.put(enumClass, decoder);
        }
        return decoder;
    }

    private EnumDecoder(Class<?> enumClass) {
        this.enumClass = enumClass;
    }

    @Override
    public Object readValue(InputBuffer buffer) {
        String name = new String(buffer.readBytes());
        for (Object constant : enumClass.getEnumConstants()) {
            if (((Enum<?>) constant).name().equals(name)) {
                return constant;
            }
        }
        return null;
    }
}
