/*
 * Routes each incoming sync push to the info manager for its stream and picks how that push is
 * handled. The public startDownSync wraps the ack callback through SyncMonitor. A push whose
 * extension names a unit goes to a unit-specific manager; otherwise SYNC and SYNC_A pushes go to
 * their own managers. The private overload builds a down task and then does one of two things: it
 * processes an unreliable push at once, or it queues the task and runs process, tooLong or
 * onTooLong2 according to the extra type. Device pushes take a separate path that ignores login
 * status. Listener registration feeds the stream event registry and, unless SyncSwitch is on, the
 * per-type managers.
 */
package com.alibaba.wukong.sync;

import android.text.TextUtils;

import com.alibaba.wukong.auth.StreamEventRegistry;
import com.alibaba.wukong.idl.sync.models.SyncPushModel;
import com.alibaba.wukong.idl.sync.models.SyncPushPackageModel;
import com.alibaba.wukong.idl.sync.models.SyncTopicModel;
import com.alibaba.wukong.sync.base.UnitSyncEventListenerHolder;
import com.alibaba.wukong.sync.deviceSync.SyncDeviceInfoManager;
import com.alibaba.wukong.sync.impl.SyncInfo;
import com.alibaba.wukong.sync.impl.SyncInfoManager;
import com.alibaba.wukong.sync.impl.SyncMergeAck;
import com.alibaba.wukong.sync.unit.UnitTopicSyncInfoManager;
import com.alibaba.wukong.sync.unit.UnitTopicUtils;
import com.alibaba.wukong.sync.unit.syncinfo.AbstractUnitSyncInfoManager;
import com.alibaba.wukong.sync.util.SyncMonitor;
import com.alibaba.wukong.syncv2.util.SyncUtils;
import com.selrovel.idl.client.push.ReceiverMessageHandler;
import com.selrovel.protocol.core.Constants;

import java.util.HashMap;
import java.util.Map;

import unnamed.AckResponder;
import unnamed.AlarmEvent;
import unnamed.AlarmReporter2;
import unnamed.DataUtils;
import unnamed.LogTrace;
import unnamed.MetricsCounter;
import unnamed.SyncLogger;
import unnamed.SyncSwitch;

public class SyncService {
    public static final String TAG = "SyncService";
    @Deprecated
    public static final int VERSION_INT = 6;
    public static final String VERSION_MODULE = "sy";
    /**
     * These equal the literal extra-type values 1 and 2 that the private startDownSync and
     * startUnitSyncDown read from syncExtraType.type.
     */
    public static final int TYPE_TOO_LONG = 1;
    public static final int TYPE_TOO_LONG_TWO = 2;
    /**
     * Created lazily by getInstance and then shared by all callers.
     */
    public static SyncService sInstance;
    /**
     * Each manager holds the sync state of one stream: this one serves SYNC, the next serves
     * SYNC_A and the third serves device pushes. isIdling and reset look only at the first two.
     */
    public final AbstractSyncInfoManager mSyncInfoManager = new SyncInfoManager();
    public final AbstractSyncInfoManager mSyncAInfoManager = new SyncAInfoManager();
    public final AbstractSyncInfoManager mSyncDeviceInfoManager = new SyncDeviceInfoManager();

    /**
     * Reports alarm code 501 with the current syncInfo as an extra. It is called only when a
     * tooLong2 push arrives while the local info already holds a nonzero seq, pts or highPts.
     */
    private void alarm(SyncInfo syncInfo) {
        AlarmEvent alarmEvent = new AlarmEvent();
        alarmEvent.module = "sync";
        HashMap<String, String> hashMap = new HashMap<>();
        if (syncInfo != null) {
            hashMap.put("syncInfo", syncInfo.toString());
        }
        alarmEvent.extras = hashMap;
        alarmEvent.code = 501;
        alarmEvent.message = "发生TooLong2";
        AlarmReporter2.getInstance().report(alarmEvent);
    }

