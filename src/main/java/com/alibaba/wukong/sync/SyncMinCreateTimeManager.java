/*
 * Keeps a per-account minimum creation time in shared preferences, under the prefix followed by
 * the current open id. Writes go through saveMinCreateTime, which accepts at most one value per
 * 15-minute window. An accepted value goes to an installed MinCreateTimeProcess if there is one;
 * otherwise it is written asynchronously on the WKManager executor. Reads go straight to
 * preferences and return 0 when no account is signed in, no preferences exist or nothing was
 * stored.
 */
package com.alibaba.wukong.sync;

import android.content.SharedPreferences;

import com.alibaba.wukong.WKManager;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.idl.sync.models.SyncPushPackageModel;
import com.selrovel.protocol.android.LWP;

import unnamed.PrefsProvider;
import unnamed.SyncLogger;

/**
 * Put sync min create time to SP
 *
 */
public class SyncMinCreateTimeManager {
    /**
     * 900000 ms is 15 minutes, the same span that saveMinCreateTime spells out as 15 * 60 * 1000.
     */
    public static final long MIN_CREATE_TIME_STEP = 900000L;
    public static final String PREF_KEY_MIN_CREATE_TIME = "pref_min_create_time_";
    /**
     * Starts at 0, so with a real clock the first save always clears the throttle.
     */
    public long mLastSaveTime; // for limit 15 min write

    public static volatile SyncMinCreateTimeManager mInstance;
    public MinCreateTimeProcess mMinCreateTimeProcess;

    /**
     * Double-checked locking: the volatile field lets the unlocked first read see a fully built
     * instance, and the second check inside the lock stops two threads from both creating one.
     */
    public static SyncMinCreateTimeManager getInstance() {
        if (mInstance != null) {
            return mInstance;
        }
        synchronized (SyncMinCreateTimeManager.class) {
            if (mInstance == null) {
                mInstance = new SyncMinCreateTimeManager();
            }
            return mInstance;
        }
    }

    /**
     * Once this is non-null, accepted saves go to the process instead of to local preferences,
     * until it is set back to null.
     */
    public void setSyncTimeProcess(MinCreateTimeProcess minCreateTimeProcess) {
        mMinCreateTimeProcess = minCreateTimeProcess;
    }

    /**
     * 查询最小创建时间
     *
     * @return 最小时间
     */
    public long getMinCreateTime() {
        long minCreateTime = 0;
        long openId = AuthService.getInstance().getOpenId();
        // An open id of 0 or below means no key can be built, so the method returns 0 and logs
        // nothing.
        if (openId > 0) {
            String key = PREF_KEY_MIN_CREATE_TIME + openId;
            SharedPreferences preferences = PrefsProvider.getInstance().getPreferences();
            if (preferences != null) {
                minCreateTime = preferences.getLong(key, 0);
            }
            SyncLogger.log("SyncMin", "Sync getMinCreateTime:" + minCreateTime, "base");
        }
        return minCreateTime;
    }

    public void saveMinCreateTime(String unit, SyncPushPackageModel packageModel) {
        // Null, missing and non-positive values are dropped here, before the throttle, so they do
        // not use up the 15-minute window.
        if (packageModel == null || packageModel.minCreateTime == null
                || packageModel.minCreateTime <= 0) {
            SyncLogger.log("SyncMin", "Sync MinCreateTime is invalid", "base");
            return;
        }
        saveMinCreateTime(unit, packageModel.minCreateTime);
    }

    /**
     * 异步持久化最小创建时间
     *
     * @param minCreateTime min create time
     */
    public void setMinCreateTime(final long minCreateTime) {
        WKManager.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // 持久化存储最小创建时间
                long openId = AuthService.getInstance().getOpenId();
                if (openId > 0) {
                    String key = PREF_KEY_MIN_CREATE_TIME + openId;
                    SharedPreferences preferences = PrefsProvider.getInstance().getPreferences();
                    if (preferences != null) {
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putLong(key, minCreateTime);
                        // apply() updates the in-memory preferences at once and writes to disk in
                        // the background, so getMinCreateTime sees the value right after this
                        // runs.
                        editor.apply();
                    }
                    SyncLogger.log("SyncMin", "Sync set minCreateTime v2:" + minCreateTime, "base");
                }
            }
        });
    }

    /**
     * 每15分最多更新一次最小时间
     *
     * @param unit
     * 单元
     * @param offsetTime
     * 最小创建时间
     */
    public void saveMinCreateTime(String unit, final long offsetTime) {
        // Server time is preferred; a result of 0 falls back to the device clock.
        long now = LWP.currentServerTime();
        if (now == 0) {
            now = System.currentTimeMillis();
        }

        // Example: last save at 1,000,000 ms and a call at 1,600,000 gives 600,000 < 900,000, so
        // the value is dropped; a call at 1,900,000 is accepted.
        if (now - mLastSaveTime < 15 * 60 * 1000) {
            return;
        }
        // The window is stamped before the value is delivered, so a dropped value is never retried
        // later.
        mLastSaveTime = now;

        if (mMinCreateTimeProcess != null) {
            SyncLogger.debug("SyncMin", "saveMinCreateTime, unit:", unit, ", time:", offsetTime);
            mMinCreateTimeProcess.syncMinCreateTimeUpdate(unit, offsetTime);
        } else {
            setMinCreateTime(offsetTime);
        }
    }
}
