/*
 * Abstract base for startup tasks that adds nothing to StartupTaskRoot.
 */
package unnamed;

public abstract class AbstractStartupTask extends StartupTaskRoot {
}
