/*
 * Keeps one user's enterprise realm models in memory and answers lookups under the instance lock:
 * the main realm, the realm or org model for an org id, and the list of org ids. init loads the
 * models synchronously from an encrypted per-id file or from the lock-file store. It then starts a
 * task thread that compares the database copy's modify time with the time recorded in settings,
 * and if the database copy is newer it replaces the cache and rewrites the file.
 * setUserRealmModels saves new models on a task thread in this order: memory, file, settings time,
 * database. It then records the realm org id and notifies realm listeners. cachedOrgId and
 * modelsResult are always written together under the lock, and reset clears both.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.rimet.realm.RealmInterface;
import com.alibaba.android.rimet.realm.account.dao.RealmEntity;
import com.alibaba.android.rimet.realm.account.datasource.RealmDataSource;
import com.alibaba.android.rimet.realm.model.EntRealmModel;
import com.alibaba.android.rimet.realm.model.EntRealmModelsResult;
import com.alibaba.android.rimet.realm.model.EntRealmOrgModel;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.obuf.android.scheme.Scheme;
import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.taobao.wireless.security.sdk.staticdataencrypt.IStaticDataEncryptComponent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * EntRealm's data source
 */
public final class RealmModelCache implements RealmDataSource {
    /**
     * Id whose data modelsResult currently holds; loadModels returns the cache without reading
     * storage when asked for this id.
     */
    private long            cachedOrgId    = 0;
    private RealmDbStore    store          = new RealmDbStore();
    /**
     * Null means no data, which is what isReady reports and what makes every lookup return null.
     */
    private EntRealmModelsResult modelsResult;

    @Override
    public final void init() {
        // An id of 0 leaves the cache empty and skips the database check.
        final long orgId = UserInfoHolder.getInstance().getUid();
        if (orgId == 0) {
            return ;
        }

        // The file load runs on the calling thread, so lookups work as soon as init returns; the
        // database comparison below may replace the data later.
        loadModels(orgId);
        // 读取本地后,开启异步,检测db中数据是否比本次数据的modifyTime分析(用户数据异常(不管原因)的时候能够不受影响
        ActivityUtils.createTaskThread("realm",1).start(new Runnable() {

            @Override
            public void run() {
                RealmEntity realmEntity = store.query();
                // With no database row, or a row with modify time 0, there is nothing to compare
                // against.
                if (realmEntity == null || realmEntity.modifyTime == 0) {
                    return;
                }
                try {
                    byte[] realmData = realmEntity.getBytes();
                    EntRealmModelsResult realmModels = null;
                    if (realmData != null && realmData.length > 0) {
                        // An empty byte array leaves realmModels null, so if the database copy
                        // wins, the cache is cleared instead of filled.
                        realmModels = BuildTimestamp.decode(realmData, EntRealmModelsResult.class, new Scheme.Builder() {
                            
                            @Override
                            public Scheme build() {
                                return new RealmScheme();
                            }
                        });
                    }

                    long modifyTime = ConfSettingStore.getLong("realm_model_modify_time", 0L);
                    // The database copy wins only when it is strictly newer. Example: row 2000 and
                    // settings 1500 means the cache is replaced, the file is rewritten, settings
                    // become 2000 and a downgrade is reported; equal times change nothing.
                    if (realmEntity.modifyTime > modifyTime) {
                        AppLogger2.log("WARNING!!! realm model DB not equal obuf, reset with db data.");
                        synchronized (RealmModelCache.this) {
                            cachedOrgId = AppLogger2.getCurrentUid();
                            modelsResult = realmModels;
                        }
                        // 同步到配置文件中
                        SecureFilePref.write(String.valueOf(orgId), "realm_models", realmData);
                        // 同步该数据库修改时间
                        ConfSettingStore.putLong("realm_model_modify_time", realmEntity.modifyTime);

                        // Reports that the newer database copy replaced the file copy.
                        DowngradeReporter.report("realm_downgrade_db");
                    }

                    // check to see if realm_org_id is correct
                    long realmOrgId = RealmInterface.getInstance().getRealmOrgId();
                    RealmOrgTracker tracker = RealmOrgTracker.Holder.instance;
                    // Compares the current realm org id with the one saved in the app-start
                    // preferences and saves it only when the two differ.
                    long lastOrgId = PreferenceHelper.getLongFromSp("PreferenceForAppStart", "sp_main_realm_flag_orgid");
                    if (realmOrgId != lastOrgId) {
                        RealmOrgTracker currentTracker = RealmOrgTracker.Holder.instance;
                        RealmOrgTracker.saveOrgId(realmOrgId);
                    }

                } catch (Exception e) {
                    // Any failure in the check is only logged; the data loaded by init stays in
                    // the cache.
                    e.printStackTrace();
                    AppLogger2.log("WARNING!!! check realm db exception.");
                }
            }
        });

    }

