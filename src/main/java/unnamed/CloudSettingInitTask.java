/*
 * Watches cloud settings in the main process. execute registers the memory cache's listener once
 * per cache instance, then adds a second listener. That listener caches each changed list and
 * persists every keyed setting by module and key. It sends a local broadcast when feature-switch
 * settings arrive.
 */
package unnamed;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.tools.CloudSettingMemCache;
import com.alibaba.android.dingtalkbase.tools.CloudSettingMemCache$1;
import com.alibaba.dingtalk.startup.LaunchContext;
import com.alibaba.dingtalk.startup.process.Process;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.settings.CloudSetting;
import com.alibaba.wukong.settings.CloudSettingListener;
import com.alibaba.wukong.settings.CloudSettingService;

import java.util.List;

/**
 * 监听云端配置的变化
 */
public class CloudSettingInitTask extends AsyncLaunchTask {
    @Override
    public String getName() {
        return "CloudSettingInitTask";
    }

    @Override
    public final List<Process> loadProcesses() {
        return LaunchUtils.toNonNullList(com.alibaba.dingtalk.startup.process.Process.MAIN);
    }

    @Override
    public final void execute(LaunchContext launchContext) {

        CloudSettingMemCache cloudSettingCache = CloudSettingMemCache.getInstance();
        // The listening flag lives on the singleton cache, so repeated runs do not add its
        // listener twice. The listener added below has no such guard.
        if (!cloudSettingCache.listening) {
            CloudSettingService2.getInstance().addCloudSettingListener(new CloudSettingMemCache$1(cloudSettingCache));
            cloudSettingCache.listening = true;
        }

        IMEngine.getIMService(CloudSettingService.class).addCloudSettingListener(new CloudSettingListener() {

            @Override
            public void onChanged(List<CloudSetting> settingList) {
                if (settingList == null) {
                    return;
                }

                AppLogger.log("general", "ConfigEngine", "CloudSetting is onChanged， size:" + settingList.size());

                //缓存几个设置项
                CloudSettingCache.getInstance().put(settingList);
                // This is set only by a valid entry whose module is "dt_feature_switch". The
                // broadcast is sent once, after the loop, so every setting in the batch is saved
                // before receivers react.
                boolean isReadyFeatureSwitch = false;
                for (CloudSetting setting : settingList) {
                    if (setting == null){
                        continue;
                    }

                    String key = setting.getKey();
                    String tagName = setting.getModuleName();
                    // Settings without a module name or key are neither saved nor able to trigger
                    // the broadcast, although the whole list was already cached above.
                    if (TextUtils.isEmpty(tagName) || TextUtils.isEmpty(key)) {
                        continue;
                    }

                    if (tagName.equals("dt_feature_switch")) {
                        isReadyFeatureSwitch = true;
                    }
                    CloudSettingStore.save(tagName, key, setting.getValue());
                }
                if (isReadyFeatureSwitch) {
                    LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(AppContextHolder3.getInstance().getContext());
                    lbm.sendBroadcast(new Intent("action_feature_switch_ready"));
                }
            }
        });
    }
}
