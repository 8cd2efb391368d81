/*
 * Lifecycle of a cache pool: set up from a list of configs, then cleared or disposed.
 */
package owt.base.cache;

import java.util.List;

public interface IOwtCachePoolCtl {

    void setup(List<OwtCacheConfig> poolConfigs);

    void clear();

    void dispose();
}