    @Override
    public synchronized boolean isReady() {
        return this.modelsResult != null;
    }

    @Override
    public synchronized EntRealmModel getMainRealmModel() {
        if (this.modelsResult == null || this.modelsResult.entRealmModels == null) {
            return null;
        }
        long mainRealmId = NumberUtils.toLong(this.modelsResult.mainRealmId, 0L);
        for (EntRealmModel entRealmModel : this.modelsResult.entRealmModels) {

            if (entRealmModel == null) {
                continue;
            }
            if (mainRealmId == 0L) {
                if (RealmInterface.getInstance().isRealmEnabled() && AppLogger2.isMainRealmType(NumberUtils.toInt(entRealmModel.realmType, 0))) {
                    return entRealmModel;
                } else {
                    continue;
                }
            }
            if (NumberUtils.toLong(entRealmModel.realmId, 0L) == mainRealmId) {
                return entRealmModel;
            }

        }

        return null;
    }

    @Override
    public synchronized EntRealmModel getRealmModel(long orgId) {
        if (this.modelsResult == null || this.modelsResult.entRealmModels == null) {
            return null;
        }
        for (EntRealmModel entRealmModel : this.modelsResult.entRealmModels) {
            if (entRealmModel == null || entRealmModel.entRealmOrgModels == null) {
                continue;
            }
            for (EntRealmOrgModel entRealmOrgModel : entRealmModel.entRealmOrgModels) {

                if (entRealmOrgModel == null) {
                    continue;
                }
                if (entRealmOrgModel.getOrgId() == orgId) {
                    return entRealmModel;
                }
            }
        }
        return null;
    }

    @Override
    public synchronized EntRealmOrgModel getRealmOrgModel(long orgId) {
        if (this.modelsResult == null || this.modelsResult.entRealmModels == null) {
            return null;
        }
        for (EntRealmModel entRealmModel : this.modelsResult.entRealmModels) {
            if (entRealmModel == null || entRealmModel.entRealmOrgModels == null) {
                continue;
            }
            for (EntRealmOrgModel entRealmOrgModel : entRealmModel.entRealmOrgModels) {

                if (entRealmOrgModel == null) {
                    continue;
                }
                if (entRealmOrgModel.getOrgId() == orgId) {
                    return entRealmOrgModel;
                }
            }
        }
        return null;
    }

    @Override
    public synchronized List<Long> getRealmOrgIdList() {
        if (this.modelsResult == null || this.modelsResult.entRealmModels == null) {
            return null;
        }
        List<Long> orgIds = new ArrayList<Long>();
        for (EntRealmModel entRealmModel : this.modelsResult.entRealmModels) {
            if (entRealmModel == null || entRealmModel.entRealmOrgModels == null) {
                continue;
            }
            for (EntRealmOrgModel entRealmOrgModel : entRealmModel.entRealmOrgModels) {

                if (entRealmOrgModel == null) {
                    continue;
                }
                orgIds.add((NumberUtils.toLong(entRealmOrgModel.orgId, 0L)));
            }
        }
        return orgIds;
    }

    @Override
    public void setUserRealmModels(final ResultCallback rc, final long uid,
                                   final EntRealmModelsResult realmModels) {

        ActivityUtils.createTaskThread("realm",1).start(new Runnable() {

            @Override
            public void run() {
                // saveRealmModels returns normally in every case, so the org id is saved and
                // listeners are notified even after a reported failure.
                saveRealmModels(rc, uid, realmModels);

                long realmOrgId = RealmInterface.getInstance().getRealmOrgId();
                RealmOrgTracker tracker = RealmOrgTracker.Holder.instance;
                RealmOrgTracker.saveOrgId(realmOrgId);
                RealmInterface.getInstance().notifyRealmChanged();
            }
        });
    }

    @Override
    public void reset() {
        synchronized (this) {
            cachedOrgId = 0L;
            modelsResult = null;
        }
    }

