package unnamed;

/**
 * The contact module's plug-ins (the template config among them); there is one per process.
 */
public class ContactPluginManager {
    private static final ContactPluginManager INSTANCE = new ContactPluginManager();

    public static ContactPluginManager getInstance() {
        return INSTANCE;
    }
}
