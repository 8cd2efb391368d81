package unnamed;

/**
 * Base of the extension plugins.
 */
public abstract class BasePlugin {
}
