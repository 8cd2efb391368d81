package unnamed;

/**
 * Gives the beans (services) of its scope by type; a provider answers null for a type it does not
 * give.
 */
public abstract class AbstractBeanProvider {
    public abstract <T> T getBean(Class<T> cls);
}
