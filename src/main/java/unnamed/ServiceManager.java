package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * The services the program's modules offer one another, by the type they serve. No module of the build registers
 * one, so a type has none.
 */
public final class ServiceManager {
    private static final ServiceManager INSTANCE = new ServiceManager();

    private ServiceManager() {
    }

    public static ServiceManager getInstance() {
        return INSTANCE;
    }

    /** The services registered for the type, in their order; none here. */
    public <T> List<T> getServices(Class<T> type) {
        return Collections.emptyList();
    }
}
