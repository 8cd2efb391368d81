package unnamed;

/**
 * Base of the module interfaces that ServiceLocator hands out. A module's own class is built with
 * hasImpl false when it stands in for a module that is not there.
 */
public abstract class BaseConfig {

    protected final boolean hasImpl;

    public BaseConfig() {
        this(true);
    }

    public BaseConfig(boolean hasImpl) {
        this.hasImpl = hasImpl;
    }

    /** Whether this is the stand-in of a module that is not there. */
    public boolean isEmpty() {
        return !hasImpl;
    }

    /** Gives the module the application; a module that is not there keeps nothing. */
    public void init(android.app.Application app) {
    }
}
