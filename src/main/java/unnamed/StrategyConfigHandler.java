/*
 * Converts config change pushes into strategy models and replaces the whole strategy cache with
 * them. Only when the strategy-center switch is enabled does it walk each organisation's entries
 * and parse JSON-typed values into RealmStrategyModel. It drops models that have no action type or
 * action value, stamps the rest with their organisation id, and passes the full list to
 * updateStrategies. With the switch off, the push is logged and ignored, and the cache keeps its
 * old contents.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.GaeaConfigKey;
import com.alibaba.android.dingtalk.moban.config.MobanConfigValue;
import com.alibaba.android.dingtalk.moban.config.MobanJsonValueHandler;
import com.alibaba.android.rimet.realm.strategy.RealmStrategyModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class StrategyConfigHandler implements MobanJsonValueHandler {
    StrategyConfigHandler() {
    }

    @Override
    public final void onConfigChanged(Map<Long, Map<String, MobanConfigValue>> map) {
        // An empty push returns before the cache is touched, so it never clears existing
        // strategies.
        if (MapUtils.isEmpty(map)) {
            return;
        }
        if (GaeaConfigInterface.getInstance().isEnabled(GaeaConfigKey.EXCLUSIVE_STRATEGY_CENTER_ENABLE, false)) {
            List<RealmStrategyModel> strategyModels = new ArrayList<RealmStrategyModel>();
            for (Map.Entry<Long, Map<String, MobanConfigValue>> entry : map.entrySet()) {
                // Entries with a null org key or an empty value map are skipped.
                if (!(entry == null || entry.getKey() == null || MapUtils.isEmpty(entry.getValue()))) {
                    Long orgId = entry.getKey();
                    for (MobanConfigValue mobanConfigValue : entry.getValue().values()) {
                        RealmStrategyModel realmStrategyModel;
                        // Values that are not of JSON type are ignored.
                        if (mobanConfigValue.configType == MobanConfigValue.ConfigType.JSON) {
                            realmStrategyModel = null;
                            if (!(mobanConfigValue == null || TextUtils.isEmpty(mobanConfigValue.configValue))) {
                                realmStrategyModel = (RealmStrategyModel) FastJsonUtils.parseAs(mobanConfigValue.configValue, RealmStrategyModel.class);
                                // An actionType of 0 counts as unset; unparsable JSON, a zero
                                // type, or an empty actionValue all drop the entry.
                                if (realmStrategyModel == null || realmStrategyModel.actionType == 0 || TextUtils.isEmpty(realmStrategyModel.actionValue)) {
                                    AppLogger2.log("strategy", "process strategy failed:" + mobanConfigValue.configValue);
                                    realmStrategyModel = null;
                                }
                            }
                            if (realmStrategyModel != null) {
                                AppLogger2.log("strategy", StringUtils2.concat((Object) orgId, mobanConfigValue.configValue));
                                // The org id from the map key replaces any org id parsed from the
                                // JSON.
                                realmStrategyModel.orgId = NumberUtils.toLong(orgId, 0L);
                                strategyModels.add(realmStrategyModel);
                            }
                        }
                    }
                }
            }
            // This is a full replacement, so an enabled push that yields no valid strategy empties
            // the cache.
            RealmStrategyCache.InstanceHolder.instance.updateStrategies(strategyModels);
            return;
        }
        AppLogger2.log("strategy", "gray disabled, handler ignore");
    }
}
