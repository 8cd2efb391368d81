package unnamed;

/**
 * The contact module's plug-ins (the template config among them); there is one per process.
 */
public class ContactPluginManager {
    private static final ContactPluginManager INSTANCE = new ContactPluginManager();

    public static ContactPluginManager getInstance() {
        return INSTANCE;
    }

    /** The one instance of the plug-in class. */
    public <T> T getPlugin(Class<T> type) {
        return ServiceLocator.getInstance().getPlugin(type);
    }
}