    /**
     * The method is synchronized on the class and also locks the class inside, which is the same
     * monitor, so the instance is created once even when several threads race on the first call.
     */
    public static synchronized SyncService getInstance() {
        SyncService syncService;
        synchronized (SyncService.class) {
            if (sInstance == null) {
                sInstance = new SyncService();
            }
            syncService = sInstance;
        }
        return syncService;
    }

    /**
     * Finds the manager for this type, unit and extra type, using 0 when syncExtraType is absent.
     * If there is none, the ack fails with ILLEGAL_SYNC_STATE, because a tooLong2 must set up the
     * unit before its normal pushes can be handled. A found manager goes through the same private
     * startDownSync as the plain SYNC and SYNC_A streams.
     */
    private void startUnitSyncDown(SyncType syncType, SyncPushModel syncPushModel, ReceiverMessageHandler.AckCallback ackCallback, String unit) {
        int extraType;
        UnitTopicUtils.getTopicNameFromSyncType(syncType);
        if (syncPushModel.syncExtraType == null) {
            extraType = 0;
        } else {
            extraType = DataUtils.toInt(syncPushModel.syncExtraType.type);
        }
        AbstractUnitSyncInfoManager unitSyncInfoManager = UnitTopicSyncInfoManager.getInstance().getUnitSyncInfoManager(syncType, unit, extraType);
        if (unitSyncInfoManager == null) {
            SyncLogger.info(TAG, "startUnitSyncDown manager is null!!!");
            Constants.Status status = Constants.Status.ILLEGAL_SYNC_STATE;
            if (ackCallback != null) {
                ackCallback.failed(status, "should sync tooLong2 first");
                return;
            }
            return;
        }
        SyncLogger.info(TAG, "startUnitSyncDown, topic:", unitSyncInfoManager.getSyncTopic(), ", unit:", unitSyncInfoManager.getUnit(), ", mid:", ackCallback.getMid());
        startDownSync(unitSyncInfoManager, syncPushModel, ackCallback, syncType);
    }

    public void addStreamEventListener(String topic, SyncEventListener syncEventListener) {
        addStreamEventListener(SyncType.SYNC, topic, syncEventListener);
    }

    /**
     * Takes the next queued task of the SYNC manager only; the SYNC_A manager is left untouched.
     */
    @Deprecated
    public void endDownSync() {
        this.mSyncInfoManager.pollTask();
    }

    public SyncInfo getSyncAInfo() {
        return this.mSyncAInfoManager.getSyncInfo();
    }

    public SyncInfo getSyncInfo() {
        return this.mSyncInfoManager.getSyncInfo();
    }

    @Deprecated
    public long getSyncMinCreateTime() {
        return SyncMinCreateTimeManager.getInstance().getMinCreateTime();
    }

    /**
     * Returns true only when both the SYNC and the SYNC_A manager are idle; the device manager is
     * not consulted.
     */
    public boolean isIdling() {
        return this.mSyncInfoManager.isIdling() && this.mSyncAInfoManager.isIdling();
    }

    public void removeStreamEventListener(String topic, SyncEventListener syncEventListener) {
        removeStreamEventListener(SyncType.SYNC, topic, syncEventListener);
    }

    /**
     * Clears only the SYNC and SYNC_A state; the device manager keeps its state.
     */
    public synchronized void reset() {
        this.mSyncInfoManager.reset();
        this.mSyncAInfoManager.reset();
    }

    /**
     * Shorthand that always routes through the SYNC type.
     */
    @Deprecated
    public void startDownSync(SyncPushModel syncPushModel, ReceiverMessageHandler.AckCallback ackCallback) {
        startDownSync(SyncType.SYNC, syncPushModel, ackCallback);
    }

    public void startDownSyncDevice(SyncPushModel syncPushModel, ReceiverMessageHandler.AckCallback ackCallback) {
        // The callback is wrapped by SyncMonitor under the SYNC_DEVICE name before the private
        // device path runs.
        startDownSyncDevice(this.mSyncDeviceInfoManager, syncPushModel, SyncMonitor.getInstance().getAckCallback(SyncType.SYNC_DEVICE.name(), syncPushModel, ackCallback));
    }

