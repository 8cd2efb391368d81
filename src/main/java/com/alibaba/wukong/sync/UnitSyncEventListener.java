/*
 * Sync event listener that also reports which object types it handles.
 */
package com.alibaba.wukong.sync;

import java.util.Set;

public interface UnitSyncEventListener extends SyncEventListener {
    Set<Integer> getObjectTypeSet();
}
