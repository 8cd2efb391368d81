package com.alibaba.wukong.sync.base;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The sync push handlers registered in this process. */
public enum SyncHandlerHolder {
    INSTANCE;

    public final List<ISyncReceiveHandler<Object>> handlers = new CopyOnWriteArrayList<>();

    public void registerHandler(ISyncReceiveHandler<Object> handler, boolean first) {
        if (handler == null || handlers.contains(handler)) {
            return;
        }
        if (first) {
            handlers.add(0, handler);
        } else {
            handlers.add(handler);
        }
    }
}