    /**
     * Reads the "synca" entry. When the map is null, or the conversion gives null, it falls back
     * to the default info for "synca", so the manager never receives a null info from here.
     */
    public void updateSyncAInfo(Map<String, SyncTopicModel> map) {
        SyncInfo syncInfo = null;
        if (map != null) {
            syncInfo = SyncInfo.fromModel(SyncTopicModel.toInfoModel(map.get("synca"), "synca"));
        }
        SyncInfo resolvedInfo = syncInfo;
        if (syncInfo == null) {
            resolvedInfo = SyncUtils.getDefaultSyncInfo("synca");
        }
        SyncLogger.info(TAG, "updateSyncAInfo:", resolvedInfo);
        this.mSyncAInfoManager.updateSyncInfo(resolvedInfo);
    }

    /**
     * Same steps as updateSyncAInfo, but for the "sync" entry and the SYNC manager.
     */
    public void updateSyncInfo(Map<String, SyncTopicModel> map) {
        SyncInfo syncInfo = null;
        if (map != null) {
            syncInfo = SyncInfo.fromModel(SyncTopicModel.toInfoModel(map.get("sync"), "sync"));
        }
        SyncInfo resolvedInfo = syncInfo;
        if (syncInfo == null) {
            resolvedInfo = SyncUtils.getDefaultSyncInfo("sync");
        }
        SyncLogger.info(TAG, "updateSyncInfo:", resolvedInfo);
        this.mSyncInfoManager.updateSyncInfo(resolvedInfo);
    }

    /**
     * Device pushes skip the queue and the extra-type handling: the task is made without a
     * SyncInfo and is processed at once. A null model fails the ack; a null package only logs a
     * warning and returns without acking. The finally block closes the trace on every path.
     */
    private void startDownSyncDevice(AbstractSyncInfoManager abstractSyncInfoManager, SyncPushModel syncPushModel, ReceiverMessageHandler.AckCallback ackCallback) {
        LogTrace trace = SyncLogger.startTrace("[TAG] SyncDevice down", "base");
        try {
            if (syncPushModel == null) {
                trace.warn("[SYNCDevice] SyncDevice PushModel null");
                AckResponder.fail(ackCallback, "model is null");
                return;
            }
            AbstractSyncDownTask task = abstractSyncInfoManager.createTask(null);
            if (syncPushModel.syncPushPackage == null) {
                trace.warn("[SYNCDevice] SyncDevice PushModel packageModel null");
                return;
            }
            trace.info("[SYNCDevice] syncDevice unreliable");
            task.startTimer();
            SyncMergeAck syncMergeAck = new SyncMergeAck(ackCallback);
            // Device acks are merged even when the user is not logged in.
            syncMergeAck.setIgnoreLoginStatus(true);
            syncMergeAck.setSyncType(SyncType.SYNC_DEVICE);
            task.process(syncPushModel, syncMergeAck);
        } finally {
            SyncLogger.endTrace(trace);
        }
    }

    /**
     * Always registers the listener with StreamEventRegistry under the topic, and also with the
     * unit holder when it is a UnitSyncEventListener. When SyncSwitch is enabled it stops there.
     * Otherwise SYNC_A listeners go to the SYNC_A manager and every other type, SYNC_DEVICE
     * included, goes to the SYNC manager.
     */
    public void addStreamEventListener(SyncType syncType, String topic, SyncEventListener syncEventListener) {
        StreamEventRegistry.getInstance().addListener(topic, syncEventListener);
        if (syncEventListener instanceof UnitSyncEventListener) {
            UnitSyncEventListenerHolder.INSTANCE.addListener((UnitSyncEventListener) syncEventListener);
        }
        if (SyncSwitch.isEnabled()) {
            return;
        }
        if (SyncType.SYNC_A == syncType) {
            this.mSyncAInfoManager.addSyncEventListener(syncEventListener);
        } else {
            this.mSyncInfoManager.addSyncEventListener(syncEventListener);
        }
    }

