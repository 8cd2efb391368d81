/*
 * Reads and writes three security settings of the current user (passcode, lock-screen protection
 * and hidden boss mode) kept under the "dt_safe" cloud setting group, with a per-user local
 * database row as backup. Each getter answers from the in-memory setting cache when it holds a
 * non-empty value; otherwise it asks the cloud setting service, and on an empty remote answer
 * falls back to the database row for the current uid, writing an encrypted default there when that
 * is empty too. Remote values and successful updates are copied into the database on a background
 * thread after the caller's callback has run. The just-hide-boss-chat flag goes only through the
 * in-memory cache and a config store.
 */
package unnamed;

import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.PwdManageInterface;
import com.alibaba.android.dingtalkbase.tools.CloudSettingMemCache;
import com.alibaba.android.rimet.biz.pwd.db.UserSecurityDataSource;
import com.alibaba.android.rimet.biz.pwd.entry.UserSecurityEntry;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.settings.CloudSetting;
import com.alibaba.wukong.settings.CloudSettingService;

/**
 * Singleton. Every callback parameter may be null; results are then dropped, but the database
 * writes still happen.
 */
public class PwdManager implements PwdManageInterface {

    // --------  单例创建
    private static volatile PwdManager instance;
    /**
     * Double-checked locking. The volatile field makes a fully built instance visible to other
     * threads, the outer null test skips the lock once the instance exists, and the inner test
     * stops a second thread that also passed the outer test from creating another instance.
     */
    public static PwdManager getInstance() {
        if(instance == null) { // 加速：外面再套一个
            synchronized (PwdManager.class) {
                if(instance == null) { // 去掉重复的对象
                    instance = new PwdManager();
                }
            }
        }
        return instance;
    }
    /**
     * Private, so getInstance is the only way to obtain the object.
     */
    private PwdManager(){}

