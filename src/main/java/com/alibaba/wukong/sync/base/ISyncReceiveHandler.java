package com.alibaba.wukong.sync.base;

import com.alibaba.wukong.sync.SyncAck;
import com.alibaba.wukong.sync.SyncDataHandler;

import java.util.List;

/** A business handler of sync pushes: the types it takes and what it does with a batch. */
public interface ISyncReceiveHandler<T> {
    SyncDataHandler.TypeFilter getTypeFilter();

    boolean isPackaged();

    void onReceived(List<T> list, SyncAck ack);
}