    /**
     * Mirrors addStreamEventListener step for step, so a listener should be removed with the same
     * type and topic it was added with.
     */
    public void removeStreamEventListener(SyncType syncType, String topic, SyncEventListener syncEventListener) {
        StreamEventRegistry.getInstance().removeListener(topic, syncEventListener);
        if (syncEventListener instanceof UnitSyncEventListener) {
            UnitSyncEventListenerHolder.INSTANCE.removeListener((UnitSyncEventListener) syncEventListener);
        }
        if (SyncSwitch.isEnabled()) {
            return;
        }
        if (SyncType.SYNC_A == syncType) {
            this.mSyncAInfoManager.removeSyncEventListener(syncEventListener);
        } else {
            this.mSyncInfoManager.removeSyncEventListener(syncEventListener);
        }
    }

    /**
     * A null type is monitored under the empty name. A push naming a non-empty unit takes the unit
     * path whatever its type. Otherwise only SYNC_A and SYNC are dispatched; other types and null
     * stop after the callback is wrapped.
     */
    public void startDownSync(SyncType syncType, SyncPushModel syncPushModel, ReceiverMessageHandler.AckCallback ackCallback) {
        String typeName;
        if (syncType != null) {
            typeName = syncType.name();
        } else {
            typeName = "";
        }
        ReceiverMessageHandler.AckCallback monitoredCallback = SyncMonitor.getInstance().getAckCallback(typeName, syncPushModel, ackCallback);
        if (syncPushModel != null && syncPushModel.syncExtension != null && !TextUtils.isEmpty(syncPushModel.syncExtension.unit)) {
            startUnitSyncDown(syncType, syncPushModel, monitoredCallback, syncPushModel.syncExtension.unit);
            return;
        }
        if (SyncType.SYNC_A == syncType) {
            startDownSync(this.mSyncAInfoManager, syncPushModel, monitoredCallback, syncType);
        } else if (SyncType.SYNC == syncType) {
            startDownSync(this.mSyncInfoManager, syncPushModel, monitoredCallback, syncType);
        }
    }