    /**
     * A cache hit calls back synchronously on the caller's thread before this method returns;
     * every other path answers asynchronously, from the cloud service or the database. A
     * cloud-service error is forwarded as-is, and the database is not consulted in that case.
     */
    @Override
    public void getPasscode(final Callback<String> callback) {
        // A null or empty cached string counts as a miss, so an empty value is treated exactly
        // like no value and always leads to the remote lookup.
        String passcode = CloudSettingMemCache.getInstance().getValue("dt_safe", "passcode");
        if (!TextUtils.isEmpty(passcode)) {
            // 已经有缓存了
            LogReporter2.log("pwd", "PwdManager", "get passcode from cache");
            if (callback != null) {
                callback.onSuccess(passcode);
            }
            return;
        }

        LogReporter2.log("pwd", "PwdManager", "try get passcode async");
        // 从wukong获取，同时更新本地
        IMEngine.getIMService(CloudSettingService.class).getString("dt_safe", "passcode", new Callback<String>() {
            @Override
            public void onSuccess(String passcode) {
                LogReporter2.log("pwd", "PwdManager", "get passcode async success");
                // An empty remote value is not reported to the caller; it triggers the database
                // fallback instead.
                if (TextUtils.isEmpty(passcode)) {
                    LogReporter2.log("pwd", "PwdManager", "get passcode async is empty");
                    // 从数据库取
                    final Handler handler = new Handler();
                    // The uid is read now, before the background task starts, so the lookup and
                    // any default write use the account that was current when the remote answer
                    // arrived.
                    final long currentUid = AppContextHolder3.getInstance().account.getCurrentUid();
                    ((com.alibaba.doraemon.threadpool.Thread) Doraemon.getArtifact("THREAD")).start(new Runnable() {
                        @Override
                        public void run() {
                            // A new data source is built per task, and the read and write run on
                            // the thread pool rather than on the callback thread.
                            final UserSecurityDataSource userSecurityDataSource = new UserSecurityDb();
                            final UserSecurityEntry entry = userSecurityDataSource.getByUid(currentUid);
                            if (entry != null && !TextUtils.isEmpty(entry.passcode)) {
                                // 数据库取回了
                                LogReporter2.log("pwd", "PwdManager", "use database passcode");
                                final String passcode = entry.passcode;
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (callback != null) {
                                            callback.onSuccess(passcode);
                                        }
                                    }
                                });
                            } else {
                                LogReporter2.log("pwd", "PwdManager", "database passcode is empty");
                                // 数据库中也不存在，传空
                                final String passcode;
                                // An existing row is reused so that its other fields, such as
                                // screenLock and hideBossMode, survive this write; uid is set only
                                // on a freshly created row.
                                UserSecurityEntry newEntry = (entry == null) ? new UserSecurityEntry() : entry;
                                if (entry == null) {
                                    newEntry.uid = currentUid;
                                }
                                try {
                                    // The stored default is the empty string encrypted with the
                                    // uid. If encryption throws, a plain empty string is stored
                                    // instead. Whichever value ends up in the row is the value the
                                    // caller receives.
                                    newEntry.passcode = SecretCipher.encrypt("", currentUid);
                                } catch (Exception e) {
                                    newEntry.passcode = "";
                                    e.printStackTrace();
                                }
                                passcode = newEntry.passcode;
                                // The row is written before the result is posted, so by the time
                                // the callback runs the database already holds the default.
                                userSecurityDataSource.setEntry(newEntry);
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (callback != null) {
                                            callback.onSuccess(passcode);
                                        }
                                    }
                                });
                            }
                        }
                    });
                } else {
                    // A non-empty remote value is returned as received, and the caller is answered
                    // before the database copy is even started.
                    LogReporter2.log("pwd", "PwdManager", "get passcode async not empty");
                    // 已经取回了，直接返回
                    if (callback != null) {
                        // Code in this callback cannot assume the database already holds the
                        // value; the save below runs later on another thread.
                        callback.onSuccess(passcode);
                    }

                    // 保存数据库，调用set
                    LogReporter2.log("pwd", "PwdManager", "savePasscodeToDatabase");
                    // The uid is captured on this thread so that the background save targets the
                    // account that was current when the value arrived.
                    final long currentUid = AppContextHolder3.getInstance().account.getCurrentUid();
                    ((com.alibaba.doraemon.threadpool.Thread) Doraemon.getArtifact("THREAD")).start(new Runnable() {
                        @Override
                        public void run() {
                            final UserSecurityDataSource userSecurityDataSource = new UserSecurityDb();
                            // Read-modify-write: a missing row is created for the uid, and an
                            // existing row keeps its screenLock and hideBossMode and gets only its
                            // passcode replaced.
                            UserSecurityEntry entry = userSecurityDataSource.getByUid(currentUid);
                            if (entry == null) {
                                entry = new UserSecurityEntry();
                                entry.uid = currentUid;
                            }
                            // The remote value is stored exactly as received.
                            entry.passcode = passcode;
                            userSecurityDataSource.setEntry(entry);
                            LogReporter2.log("pwd", "PwdManager", "savePasscodeToDatabase success");
                        }
                    });
                }
            }

            // Progress reports are ignored; only the final success or exception reaches the
            // caller.
            @Override
            public void onProgress(String s, int i) {
            }

            @Override
            public void onException(String code, String reason) {
                // On failure nothing is read from or written to the database; code and reason are
                // passed through unchanged.
                LogReporter2.log("pwd", "PwdManager", "get passcode async error");
                if (callback != null) {
                    callback.onException(code, reason);
                }
            }
        });
    }

    /**
     * Writes the passcode to the cloud setting service with the ALL effect scope. Only after the
     * service reports success is the value mirrored into the database. On failure the database is
     * left as it was, and the error goes to the callback.
     */
    @Override
    public void setPasscode(final String passcode, final Callback<Void> callback) {
        // 更新到wukong，成功后同时保存本地
        IMEngine.getIMService(CloudSettingService.class).updateString("dt_safe", "passcode", passcode, CloudSetting.EffectScopeType.ALL, new Callback<CloudSetting>() {
            @Override
            public void onSuccess(CloudSetting setting) {
                LogReporter2.log("pwd", "PwdManager", "set passcode async success");
                if (callback != null) {
                    // The callback is typed Void, so success carries null.
                    callback.onSuccess(null);
                }

                // 保存数据库，调用set
                LogReporter2.log("pwd", "PwdManager", "savePasscodeToDatabase");
                // The uid is taken at success time, not at call time, so the database row belongs
                // to whichever account is current when the service answers.
                final long currentUid = AppContextHolder3.getInstance().account.getCurrentUid();
                ((com.alibaba.doraemon.threadpool.Thread) Doraemon.getArtifact("THREAD")).start(new Runnable() {
                    @Override
                    public void run() {
                        final UserSecurityDataSource userSecurityDataSource = new UserSecurityDb();
                            // Only the passcode column changes; a row that did not exist yet is
                            // created with the uid.
                            UserSecurityEntry entry = userSecurityDataSource.getByUid(currentUid);
                            if (entry == null) {
                                entry = new UserSecurityEntry();
                                entry.uid = currentUid;
                            }
                            entry.passcode = passcode;
                            userSecurityDataSource.setEntry(entry);
                            LogReporter2.log("pwd", "PwdManager", "savePasscodeToDatabase success");
                    }
                });
            }

            @Override
            public void onProgress(CloudSetting setting, int i) {
            }

            @Override
            public void onException(String code, String reason) {
                LogReporter2.log("pwd", "PwdManager", "set passcode async error");
                if (callback != null) {
                    callback.onException(code, reason);
                }
            }
        });
    }

    /**
     * Same layered lookup as getPasscode, but for the protect_lockscreen key. The difference is
     * the default: when neither the service nor the database has a value, the value written and
     * returned is "1" encrypted with the uid.
     */
    @Override
    public void getScreenLock(final Callback<String> callback) {
        // An empty or null cache entry counts as a miss, as in getPasscode.
        String screenLock = CloudSettingMemCache.getInstance().getValue("dt_safe", "protect_lockscreen");
        if (!TextUtils.isEmpty(screenLock)) {
            // 已经有缓存了
            LogReporter2.log("pwd", "PwdManager", "get screen lock from cache");
            if (callback != null) {
                callback.onSuccess(screenLock);
            }
            return;
        }

        LogReporter2.log("pwd", "PwdManager", "try get screen lock async");
        IMEngine.getIMService(CloudSettingService.class).getString("dt_safe", "protect_lockscreen", new Callback<String>() {
            @Override
            public void onSuccess(String screenLock) {
                LogReporter2.log("pwd", "PwdManager", "get screen lock async success");
                // An empty remote answer falls back to the database instead of being reported.
                if (TextUtils.isEmpty(screenLock)) {
                    LogReporter2.log("pwd", "PwdManager", "get screen lock async is empty");
                    // 从数据库取
                    final Handler handler = new Handler();
                    // Captured before the background task so the read and any default write use
                    // one consistent uid.
                    final long currentUid = AppContextHolder3.getInstance().account.getCurrentUid();
                    ((com.alibaba.doraemon.threadpool.Thread) Doraemon.getArtifact("THREAD")).start(new Runnable() {
                        @Override
                        public void run() {
                            final UserSecurityDataSource userSecurityDataSource = new UserSecurityDb();
                            final UserSecurityEntry entry = userSecurityDataSource.getByUid(currentUid);
                            // A row whose screenLock is empty is treated the same as no row at
                            // all.
                            if (entry != null && !TextUtils.isEmpty(entry.screenLock)) {
                                // 数据库取回了
                                LogReporter2.log("pwd", "PwdManager", "use database screen lock");
                                final String screenLock = entry.screenLock;
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (callback != null) {
                                            callback.onSuccess(screenLock);
                                        }
                                    }
                                });
                            } else {
                                LogReporter2.log("pwd", "PwdManager", "database screen lock is empty");
                                // 数据库中也不存在，写入默认值
                                final String screenLock;
                                // Reusing an existing row keeps its passcode and hideBossMode
                                // intact.
                                UserSecurityEntry newEntry = (entry == null) ? new UserSecurityEntry() : entry;
                                if (entry == null) {
                                    newEntry.uid = currentUid;
                                }
                                try {
                                    // Example: with no row for uid 42, a new entry with uid 42 and
                                    // screenLock = encrypt("1", 42) is saved, and that encrypted
                                    // string is what the callback gets. If encryption throws, ""
                                    // is saved and returned instead.
                                    newEntry.screenLock = SecretCipher.encrypt("1", currentUid);
                                } catch (Exception e) {
                                    newEntry.screenLock = "";
                                    e.printStackTrace();
                                }
                                screenLock = newEntry.screenLock;
                                // The save happens before the post, so the callback runs only
                                // after the default is in the database.
                                userSecurityDataSource.setEntry(newEntry);
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (callback != null) {
                                            callback.onSuccess(screenLock);
                                        }
                                    }
                                });
                            }
                        }
                    });
                } else {
                    LogReporter2.log("pwd", "PwdManager", "get screen lock async not empty");
                    // 已经取回了，直接返回
                    if (callback != null) {
                        // The caller is answered first; the database copy below starts afterwards
                        // on another thread.
                        callback.onSuccess(screenLock);
                    }

                    // 保存数据库，调用set
                    LogReporter2.log("pwd", "PwdManager", "saveScreenLockToDatabase");
                    final long currentUid = AppContextHolder3.getInstance().account.getCurrentUid();
                    ((com.alibaba.doraemon.threadpool.Thread) Doraemon.getArtifact("THREAD")).start(new Runnable() {
                        @Override
                        public void run() {
                            final UserSecurityDataSource userSecurityDataSource = new UserSecurityDb();
                            UserSecurityEntry entry = userSecurityDataSource.getByUid(currentUid);
                            if (entry == null) {
                                entry = new UserSecurityEntry();
                                entry.uid = currentUid;
                            }
                            // Only the screenLock column is replaced; passcode and hideBossMode
                            // stay as they were in the row.
                            entry.screenLock = screenLock;
                            userSecurityDataSource.setEntry(entry);
                            LogReporter2.log("pwd", "PwdManager", "saveScreenLockToDatabase success");
                        }
                    });
                }
            }

            @Override
            public void onProgress(String s, int i) {
            }

            @Override
            public void onException(String code, String reason) {
                LogReporter2.log("pwd", "PwdManager", "get screen lock async error");
                // A service error skips the database fallback entirely and is forwarded as-is.
                if (callback != null) {
                    callback.onException(code, reason);
                }
            }
        });
    }

    /**
     * Same flow as setPasscode, but for the protect_lockscreen key: the service update comes
     * first, the database mirror follows only after success, and failures leave the database
     * untouched.
     */
    @Override
    public void setScreenLock(final String screenLock, final Callback<Void> callback) {
        // 更新到wukong，成功后同时保存本地
        IMEngine.getIMService(CloudSettingService.class).updateString("dt_safe", "protect_lockscreen", screenLock, CloudSetting.EffectScopeType.ALL, new Callback<CloudSetting>() {
            @Override
            public void onSuccess(CloudSetting setting) {
                LogReporter2.log("pwd", "PwdManager", "set screen lock async success");
                if (callback != null) {
                    // The callback is typed Void, so success carries null.
                    callback.onSuccess(null);
                }

                // 保存数据库，调用set
                LogReporter2.log("pwd", "PwdManager", "saveScreenLockToDatabase");
                // The uid is taken when the service confirms the update.
                final long currentUid = AppContextHolder3.getInstance().account.getCurrentUid();
                ((com.alibaba.doraemon.threadpool.Thread) Doraemon.getArtifact("THREAD")).start(new Runnable() {
                    @Override
                    public void run() {
                        final UserSecurityDataSource userSecurityDataSource = new UserSecurityDb();
                        UserSecurityEntry entry = userSecurityDataSource.getByUid(currentUid);
                        if (entry == null) {
                            entry = new UserSecurityEntry();
                            entry.uid = currentUid;
                        }
                        // Only the screenLock column changes; a missing row is created for the uid
                        // first.
                        entry.screenLock = screenLock;
                        userSecurityDataSource.setEntry(entry);
                        LogReporter2.log("pwd", "PwdManager", "saveScreenLockToDatabase success");
                    }
                });
            }

            @Override
            public void onProgress(CloudSetting setting, int i) {
            }

            @Override
            public void onException(String code, String reason) {
                LogReporter2.log("pwd", "PwdManager", "set screen lock async error");
                if (callback != null) {
                    callback.onException(code, reason);
                }
            }
        });
    }

    /**
     * Same layered lookup as getScreenLock, but for the hide_bossmode key and the hideBossMode
     * column, again with "1" encrypted with the uid as the default when both the service and the
     * database are empty.
     */
    @Override
    public void getHideBossMode(final Callback<String> callback) {
        // Any non-empty cached value is returned synchronously without touching the service.
        String bossMode = CloudSettingMemCache.getInstance().getValue("dt_safe", "hide_bossmode");
        if (!TextUtils.isEmpty(bossMode)) {
            // 已经有缓存了
            LogReporter2.log("pwd", "PwdManager", "get boss mode from cache");
            if (callback != null) {
                callback.onSuccess(bossMode);
            }
            return;
        }

        LogReporter2.log("pwd", "PwdManager", "try get boss mode async");
        IMEngine.getIMService(CloudSettingService.class).getString("dt_safe", "hide_bossmode", new Callback<String>() {
            @Override
            public void onSuccess(String bossMode) {
                LogReporter2.log("pwd", "PwdManager", "get boss mode async success");
                // An empty remote answer leads to the database fallback rather than being
                // returned.
                if (TextUtils.isEmpty(bossMode)) {
                    LogReporter2.log("pwd", "PwdManager", "get boss mode async is empty");
                    // 从数据库取
                    final Handler handler = new Handler();
                    // Captured before the background task so the lookup and any default write use
                    // the same uid.
                    final long currentUid = AppContextHolder3.getInstance().account.getCurrentUid();
                    ((com.alibaba.doraemon.threadpool.Thread) Doraemon.getArtifact("THREAD")).start(new Runnable() {
                        @Override
                        public void run() {
                            final UserSecurityDataSource userSecurityDataSource = new UserSecurityDb();
                            final UserSecurityEntry entry = userSecurityDataSource.getByUid(currentUid);
                            // An empty hideBossMode in an existing row counts as absent.
                            if (entry != null && !TextUtils.isEmpty(entry.hideBossMode)) {
                                // 数据库取回了
                                LogReporter2.log("pwd", "PwdManager", "use database boss mode");
                                final String bossMode = entry.hideBossMode;
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (callback != null) {
                                            callback.onSuccess(bossMode);
                                        }
                                    }
                                });
                            } else {
                                LogReporter2.log("pwd", "PwdManager", "database boss mode is empty");
                                // 数据库中也不存在，写入默认值
                                final String bossMode;
                                // Reusing the existing row keeps its passcode and screenLock.
                                UserSecurityEntry newEntry = (entry == null) ? new UserSecurityEntry() : entry;
                                if (entry == null) {
                                    newEntry.uid = currentUid;
                                }
                                try {
                                    // If encryption throws, the plain empty string is saved and
                                    // returned instead of the encrypted default.
                                    newEntry.hideBossMode = SecretCipher.encrypt("1", currentUid);
                                } catch (Exception e) {
                                    newEntry.hideBossMode = "";
                                    e.printStackTrace();
                                }
                                bossMode = newEntry.hideBossMode;
                                // The save precedes the post, so the callback sees a value that is
                                // already stored.
                                userSecurityDataSource.setEntry(newEntry);
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (callback != null) {
                                            callback.onSuccess(bossMode);
                                        }
                                    }
                                });
                            }
                        }
                    });
                } else {
                    LogReporter2.log("pwd", "PwdManager", "get boss mode async not empty");
                    // 已经取回了，直接返回
                    if (callback != null) {
                        // The remote value reaches the caller before the database copy starts.
                        callback.onSuccess(bossMode);
                    }

                    // 保存数据库，调用set
                    LogReporter2.log("pwd", "PwdManager", "saveHideBossModeToDatabase");
                    final long currentUid = AppContextHolder3.getInstance().account.getCurrentUid();
                    ((com.alibaba.doraemon.threadpool.Thread) Doraemon.getArtifact("THREAD")).start(new Runnable() {
                        @Override
                        public void run() {
                            final UserSecurityDataSource userSecurityDataSource = new UserSecurityDb();
                            UserSecurityEntry entry = userSecurityDataSource.getByUid(currentUid);
                            if (entry == null) {
                                entry = new UserSecurityEntry();
                                entry.uid = currentUid;
                            }
                            // Only hideBossMode is replaced; the row's other columns are kept.
                            entry.hideBossMode = bossMode;
                            userSecurityDataSource.setEntry(entry);
                            LogReporter2.log("pwd", "PwdManager", "saveHideBossModeToDatabase success");
                        }
                    });
                }
            }

            @Override
            public void onProgress(String s, int i) {
            }

            @Override
            public void onException(String code, String reason) {
                LogReporter2.log("pwd", "PwdManager", "get boss mode async error");
                // The error is passed on unchanged, and no database fallback is tried.
                if (callback != null) {
                    callback.onException(code, reason);
                }
            }
        });
    }

    /**
     * Same flow as setPasscode, but for the hide_bossmode key: the database is mirrored only after
     * the service reports success.
     */
    @Override
    public void setHideBossMode(final String bossMode, final Callback<Void> callback) {
        // 更新到wukong，成功后同时保存本地
        IMEngine.getIMService(CloudSettingService.class).updateString("dt_safe", "hide_bossmode", bossMode, CloudSetting.EffectScopeType.ALL, new Callback<CloudSetting>() {
            @Override
            public void onSuccess(CloudSetting setting) {
                LogReporter2.log("pwd", "PwdManager", "set boss mode async success");
                if (callback != null) {
                    // The callback is typed Void, so success carries null.
                    callback.onSuccess(null);
                }

                // 保存数据库，调用set
                LogReporter2.log("pwd", "PwdManager", "saveHideBossModeToDatabase");
                final long currentUid = AppContextHolder3.getInstance().account.getCurrentUid();
                ((com.alibaba.doraemon.threadpool.Thread) Doraemon.getArtifact("THREAD")).start(new Runnable() {
                    @Override
                    public void run() {
                        final UserSecurityDataSource userSecurityDataSource = new UserSecurityDb();
                        UserSecurityEntry entry = userSecurityDataSource.getByUid(currentUid);
                        if (entry == null) {
                            entry = new UserSecurityEntry();
                            entry.uid = currentUid;
                        }
                        // Only hideBossMode changes; a missing row is created for the uid first.
                        entry.hideBossMode = bossMode;
                        userSecurityDataSource.setEntry(entry);
                        LogReporter2.log("pwd", "PwdManager", "saveHideBossModeToDatabase success");
                    }
                });
            }

            @Override
            public void onProgress(CloudSetting setting, int i) {
            }

            @Override
            public void onException(String code, String reason) {
                LogReporter2.log("pwd", "PwdManager", "set boss mode async error");
                if (callback != null) {
                    callback.onException(code, reason);
                }
            }
        });
    }

    /**
     * Stores true as "1" and false as "0" through the in-memory cache with the ALL scope. There is
     * no callback, so no success or failure is reported to the caller.
     */
    @Override
    public void setJustHideBossChat(boolean justHideBossChat) {
        CloudSettingMemCache.getInstance().setValue("dt_safe", "just_hide_boss_chat", justHideBossChat ? "1" : "0", CloudSetting.EffectScopeType.ALL);
    }

    @Deprecated
    @Override
    public boolean getJustHideBossChat() {
        String value = CloudSettingMemCache.getInstance().getValue("dt_safe", "just_hide_boss_chat");
        // Only an exact "0" gives false; a missing value or any other text, for example "abc",
        // still gives true.
        if ("0".equals(value)) {
            return false;
        }

        //默认true、配置值为空/-1返回true、为1返回true
        return true;
    }
    
    /**
     * Three-state reading of the same key: a cached "0" or "1" is returned as 0 or 1. Anything
     * else, for example null or "-1", falls through to the config store, which is asked with -1 as
     * its second argument.
     */
    @Override
    public int getJustHideBossChatValue() {
        String configValue = CloudSettingMemCache.getInstance().getValue("dt_safe", "just_hide_boss_chat");
        if ("0".equals(configValue)) {
            return 0;
        }
        if ("1".equals(configValue)) {
            return 1;
        }
        return ConfSettingStore.getInt("just_hide_boss_chat", -1);
    }
}
