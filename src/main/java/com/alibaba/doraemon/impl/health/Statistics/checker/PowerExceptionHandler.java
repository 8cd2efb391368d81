/*
 * Reacts to an LWP overheat by storing one timestamp in the default shared preferences and sending
 * a local broadcast. It acts only when the HealthSwitch provider enables the low power guide and a
 * context is given. The stored value also works as a one-shot flag: while it is non-zero, later
 * overheats do nothing.
 */
package com.alibaba.doraemon.impl.health.Statistics.checker;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.doraemon.health.HealthPowerInterface;
import com.alibaba.doraemon.health.HealthSwitch;
import com.alibaba.doraemon.health.HealthSwitchProvider;
import com.alibaba.doraemon.impl.health.utils.HealthLogUtil;

public class PowerExceptionHandler implements IPowerExceptionHandler {

    private static final String TAG = "PowerExceptionHandler";

    @Override
    public void onLwpOverheat(Context context) {

        boolean enabledASwitch =false;
        HealthSwitchProvider switchProvider = HealthSwitch.getSwitchProvider();

        if(switchProvider != null){


            // With a null provider the switch stays off and the handler does nothing.
            enabledASwitch = switchProvider.enableLowPowerGuide();
        }

        if(!enabledASwitch){
            return;
        }

        if(context == null){
            return;
        }

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);


        long time = sharedPreferences.getLong("health_power_monitor_lwp_overheat_time", 0L);


        // Zero is the default that getLong returns, so this branch runs on the first overheat or
        // whenever the key holds 0.
        if(time ==0){

            // Without an interface provider 0 is stored, which leaves the flag unset, so the next
            // overheat writes and broadcasts again.
            long overHeatTime = HealthPowerInterface.getInterfaceProvider() == null ? 0 : HealthPowerInterface.getInterfaceProvider().getLwpSystemTime(); //记录lwp耗电异常时的系统时间

            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putLong("health_power_monitor_lwp_overheat_time",overHeatTime);
            // apply writes asynchronously, so the broadcast below does not wait for the value to
            // reach disk.
            editor.apply();
            HealthLogUtil.log(TAG, "[onLwpOverheat]write sp  " + overHeatTime);

            //发送本地广播
            Intent intent=new Intent("action_health_power_monitor_lwp_overheat");
            // Only receivers registered with LocalBroadcastManager inside this app process get the
            // intent.
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            HealthLogUtil.log(TAG, "[onLwpOverheat]sendBroadcast  ");
        }

    }
}
