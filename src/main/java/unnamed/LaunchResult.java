package unnamed;

/**
 * The result of this process's launch: whether it counts, and how long it took in ms.
 */
public class LaunchResult {
    private static final LaunchResult INSTANCE = new LaunchResult();

    public boolean valid = true;
    public long duration;

    public static LaunchResult getInstance() {
        return INSTANCE;
    }
}
