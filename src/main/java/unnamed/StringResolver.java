package unnamed;

/**
 * The texts of the meeting part's resources.
 */
public class StringResolver {
    public static String resolve(int resId) {
        return AppContextHolder3.getInstance().getContext().getString(resId);
    }
}
