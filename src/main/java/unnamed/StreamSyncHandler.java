/*
 * Base for the sync handlers: it fixes sync type SYNC_A and business type "43", so subclasses
 * supply only their own type code and entity class. registerListener adds an event listener under
 * the same sync type and business type.
 */
package unnamed;

import com.alibaba.wukong.sync.SyncDataHandler;
import com.alibaba.wukong.sync.SyncEventListener;
import com.alibaba.wukong.sync.SyncService;
import com.alibaba.wukong.sync.SyncType;

/**
 * 统一的Stream Sync Handler结构, 统一注册流程.
 *
 */
public abstract class StreamSyncHandler<Entity> extends SyncDataHandler<Entity> {
    public static final String BIZ_TYPE = "43";

    public static void registerListener(SyncEventListener listener) {
        SyncService.getInstance().addStreamEventListener(SyncType.SYNC_A, BIZ_TYPE, listener);
    }

    public StreamSyncHandler(int type, Class<Entity> entityClass) {
        super(SyncType.SYNC_A, BIZ_TYPE, type, entityClass);
    }
}
