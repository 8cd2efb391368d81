/*
 * Keeps the sync position of one topic (pts, seq, timestamp, high pts and a too-long-2 tag) in
 * SharedPreferences and in an in-memory cache, while subclasses supply the topic, the per-user key
 * names and a task queue. getSyncInfo reads storage once into mSyncInfo and after that hands out
 * clones of it. updateSyncInfo writes a new position and replaces the cache. Both methods are
 * synchronized, build mPrefKey lazily through buildKey, and give null or false while no key or
 * preferences exist. reset drops the key and the cache, so the next call rebuilds the key and
 * rereads storage.
 */
package com.alibaba.wukong.sync;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.wukong.sync.impl.SyncInfo;

import java.util.List;

import unnamed.PrefsProvider;
import unnamed.SyncLogger;

public abstract class AbstractSyncInfoManager {

    public volatile SharedPrefKey mPrefKey;
    public volatile SyncInfo mSyncInfo;

    public abstract String getSyncTopic();

    /**
     * Defaults to no unit; whatever it returns is copied into each SyncInfo that this class loads
     * or updates.
     */
    public String getUnit() {
        return null;
    }

    public abstract boolean isIdling();

    public abstract SharedPrefKey buildKey();

    public abstract boolean offerTask(AbstractSyncDownTask task);

    public abstract AbstractSyncDownTask createTask(SyncInfo syncInfo);

    public abstract void pollTask();

    public abstract void addSyncEventListener(SyncEventListener listener);

    public abstract void removeSyncEventListener(SyncEventListener listener);

    public abstract List<SyncEventListener> getSyncEventListeners();

    public synchronized SyncInfo getSyncInfo() {

        if (mSyncInfo != null) {
            return mSyncInfo.cloneSyncInfo();
        }

        // A null key from buildKey is not cached as a failure; buildKey is tried again on every
        // call until it yields a key.
        if (mPrefKey == null) {
            mPrefKey = buildKey();
        }

        SharedPreferences spf =
                PrefsProvider.getInstance().getPreferences();

        if (mPrefKey == null || spf == null) {
            SyncLogger.debug("[TAG] Sync info", "[SYNC] syncInfo invalid", "base");
            return null;
        }

        // Keys that were never written read back as 0 and as an empty tag.
        SyncInfo syncInfo = new SyncInfo();
        // Sync info should be consistent with cache.
        syncInfo.mPts = spf.getLong(mPrefKey.SYNC_PTS, 0);
        syncInfo.mSeq = spf.getLong(mPrefKey.SYNC_SEQ, 0);
        syncInfo.mTimestamp = spf.getLong(mPrefKey.SYNC_TIME, 0);

        syncInfo.mHighPts = spf.getLong(mPrefKey.SYNC_H_PTS, 0);
        syncInfo.mTooLong2Tag = spf.getString(mPrefKey.SYNC_TOOLONG2_TAG, "");

        syncInfo.mTopic = getSyncTopic();
        syncInfo.mUnit = getUnit();

        // This first load also returns a clone rather than the cached instance itself.
        mSyncInfo = syncInfo;

        // Logged at info level only when both pts values are 0, for example on a first load where
        // nothing was stored under this key.
        if (syncInfo.mPts == 0 && syncInfo.mHighPts == 0) {
            SyncLogger.info("[TAG] Sync info", "[SYNC] get syncInfo topic=" + syncInfo.mTopic
                            + ",unit=" + syncInfo.mUnit + ", syncInfo=" + syncInfo.toString(),
                    "base");
        }
        SyncLogger.debug("[TAG] get Sync info", "key:", mPrefKey, ", sync info:[", syncInfo, "]");

        return syncInfo.cloneSyncInfo();
    }

    /**
     * The passed object itself becomes the cache, and later getSyncInfo calls return clones of it.
     * Its topic and unit are overwritten with this manager's values.
     */
    public synchronized boolean updateSyncInfo(SyncInfo syncInfo) {
        if (mPrefKey == null) {
            mPrefKey = buildKey();
        }

        SharedPreferences spf =
                PrefsProvider.getInstance().getPreferences();

        if (syncInfo == null || mPrefKey == null || spf == null) {
            SyncLogger.debug("[TAG] Sync info", "[SYNC] syncInfo invalid in update", "base");
            return false;
        }

        SharedPreferences.Editor editor = spf.edit();
        // Sync info should be consistent with cache.
        editor.putLong(mPrefKey.SYNC_PTS, syncInfo.mPts);
        editor.putLong(mPrefKey.SYNC_SEQ, syncInfo.mSeq);
        editor.putLong(mPrefKey.SYNC_TIME, syncInfo.mTimestamp);

        editor.putLong(mPrefKey.SYNC_H_PTS, syncInfo.mHighPts);
        // A null or empty tag leaves the stored tag key untouched and copies the cached tag into
        // syncInfo, so the cache matches what preferences still hold.
        if (!TextUtils.isEmpty(syncInfo.mTooLong2Tag)) {
            editor.putString(mPrefKey.SYNC_TOOLONG2_TAG, syncInfo.mTooLong2Tag);
        } else if (mSyncInfo != null && !TextUtils.isEmpty(mSyncInfo.mTooLong2Tag)) {
            // Old tag use first.
            syncInfo.mTooLong2Tag = mSyncInfo.mTooLong2Tag;
        }
        PrefsProvider.getInstance();
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // true comes back without waiting for the disk.
        editor.apply();

        syncInfo.mTopic = getSyncTopic();
        syncInfo.mUnit = getUnit();
        mSyncInfo = syncInfo;

        SyncLogger.debug("[TAG] update Sync info", "key:", mPrefKey, ", sync info:[", syncInfo,
                "]");

        return true;
    }

    public synchronized void reset() {
        mPrefKey = null;
        mSyncInfo = null;
    }
}
