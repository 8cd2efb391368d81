/*
 * Keeps locally stored operation splash data in step with the server by two paths. Pushed sync
 * batches are acknowledged, reduced to the model with the highest version, and saved. The
 * onTooLong2 listener instead calls requestOperationSplash, which asks a service for fresh data,
 * sending the stored version. It does this only for realm users with the gray switch on.
 * saveOperationSplash is the shared sink: it clears the realm org's splashes when the model or its
 * splash info is missing, and it writes splashes only when the version increases, storing that
 * version in preferences.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.rpc.RequestCallback;
import com.alibaba.android.rimet.realm.RealmInterface;
import com.alibaba.android.rimet.realm.idl.ExclusiveOperationIService;
import com.alibaba.android.rimet.realm.operation.model.ExclusiveOperationModel;
import com.alibaba.android.rimet.realm.operation.model.ExclusiveOperationQueryModel;
import com.alibaba.android.rimet.realm.operation.model.ExclusiveOperationSplashInfoModel;
import com.alibaba.wukong.sync.SyncAck;
import com.alibaba.wukong.sync.SyncEventListener;

import java.util.Collection;
import java.util.List;

/**
 * 专属运营信息同步
 *
 */
public final class OperationSyncHandler extends StreamSyncHandler<ExclusiveOperationModel> {

    private OperationSyncHandler() {
        super(43013, ExclusiveOperationModel.class);
    }

    public static OperationSyncHandler getInstance() {
        return InstanceHolder.instance;
    }

    @Override
    public final void onReceived(List<ExclusiveOperationModel> data, SyncAck ack) {
        if (ack != null) {
            ack.success();
        }

        // An empty batch is only logged; it comes after the ack, so the batch still counts as
        // delivered.
        if (CollectionUtils6.isEmpty((Collection) data)) {
            AppLogger2.log("config", "sync data invalid");
            return;
        }

        AppLogger2.log("received operation data");

        ExclusiveOperationModel validModel = null;
        // Starting at -1 lets a version of 0, which is also what an unparsable string becomes,
        // still be chosen. Ties keep the earliest model. Example: versions "3", "7", "7" select
        // the first model with "7".
        long maxVersion = -1L;
        for (ExclusiveOperationModel model : data) {
            if (model == null) {
                AppLogger2.log("opreation model is null, skip current model");
                continue;
            }

            long version = NumberUtils.toLong(model.version, 0L);
            if (version > maxVersion) {
                validModel = model;
                maxVersion = version;
            }
        }

        if (validModel != null) {
            saveOperationSplash(validModel);
        }

    }

    public final SyncEventListener syncListener = new SyncEventListener() {
        @Override
        public final void onTooLong2(SyncAck syncAck) {
            if (syncAck != null) {
                syncAck.success();
            }

            AppLogger2.log("operation toolong2 request.");
            requestOperationSplash();
        }
    };

    public final void requestOperationSplash() {
        // The checks run in this order: realm mode, gray switch, then the service lookup; each
        // failure only logs and returns.
        if (!RealmInterface.getInstance().isRealmMode()) { // 非高阿组织
            AppLogger2.log("skip request operation splash, not realm user");
            return;
        }

        if (!GrayConfig.isOperationSplashEnabled()) {
            AppLogger2.log("skip request operation splash, gray key is not enabled");
            return;
        }

        ExclusiveOperationIService service = ServiceLocator3.getService(ExclusiveOperationIService.class);
        if (service == null) {
            AppLogger2.log("operation request abort, service is null");
            return;
        }

        ExclusiveOperationQueryModel queryModel = new ExclusiveOperationQueryModel();
        // Sends the last saved splash version, the same preference key that saveOperationSplash
        // updates.
        queryModel.version = PreferenceUtils2.getLong("pref_key_operation_splash_info_version");

        service.getOperationInfo(queryModel, new RequestCallback<ExclusiveOperationModel>() {
            @Override
            public final void onLoadSuccess(ExclusiveOperationModel model) {
                // A null model from the service reaches the clearing branch in
                // saveOperationSplash.
                saveOperationSplash(model);
            }

            @Override
            public final void onException(String code, String reason, Throwable throwable) {
                // A failed request is only logged, and stored splashes are left unchanged.
                AppLogger2.log("operation request failed, error code is " + code + " error msg is " + reason);
            }
        });
    }

    private static void saveOperationSplash(ExclusiveOperationModel model) {

        // Read first because both clearing branches need it.
        long mainOrgId = RealmInterface.getInstance().getRealmOrgId();

        if (model == null) {
            AppLogger2.log("operation model is null, save process abort, delete data");
            OperationSplashManager.InstanceHolder.instance.clearSplashes(mainOrgId);
            return;
        }

        ExclusiveOperationSplashInfoModel splashInfo = model.splashInfo;
        if (splashInfo == null) {
            AppLogger2.log("operation info model is null, save process abort");
            OperationSplashManager.InstanceHolder.instance.clearSplashes(mainOrgId);
            return;
        }

        // A missing or unparsable org id becomes 0 and aborts without clearing anything.
        long orgId = NumberUtils.toLong(splashInfo.realmOrgId, 0L);
        if (orgId <= 0) {
            AppLogger2.log("operation info save abort, current org is invalid");
            return;
        }

        // A different org is only logged; saving goes ahead under splashInfo's org, not the main
        // realm org.
        if (orgId != mainOrgId) {
            AppLogger2.log("current org is not main realm org, save data");
        }

        long version = NumberUtils.toLong(splashInfo.version, 0L);
        long currentVersion = PreferenceUtils2.getLong("pref_key_operation_splash_info_version");
        // The comparison is strictly greater, so repeated delivery of the same version writes
        // nothing. Example: with 5 stored, an incoming 5 is ignored, while an incoming 6 stores 6
        // and then saves the splashes under orgId.
        if (version > currentVersion) {
            AppLogger2.log("operation splash data valid, start save data to db, current version is " + version);
            PreferenceUtils2.putLong("pref_key_operation_splash_info_version", version);
            OperationSplashManager.InstanceHolder.instance.saveSplashes(orgId, splashInfo.splashModels);
        }
    }

    static final class InstanceHolder {
        static OperationSyncHandler instance = new OperationSyncHandler();

        private InstanceHolder() {
        }
    }
}
