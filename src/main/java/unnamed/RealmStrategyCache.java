/*
 * Holds strategies from config, indexed by organisation and trigger point, and applies a matched
 * strategy's action. registerConfigHandler subscribes one StrategyConfigHandler in realm mode, and
 * that handler feeds parsed models to updateStrategies, which rebuilds the whole index.
 * getStrategy looks a strategy up by org id plus a key built from point type and id. applyStrategy
 * is called by the intercept adapter once a strategy's conditions have passed.
 */
package unnamed;

import com.alibaba.android.dingtalk.moban.config.MobanConfigInterface;
import com.alibaba.android.dingtalk.moban.config.MobanJsonValueHandler;
import com.alibaba.android.rimet.realm.RealmInterface;
import com.alibaba.android.rimet.realm.strategy.RealmStrategyModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class RealmStrategyCache {
    /** 存贮规则, key: orgid, value: <key, RealmStrategyModel> */
    private Map<Long, Map<String, RealmStrategyModel>> strategyMap = new ConcurrentHashMap<Long, Map<String, RealmStrategyModel>>();
    private MobanJsonValueHandler handler;

    /**
     * 订阅配置数据；
     */
    public final void registerConfigHandler() {
        if (RealmInterface.getInstance().isRealmMode()) {
            // Checking again under the lock keeps concurrent callers from registering twice.
            // Outside realm mode nothing is registered, and a later call can still register.
            synchronized (this) {
                if (handler == null) {
                    handler = new StrategyConfigHandler();
                    MobanConfigInterface.getInstance().registerJsonValueHandler(handler);
                }
            }
        }
    }

    /**
     * 更新规则缓存
     */
    public final void updateStrategies(List<RealmStrategyModel> strategyModels) {
        synchronized (strategyMap) {
            // Cleared first, so a null or empty list leaves no strategies at all.
            strategyMap.clear();
            if (CollectionUtils3.isEmpty(strategyModels)) {
                return;
            }

            for (RealmStrategyModel model : strategyModels) {
                if (model == null || CollectionUtils3.isEmpty(model.points)) {
                    continue;
                }

                Map<String, RealmStrategyModel> orgMap = strategyMap.get(model.orgId);
                if (orgMap == null) {
                    orgMap = new HashMap<String, RealmStrategyModel>();
                    strategyMap.put(model.orgId, orgMap);
                }

                for (RealmStrategyModel.Point point : model.points) {
                    if (point.ids != null) {
                        for (String pointId : point.ids) {
                            // Several points can map to one model; when two models produce the
                            // same key, the later one in list order wins.
                            orgMap.put(buildKey(point.type, pointId), model);
                        }
                    }
                }
            }
        }
    }

    /**
     * Used by both insert and lookup, so the two keys match only while both go through this
     * method.
     */
    private static String buildKey(String type, String id) {
        return StringUtils2.concat(type, id);
    }

    /**
     * 根据触发点查询规则
     *
     * @param orgId        组织号
     * @param pointType    触发点类型
     * @param pointPattern 匹配规则
     */
    public final RealmStrategyModel getStrategy(long orgId, String pointType, String pointPattern) {
        synchronized (strategyMap) {
            Map<String, RealmStrategyModel> map = strategyMap.get(orgId);
            if (map != null) {
                // Returns null for an unknown org or point.
                return map.get(buildKey(pointType, pointPattern));
            }
            return null;
        }
    }

    /**
     * 应用策略的动作，返回是否已处理
     */
    static boolean applyStrategy(String actionUrl, RealmStrategyModel model) {
        boolean shouldAct = false;
        if (model == null) {
            return shouldAct;
        }

        // Type 2 routes to a URL built from actionUrl and always reports handled. Type 1 parses
        // actionValue as a boolean. Any other type is logged and reports false.
        if (model.actionType == 2) {
            ActionRouter.route(AppContextHolder3.getInstance().getContext(), AppLogger2.buildUrl(actionUrl));
            shouldAct = true;
        } else if (model.actionType == 1) {
            // Boolean.valueOf accepts "true" in any letter case; anything else gives false.
            // Example: "TRUE" gives true, and "yes" gives false.
            shouldAct = Boolean.valueOf(model.actionValue);
        } else {
            AppLogger2.log("strategy", StringUtils2.concat("unknown strategy action type ", model.actionType));
        }

        return shouldAct;
    }

    public final static class InstanceHolder {
        public static RealmStrategyCache instance = new RealmStrategyCache();

        private InstanceHolder() {
        }
    }

    private RealmStrategyCache() {
    }
}
