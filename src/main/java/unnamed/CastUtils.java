package unnamed;

/** Casts that answer null where the object is not of the type. */
public final class CastUtils {
    public static <T> T castTo(Object obj, Class<T> clazz) {
        return clazz.isInstance(obj) ? clazz.cast(obj) : null;
    }
}
