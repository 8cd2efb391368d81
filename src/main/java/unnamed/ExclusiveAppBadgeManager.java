/*
 * Fetches the per-org app badge data and publishes it to the dynamic ads node under the
 * "exclusive" key as ad positions with numeric badge styles. Data comes by two routes:
 * requestAppBadge pulls from the optional config service and sends the stored version, and
 * onReceived takes pushed sync batches and keeps only the model with the highest version above the
 * stored one. A GrayConfig switch gates both routes, and both end in saveAppBadge. saveAppBadge
 * checks the org id, publishes the positions and then stores the model's version, which the next
 * pull and the next sync read. syncListener starts a new pull on a too-long sync signal unless
 * sync is blocked.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.ads.base.AdsDynamicNodeInterface;
import com.alibaba.android.dingtalk.ads.base.models.AdsPositionLifecycleObject;
import com.alibaba.android.dingtalk.ads.base.models.AdsPositionObject;
import com.alibaba.android.dingtalk.ads.base.models.AdsPositionStyleObject;
import com.alibaba.android.dingtalk.ads.base.models.AdsPositionsObject;
import com.alibaba.android.dingtalk.ads.base.type.AdsLifecycleType;
import com.alibaba.android.dingtalkbase.rpc.RequestCallback;
import com.alibaba.android.dingtalkbase.widgets.views.ads.AdsStyleType;
import com.alibaba.android.rimet.realm.RealmInterface;
import com.alibaba.android.rimet.realm.appbadge.models.ExclusiveAppBadgeItemModel;
import com.alibaba.android.rimet.realm.appbadge.models.ExclusiveAppBadgeModel;
import com.alibaba.android.rimet.realm.appbadge.models.ExclusiveAppBadgeQueryRequest;
import com.alibaba.android.rimet.realm.appbadge.service.RealmOptionalConfigIService;
import com.alibaba.wukong.sync.SyncAck;
import com.alibaba.wukong.sync.SyncEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton sync handler for badge models; the base class receives a fixed handler id and the
 * model class it decodes.
 */
public final class ExclusiveAppBadgeManager extends StreamSyncHandler<ExclusiveAppBadgeModel> {

    /**
     * Private, so the only instance is the one Holder builds.
     */
    private ExclusiveAppBadgeManager() {
        super(43006, ExclusiveAppBadgeModel.class);
    }

    public static ExclusiveAppBadgeManager getInstance() {
        return Holder.instance;
    }

    /**
     * JVM class initialisation runs when getInstance first touches Holder, so the instance is
     * created lazily and exactly once.
     */
    static final class Holder {

        static ExclusiveAppBadgeManager instance = new ExclusiveAppBadgeManager();

        private Holder() {
        }
    }

    /**
     * Pulls badge data on demand; skipping when the switch is off or the service is absent only
     * logs, with no callback to the caller.
     */
    public void requestAppBadge() {
        if (!GrayConfig.isAppBadgeEnabled()) {
            AppLogger2.log("skip request app badge splash, gray key is not enabled");
            return;
        }
        AppLogger2.log("request app badge request");
        RealmOptionalConfigIService service = ServiceLocator3.getService(RealmOptionalConfigIService.class);
        if (service != null) {
            ExclusiveAppBadgeQueryRequest request = new ExclusiveAppBadgeQueryRequest();
            // The last stored version is sent with the request; it is the value that saveAppBadge
            // writes.
            request.version = PreferenceHelper.getValue("pref_key_exclusive_app_badge_version");
            service.getAppBadge(request, new RequestCallback() {
                @Override
                public void onLoadSuccess(Object o) {
                    ExclusiveAppBadgeModel model = (ExclusiveAppBadgeModel) o;
                    // A successful call with no body leaves the stored badges and version
                    // unchanged.
                    if (model == null) {
                        AppLogger2.log("app badge request success, model is null, save abort");
                        return;
                    }
                    saveAppBadge(model);
                }

                @Override
                public void onException(String errCode, String reason, Throwable e) {
                    AppLogger2.log("app badge request failed, error code is " + errCode + " error msg is " + reason);
                }
            });
        } else {
            AppLogger2.log("app badge request abort, service is null");
        }
    }

