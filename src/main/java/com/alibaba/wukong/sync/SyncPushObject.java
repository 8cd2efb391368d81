/*
 * Copies four flags and a size out of a SyncPushModel, read through SyncPushUtils, into a plain
 * object whose toString prints them for logs.
 */
package com.alibaba.wukong.sync;

import com.alibaba.wukong.idl.sync.models.SyncPushModel;
import com.alibaba.wukong.sync.util.SyncPushUtils;

public class SyncPushObject {
    public boolean isTooLong2;
    public boolean isReconnect;
    public boolean hasMore;
    public int size;

    public static SyncPushObject fromModel(SyncPushModel model) {
        SyncPushObject objectModel = new SyncPushObject();
        if (model != null) {
            // True only when the push type is exactly 2; a null model leaves every field false or
            // zero.
            objectModel.isTooLong2 = (SyncPushUtils.getType(model) == 2);
            objectModel.isReconnect = SyncPushUtils.isReconnect(model);
            objectModel.hasMore = SyncPushUtils.hasMore(model);
            objectModel.size = SyncPushUtils.getSize(model);
        }
        return objectModel;
    }

    @Override
    public String toString() {
        return "{isTooLong2=" + isTooLong2 + ", isReconnect=" + isReconnect +
                ", hasMore=" + hasMore + ", size=" + size + "}";
    }
}
