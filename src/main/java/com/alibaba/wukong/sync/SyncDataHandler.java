package com.alibaba.wukong.sync;

import android.text.TextUtils;

import com.alibaba.wukong.sync.base.ISyncReceiveHandler;
import com.alibaba.wukong.sync.base.SyncHandlerHolder;
import com.alibaba.wukong.sync.deviceSync.SyncDeviceDownTask;
import com.alibaba.wukong.sync.impl.SyncADownTask;
import com.alibaba.wukong.sync.impl.SyncDownTask;
import com.alibaba.wukong.sync.util.SyncPushUtils;

import java.lang.reflect.Type;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import unnamed.SyncSwitch;

/**
 * SyncHandler defines abstract sync push data handler, which each business logic must
 * extend to get corresponding push data object and handle push result.
 * <p/>
 * A handler registers itself for the data types of its filter when it is created.
 */
public abstract class SyncDataHandler<T> implements ISyncReceiveHandler<T> {

    public boolean mIsPackaged = false;
    public TypeFilter mFilter;

    @SuppressWarnings("unchecked")
    private void init(TypeFilter typeFilter) {
        if (typeFilter == null) {
            // A null filter aborts construction before any registration.
            throw new NullPointerException("DataTypeFilter is null");
        }
        mFilter = typeFilter;
        SyncHandlerHolder.INSTANCE.registerHandler((ISyncReceiveHandler<Object>) this, false);
        if (SyncSwitch.isDisabled()) {
            return;
        }
        // Any type other than SYNC_A or SYNC_DEVICE, null included, goes to SyncDownTask.
        if (SyncType.SYNC_A == typeFilter.getSyncType()) {
            SyncADownTask.registerHandler((SyncDataHandler<Object>) this);
        } else if (SyncType.SYNC_DEVICE == typeFilter.getSyncType()) {
            SyncDeviceDownTask.registerHandler((SyncDataHandler<Object>) this);
        } else {
            SyncDownTask.registerHandler((SyncDataHandler<Object>) this);
        }
    }

    public SyncDataHandler(TypeFilter filter) {
        init(filter);
    }

    /**
     * Uses SyncType.SYNC.
     */
    public SyncDataHandler(String streamId, int objectType, Class<T> modelClass) {
        this(SyncType.SYNC, streamId, objectType, modelClass);
    }

    public SyncDataHandler(SyncType syncType, String streamId, int objectType, Class<T> modelClass) {
        TypeFilter typeFilter = new TypeFilter();
        // A null modelClass is ignored, leaving the handler with no object types.
        typeFilter.addType(objectType, modelClass);
        typeFilter.setStreamId(streamId);
        typeFilter.setSyncType(syncType);
        init(typeFilter);
    }
    /**
     * Get corresponding model type.
     */
    public final Type getModelType(final int type) {
        // Null for an object type that was never added.
        return mFilter.getModelType(type);
    }

    /**
     * Get data type filter.
     */
    @Override
    public final TypeFilter getTypeFilter() {
        return mFilter;
    }

    /**
     * Is biz belonged to device push.
     */
    public final boolean isDevice() {
        return mFilter.isDevice();
    }

    /**
     * Is get/handle packaged sync data.
     */
    @Override
    public final boolean isPackaged() {
        return mIsPackaged;
    }

    public final boolean isRawData() {
        return mFilter.isRawData();
    }

    /**
     * Describes which object types a handler takes, and from which stream and sync type.
     */
    public static class TypeFilter {

        /**
         * One model type per object type. Adding the same object type again replaces it.
         */
        public final Map<Integer, Type> mTypes = new HashMap<Integer, Type>();
        public boolean mIsDevice;
        public boolean mRawData;
        public String mStreamId;
        @Deprecated
        public SyncType mSyncType = SyncType.SYNC;

        public void addType(int objectType, Type type) {
            if (type == null) {
                return;
            }
            mTypes.put(objectType, type);
        }

        /**
         * Get model type.
         */
        public Type getModelType(final int type) {
            return mTypes.get(type);
        }

        /**
         * Get model object types set.
         */
        public Collection<Integer> getObjectTypes() {
            // A live view of the map's keys, so later addType calls show through.
            return mTypes.keySet();
        }

        /**
         * The streamId of sync pushing data in protocol buffer.
         */
        public String getStreamId() {
            // A null or empty stream id goes to throwExceptionNotStreamId before anything is
            // returned.
            if (TextUtils.isEmpty(mStreamId)) {
                SyncPushUtils.throwExceptionNotStreamId(this);
            }
            return mStreamId;
        }

        public SyncType getSyncType() {
            return mSyncType;
        }

        /**
         * Is biz belonged to device push.
         */
        public boolean isDevice() {
            return mIsDevice;
        }

        public boolean isRawData() {
            return mRawData;
        }

        /**
         * Sets whether the biz belongs to device push.
         */
        public void setDevice(boolean isDevice) {
            mIsDevice = isDevice;
        }

        /**
         * Sets whether the handler takes raw sync data.
         */
        public void setRawData(boolean isRawData) {
            mRawData = isRawData;
        }

        /**
         * The streamId of sync pushing data in protocol buffer.
         */
        public void setStreamId(String streamId) {
            mStreamId = streamId;
        }

        /**
         * The type of sync pushing data {@link com.alibaba.wukong.sync.SyncType}, "sync" by default.
         */
        public void setSyncType(SyncType syncType) {
            mSyncType = syncType;
        }
    }
}
