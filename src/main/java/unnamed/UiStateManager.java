package unnamed;

/**
 * App-wide UI state: the system-bar policy, none by default.
 */
public class UiStateManager {
    private static final UiStateManager INSTANCE = new UiStateManager();

    public UiVisibilityPolicy policy;

    public static UiStateManager getInstance() {
        return INSTANCE;
    }
}
