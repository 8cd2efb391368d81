/*
 * Passes sync push status to registered listeners and tracks whether offline messages are being
 * received. SyncService calls onSyncReceive when a SYNC push arrives: for push types 0 and 2 it
 * notifies status listeners, and for reconnect or has-more pushes it sets the offline flag and
 * fires onStartSync. onSyncProcessed attaches an after-processor to the merge ack. Once that ack
 * succeeds or fails, status listeners get onSyncProcessed; if the flag is set and the push has no
 * more data, markOfflineSyncFinish clears the flag and fires onEndSync. Copy-on-write lists let
 * listeners register while notifications are iterating.
 */
package com.alibaba.wukong.sync;

import android.os.SystemClock;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.wukong.idl.sync.models.SyncPushModel;
import com.alibaba.wukong.sync.impl.SyncMergeAck;
import com.alibaba.wukong.sync.util.SyncPushUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.SyncLogger;

public class SyncStatusNotifier {
    public static final String TAG = "SyncStatusNotifier";
    /**
     * Milliseconds, compared against SystemClock.elapsedRealtime differences.
     */
    public static final long MAX_DURATION = 500;
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    public static volatile SyncStatusNotifier sInstance;
    public final List<WKSyncStatusListener> mListeners = new CopyOnWriteArrayList<>();
    public final List<WKOfflineSyncListener> mOfflineSyncListeners = new CopyOnWriteArrayList<>();
    /**
     * Written by markOfflineSyncStart and markOfflineSyncFinish and read from whatever thread
     * completes an ack.
     */
    public volatile boolean mIsReceivingOfflineMsg;

    public static SyncStatusNotifier getInstance() {
        if (sInstance == null) {
            synchronized (SyncStatusNotifier.class) {
                if (sInstance == null) {
                    sInstance = new SyncStatusNotifier();
                }
            }
        }
        return sInstance;
    }

    /**
     * Each listener's exception is caught and logged so the others still run, and the offline
     * check below still happens.
     */
    private void onSyncProcessed(SyncPushObject syncPushObject) {
        if (!this.mListeners.isEmpty()) {
            for (WKSyncStatusListener wKSyncStatusListener : this.mListeners) {
                try {
                    wKSyncStatusListener.onSyncProcessed(syncPushObject);
                } catch (Throwable e) {
                    SyncLogger.log(null, "onSyncProcessed exception" + e.getMessage(), "base");
                }
            }
        }
        // Example: with the flag set, a push with hasMore false ends the offline phase, passing on
        // its own tooLong2 marker.
        if (this.mIsReceivingOfflineMsg && !syncPushObject.hasMore) {
            markOfflineSyncFinish(syncPushObject.isTooLong2);
        }
    }

    public boolean isReceivingOfflineMsg() {
        return this.mIsReceivingOfflineMsg;
    }

    public void markOfflineSyncFinish(boolean isTooLong2) {
        SyncLogger.log(null, "markOfflineSyncFinish isTooLong2" + isTooLong2, "base");
        // The guard makes finishing happen only once: a second call finds the flag false and
        // notifies nobody.
        if (this.mIsReceivingOfflineMsg) {
            this.mIsReceivingOfflineMsg = false;
            for (WKOfflineSyncListener wKOfflineSyncListener : this.mOfflineSyncListeners) {
                try {
                    wKOfflineSyncListener.onEndSync(isTooLong2);
                } catch (Throwable e) {
                    SyncLogger.log(null, "markOfflineSyncFinish onEndSync listener exception" + e.getMessage(), "base");
                }
            }
        }
    }

    public void markOfflineSyncStart(boolean isTooLong2) {
        SyncLogger.log(null, "markInOfflineSyncStatus isTooLong2" + isTooLong2, "base");
        // Set without checking, so each start call notifies the offline listeners again even when
        // the flag is already true.
        this.mIsReceivingOfflineMsg = true;
        for (WKOfflineSyncListener wKOfflineSyncListener : this.mOfflineSyncListeners) {
            try {
                wKOfflineSyncListener.onStartSync(isTooLong2);
            } catch (Throwable e) {
                SyncLogger.log(null, "markInOfflineSyncStatus onStartSync listener exception" + e.getMessage(), "base");
            }
        }
    }

