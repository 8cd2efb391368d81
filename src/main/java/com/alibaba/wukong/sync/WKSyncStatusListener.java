/*
 * Callbacks for when a sync push is received and when its processing finishes.
 */
package com.alibaba.wukong.sync;

import com.alibaba.wukong.WKListener;

public interface WKSyncStatusListener extends WKListener {
    void onSyncProcessed(SyncPushObject syncPushObject);

    void onSyncReceive(SyncPushObject syncPushObject);
}
