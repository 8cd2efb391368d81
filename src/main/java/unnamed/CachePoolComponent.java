/*
 * Sets up the shared cache pool when the component is attached to a client and tears it down on
 * release. The MULTI_PROCESS_REFACTOR_CODE gray flag chooses between the client's cache-pool
 * controller, configured from the options' cacheConfigs, and the process-wide CachePoolProvider,
 * which is given the cachePool field.
 */
package unnamed;

import com.alibaba.android.mozisdk.mozi.client.McsClientInterface;

import org.webrtc.mozi.cache.CachePool;
import org.webrtc.mozi.cache.CachePoolProvider;

import owt.base.OwtClientConfig;
import owt.base.cache.IOwtCachePoolCtl;

/**
 * Global component of CachePool
 */
public class CachePoolComponent extends ConfModule {
    private IOwtCachePoolCtl cachePoolCtl;

    /**
     * Must be assigned before attachment for CachePoolProvider.setup to receive a pool; otherwise
     * null is passed.
     */
    public CachePool cachePool = null;

    @Override
    public final void onClientAttached(McsClientInterface client) {
        super.onClientAttached(client);
        if (OwtClientConfig.get().getProperty(OwtClientConfig.GrayKey.MULTI_PROCESS_REFACTOR_CODE)) {
            this.cachePoolCtl = client.getClient().getOwtCachePoolCtl();
            if (cachePoolCtl != null) {
                this.cachePoolCtl.setup(client.getOptions().cacheConfigs);
            }
        } else {
            CachePoolProvider.setup(this.cachePool);
        }
    }

    @Override
    public final void start() {
        super.start();
    }

    @Override
    public final void onRelease() {
        // The flag is read again here so that release undoes the same path setup took.
        if (OwtClientConfig.get().getProperty(OwtClientConfig.GrayKey.MULTI_PROCESS_REFACTOR_CODE)) {
            if (cachePoolCtl != null) {
                cachePoolCtl.clear();
                cachePoolCtl.dispose();
            }
        } else {
            if (this.cachePool != null) {
                this.cachePool.clear();
            }
            CachePoolProvider.dispose();
        }
    }
}
