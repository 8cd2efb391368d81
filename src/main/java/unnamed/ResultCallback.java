package unnamed;

/**
 * Hears how a realm data source's save of the person's realms ended.
 */
public interface ResultCallback {
}
