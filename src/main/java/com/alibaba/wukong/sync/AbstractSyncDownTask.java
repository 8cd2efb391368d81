package com.alibaba.wukong.sync;

import android.text.TextUtils;

import com.alibaba.wukong.auth.StreamEventRegistry;
import com.alibaba.wukong.idl.sync.models.SyncDataModel;
import com.alibaba.wukong.idl.sync.models.SyncPushModel;
import com.alibaba.wukong.idl.sync.models.SyncPushPackageModel;
import com.alibaba.wukong.sync.base.ISyncReceiveHandler;
import com.alibaba.wukong.sync.base.SyncHandlerHolder;
import com.alibaba.wukong.sync.impl.SyncInfo;
import com.alibaba.wukong.sync.impl.SyncMergeAck;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import unnamed.DataUtils;
import unnamed.PackCodec;
import unnamed.SyncLogger;
import unnamed.SyncSwitch;

/**
 * One down-sync of a topic: hands the items of a push's package to the handlers of their stream
 * and object type (decoded to each handler's model), and once all handlers have acked, moves the
 * topic's sync position to the package's end and frees the topic for the next push. A task that
 * does not end within {@link #TIMEOUT_MS} frees it too.
 */
public abstract class AbstractSyncDownTask {
    public static final long TIMEOUT_MS = 60 * 1000L;
    private static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor();

    public final AbstractSyncInfoManager mManager;
    public final SyncInfo mSyncInfo;
    private volatile boolean mEnded;
    private volatile boolean mQueued = true;
    private ScheduledFuture<?> mTimeout;

    public AbstractSyncDownTask(AbstractSyncInfoManager manager, SyncInfo syncInfo) {
        mManager = manager;
        mSyncInfo = syncInfo;
    }

    /** The handlers the task hands data to when the unified sync (one holder of all handlers) is off. */
    protected abstract List<? extends ISyncReceiveHandler<Object>> getStreamHandlers();

    private List<? extends ISyncReceiveHandler<Object>> getHandlers() {
        return SyncSwitch.isEnabled() ? SyncHandlerHolder.INSTANCE.handlers : getStreamHandlers();
    }

    public void startTimer() {
        mTimeout = TIMER.schedule(new Runnable() {
            @Override
            public void run() {
                if (!mEnded) {
                    SyncLogger.info("[TAG] Sync down", "[SYNC] task timeout, topic=" + mManager.getSyncTopic(), "base");
                    end();
                }
            }
        }, TIMEOUT_MS, TimeUnit.MILLISECONDS);
    }

    /** Ends the task: a task that held its topic's slot frees it. */
    public void end() {
        if (mEnded) {
            return;
        }
        mEnded = true;
        if (mTimeout != null) {
            mTimeout.cancel(false);
        }
        if (mQueued) {
            mManager.pollTask();
        }
    }

    /** Hands the package's items to their handlers; the merge ack answers the push once all have acked. */
    @SuppressWarnings("unchecked")
    public void process(SyncPushModel model, SyncMergeAck mergeAck) {
        final SyncPushPackageModel pkg = model == null ? null : model.syncPushPackage;
        // a package of no seq or pts was processed without holding the topic's slot
        mQueued = pkg != null && (DataUtils.toLong(pkg.startSeq) != 0 || DataUtils.toLong(pkg.endSeq) != 0
                || DataUtils.toLong(pkg.maxPts) != 0 || DataUtils.toLong(pkg.maxHighPts) != 0);
        mergeAck.addAfterProcessor(new SyncMergeAck.AfterProcessor() {
            @Override
            public void onAfterAckFailed() {
                end();
            }

            @Override
            public void onAfterAckSuccess() {
                advance(pkg);
                end();
            }
        });
        handOut(pkg, getHandlers(), mergeAck, mManager.getSyncTopic(), mManager.getUnit());
        mergeAck.seal();
    }

