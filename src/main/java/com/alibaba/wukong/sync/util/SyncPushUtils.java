package com.alibaba.wukong.sync.util;

import com.alibaba.wukong.idl.sync.models.SyncPushModel;
import com.alibaba.wukong.sync.SyncDataHandler;

import unnamed.DataUtils;

public final class SyncPushUtils {
    /** A sync handler must name the stream it reads. */
    public static void throwExceptionNotStreamId(SyncDataHandler.TypeFilter filter) {
        throw new IllegalArgumentException("sync handler has no stream id: " + filter.getObjectTypes());
    }

    /** The kind of the push: 0 normal, 1 tooLong, 2 tooLong2. */
    public static int getType(SyncPushModel model) {
        return model == null || model.syncExtraType == null ? 0 : DataUtils.toInt(model.syncExtraType.type);
    }

    /** Whether the push is the first after the connection came up again. */
    public static boolean isReconnect(SyncPushModel model) {
        return model != null && model.syncExtension != null && DataUtils.toInt(model.syncExtension.reconnectType) != 0;
    }

    /** Whether more pushes of the catch-up follow. */
    public static boolean hasMore(SyncPushModel model) {
        return model != null && model.syncPushPackage != null && DataUtils.toBoolean(model.syncPushPackage.hasMore);
    }

    /** The number of items the push carries. */
    public static int getSize(SyncPushModel model) {
        return model == null || model.syncPushPackage == null || model.syncPushPackage.data == null
                ? 0 : model.syncPushPackage.data.size();
    }
}
