package unnamed;

/**
 * The application's strings and colours by id, for code without a context at hand.
 */
public class ResourceUtils4 {

    public static String getString(int resId) {
        return BaseContextHolder.getInstance().getResources().getString(resId);
    }

    public static int getColor(int resId) {
        return BaseContextHolder.getInstance().getResources().getColor(resId, null);
    }
}
