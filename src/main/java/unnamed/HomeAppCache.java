/*
 * Keeps the live set of home tab apps in step with the latest list from fetchTabApps and owns the
 * cached content each app has produced. refreshCache works out which instances to drop and which
 * to add, keyed by app id, and tears down dropped ones before creating new ones. A changed
 * implementation class counts as both a drop and an add, so the old instance is destroyed and a
 * fresh one built. After removal, evictStale frees cached content that needsCaching no longer
 * justifies, except for the current app. Subclasses supply the app list, the current app id and
 * the way cached content is released.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.dingtalk.launcherbase.home.IHomeHost;
import com.alibaba.dingtalk.launcherbase.home.IHomeTabApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 应用缓存器
 *
 */
public abstract class HomeAppCache {

    public IHomeHost host;

    /**
     * Live app instances by app id; changed only by refreshCache, so its keys are the ids that
     * survived the last refresh.
     */
    public final Map<String, IHomeTabApp> apps = new HashMap<>();

    /**
     * Content produced by an app, keyed by the same app id as apps; a key here whose app has been
     * removed is dropped during refresh.
     */
    public final Map<String, IHomeTabApp.Content> cacheItems = new HashMap<>();

    public abstract List<IHomeTabApp> fetchTabApps();
    /**
     * Called before destroyContent on the owning app, both on removal and on eviction.
     */
    public abstract void releaseCache(IHomeTabApp.Content cacheItem);

    /**
     * Keep wins over seat type; otherwise only tab-seat apps are cached, unless they opt out.
     * Example: seat "tab" with a null strategy gives true, seat "tab" with "no_cache" gives false,
     * and any other seat gives false unless the strategy is "keep".
     */
    public static boolean needsCaching(IHomeTabApp app) {
        if (app == null) {
            return false;
        }
        if (TextUtils.equals(app.getAppId(), "im_im")) {
            LaunchLog.logHomePop("HomeAppManager", "IM isHomeTabAppNeedCache:", app.getCacheStrategy());
        }
        if ("keep".equals(app.getCacheStrategy())) {
            return true;
        }
        return "tab".equals(app.getSeatType()) && !"no_cache".equals(app.getCacheStrategy());
    }

    public abstract String getCurrentAppId();

