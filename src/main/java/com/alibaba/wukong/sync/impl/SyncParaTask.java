package com.alibaba.wukong.sync.impl;

import com.alibaba.wukong.idl.sync.models.SyncPushModel;
import com.alibaba.wukong.sync.AbstractSyncDownTask;
import com.alibaba.wukong.sync.SyncConstants;
import com.alibaba.wukong.sync.SyncParaDataHandler;
import com.alibaba.wukong.sync.SyncParaService;
import com.alibaba.wukong.sync.SyncType;
import com.alibaba.wukong.sync.base.ISyncReceiveHandler;
import com.alibaba.wukong.sync.base.SyncHandlerHolder;
import com.selrovel.idl.client.push.ReceiverMessageHandler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.SyncSwitch;

/**
 * One push of the parallel ("para") topic: its items go to the para handlers (all handlers of the
 * holder when the unified sync is on) and, once they have all acked, the push is answered and the
 * service runs its next task.
 */
public class SyncParaTask implements Runnable {
    public static final List<SyncParaDataHandler<Object>> handlers = new CopyOnWriteArrayList<>();

    private final SyncPushModel mModel;
    private final ReceiverMessageHandler.AckCallback mAckCallback;

    public SyncParaTask(SyncPushModel model, ReceiverMessageHandler.AckCallback ackCallback) {
        mModel = model;
        mAckCallback = ackCallback;
    }

    public static void registerHandler(SyncParaDataHandler<Object> handler) {
        if (!handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    @Override
    public void run() {
        SyncMergeAck mergeAck = new SyncMergeAck(mAckCallback);
        mergeAck.setSyncType(SyncType.SYNC_PARA);
        mergeAck.addAfterProcessor(new SyncMergeAck.AfterProcessor() {
            @Override
            public void onAfterAckFailed() {
                SyncParaService.getInstance().endTask();
            }

            @Override
            public void onAfterAckSuccess() {
                SyncParaService.getInstance().endTask();
            }
        });
        List<? extends ISyncReceiveHandler<Object>> receivers =
                SyncSwitch.isEnabled() ? SyncHandlerHolder.INSTANCE.handlers : handlers;
        AbstractSyncDownTask.handOut(mModel.syncPushPackage, receivers, mergeAck, SyncConstants.SYNC_PARA, null);
        mergeAck.seal();
    }
}
