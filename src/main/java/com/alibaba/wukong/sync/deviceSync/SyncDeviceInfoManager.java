package com.alibaba.wukong.sync.deviceSync;

import com.alibaba.wukong.sync.AbstractSyncDownTask;
import com.alibaba.wukong.sync.AbstractSyncInfoManager;
import com.alibaba.wukong.sync.SharedPrefKey;
import com.alibaba.wukong.sync.SyncConstants;
import com.alibaba.wukong.sync.SyncEventListener;
import com.alibaba.wukong.sync.impl.SyncInfo;

import java.util.Collections;
import java.util.List;

/**
 * Manager for the device topic: its pushes are processed at once, each by a task of its own, so
 * it queues none and keeps no position.
 */
public class SyncDeviceInfoManager extends AbstractSyncInfoManager {

    @Override
    public String getSyncTopic() {
        return SyncConstants.SYNC_DEVICE_TOPIC;
    }

    @Override
    public boolean isIdling() {
        return true;
    }

    @Override
    public SharedPrefKey buildKey() {
        return null;
    }

    @Override
    public boolean offerTask(AbstractSyncDownTask task) {
        return false;
    }

    @Override
    public AbstractSyncDownTask createTask(SyncInfo syncInfo) {
        return new SyncDeviceDownTask(this, syncInfo);
    }

    @Override
    public void pollTask() {
    }

    @Override
    public void addSyncEventListener(SyncEventListener listener) {
    }

    @Override
    public void removeSyncEventListener(SyncEventListener listener) {
    }

    @Override
    public List<SyncEventListener> getSyncEventListeners() {
        return Collections.emptyList();
    }
}
