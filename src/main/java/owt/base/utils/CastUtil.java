package owt.base.utils;

/**
 * Casts without throwing: the value as the given type, or null when it is null or of another type.
 */
public final class CastUtil {

    private CastUtil() {
    }

    public static <T> T cast(Object value, Class<T> type) {
        return type.isInstance(value) ? type.cast(value) : null;
    }
}
