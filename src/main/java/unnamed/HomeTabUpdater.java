package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.dingtalk.launcherbase.home.IHomeTabApp;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.settings.CloudSetting;
import com.alibaba.wukong.settings.CloudSettingService;

import java.util.Arrays;
import java.util.List;

/**
 * Reloads the tab apps of the home screen, for an org and a reason ("trigger_switch_org", ...), on
 * the main thread; and keeps the person's own tab layout of an org (the apps of the tab bar, then
 * those of "more", in order) in their cloud settings under the org's tab key.
 */
public class HomeTabUpdater {
    private static final HomeTabUpdater INSTANCE = new HomeTabUpdater();

    public static HomeTabUpdater getInstance() {
        return INSTANCE;
    }

    public void loadAsync(final long orgId, final String reason) {
        MainHandler6.get().post(new Runnable() {
            @Override
            public void run() {
                AppLogger.log("home_tab", "HomeTabUpdater", StringUtils2.concat("load tabs of ", String.valueOf(orgId), " for ", reason));
                // The tabs that the home's bar shows are reloaded, else those of the launch.
                HomeTabHolder shown = HomeTabAppCache.getInstance().currentHolder;
                (shown != null && shown.dataCenter != null ? shown.dataCenter : HomeDataCenterHolder.getInstance().dataCenter).reloadTabApps(true, reason);
            }
        });
    }

    /** Saves the person's layout for the tab key, then reloads the org's tabs so home shows it. */
    public void update(final long orgId, String tabKey, List<IHomeTabApp> tabApps, List<IHomeTabApp> moreApps, final ApiEventListener listener) {
        String layout = StringUtils2.concat(appIds(tabApps), "|", appIds(moreApps));
        IMEngine.getIMService(CloudSettingService.class).updateString("dt_home", tabKey, layout, CloudSetting.EffectScopeType.ALL,
                new Callback<CloudSetting>() {
                    @Override
                    public void onSuccess(CloudSetting setting) {
                        loadAsync(orgId, "trigger_custom_edit");
                        if (listener != null) {
                            listener.onDataReceived(setting);
                        }
                    }

                    @Override
                    public void onException(String code, String reason) {
                        if (listener != null) {
                            listener.onException(code, reason);
                        }
                    }

                    @Override
                    public void onProgress(CloudSetting setting, int progress) {
                    }
                });
    }

    /**
     * Saves the layout edited inside home (the more drawer's editor) for the org's tab key; the
     * seats the bar showed before the edit are not part of the layout.
     */
    public void update(long orgId, List<IHomeTabApp> shownSeatApps, List<IHomeTabApp> seatApps, List<IHomeTabApp> moreSeatApps, ApiEventListener listener) {
        update(orgId, FeatureGate.getKey(orgId), seatApps, moreSeatApps, listener);
    }

    private static String appIds(List<IHomeTabApp> apps) {
        StringBuilder ids = new StringBuilder();
        for (IHomeTabApp app : apps) {
            if (app != null && !TextUtils.isEmpty(app.getAppId())) {
                ids.append(ids.length() == 0 ? "" : ",").append(app.getAppId());
            }
        }
        return ids.toString();
    }

    /** The saved layout of the current org: the tab bar's app ids, then those of "more". */
    private List<String>[] savedLayout() {
        CloudSetting setting = IMEngine.getIMService(CloudSettingService.class)
                .getSetting("dt_home", FeatureGate.getKey(HomeTabUtils.getCurrentOrgId()));
        if (setting == null || TextUtils.isEmpty(setting.getValue())) {
            return null;
        }
        String[] seats = setting.getValue().split("\\|", -1);
        return new List[]{Arrays.asList(seats[0].split(",")), Arrays.asList(seats.length > 1 ? seats[1].split(",") : new String[0])};
    }

    /** "tab" or "more" as the person placed the app; null when they have not placed it. */
    public String getSavedSeatType(String appId) {
        List<String>[] layout = savedLayout();
        if (layout == null || appId == null) {
            return null;
        }
        return layout[0].contains(appId) ? "tab" : layout[1].contains(appId) ? "more" : null;
    }

    /** The app's place in the person's layout, counted from 1; null when they have not placed it. */
    public String getSavedOrder(String appId) {
        List<String>[] layout = savedLayout();
        if (layout == null || appId == null) {
            return null;
        }
        int index = layout[0].indexOf(appId);
        if (index < 0 && layout[1].indexOf(appId) >= 0) {
            index = layout[0].size() + layout[1].indexOf(appId);
        }
        return index < 0 ? null : String.valueOf(index + 1);
    }

    /**
     * Loads the tab layouts that the person saved for the given orgs (other than the current one)
     * from their cloud settings, in one request.
     */
    public void loadAsync(final List<Long> orgIds) {
        if (orgIds == null || orgIds.isEmpty()) {
            return;
        }
        String[] modules = new String[orgIds.size()];
        String[] keys = new String[orgIds.size()];
        for (int i = 0; i < orgIds.size(); i++) {
            modules[i] = "dt_home";
            keys[i] = FeatureGate.getKey(orgIds.get(i));
        }
        IMEngine.getIMService(CloudSettingService.class).getSettings(modules, keys, new Callback<List<CloudSetting>>() {
            @Override
            public void onSuccess(List<CloudSetting> settings) {
                AppLogger.log("home_tab", "HomeTabUpdater", StringUtils2.concat("loaded tab layouts of ",
                        String.valueOf(settings == null ? 0 : settings.size()), " of ", String.valueOf(orgIds.size()), " other orgs"));
            }

            @Override
            public void onException(String code, String reason) {
                AppLogger.log("home_tab", "HomeTabUpdater", StringUtils2.concat("load tabs of other orgs failed: ", code, " ", reason));
            }

            @Override
            public void onProgress(List<CloudSetting> settings, int progress) {
            }
        });
    }
}
