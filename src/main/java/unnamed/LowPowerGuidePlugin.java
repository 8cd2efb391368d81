/*
 * Manages a guide in the upper G slot of the home session header that suggests low-power mode
 * after an overheat warning. attach registers a local-broadcast receiver only when the gray switch
 * is on. Its actions either hide the guide, storing the dismissal in default shared preferences,
 * or rerun updateGuide. updateGuide, also reached through refreshView, shows the guide only when
 * all of these hold: home session, switch on, not already in deep low-power mode, not dismissed,
 * and an overheat time recorded no more than 14 days ago. Each time the guide is shown, a tracking
 * event with the battery level is sent.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.android.dingtalkbase.settings.LowPowerSettingsManager;
import com.alibaba.android.dingtalkim.session.header.SessionHeaderHost;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.PluginCacheType;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;

import java.util.HashMap;
import java.util.Map;

@RegisterPlugin(cacheType = PluginCacheType.NO_CACHE, value = "chat_sessionLowPowerModeGuide_header")
public class LowPowerGuidePlugin  extends SessionHeaderPlugin{

    /**
     * Created once in attach and used to unregister in onDestroy; it stays null when the gray
     * switch is off, because nothing is registered then.
     */
    private BroadcastReceiver receiver;

    @Override
    public final HeaderSlot getHeaderSlot() {
        return HeaderSlot.SLOT_UPPER_G;
    }

    @Override
    public final SessionHeaderHolder createHolder() {
        return new LowPowerGuideHolder();
    }

    @Override
    public final void attach(SessionHeaderHost sessionHeaderHost) {
        super.attach(sessionHeaderHost);
        // With the switch off no receiver exists, so no broadcast can show or hide the guide;
        // updateGuide repeats the same check.
        if (!ImGrayUtil.isLowPowerGuideEnabled()) {
            //不可见
            return;
        }
        if (receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public final void onReceive(Context context, Intent intent) {
                    if (intent != null) {
                        if ("action_hide_low_power_mode_guide".equals(intent.getAction())) {
                            Logger4.log("LowPowerPlugin",StringUtils2.concat(new String[]{"[LowPowerPlugin]onReceive:action=", intent.getAction()}));
                            // The stored flag makes every later updateGuide call stop at the
                            // dismissed check, so the guide stays hidden across refreshes.
                            hideGuide();
                            //保存设置关闭的标识
                            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(AppContextHolder3.getInstance().getContext());
                            SharedPreferences.Editor edit = sharedPreferences.edit();
                            edit.putBoolean("sp_close_low_power_mode_guide", true);
                            edit.apply();
                        } else if ("action_health_power_monitor_lwp_overheat".equals(intent.getAction())) {
                            Logger4.log("LowPowerPlugin",StringUtils2.concat(new String[]{"[LowPowerPlugin]onReceive:action=", intent.getAction()}));
                            // A new overheat warning reruns the whole check chain rather than
                            // adding the header directly, so the dismissal and 14-day rules still
                            // apply.
                            updateGuide();
                        } else if ("action_enable_low_power_mode".equals(intent.getAction())){
                            //开启/关闭超级省电模式后，更新引导入口状态。
                            boolean isEnable = intent.getBooleanExtra("enable", true);
                            Logger4.log("LowPowerPlugin",StringUtils2.concatObjects("[LowPowerPlugin]onReceive:action=", intent.getAction(), " isEnable=", Boolean.valueOf(isEnable)));
                            // A missing "enable" extra reads as true and hides the guide; only an
                            // explicit false reruns the checks.
                            if (isEnable) {
                                hideGuide();
                            } else {
                                updateGuide();
                            }
                        }
                    }
                }
            };
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("action_hide_low_power_mode_guide");
            intentFilter.addAction("action_health_power_monitor_lwp_overheat");
            intentFilter.addAction("action_enable_low_power_mode");
            LocalBroadcastManager.getInstance(AppContextHolder3.getInstance().getContext()).registerReceiver(receiver, intentFilter);
        }
    }

    private void updateGuide() {
        if (!host.isHomeSession()) {
            return;
        }
        if (!ImGrayUtil.isLowPowerGuideEnabled()) {
            Logger4.log("LowPowerPlugin", StringUtils2.concat(new String[]{"[updateLowPowerModeGuide]", "enableLowPowerGuide false"}));
            return;
        }

        boolean isInLowPowerMode;
        // When V3 low-power mode is off, the device counts as not in low-power mode and
        // isDeepLowPowerMode is not consulted.
        if (!LowPowerSettingsManager.isLowPowerModeV3Enabled()) {
            isInLowPowerMode = false;
        } else {
            LowPowerSettingsManager.LowPowerSettingsManagerHolder.getInstance();
            isInLowPowerMode = LowPowerSettingsManager.isDeepLowPowerMode();
        }
        if (isInLowPowerMode) {
            //已处于省电模式，不再提示开启
            Logger4.log("LowPowerPlugin", StringUtils2.concat(new String[]{"[updateLowPowerModeGuide]", "not display : is in low power mode"}));
            return;
        }

        //手动关闭过引导后不再展示
        boolean closed = PreferenceManager.getDefaultSharedPreferences(AppContextHolder3.getInstance().getContext()).getBoolean("sp_close_low_power_mode_guide", false);
        if (closed) {
            Logger4.log("LowPowerPlugin", StringUtils2.concat(new String[]{"[updateLowPowerModeGuide]", "not display : has closed guide"}));
            return;
        }

        //没有过热提醒记录时不显示
        long lwpOverHeatTime = PreferenceManager.getDefaultSharedPreferences(AppContextHolder3.getInstance().getContext()).getLong("health_power_monitor_lwp_overheat_time", 0);
        Logger4.log("LowPowerPlugin", StringUtils2.concat(new String[]{"[hasLwpOverHeatWarn]",String.valueOf(lwpOverHeatTime)}));
        // A missing record reads as the default 0 and also stops here.
        if (lwpOverHeatTime <= 0) {
            Logger4.log("LowPowerPlugin", StringUtils2.concat(new String[]{"[updateLowPowerModeGuide]", "not display : no warn record"}));
            return;
        }

        //过热记录超过14天后不再展示
        long warnRecordTime = PreferenceManager.getDefaultSharedPreferences(AppContextHolder3.getInstance().getContext()).getLong("health_power_monitor_lwp_overheat_time", 0);
        long currentTime = ActivityUtils2.getCurrentTime();
        Logger4.log("LowPowerPlugin", StringUtils2.concatObjects("[hasExpired]","curTime=",Long.valueOf(currentTime),"warningTime=",Long.valueOf(warnRecordTime)));
        // 1209600000 ms is 14 × 24 × 3600 × 1000, that is 14 days. A warning recorded 15 days
        // earlier gives a difference of 1296000000, which is over the limit, so the guide is
        // removed. This is the only failed check that also removes a guide already on screen.
        if (currentTime - warnRecordTime > 1209600000) {
            hideGuide();
            Logger4.log("LowPowerPlugin",StringUtils2.concat(new String[]{"[updateLowPowerModeGuide]", "not display : has expired"}));
            return;
        }

        // Every check has passed at this point, and the exposure event that follows is sent again
        // on each refresh that gets this far.
        host.getSessionHeaderManager().addHeaderView(HeaderSlot.SLOT_UPPER_G, null);

        Map<String, String> data = new HashMap();
        data.put("batterylevel", String.valueOf(LowPowerGuideHolder.getBatteryLevel(AppContextHolder3.getInstance().getContext())));
        TrackerManager.getInstance().customEvent("Bluepromo_lowpower-expose", data);
    }

    private void hideGuide() {
        // Removal has no home-session or switch check, so it clears the slot whenever it is
        // called.
        host.getSessionHeaderManager().removeHeaderView(HeaderSlot.SLOT_UPPER_G);
    }

    @Override
    public final void refreshView() {
        updateGuide();
    }

    @Override
    public void onDestroy() {
        if (receiver != null) {
            LocalBroadcastManager.getInstance(AppContextHolder3.getInstance().getContext()).unregisterReceiver(receiver);
        }
    }
}