    /**
     * Shared handler for SYNC, SYNC_A and unit managers. It validates the push, builds a task from
     * the manager's current SyncInfo, and then either processes an unreliable push directly or
     * queues the task and branches on extraType: 1 is tooLong, 2 is tooLong2, anything else is
     * normal processing.
     */
    private void startDownSync(AbstractSyncInfoManager abstractSyncInfoManager, SyncPushModel syncPushModel, ReceiverMessageHandler.AckCallback ackCallback, SyncType syncType) {
        LogTrace trace = SyncLogger.startTrace("[TAG] Sync down", "base");
        try {
            if (syncPushModel == null) {
                trace.warn("[SYNC] SyncPushModel null");
                AckResponder.fail(ackCallback, "model is null");
                // A null model both fails the ack and is recorded by SyncMonitor as an internal
                // error.
                SyncMonitor.getInstance().commitInternalError(syncType, ackCallback.getMid(), "SyncPushModel null");
                return;
            }
            SyncExtensionObject extensionObject = SyncExtensionObject.fromModel(syncPushModel.syncExtension);
            // An absent syncExtraType counts as 0, which means normal processing.
            int extraType = 0;
            if (syncPushModel.syncExtraType != null) {
                extraType = DataUtils.toInt(syncPushModel.syncExtraType.type);
            }
            SyncInfo syncInfo = abstractSyncInfoManager.getSyncInfo();
            // Without a current SyncInfo no task can be built, so the push fails here.
            if (syncInfo == null) {
                trace.warn("[SYNC] syncInfo null, mid:" + ackCallback.getMid());
                AckResponder.fail(ackCallback, "syncInfo is null");
                SyncMonitor.getInstance().commitInternalError(syncType, ackCallback.getMid(), "syncInfo is null");
                return;
            }
            // Only the SYNC stream reports receipt, and it does so before the task exists, so
            // status listeners see onSyncReceive ahead of any processing.
            if (syncType == SyncType.SYNC) {
                SyncStatusNotifier.getInstance().onSyncReceive(syncPushModel);
            }
            AbstractSyncDownTask task = abstractSyncInfoManager.createTask(syncInfo);
            // Types 1 and 2 carry no package to inspect and go straight to the queue. Other pushes
            // need a package; without one the method logs and returns without acking.
            if (extraType != 1 && extraType != 2) {
                SyncPushPackageModel syncPushPackageModel = syncPushModel.syncPushPackage;
                if (syncPushPackageModel == null) {
                    SyncLogger.log(TAG, "startDownSync packageModel null", "base");
                    return;
                }
                long startSeq = DataUtils.toLong(syncPushPackageModel.startSeq);
                // Example: startSeq 0, endSeq 0, maxPts 0 and maxHighPts 0 takes the direct branch
                // below; startSeq 5 and endSeq 9 fall through to offerTask.
                long endSeq = DataUtils.toLong(syncPushPackageModel.endSeq);
                // a push without any seq or pts is processed directly, without queueing the task
                if (startSeq == 0 && endSeq == 0 && DataUtils.toLong(syncPushPackageModel.maxPts) == 0 && DataUtils.toLong(syncPushPackageModel.maxHighPts) == 0) {
                    trace.info("[SYNC] sync unreliable");
                    task.startTimer();
                    SyncMergeAck syncMergeAck = new SyncMergeAck(ackCallback);
                    syncMergeAck.setSyncType(syncType);
                    if (syncType == SyncType.SYNC) {
                        SyncStatusNotifier.getInstance().onSyncProcessed(syncMergeAck, syncPushModel, false);
                    }
                    task.process(syncPushModel, syncMergeAck);
                    return;
                }
            }
            // When offerTask returns false, the case is logged as a sync already running and the
            // push is dropped here without an ack.
            if (!abstractSyncInfoManager.offerTask(task)) {
                trace.warn("[SYNC] sync is running");
                return;
            }
            // The timer starts only once the task is accepted into the queue.
            task.startTimer();
            if (extraType == 1) {
                // Too-long pushes are acked at once, before the task fetches the missing data.
                AckResponder.ack(ackCallback, false);
                MetricsCounter.count("Sync", "TooLong", 1.0d);
                trace.warn("[SYNC] sync tooLong");
                task.tooLong();
            } else if (extraType == 2) {
                AckResponder.ack(ackCallback, false);
                MetricsCounter.count("Sync", "TooLong2", 1.0d);
                // Example: a fresh info with seq, pts and highPts all 0 skips the alarm; any
                // nonzero field raises it.
                if (syncInfo.mHighPts != 0 || syncInfo.mPts != 0 || syncInfo.mSeq != 0) {
                    alarm(syncInfo);
                }
                trace.warn("[SYNC] sync tooLong2");
                task.onTooLong2(extensionObject, syncType);
            } else {
                // Normal queued push: for SYNC, status listeners are hooked to this merge ack so
                // they fire after the ack completes.
                SyncMergeAck syncMergeAck2 = new SyncMergeAck(ackCallback);
                syncMergeAck2.setSyncType(syncType);
                if (syncType == SyncType.SYNC) {
                    SyncStatusNotifier.getInstance().onSyncProcessed(syncMergeAck2, syncPushModel, false);
                }
                task.process(syncPushModel, syncMergeAck2);
            }
        } catch (Throwable e) {
            trace.warn("[SYNC] exec startDownSync exception =" + e.getMessage());
            SyncMonitor.getInstance().commitInternalError(syncType, ackCallback.getMid(), "exec startDownSync exception =" + e.getMessage());
        } finally {
            SyncLogger.endTrace(trace);
        }
    }
}