    /**
     * Hands the package's items to the handlers of their stream and object type, each handler's
     * items in one batch with an ack of the merge ack.
     */
    public static void handOut(SyncPushPackageModel pkg, List<? extends ISyncReceiveHandler<Object>> handlers,
                               SyncMergeAck mergeAck, String topic, String unit) {
        Map<ISyncReceiveHandler<Object>, List<Object>> batches = new LinkedHashMap<>();
        if (pkg != null && pkg.data != null) {
            for (SyncDataModel item : pkg.data) {
                if (item == null) {
                    continue;
                }
                int type = DataUtils.toInt(item.objectType);
                for (ISyncReceiveHandler<Object> handler : handlers) {
                    SyncDataHandler.TypeFilter filter = handler.getTypeFilter();
                    if (filter == null || !TextUtils.equals(filter.mStreamId, item.streamId)
                            || !filter.getObjectTypes().contains(type)) {
                        continue;
                    }
                    Object value = decode(item, filter, type);
                    if (handler.isPackaged()) {
                        SyncData data = new SyncData();
                        data.type = type;
                        data.model = value;
                        value = data;
                    }
                    List<Object> batch = batches.get(handler);
                    if (batch == null) {
                        batch = new ArrayList<>();
                        batches.put(handler, batch);
                    }
                    batch.add(value);
                }
            }
        }
        for (Map.Entry<ISyncReceiveHandler<Object>, List<Object>> entry : batches.entrySet()) {
            SyncAck ack = new SyncAck(mergeAck, topic);
            ack.setUnit(unit);
            try {
                entry.getKey().onReceived(entry.getValue(), ack);
            } catch (Throwable e) {
                SyncLogger.info("[TAG] Sync down", "[SYNC] handler error " + e, "base");
                ack.failed(String.valueOf(e.getMessage()));
            }
        }
    }

    private static Object decode(SyncDataModel item, SyncDataHandler.TypeFilter filter, int type) {
        if (filter.isRawData()) {
            return item.data;
        }
        try {
            return PackCodec.codecFor("p").cast(item.data, filter.getModelType(type));
        } catch (RuntimeException e) {
            SyncLogger.info("[TAG] Sync down", "[SYNC] cast error type=" + type, "base");
            return null;
        }
    }

    /** The topic's position moves to the end of the package taken. */
    private void advance(SyncPushPackageModel pkg) {
        if (pkg == null || mSyncInfo == null) {
            return;
        }
        SyncInfo info = mSyncInfo.cloneSyncInfo();
        info.mSeq = Math.max(info.mSeq, DataUtils.toLong(pkg.endSeq));
        info.mPts = Math.max(info.mPts, DataUtils.toLong(pkg.maxPts));
        info.mHighPts = Math.max(info.mHighPts, DataUtils.toLong(pkg.maxHighPts));
        info.mTimestamp = System.currentTimeMillis();
        mManager.updateSyncInfo(info);
        SyncMinCreateTimeManager.getInstance().saveMinCreateTime(mManager.getUnit(), pkg);
    }

    /** The server has more than one push holds: the catch-up is a pull that no service of the build answers, so the task ends. */
    public void tooLong() {
        SyncLogger.info("[TAG] Sync down", "[SYNC] tooLong, topic=" + mManager.getSyncTopic(), "base");
        end();
    }

    /**
     * The server dropped the topic's data since the last position: every listener of a stream
     * fetches its data again itself, and once all have acked the task ends.
     */
    public void onTooLong2(SyncExtensionObject extension, SyncType syncType) {
        SyncMergeAck mergeAck = new SyncMergeAck(null);
        mergeAck.setSyncType(syncType);
        mergeAck.addAfterProcessor(new SyncMergeAck.AfterProcessor() {
            @Override
            public void onAfterAckFailed() {
                end();
            }

            @Override
            public void onAfterAckSuccess() {
                end();
            }
        });
        List<SyncEventListener> listeners = StreamEventRegistry.getInstance().getAllListeners();
        for (SyncEventListener listener : mManager.getSyncEventListeners()) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
        for (SyncEventListener listener : listeners) {
            SyncAck ack = new SyncAck(mergeAck, mManager.getSyncTopic());
            try {
                listener.onTooLong2(ack);
            } catch (Throwable e) {
                ack.failed(String.valueOf(e.getMessage()));
            }
        }
        mergeAck.seal();
    }
}
