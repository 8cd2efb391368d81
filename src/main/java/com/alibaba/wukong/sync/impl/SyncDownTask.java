package com.alibaba.wukong.sync.impl;

import com.alibaba.wukong.sync.AbstractSyncDownTask;
import com.alibaba.wukong.sync.AbstractSyncInfoManager;
import com.alibaba.wukong.sync.SyncDataHandler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The down-sync of the "sync" topic; the handlers it hands its data to when the unified sync is off. */
public class SyncDownTask extends AbstractSyncDownTask {
    public static final List<SyncDataHandler<Object>> handlers = new CopyOnWriteArrayList<>();

    public SyncDownTask(AbstractSyncInfoManager manager, SyncInfo syncInfo) {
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
