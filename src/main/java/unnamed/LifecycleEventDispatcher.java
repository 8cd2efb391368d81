package unnamed;

/**
 * Tells the program's lifecycle events ("dingtalk.login", "dingtalk.enter.background", ...) to
 * the bundles that listen; no bundle of the program listens, so each event is logged.
 */
public final class LifecycleEventDispatcher {
    private static final LifecycleEventDispatcher INSTANCE = new LifecycleEventDispatcher();

    public static LifecycleEventDispatcher getInstance() {
        return INSTANCE;
    }

    public void dispatch(String event) {
        BundleLogger.log("dispatch ", event);
    }
}
