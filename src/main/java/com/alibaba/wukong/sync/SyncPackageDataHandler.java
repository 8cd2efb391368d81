package com.alibaba.wukong.sync;

import java.util.List;

/**
 * Base class for sync package data handlers
 *
 */
public abstract class SyncPackageDataHandler extends SyncDataHandler<SyncData> {
    public SyncPackageDataHandler(TypeFilter filter) {
        super(filter);
        // Set after the super constructor, so every subclass reports itself as packaged.
        mIsPackaged = true;
    }

    /**
     * 接收处理消息
     *
     * @param list          推送消息
     * @param syncAckWriter 发送消息的回应
     */
    @Override
    public abstract void onReceived(List<SyncData> list, SyncAck syncAckWriter);
}
