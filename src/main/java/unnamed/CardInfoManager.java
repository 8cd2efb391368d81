package unnamed;

import com.alibaba.dingtalk.runtimebase.coop.commonreddot.object.AppCardInfoObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the common red dot's cards on the device, by business and app: a pushed card replaces the one
 * kept unless it is older. The signed-in person's cards are kept in their store too
 * (CardInfoDataSourceImpl), which the manager reads when another person is signed in.
 */
public final class CardInfoManager {
    private static final CardInfoManager INSTANCE = new CardInfoManager();

    /** <bizType -> <appKey -> card>> */
    private final Map<Long, Map<String, AppCardInfoObject>> cache = new HashMap<Long, Map<String, AppCardInfoObject>>();

    private final CardInfoDataSourceImpl dataSource = new CardInfoDataSourceImpl();

    /** The database whose cards the cache holds; null before the first read. */
    private String loadedDbName;

    public static CardInfoManager getInstance() {
        return INSTANCE;
    }

    /** Fills the cache from the signed-in person's store when it holds another person's cards. */
    private void loadIfNeeded() {
        String dbName = dataSource.getDingTalkDatabaseNameV2();
        if (dbName.equals(loadedDbName)) {
            return;
        }
        cache.clear();
        loadedDbName = dbName;
        if (!dbName.isEmpty()) {
            cache.putAll(dataSource.queryAll());
        }
    }

    public synchronized void handleCardInfoPush(List<AppCardInfoObject> infos) {
        if (infos == null) {
            return;
        }
        loadIfNeeded();
        List<AppCardInfoObject> stored = new ArrayList<AppCardInfoObject>();
        for (AppCardInfoObject info : infos) {
            if (info == null) {
                continue;
            }
            Map<String, AppCardInfoObject> apps = cache.get(info.bizType);
            if (apps == null) {
                apps = new HashMap<String, AppCardInfoObject>();
                cache.put(info.bizType, apps);
            }
            AppCardInfoObject kept = apps.get(info.appKey);
            if (kept != null && kept.version > info.version) {
                AppLogger.log("app_badge", "AppCardInfoManager", "[CM] older card skipped, appKey=" + info.appKey);
                continue;
            }
            apps.put(info.appKey, info);
            stored.add(info);
        }
        if (!stored.isEmpty()) {
            dataSource.replace(stored);
        }
    }

    /** The card kept for an app of a business; null when there is none. */
    public synchronized AppCardInfoObject getCardInfo(long bizType, String appKey) {
        loadIfNeeded();
        Map<String, AppCardInfoObject> apps = cache.get(bizType);
        return apps == null ? null : apps.get(appKey);
    }

    /** The server has more cards than a push carries; no service of the build gives the full list, so those kept stay. */
    public void onCardInfoTooLong2() {
        AppLogger.log("app_badge", "AppCardInfoManager", "[CM] tooLong2: no full card list to fetch");
    }
}
