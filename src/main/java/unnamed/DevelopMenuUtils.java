package unnamed;

/**
 * The developer menu, which a release build does not carry.
 */
public class DevelopMenuUtils {
    private static final DevelopMenuUtils INSTANCE = new DevelopMenuUtils();

    public static DevelopMenuUtils getInstance() {
        return INSTANCE;
    }
}
