package com.alibaba.wukong.sync.impl;

import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.sync.AbstractSyncDownTask;
import com.alibaba.wukong.sync.AbstractSyncInfoManager;
import com.alibaba.wukong.sync.SharedPrefKey;
import com.alibaba.wukong.sync.SyncConstants;
import com.alibaba.wukong.sync.SyncEventListener;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;

import unnamed.DataUtils;
import unnamed.SyncLogger;

/** Manager for the "sync" topic, as {@code SyncAInfoManager} is for "synca": one task at a time. */
public class SyncInfoManager extends AbstractSyncInfoManager {

    public static final List<SyncEventListener> sSyncListeners = new CopyOnWriteArrayList<SyncEventListener>();
    public static BlockingQueue<AbstractSyncDownTask> sSyncTaskQueue = new LinkedBlockingQueue<AbstractSyncDownTask>(1);

    @Override
    public String getSyncTopic() {
        return SyncConstants.SYNC_TOPIC;
    }

    @Override
    public boolean isIdling() {
        return sSyncTaskQueue.isEmpty();
    }

    @Override
    public boolean offerTask(AbstractSyncDownTask task) {
        return sSyncTaskQueue.offer(task);
    }

    @Override
    public AbstractSyncDownTask createTask(SyncInfo syncInfo) {
        if (syncInfo == null) {
            return null;
        }
        return new SyncDownTask(this, syncInfo);
    }

    @Override
    public void pollTask() {
        SyncLogger.info("[TAG] Sync down", "[SYNC] sync task end", "base");
        sSyncTaskQueue.poll();
    }

    @Override
    public void addSyncEventListener(SyncEventListener listener) {
        if (listener != null) {
            sSyncListeners.add(listener);
        }
    }

    @Override
    public void removeSyncEventListener(SyncEventListener listener) {
        if (listener != null) {
            sSyncListeners.remove(listener);
        }
    }

    @Override
    public List<SyncEventListener> getSyncEventListeners() {
        return sSyncListeners;
    }

    @Override
    public void reset() {
        super.reset();
        sSyncTaskQueue.clear();
    }

    /** The keys of the signed-in person: the MD5 of the open id after each prefix; none while signed out. */
    @Override
    public SharedPrefKey buildKey() {
        long openId = AuthService.getInstance().getOpenId();
        if (openId <= 0) {
            return null;
        }
        SharedPrefKey key = new SharedPrefKey();
        String suffix = DataUtils.digest((openId + "").getBytes(), "MD5");
        key.SYNC_PTS += suffix;
        key.SYNC_SEQ += suffix;
        key.SYNC_TIME += suffix;
        key.SYNC_H_PTS += suffix;
        key.SYNC_TOOLONG2_TAG += suffix;
        key.openId = openId;
        return key;
    }
}
