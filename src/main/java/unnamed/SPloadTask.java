/*
 * In the main process, opens a fixed set of shared-preference files during startup, several of
 * them keyed by the stored user id. It then keeps pref_user_id in PreferenceForAppStart in step
 * with PreferenceUtils. A change listener on PreferenceUtils copies the value across whenever that
 * key changes, and one copy is also made straight away.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.dingtalk.startup.LaunchContext;
import com.alibaba.dingtalk.startup.process.Process;

import java.util.ArrayList;
import java.util.List;

public class SPloadTask extends TimedLaunchTask {
    // Strong reference so the registered listener stays reachable
    private static SharedPreferences.OnSharedPreferenceChangeListener sUserIdListener;

    @Override
    public String getName() {
        return "SPloadTask";
    }

    @Override
    public final void execute(final LaunchContext launchContext) {
        // Open the shared preference files early so they are already loaded when first used
        long storedUserId = LaunchUtils.getStoredUserId(launchContext.context);
        // Per-user files carry the stored id in their name; for example, id 42 gives
        // "dt_gaea_config_42".
        launchContext.context.getSharedPreferences("dt_gaea_config_" + String.valueOf(storedUserId), Context.MODE_PRIVATE);
        launchContext.context.getSharedPreferences("dt_gaea_config_temp_" + String.valueOf(storedUserId), Context.MODE_PRIVATE);
        launchContext.context.getSharedPreferences("sp_launch_switch", Context.MODE_PRIVATE);
        // The loop below opens these names in list order. Id-based entries put the id first or in
        // the middle; for example, id 42 gives "42msg_transfer_config_v2" and
        // "wk_im_cloud_42@dingding".
        List<String> arrayList = new ArrayList<>();
        arrayList.add("Alvin2");
        arrayList.add("cache_size_statistic");
        arrayList.add("ContextData");
        arrayList.add("shared_prefs_doraemon");
        arrayList.add("MtopConfigStore");
        arrayList.add("UTCommon");
        arrayList.add("olympic");
        arrayList.add("doraemon_heath");
        arrayList.add("app_doraemon_heath");
        arrayList.add("ut_setting");
        arrayList.add("au_preferences");
        arrayList.add("lwp");
        arrayList.add("LemonLocalMock");
        arrayList.add("HEART_BEAT");
        arrayList.add(String.valueOf(storedUserId) + "msg_transfer_config_v2");
        arrayList.add("dt_gaea_config_ack");
        arrayList.add("UTRealTimeDebug");
        arrayList.add("manufacture_config");
        arrayList.add("patrons");
        arrayList.add("Alvin3");
        arrayList.add("move_to_de_records");
        arrayList.add("push_client_self_info");
        arrayList.add("wk_im_cloud_" + storedUserId + "@dingding");
        arrayList.add("preinstall_realm_config");
        arrayList.add("com.google.android.gms.appid");
        arrayList.add("instant_patch");
        arrayList.add("com_alibaba_android_rimet_reboot");
        arrayList.add("com.alibaba.android.rimet_preferences_i18n");
        arrayList.add("sp_search_fts_setting");
        arrayList.add("httpdns_config_144471");
        arrayList.add("local_push");
        arrayList.add("sp_emas_info");
        arrayList.add("apm");
        arrayList.add("com.ali.fulltracecom.alibaba.android.rimet");
        arrayList.add("weex_default_settings");
        arrayList.add("framework_safeguard_preferences");
        arrayList.add("userinfo");
        arrayList.add("_mail_setting");
        arrayList.add("weex_default_settings");
        arrayList.add(String.valueOf(storedUserId) + "msg_transfer_config");
        arrayList.add("HomeCooperateContainerAppImpl");
        arrayList.add("app_unread_count");
        arrayList.add("app_unread_count_v2");
        arrayList.add("SessionEfficientV2Manager");
        arrayList.add("sp_pay_code");
        for (String str : arrayList) {
            // Empty names are skipped; no literal entry here is empty, and each id-built name
            // contains fixed text.
            if (!TextUtils.isEmpty(str)) {
                launchContext.context.getSharedPreferences(str, Context.MODE_PRIVATE);
            }
        }
        // The listener captures launchContext, so that context stays referenced for as long as the
        // listener is.
        sUserIdListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
                // Only the pref_user_id key triggers a copy; other keys changing in
                // PreferenceUtils are ignored.
                if ("pref_user_id".equals(str)) {
                    SPloadTask.syncUserIdPreference(launchContext.context);
                }
            }
        };
        launchContext.context.getSharedPreferences("PreferenceUtils", Context.MODE_PRIVATE).registerOnSharedPreferenceChangeListener(sUserIdListener);
        // This copy is made once now because the listener fires only on later changes, so the two
        // files match even if the id never changes again.
        syncUserIdPreference(launchContext.context);
    }

    // Mirrors the current user id into the preferences read at app start
    private static void syncUserIdPreference(Context context) {
        // A missing id reads as -2, and that -2 is then written, so the target file always ends up
        // holding a value.
        long userId = context.getSharedPreferences("PreferenceUtils", Context.MODE_PRIVATE).getLong("pref_user_id", -2L);
        SharedPreferences.Editor edit = context.getSharedPreferences("PreferenceForAppStart", Context.MODE_PRIVATE).edit();
        edit.putLong("pref_user_id", userId);
        // apply updates the in-memory copy at once and writes to disk asynchronously, so the
        // calling thread is not blocked.
        edit.apply();
    }

    @Override
    public final List<Process> loadProcesses() {
        return LaunchUtils.toNonNullList(new Process[]{com.alibaba.dingtalk.startup.process.Process.MAIN});
    }
}