    /**
     * Reads the models for orgId from storage and updates the cache, unless orgId is the id
     * already cached.
     */
    private EntRealmModelsResult loadModels(long orgId) {
        if (orgId == cachedOrgId) {
            return modelsResult;
        }
        EntRealmModelsResult realmModels = null;
        try {
            byte[] data = null;
            // The config switch picks the lock-file store; otherwise the models are read from the
            // same encrypted file that SecureFilePref.write produces.
            if(SecureFilePref.isExclusiveUseLockFile()){
                data = LockPrefStore.read(String.valueOf(orgId), "realm_models");
            }else{
                String orgIdStr = String.valueOf(orgId);
                File f = null;
                if (!TextUtils.isEmpty("realm_models")) {
                    if (TextUtils.isEmpty(orgIdStr)) orgIdStr = "0";
                    // Builds filesDir/file_pref2/<orgId>/realm_models and creates the missing
                    // directories even though this is a read.
                    f = AppContextHolder.getInstance().getContext().getFilesDir();
                    f = new File(f, "file_pref2");
                    if (!f.exists()) {
                        f.mkdirs();
                    }
                    f = new File(f, orgIdStr);
                    if (!f.exists()) {
                        f.mkdirs();
                    }
                    f = new File(f, "realm_models");
                    // A missing file leaves data null, and the cache then records this id with no
                    // models.
                    if (f.exists()) {
                        byte[] fileData = FileUtils2.readBytes(f);
                        
                        SecurityGuardManager securityGuardManager = SecurityGuardManager.getInstance(AppContextHolder.getInstance().getContext().getApplicationContext());
                        if (securityGuardManager != null) {
                            IStaticDataEncryptComponent staticDataEncryptComp = securityGuardManager.getStaticDataEncryptComp();
                            if (staticDataEncryptComp != null) {
                                int type = 0x10;
                                String identityStr = "20160219";
                                // Decrypts with the same type and identity string that
                                // SecureFilePref.write uses to encrypt.
                                data = staticDataEncryptComp.staticBinarySafeDecrypt(type, identityStr, fileData);
                            }
                        }
                    }
                }
            }
            if (data != null && data.length > 0) {
                realmModels = BuildTimestamp.decode(data, EntRealmModelsResult.class, new Scheme.Builder() {
                    
                    @Override
                    public Scheme build() {
                        return new RealmScheme();
                    }
                });
            }
            // Runs even when decoding produced null, so a missing or empty file marks the id as
            // loaded and empty.
            synchronized (this) {
                cachedOrgId = orgId;
                modelsResult = realmModels;
            }
            AppLogger2.log("dataSource::init ok " + orgId);
        } catch (Throwable e) {
            e.printStackTrace();
            AppLogger2.logWithTag("realm", StringUtils2.concat(new String[]{" getRealmModels exception: ", e.getMessage()}));
            return null;
        }
        return realmModels;
    }

    /**
     * Stores new models in memory, in the per-id file, in the settings modify time and in the
     * database row, then reports the outcome through rc.
     */
    private void saveRealmModels(ResultCallback rc, long uid, EntRealmModelsResult realmModels) {
        // An id of 0 fails with code "20003" and changes nothing.
        if (uid == 0) {
            ResultCallback.notifyFailure(rc, 1, "20003", "uid null");
            LogReporter2.log("realm", "realm", " uid 0，saveRealmModels ignore");
            return;
        }
        // Memory is updated before the disk writes, so readers see the new models even if a later
        // write fails.
        synchronized (this) {
            cachedOrgId = uid;
            modelsResult = realmModels;
        }
        try {
            // The same server time goes to settings and to the database row, so the check in init
            // sees equal times and keeps this data.
            long now = ActivityUtils.getServerTime();
            byte[] modelsData = null;
            // Null models leave modelsData null, and SecureFilePref.write then deletes the file.
            if (realmModels != null) {
                modelsData = BuildTimestamp.encode(realmModels, new Scheme.Builder() {
                    
                    @Override
                    public Scheme build() {
                        return new RealmScheme();
                    }
                });
            }
            
            SecureFilePref.write(String.valueOf(uid), "realm_models", modelsData);
            // 存在硬盘存储，并记录修改时间
            ConfSettingStore.putLong("realm_model_modify_time", now);
            RealmEntity entity = new RealmEntity();
            entity.write(now, modelsData);
            RealmDbStore dbStore = store;
            // The database write happens only when the entity's modify time is non-zero.
            if (entity.modifyTime != 0L) {
                // counts the rows written inside the transaction
                AtomicInteger savedCount = new AtomicInteger(0);
                // The transaction callback counts the rows it writes. A count of 0 is logged, and
                // in debug mode it throws, which the catch below turns into a "10000" failure.
                dbStore.database.execInTransaction(RealmDbConfig.getDbName(), new RealmDbStore$1(dbStore, entity, savedCount), null);
                if (savedCount.get() == 0) {
                    AppLogger2.log("save realm model data to db failed.");
                    if (Doraemon.getRunningMode() == Doraemon.MODE_DEBUG) {
                        throw new RuntimeException("save realm model data to db failed.");
                    }
                }
                savedCount.get();
            }
            ResultCallback.notifySuccess(rc, 1);
        } catch (Throwable e) {
            e.printStackTrace();
            LogReporter2.log("realm", "realm", StringUtils2.concat(new String[]{" saveRealmModels exception:", e.getMessage()}));
            ResultCallback.notifyFailure(rc, 1, "10000", e.getMessage());
        }
    }

    /**
     * Holds the single shared instance, created when Holder is first used.
     */
    public static final class Holder {
        // Realm的数据客户端
        public static RealmModelCache instance = new RealmModelCache();

        Holder() {
        }
    }
}
