package com.alibaba.wukong.sync.deviceSync;

import com.alibaba.wukong.sync.AbstractSyncDownTask;
import com.alibaba.wukong.sync.AbstractSyncInfoManager;
import com.alibaba.wukong.sync.SyncDataHandler;
import com.alibaba.wukong.sync.impl.SyncInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The down-sync of the device ("syncDev") topic; the handlers it hands its data to when the unified sync is off. */
public class SyncDeviceDownTask extends AbstractSyncDownTask {
    public static final List<SyncDataHandler<Object>> handlers = new CopyOnWriteArrayList<>();

    public SyncDeviceDownTask(AbstractSyncInfoManager manager, SyncInfo syncInfo) {
        super(manager, syncInfo);
    }

    public static void registerHandler(SyncDataHandler<Object> handler) {
        if (!handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    @Override
    protected List<SyncDataHandler<Object>> getStreamHandlers() {
        return handlers;
    }
}
