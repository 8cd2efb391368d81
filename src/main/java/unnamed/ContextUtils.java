package unnamed;

/**
 * The application's strings, for code without a context at hand.
 */
public final class ContextUtils {

    public static String getString(int resId) {
        return ResourceUtils4.getString(resId);
    }
}
