/*
 * Base for parallel-sync receive handlers. Each instance holds a TypeFilter with one data type,
 * its model class, the stream id and a raw-data flag. It registers itself in its constructor: with
 * SyncHandlerHolder when SyncSwitch is enabled, otherwise with SyncParaTask.
 */
package com.alibaba.wukong.sync;

import com.alibaba.wukong.sync.base.ISyncReceiveHandler;
import com.alibaba.wukong.sync.base.SyncHandlerHolder;
import com.alibaba.wukong.sync.impl.SyncParaTask;

import java.lang.reflect.Type;

import unnamed.SyncSwitch;

/**
 * Base class for parallel sync data handler
 *
 */
public abstract class SyncParaDataHandler<T> implements ISyncReceiveHandler<T> {
    public SyncDataHandler.TypeFilter mFilter = new SyncDataHandler.TypeFilter();
    /**
     * False by default, and isPackaged reports it.
     */
    public boolean mIsPackaged = false;

    public SyncParaDataHandler(String streamId, int dataType, Class<T> dataModel) {
        this(streamId, dataType, dataModel, false);
    }

    @SuppressWarnings("unchecked")
    public SyncParaDataHandler(String streamId, int dataType, Class<T> dataModel, boolean isRawData) {
        mFilter.addType(dataType, dataModel);
        mFilter.setStreamId(streamId);
        mFilter.setRawData(isRawData);
        // Registration happens inside the base constructor, so the handler is published before any
        // subclass constructor body runs; the unchecked casts erase T for the shared registries.
        if (SyncSwitch.isEnabled()) {
            SyncHandlerHolder.INSTANCE.registerHandler((ISyncReceiveHandler<Object>) this, false);
        } else {
            SyncParaTask.registerHandler((SyncParaDataHandler<Object>) this);
        }
    }

    @Override
    public final boolean isPackaged() {
        return mIsPackaged;
    }

    public final boolean isRawData() {
        return mFilter.isRawData();
    }

    @Override
    public final SyncDataHandler.TypeFilter getTypeFilter() {
        return mFilter;
    }

    public final Type getModelType(int bizType) {
        return mFilter.getModelType(bizType);
    }
}
