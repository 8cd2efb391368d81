package unnamed;

/** Equality of two values that may be null. */
public class EqualsUtils {

    public static boolean equal(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
