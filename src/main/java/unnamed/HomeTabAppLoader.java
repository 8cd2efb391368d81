/*
 * Starts asynchronous loading of home-tab apps for the organisation the user is currently in,
 * either on demand through loadCurrentOrgHomeApps or when a local broadcast reports changed realm
 * app data. Both paths read the current org id from HomeTabUtils and hand it, with a trigger
 * string, to the HomeTabUpdater singleton. The broadcast receiver is created and registered only
 * while the realmAppUpdateReceiver field is null. A small helper also formats a Locale as
 * language_country.
 */
package unnamed;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.android.rimet.realm.RealmInterface;
import com.alibaba.wukong.auth.AuthService;

import java.util.Locale;

public class HomeTabAppLoader {

    /**
     * Double-checked locking: the volatile field makes the unsynchronised first read see a fully
     * built loader, and the inner re-check stops two threads that both passed the first check from
     * creating two instances.
     */
    public static HomeTabAppLoader getInstance() {
        if (instance == null) {
            synchronized (HomeTabAppLoader.class) {
                if (instance == null) {
                    instance = new HomeTabAppLoader();
                }
            }
        }
        return instance;
    }

    private HomeTabAppLoader() {
    }

    public static void loadCurrentOrgHomeApps(String trigger) {
        // Nothing is loaded for a logged-out user, and the trigger is dropped rather than queued.
        if (!AuthService.getInstance().isLogin()) {
            return;
        }
        // This is -1 when no positive current org id is set, and that -1 is still passed on to
        // loadAsync.
        long currentOrgId = HomeTabUtils.getCurrentOrgId();
        AppLogger.log("home_tab", "", StringUtils2.concatObjects(new Object[]{"loadCurrentOrgHomeApps and currentOrgId: ", Long.valueOf(currentOrgId)}));
        HomeTabUpdater.getInstance().loadAsync(currentOrgId, trigger);
    }

    /**
     * 注册接收数据库更新的广播，触发对应的加载逻辑
     */
    public final void registerRealmAppReceiver(Application context) {
        if (context == null) {
            return;
        }

        // A second call finds the field already set and registers nothing, so the same receiver is
        // not added twice.
        if (realmAppUpdateReceiver == null) {
            realmAppUpdateReceiver = new BroadcastReceiver() {
                @Override
                public final void onReceive(Context context, Intent intent) {
                    if (intent == null) {
                        return;
                    }
                    String action = intent.getAction();
                    if ("action_realm_app_update".equals(action)) {
                        final long currentOrgId = HomeTabUtils.getCurrentOrgId();
                        // Only realm orgs reload on this broadcast. The reload always uses the
                        // fixed trigger "trigger_init" rather than a caller-supplied one.
                        if (RealmInterface.getInstance().isRealmOrg(currentOrgId)) {
                            AppLogger.log("home_tab", "", StringUtils2.concatObjects(new Object[]{"load tab config when realm data change and currentOrgId: ", Long.valueOf(currentOrgId)}));
                            HomeTabUpdater.getInstance().loadAsync(currentOrgId, "trigger_init");
                        }
                    }
                }
            };
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("action_realm_app_update");
            // Registration goes through LocalBroadcastManager, so only broadcasts sent in-process
            // through the same manager reach this receiver.
            LocalBroadcastManager.getInstance(context).registerReceiver(realmAppUpdateReceiver, intentFilter);
        }
    }

    /**
     * Example: language "zh" and country "CN" give "zh_CN". A locale with no country gives "zh_"
     * because the underscore is always appended. Null gives the empty string.
     */
    public static String localeToString(Locale locale) {
        if (locale == null) {
            return "";
        }
        return locale.getLanguage() + '_' + locale.getCountry();
    }

    public BroadcastReceiver realmAppUpdateReceiver;

    private static volatile HomeTabAppLoader instance = null;
}
