/*
 * Manages the sync position for the "synca" topic. The single-slot task queue and the listener
 * list are static, so all instances share them and at most one A down task is queued at a time.
 * offerTask refuses a task while another is queued. pollTask frees the slot when a task ends,
 * which makes isIdling true again.
 */
package com.alibaba.wukong.sync;

import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.sync.impl.SyncADownTask;
import com.alibaba.wukong.sync.impl.SyncInfo;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;

import unnamed.DataUtils;
import unnamed.SyncLogger;

public class SyncAInfoManager extends AbstractSyncInfoManager {

    public static final List<SyncEventListener> sSyncAListeners =
            new CopyOnWriteArrayList<SyncEventListener>();
    public static BlockingQueue<AbstractSyncDownTask> sSyncATaskQueue =
            new LinkedBlockingQueue<AbstractSyncDownTask>(1);

    public final String SYNC_KEY_SUFFIX = "A_";

    @Override
    public String getSyncTopic() {
        return SyncConstants.SYNC_A_TOPIC;
    }

    @Override
    public boolean isIdling() {
        return sSyncATaskQueue.isEmpty();
    }

    @Override
    public boolean offerTask(AbstractSyncDownTask task) {
        // Returns false without blocking when the one slot is already taken.
        return sSyncATaskQueue.offer(task);
    }

    @Override
    public AbstractSyncDownTask createTask(SyncInfo syncInfo) {
        // No task is built without a position, for example when getSyncInfo returned null.
        if (syncInfo == null) {
            return null;
        }

        return new SyncADownTask(this, syncInfo);
    }

    @Override
    public void pollTask() {
        SyncLogger.info("[TAG] SyncA down", "[SYNC] synca task end", "base");
        sSyncATaskQueue.poll();
    }

    @Override
    public void addSyncEventListener(SyncEventListener listener) {
        if (listener == null) {
            return;
        }
        sSyncAListeners.add(listener);
    }

    @Override
    public void removeSyncEventListener(SyncEventListener listener) {
        if (listener == null) {
            return;
        }
        sSyncAListeners.remove(listener);
    }

    @Override
    public List<SyncEventListener> getSyncEventListeners() {
        return sSyncAListeners;
    }

    @Override
    public void reset() {
        super.reset();
        // Clearing the shared queue lets the next offerTask succeed even if a task was still
        // queued.
        sSyncATaskQueue.clear();
    }

    @Override
    public SharedPrefKey buildKey() {
        long openId = AuthService.getInstance().getOpenId();
        // Without a positive open id no key is made, so getSyncInfo returns null and
        // updateSyncInfo returns false.
        if (openId > 0) {
            SharedPrefKey key = new SharedPrefKey();
            // For example, open id 42 is digested from the bytes of "42". The tag name has no
            // trailing underscore, so the suffix follows it directly.
            String suffix = (SYNC_KEY_SUFFIX + DataUtils.digest((openId + "").getBytes(), "MD5"));
            key.SYNC_PTS += suffix;
            key.SYNC_SEQ += suffix;
            key.SYNC_TIME += suffix;
            key.SYNC_H_PTS += suffix;
            key.SYNC_TOOLONG2_TAG += suffix;
            key.openId = openId;
            return key;
        } else {
            return null;
        }
    }
}