    /**
     * Converts the model and tags it with tooLong2; the SyncService calls shown here always pass
     * false.
     */
    public void onSyncProcessed(SyncMergeAck syncMergeAck, SyncPushModel syncPushModel, boolean isTooLong2) {
        SyncPushObject pushObject = SyncPushObject.fromModel(syncPushModel);
        pushObject.isTooLong2 = isTooLong2;
        onSyncProcessed(syncMergeAck, pushObject);
    }

    public void onSyncReceive(SyncPushModel syncPushModel) {
        if (syncPushModel == null) {
            return;
        }
        SyncLogger.info(TAG, "onSyncReceive...");
        int type = SyncPushUtils.getType(syncPushModel);
        // Type 2 marks the offline start as tooLong2; any other type skips both the listeners and
        // the offline marking.
        if (type == 0 || type == 2) {
            if (!this.mListeners.isEmpty()) {
                SyncPushObject pushObject = SyncPushObject.fromModel(syncPushModel);
                for (WKSyncStatusListener wKSyncStatusListener : this.mListeners) {
                    // Each listener is timed on its own, so the check below catches the one slow
                    // listener.
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    try {
                        wKSyncStatusListener.onSyncReceive(pushObject);
                    } catch (Throwable e) {
                        SyncLogger.log(null, "onSyncReceive exception" + e.getMessage(), "base");
                    }
                    // in debug mode, slow listeners are reported by failing loudly
                    if (Doraemon.getRunningMode() == Doraemon.MODE_DEBUG && SystemClock.elapsedRealtime() - elapsedRealtime > MAX_DURATION) {
                        // This exception is not caught here, so it skips the remaining listeners
                        // and the offline marking, and it reaches the caller.
                        throw new RuntimeException("Forbidden to perform time-consuming operations in this callback");
                    }
                }
            }
            if (SyncPushUtils.isReconnect(syncPushModel) || SyncPushUtils.hasMore(syncPushModel)) {
                markOfflineSyncStart(type == 2);
            }
        }
    }

    public void registerListener(WKSyncStatusListener wKSyncStatusListener) {
        // Null and duplicate registrations are ignored, so a listener is notified at most once per
        // event.
        if (wKSyncStatusListener != null && !this.mListeners.contains(wKSyncStatusListener)) {
            this.mListeners.add(wKSyncStatusListener);
        }
    }

    public void unregisterListener(WKSyncStatusListener wKSyncStatusListener) {
        if (wKSyncStatusListener != null) {
            this.mListeners.remove(wKSyncStatusListener);
        }
    }

    public void unregisterListener(WKOfflineSyncListener wKOfflineSyncListener) {
        if (wKOfflineSyncListener != null) {
            this.mOfflineSyncListeners.remove(wKOfflineSyncListener);
        }
    }

    public void registerListener(WKOfflineSyncListener wKOfflineSyncListener) {
        if (wKOfflineSyncListener != null && !this.mOfflineSyncListeners.contains(wKOfflineSyncListener)) {
            this.mOfflineSyncListeners.add(wKOfflineSyncListener);
        }
    }

    /**
     * A null merge ack means nothing is reported. Otherwise notification waits for the ack, and
     * success and failure lead to the same onSyncProcessed call.
     */
    public void onSyncProcessed(SyncMergeAck syncMergeAck, final SyncPushObject syncPushObject) {
        if (syncMergeAck == null) {
            return;
        }
        syncMergeAck.addAfterProcessor(new SyncMergeAck.AfterProcessor() {
            @Override
            public void onAfterAckFailed() {
                SyncStatusNotifier.this.onSyncProcessed(syncPushObject);
            }

            @Override
            public void onAfterAckSuccess() {
                SyncStatusNotifier.this.onSyncProcessed(syncPushObject);
            }
        });
    }
}
