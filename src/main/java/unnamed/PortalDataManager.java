package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the portal's entries as last read from its data source.
 */
public final class PortalDataManager {
    private static final PortalDataManager INSTANCE = new PortalDataManager();

    final PortalDataSource dataSource = new PortalDataSource();

    public volatile List<PortalDataItem> portals;

    private PortalDataManager() {
    }

    public static PortalDataManager getInstance() {
        return INSTANCE;
    }

    /** Reads the entries again; without force, only when they were never read. */
    public void refresh(boolean force) {
        if (force || portals == null) {
            portals = dataSource.queryAll();
        }
    }

    /** The entries last read, oldest first. */
    public List<PortalDataItem> getPortals() {
        List<PortalDataItem> current = portals;
        return current == null ? new ArrayList<PortalDataItem>() : new ArrayList<>(current);
    }
}