    /**
     * 更新数据
     */
    public final boolean refreshCache() {
        // 先拉一份最新数据
        List<IHomeTabApp> allApps = fetchTabApps();
        // Null entries and entries without an id are skipped; a later duplicate id overwrites an
        // earlier one, so the last one in the list wins.
        Map<String, IHomeTabApp> allAppsMap = new HashMap<>();
        if (allApps != null) {
            for (IHomeTabApp app : allApps) {
                if (app == null) {
                    continue;
                }
                String appId = app.getAppId();
                if (TextUtils.isEmpty(appId)) {
                    continue;
                }
                allAppsMap.put(appId, app);
            }
        }
        // 准备找出待删除的实例和待添加的实例
        Map<String, IHomeTabApp> removeApps = new HashMap<>();
        // 找出待删除的内存实例
        for (String appId : apps.keySet()) {
            // An id missing from the fresh list is removed; one still present is removed only when
            // its class differs, which the add pass below pairs with a re-add.
            if (!allAppsMap.containsKey(appId)) {
                removeApps.put(appId, apps.get(appId));
            } else {
                // 如果应用实例变更前后类不同，直接删除
                IHomeTabApp oldApp = apps.get(appId);
                IHomeTabApp newApp = allAppsMap.get(appId);
                if (oldApp != null && newApp != null && oldApp.getClass() != newApp.getClass()) {
                    removeApps.put(appId, apps.get(appId));
                }
            }
        }
        // 找出待添加的App实例
        Map<String, IHomeTabApp> addApps = new HashMap<>();
        // Mirror of the removal pass: new ids are added, and class-changed ids get the fresh
        // instance because the old one is gone by then.
        for (String appId : allAppsMap.keySet()) {
            if (!apps.containsKey(appId)) {
                addApps.put(appId, allAppsMap.get(appId));
            } else {
                // 如果应用实例变更前后类不同，替换实例
                IHomeTabApp oldApp = apps.get(appId);
                IHomeTabApp newApp = allAppsMap.get(appId);
                if (oldApp != null && newApp != null && oldApp.getClass() != newApp.getClass()) {
                    addApps.put(appId, allAppsMap.get(appId));
                }
            }
        }
        // 执行清理，从内存实例中删除已被删除的
        boolean removeCurrentApp = false;
        // Removals run before additions so that a class-changed id is torn down before its
        // replacement is put under the same key.
        for (String appId : removeApps.keySet()) {
            IHomeTabApp cleanApp = removeApps.get(appId);
            if (cleanApp != null) {
                if (TextUtils.isEmpty(appId)) {
                    appId = cleanApp.getAppId();
                    if (TextUtils.isEmpty(appId)) {
                        // 没有AppID，再想不出怎么来清理了
                        continue;
                    }
                }
                // Only an app that has produced content has it released and destroyed; apps that
                // never rendered skip straight to the lifecycle teardown.
                IHomeTabApp.Content cacheItem = cacheItems.get(appId);
                if (cacheItem != null) {
                    // 产生过内容，需要处理
                    releaseCache(cacheItem);
                    // 销毁应用
                    cleanApp.destroyContent();
                }
                cacheItems.remove(appId);
                // 回收实例
                cleanApp.onPause();
                // Teardown follows pause, stop, destroy, then detach, the reverse of the startup
                // order used for new apps below.
                cleanApp.onStop();
                cleanApp.onDestroy();
                cleanApp.onDetachedFromWindow();
                apps.remove(appId);

                // 销毁完成
                String currentAppId = getCurrentAppId();
                // The result tells the caller that the app it is showing no longer exists under
                // this instance.
                if (TextUtils.equals(appId, currentAppId)) {
                    removeCurrentApp = true;
                }
            }
        }
        //清理缓存
        evictStale();

        // 刷新一下缓存Slot
        for (IHomeTabApp app : apps.values()) {
            // Only instances that survived the removal pass are told here; instances added below
            // are not.
            app.onSlotChanged();
        }

        // 将新增的添加上去
        for (IHomeTabApp app : addApps.values()) {
            if (app != null) {
                // New apps go through init with the shared host, then create (with no saved
                // state), start, resume and attach, matching what surviving apps have already been
                // through.
                apps.put(app.getAppId(), app);
                app.init(host);
                app.onCreate(null);
                app.onStart();
                app.onResume();
                app.onAttachedToWindow();
                app.mustDoAfterEnterHome();
            }
        }

        // Every app, surviving or new, that supports refreshing is refreshed once with false and
        // an empty string.
        for (IHomeTabApp app : apps.values()) {
            if (app instanceof RefreshableTabApp) {
                RefreshableTabApp refreshableTabApp = (RefreshableTabApp) app;
                refreshableTabApp.refreshTabApp(false, "");
            }
        }

        return removeCurrentApp;
    }

    /**
     * 清理不再需要缓存的应用内容，当前展示的应用除外
     */
    private void evictStale() {
        Set<String> removeIds = new HashSet<>();
        // Only cached entries whose app is still live are checked; entries without a live app are
        // left to the removal pass.
        for (String appId : cacheItems.keySet()) {
            IHomeTabApp app = apps.get(appId);
            if (app != null && !needsCaching(app)) {
                removeIds.add(appId);
            }
        }
        // 清理
        for (String appId : removeIds) {
            IHomeTabApp.Content cache = cacheItems.get(appId);
            // The current app keeps its content and is not destroyed, but its entry is still
            // dropped from cacheItems, so releaseCache is not called for it here.
            if (!(TextUtils.equals(appId, getCurrentAppId()))) {
                if (cache != null) {
                    releaseCache(cache);
                    IHomeTabApp homeTabApp = apps.get(appId);
                    if (homeTabApp != null) {
                        homeTabApp.destroyContent();
                    }
                }
            }
            cacheItems.remove(appId);
        }
    }

    /**
     * 返回AppList
     */
    public final List<IHomeTabApp> getAppList() {
        // Returns a new list, so callers can change it without touching apps; the order follows
        // the map and is not fixed.
        List<IHomeTabApp> temp = new ArrayList<>(apps.values());
        return temp;
    }


}
