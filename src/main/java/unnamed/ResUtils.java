package unnamed;

/**
 * Reads the program's resources through the application's context.
 */
public final class ResUtils {

    private ResUtils() {
    }

    public static String getString(int resId) {
        return AppContextHolder3.getInstance().getContext().getString(resId);
    }
}
