/*
 * Loads boot-screen splash settings from the remote config service, keeps only entries for this
 * device type, and hands the accepted ones to SplashDataService. onCreate builds one change
 * listener per boot-screen type and keeps them in a static map shared by all instances. After 5 s
 * it reads the public, realm-exclusive and organization-specific settings once, registers the
 * listeners, and starts an image download check on a new install or upgrade. Both the startup
 * reads and the listener pushes go through handleSplashData, which skips versions it already has;
 * only pushes add a random delay. onDestroy unregisters the listeners and empties the map so the
 * next onCreate rebuilds them.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalkbase.splash.SplashDataObject;
import com.alibaba.android.rimet.biz.splash.dataObject.SplashGrayDataObject;
import com.alibaba.android.rimet.realm.RealmInterface;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.dingtalk.gaea.config.ConfigChangeListener;
import com.alibaba.dingtalk.gaea.config.GaeaServiceInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

@RegisterPlugin("home_splash_lifecycle")
public class HomeSplashPlugin extends HomeLifecycleBase {
    /**
     * The three keys read under the "bootScreen" group; this order sets the order in which
     * listeners are built, added and removed.
     */
    private static final List<String> bootScreenTypes = Arrays.asList("boot_screen", "boot_screen_exclusive", "boot_screen_selfoperated");
    /**
     * Static, so every plugin instance shares it: onCreate fills it, addConfigListeners and
     * onDestroy read it, and onDestroy clears it.
     */
    private static final Map<String, ConfigChangeListener> changeListeners = new HashMap();

    public String getTAG() {
        return "HomeSplashPlugin";
    }

    public void onCreate(Bundle bundle) {
        // A non-empty map means an earlier instance built the listeners and was not destroyed, so
        // they are reused rather than replaced.
        if (changeListeners.size() != 0) {
            AppLogger.log("splash", getTAG(), "splash_change_listener map is already inited");
        } else {
            for (String bootScreenType : bootScreenTypes) {
                // Final copy captured by the listener, so each listener re-reads its own key.
                final String type = bootScreenType;
                ConfigChangeListener listener = new ConfigChangeListener() {
                    // The callback's arguments are ignored; the current value for the captured
                    // type is fetched again and handled as a realtime push, which turns on the
                    // random delay.
                    public final void onChanged(String group, String key, String value) {
                        String string = GaeaServiceInterface.getInterfaceImpl().getString("bootScreen", type, "");
                        AppLogger.log("splash", HomeSplashPlugin.this.getTAG(), "splash data changed, value is ".concat(String.valueOf(string)));
                        HomeSplashPlugin.this.handleSplashData(string, type, true);
                    }
                };
                changeListeners.put(bootScreenType, listener);
            }
        }
        // Posted 5000 ms after creation on the main handler, so the startup reads and listener
        // registration both wait that long.
        MainHandler.getInstance().postDelayed(new Runnable() {
            public final void run() {
                String data;
                long realmOrgId;
                AppLogger.log("splash", HomeSplashPlugin.this.getTAG(), "on application start, start get splash data from gaea");
                String string = GaeaServiceInterface.getInterfaceImpl().getString("bootScreen", "boot_screen", "");
                AppLogger.log("splash", HomeSplashPlugin.this.getTAG(), "get dingTalk operate splash data , data is ".concat(String.valueOf(string)));
                // The public screen is always read; an empty value is logged and dropped inside
                // handleSplashData.
                HomeSplashPlugin.this.handleSplashData(string, "boot_screen", false);
                // The exclusive value is read by realm org id, only inside an exclusive realm with
                // a positive id; otherwise data stays null and the step is skipped.
                if (RealmInterface.getInstance().isExclusiveRealm() && (realmOrgId = RealmInterface.getInstance().getRealmOrgId()) > 0) {
                    data = GaeaServiceInterface.getInterfaceImpl().getString("bootScreen", "boot_screen_exclusive", realmOrgId, "");
                } else {
                    data = null;
                }
                if (!TextUtils.isEmpty(data)) {
                    AppLogger.log("splash", HomeSplashPlugin.this.getTAG(), "get exclusive splash data , data is ".concat(String.valueOf(data)));
                    HomeSplashPlugin.this.handleSplashData(data, "boot_screen_exclusive", false);
                }
                OrgEmployeeExtensionObject employee = ContactInterface.getInstance().getCurrentOrgEmployeeExtension();
                // Without a current employee or with an org id of zero or less there is no
                // self-operated lookup.
                if (employee == null || employee.orgId <= 0) {
                    data = null;
                } else {
                    data = GaeaServiceInterface.getInterfaceImpl().getString("bootScreen", "boot_screen_selfoperated", employee.orgId, "");
                }
                if (!TextUtils.isEmpty(data)) {
                    AppLogger.log("splash", HomeSplashPlugin.this.getTAG(), "get exclusive splash data , data is ".concat(String.valueOf(data)));
                    HomeSplashPlugin.this.handleSplashData(data, "boot_screen_selfoperated", false);
                }
                // Listeners are added only after the reads above, so a change made during the 5 s
                // wait reaches the plugin through those reads, not through a callback.
                HomeSplashPlugin.addConfigListeners();
                // A new or upgraded install forces a splash download check
                boolean newInstall = !PreferenceUtils2.contains("pref_key_last_installed_version") || PreferenceUtils2.getInt("pref_key_last_installed_version", 0) < AppVersionHelper.getVersionCode(HomeSplashPlugin.this.activity);
                // Example: stored version 100 and current version code 101 gives true, and 101 is
                // stored, so the next start sees equal values and forces nothing. A missing key
                // also counts as new.
                if (newInstall) {
                    PreferenceUtils2.putInt("pref_key_last_installed_version", AppVersionHelper.getVersionCode(HomeSplashPlugin.this.activity));
                }
                // Apart from an install or upgrade, a download check runs only when the stored
                // flag is true.
                if (newInstall || PreferenceUtils2.getBoolean("pref_key_need_check_download", false)) {
                    SplashImageCache.getInstance().checkDownload(0);
                }
            }
        }, 5000);
    }

    /**
     * Expects JSON with a numeric "version" and a "payload" object whose keys are splash ids and
     * whose values are each splash's JSON; accepted entries and the largest random delay drawn go
     * to saveSplashList.
     */
    final void handleSplashData(String data, String type, boolean realtime) {
        if (TextUtils.isEmpty(data)) {
            AppLogger.logWarning("splash", "splash data from gray sdk is null, type is ".concat(String.valueOf(type)));
            return;
        }
        // 1 for the public boot screen, 0 for exclusive and self-operated ones
        int sourceType = 1;
        // Works out to 0 for the exclusive and self-operated keys; any other type, "boot_screen"
        // included, keeps 1.
        if (!TextUtils.equals(type, "boot_screen") && (TextUtils.equals(type, "boot_screen_selfoperated") || TextUtils.equals(type, "boot_screen_exclusive"))) {
            sourceType = 0;
        }
        List<SplashDataObject> splashList = new ArrayList();
        // A single stored version is compared for all three types.
        long lastVersion = PreferenceUtils2.getLong("pref_key_splash_data_version");
        int finalDelay = 0;
        try {
            JSONObject json = new JSONObject(data);
            long version = json.optLong("version");
            // Example: stored 5 and incoming 5 returns before anything is saved, even an empty
            // list; incoming 6 goes on. Negative versions are also rejected.
            if (version < 0 || version <= lastVersion) {
                AppLogger.log("splash", getTAG(), "【" + version + "】current version is already the latest");
                return;
            }
            // optString gives "" for a missing payload, and parsing "" throws, so that case lands
            // in the catch and an empty list is saved.
            json = new JSONObject(json.optString("payload"));
            Iterator<String> keys = json.keys();
            int pushDelay = 0;
            while (keys.hasNext()) {
                String splashKey = keys.next();
                String splashJson = json.optString(splashKey);
                SplashGrayDataObject splashGrayDataObject = new SplashGrayDataObject(splashJson, sourceType, version, splashKey);
                // Case-insensitive: phones need "android" in the platform and large-screen devices
                // need "apad"; an empty platform is always rejected.
                boolean validPlatform = !TextUtils.isEmpty(splashGrayDataObject.platform)
                        && (splashGrayDataObject.platform.toLowerCase().contains("android") && !DeviceTypeHelper.isLargeScreen(this.activity)
                        || splashGrayDataObject.platform.toLowerCase().contains("apad") && DeviceTypeHelper.isLargeScreen(this.activity));
                if (!validPlatform) {
                    AppLogger.log("splash", getTAG(), "【 " + splashGrayDataObject.splashId + "】device type invalid, request platform is " + splashGrayDataObject.platform);
                } else {
                    splashList.add(splashGrayDataObject);
                    if (realtime && splashGrayDataObject.randomDelay > 0) {
                        // nextInt gives 0 to randomDelay−1 and the largest draw across entries is
                        // kept; for example, limits 10 and 30 drawing 7 and 22 give 22.
                        pushDelay = Math.max(new Random().nextInt(splashGrayDataObject.randomDelay), pushDelay);
                    }
                    AppLogger.log("splash", getTAG(), "splash config data valid, splash id is " + splashGrayDataObject.splashId + " real time push delay is " + pushDelay);
                    SplashTracker.trackFlow("dt_launch_screen_data_received", splashGrayDataObject);
                }
            }
            // Assigned only after the loop finishes, so a failure part-way saves the entries
            // gathered so far with delay 0.
            finalDelay = pushDelay;
        } catch (Exception e) {
            AppLogger.log("splash", getTAG(), "parse payload data failed, message is " + e.getMessage());
        }
        // Also reached after a parse error, with whatever list was built.
        SplashDataService.saveSplashList(splashList, finalDelay);
    }

    /**
     * Removes each stored listener from the config service, then clears the static map so the next
     * onCreate creates new ones.
     */
    public void onDestroy() {
        super.onDestroy();
        for (String type : bootScreenTypes) {
            ConfigChangeListener configChangeListener = changeListeners.get(type);
            if (configChangeListener != null) {
                GaeaServiceInterface.getInterfaceImpl().removeConfigChangeListener("bootScreen", type, configChangeListener);
            }
        }
        changeListeners.clear();
    }

    /**
     * Registers each listener in the map; a type with no listener is skipped. Called from the
     * delayed startup task.
     */
    static void addConfigListeners() {
        for (String type : bootScreenTypes) {
            ConfigChangeListener configChangeListener = changeListeners.get(type);
            if (configChangeListener != null) {
                GaeaServiceInterface.getInterfaceImpl().addConfigChangeListener("bootScreen", type, configChangeListener);
            }
        }
    }
}
