package unnamed;

/** Holds the messaging SDK's services that its RPC callbacks reach: the conversation cache. */
public final class ServiceContainer {
    private static final ServiceContainer INSTANCE = new ServiceContainer();

    private ServiceContainer() {
    }

    public static ServiceContainer getInstance() {
        return INSTANCE;
    }

    public ConversationCache getConversationCache() {
        return ConversationCache.getInstance();
    }

    /** The conversation categories the device holds. */
    public CategoryManager getCategoryManager() {
        return CategoryManager.getInstance();
    }

    /** The categories of the person's conversations on the device. */
    public ConversationManager getConversationManager() {
        return ConversationManager.getInstance();
    }
}
