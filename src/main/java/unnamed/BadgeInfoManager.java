package unnamed;

import com.alibaba.dingtalk.runtimebase.coop.commonreddot.object.AppBadgeInfoObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the common red dot's badges on the device, by business and app: a pushed badge replaces the one
 * kept unless it is older. The signed-in person's badges are kept in their store too
 * (BadgeInfoDataSourceImpl), which the manager reads when another person is signed in.
 */
public final class BadgeInfoManager {
    private static final BadgeInfoManager INSTANCE = new BadgeInfoManager();

    /** <bizType -> <appKey -> badge>> */
    private final Map<Long, Map<String, AppBadgeInfoObject>> cache = new HashMap<Long, Map<String, AppBadgeInfoObject>>();

    private final BadgeInfoDataSourceImpl dataSource = new BadgeInfoDataSourceImpl();

    /** The database whose badges the cache holds; null before the first read. */
    private String loadedDbName;

    public static BadgeInfoManager getInstance() {
        return INSTANCE;
    }

    /** Fills the cache from the signed-in person's store when it holds another person's badges. */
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

    public synchronized void handleBadgeInfoPush(List<AppBadgeInfoObject> infos) {
        if (infos == null) {
            return;
        }
        loadIfNeeded();
        List<AppBadgeInfoObject> stored = new ArrayList<AppBadgeInfoObject>();
        for (AppBadgeInfoObject info : infos) {
            if (info == null) {
                continue;
            }
            Map<String, AppBadgeInfoObject> apps = cache.get(info.bizType);
            if (apps == null) {
                apps = new HashMap<String, AppBadgeInfoObject>();
                cache.put(info.bizType, apps);
            }
            AppBadgeInfoObject kept = apps.get(info.appKey);
            if (kept != null && kept.version > info.version) {
                AppLogger.log("app_badge", "AppBadgeInfoManager", "[BM] older badge skipped, appKey=" + info.appKey);
                continue;
            }
            apps.put(info.appKey, info);
            stored.add(info);
        }
        if (!stored.isEmpty()) {
            dataSource.replace(stored);
        }
    }

    /** The badge kept for an app of a business; null when there is none. */
    public synchronized AppBadgeInfoObject getBadgeInfo(long bizType, String appKey) {
        loadIfNeeded();
        Map<String, AppBadgeInfoObject> apps = cache.get(bizType);
        return apps == null ? null : apps.get(appKey);
    }

    /** The server has more badges than a push carries; no service of the build gives the full list, so those kept stay. */
    public void onBadgeInfoTooLong2() {
        AppLogger.log("app_badge", "AppBadgeInfoManager", "[BM] tooLong2: no full badge list to fetch");
    }
}