    @Override
    public void onReceived(List<ExclusiveAppBadgeModel> modelList, SyncAck syncAck) {
        // The ack goes out before any check, so the batch counts as consumed even when the switch
        // is off or the batch is empty or stale.
        if (null != syncAck) {
            syncAck.success();
        }
        if (!GrayConfig.isAppBadgeEnabled()) {
            AppLogger2.log("receive app badge data, gray key is not enabled");
            return;
        }
        if (CollectionUtils6.isEmpty(modelList)) {
            AppLogger2.logWithTag("app_badge", "sync data invalid");
            return;
        }
        AppLogger2.logWithTag("app_badge", "received app badge data");
        ExclusiveAppBadgeModel newestModel = null;
        // Only a version strictly above the stored one can win, and the highest such version wins.
        // Example: stored 5 with models "4", "7", "6" gives 7; with "5" alone nothing is saved.
        // Null models and unparseable versions (read as 0) are passed over.
        long lastVersion = PreferenceHelper.getLong("pref_key_exclusive_app_badge_version");
        for (ExclusiveAppBadgeModel model : modelList) {
            if (null == model) {
                AppLogger2.log("app badge model is null, skip current model");
                continue;
            }
            long newVersion = NumberUtils.toLong(model.version, 0L);
            if (newVersion > lastVersion) {
                newestModel = model;
                lastVersion = newVersion;
            }
        }
        if (null != newestModel) {
            saveAppBadge(newestModel);
        }
    }

    /**
     * Drops badges meant for another realm org, and a realmOrgId that cannot be parsed counts as
     * 0. A model without items still sends an empty position list. Its version is kept as the
     * stored one, which later syncs compare against and requests send.
     */
    private static void saveAppBadge(ExclusiveAppBadgeModel model) {
        if (NumberUtils.toLong(model.realmOrgId, 0L) != RealmInterface.getInstance().getRealmOrgId()) {
            AppLogger2.log("app badge save abort, orgId is not a match");
            return;
        }
        AdsPositionsObject positionsObject = new AdsPositionsObject();
        positionsObject.adsPositionObjects = new ArrayList<AdsPositionObject>();
        if (!CollectionUtils6.isEmpty(model.appBadgeItems)) {
            for (ExclusiveAppBadgeItemModel badgeModel : model.appBadgeItems) {
                if (null == badgeModel) {
                    AppLogger2.log("skip app badge item, item is null");
                    continue;
                }
                // Every item carries the parent model's version, not a version of its own.
                AdsPositionObject positionObject = toAdsPosition(badgeModel, NumberUtils.toLong(model.version, 0L));
                positionsObject.adsPositionObjects.add(positionObject);
            }
        }
        AdsDynamicNodeInterface.getInterfaceImpl().setExternalData("exclusive", positionsObject, false);
        // An unparseable version is stored as 0, so the next sync with any positive version will
        // replace these badges.
        PreferenceUtils2.putLong("pref_key_exclusive_app_badge_version", NumberUtils.toLong(model.version, 0L));
    }

    /**
     * Turns one badge item into an ad position whose time lifecycle runs from 0 to Long.MAX_VALUE,
     * which keeps it inside its time window at all times.
     */
    private static AdsPositionObject toAdsPosition(ExclusiveAppBadgeItemModel model, long version) {
        AdsPositionObject positionObject = new AdsPositionObject();
        positionObject.id = model.appId;
        positionObject.ver = version;
        positionObject.lifecycle = new AdsPositionLifecycleObject();
        positionObject.lifecycle.lifecycle = AdsLifecycleType.LIFECYCLE_TIME.getValue();
        positionObject.lifecycle.startTime = 0L;
        positionObject.lifecycle.endTime = Long.MAX_VALUE;
        AdsPositionStyleObject styleObject = new AdsPositionStyleObject();
        // Only valueType 1 with a non-empty value becomes a number badge. Example: "12" gives
        // number 12 with STYLE_NUM, while "abc" fails to parse, is logged, and leaves the style
        // object at its defaults. Any other valueType also leaves the defaults.
        if (NumberUtils.toInt(model.valueType, 0) == 1 && !TextUtils.isEmpty(model.value)) {
            // 数字
            try {
                styleObject.number = Integer.parseInt(model.value);
                styleObject.type = AdsStyleType.STYLE_NUM.getValue();
            } catch (Exception e) {
                AppLogger2.log("convert int failed, value is " + model.value + " error msg is " + e.getMessage());
            }
        }
        positionObject.style = styleObject;
        return positionObject;
    }

    /**
     * Acks a too-long sync, then replaces the pushed data with a full pull, unless the realm
     * reports sync as blocked.
     */
    public SyncEventListener syncListener = new SyncEventListener() {
        @Override
        public void onTooLong2(SyncAck syncAck) {
            if (null != syncAck) {
                syncAck.success();
            }
            if (!RealmInterface.getInstance().isSyncBlocked()) {
                AppLogger2.log("app badge toolong2 request.");
                requestAppBadge();
            }
        }
    };
}
