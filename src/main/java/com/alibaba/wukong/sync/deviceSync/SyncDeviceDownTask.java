package com.alibaba.wukong.sync.deviceSync;

import com.alibaba.wukong.sync.SyncDataHandler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The handlers that the old per-stream sync task hands its pulled data to. */
public final class SyncDeviceDownTask {
    public static final List<SyncDataHandler<Object>> handlers = new CopyOnWriteArrayList<>();

    public static void registerHandler(SyncDataHandler<Object> handler) {
        if (!handlers.contains(handler)) {
            handlers.add(handler);
        }
    }
}
