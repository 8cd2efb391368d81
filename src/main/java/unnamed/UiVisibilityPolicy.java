package unnamed;

/**
 * Whether screens keep a stable layout under the system bars.
 */
public interface UiVisibilityPolicy {
    boolean requiresStableLayout();
}
