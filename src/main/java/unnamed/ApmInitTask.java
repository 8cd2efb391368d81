/*
 * Starts the performance and crash monitoring SDK in the main process when remote config or a
 * version-based gray rule enables it. execute first decides whether it is enabled. It then fills
 * InitParams from device, account and channel data and calls ApmManager.init. Finally it
 * registers, on a worker thread, a listener that fixes which features the SDK may turn on.
 * ApmManager.afterInit runs whether or not init ran, except below API 15, where the method returns
 * before reaching it.
 */
package unnamed;

import android.app.Application;
import android.text.TextUtils;

import com.alibaba.dingtalk.startup.LaunchContext;
import com.alibaba.dingtalk.startup.process.Process;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.wukong.WKManager;

import java.util.List;

public class ApmInitTask extends TimedLaunchTask {

    @Override
    public String getName() {
        return "APMInitTask";
    }

    @Override
    public final List<Process> loadProcesses() {
        return LaunchUtils.toNonNullList(com.alibaba.dingtalk.startup.process.Process.MAIN);
    }


    @Override
    public final void execute(LaunchContext launchContext) {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            return;
        }

        String processName = Doraemon.getCurrentProcessName();
        Application context = launchContext.application;

        boolean enable = com.alibaba.android.dingtalk.config.base.GaeaConfigInterface.getInstance().getModuleBoolean(com.alibaba.android.dingtalk.config.base.constant.Module.GENERAL.getValue(),
                "open_apm_v2_android", false, true);

        if (!enable) {
            com.alibaba.android.dingtalk.config.base.GaeaConfigInterface gaeaConfig = com.alibaba.android.dingtalk.config.base.GaeaConfigInterface.getInstance();
            boolean grayEnabled = com.alibaba.android.dingtalk.config.base.GaeaConfigInterface.readBoolean(gaeaConfig, com.alibaba.android.dingtalk.config.base.constant.Module.GENERAL.getValue(), "open_apm_gray_android", true);
            if (grayEnabled) {
                String version = ActivityUtils2.getAppVersion(context);
                String[] strArr = !TextUtils.isEmpty(version) ? version.split("\\.") : null;
                enable = strArr != null && strArr.length > 3;
            } else {
                enable = false;
            }
        }

        if (enable) {
            InitParams initParams = new InitParams(context);
            initParams.setDebug(Doraemon.getRunningMode() == Doraemon.MODE_DEBUG);
            initParams.appKey = "YOUR_APM_APP_KEY";
            initParams.packageName = "com.example.app";
            initParams.channel = ChannelUtils.getChannel();
            initParams.appVersion = ActivityUtils2.getAppVersion(context);
            // The long uid is concatenated into its decimal string form.
            initParams.userId = AccountManager2.getInstance().getUid() + "";
            initParams.deviceId = WKManager.getDeviceId(context);
            // The sub-channel repeats the channel, and deviceTag repeats clientId; both copy
            // values set just above.
            initParams.subChannel = initParams.channel;
            initParams.setProcess(processName);
            initParams.clientId = ChannelUtils.getClientId(context);
            initParams.deviceTag = initParams.clientId;
            ApmManager.init(initParams);

            com.alibaba.doraemon.threadpool.Thread thread = ActivityUtils2.createThread("syncApmConfigs");
            thread.start(new Runnable() {
                @Override
                public void run() {
                    ApmManager.setUpdateConfigsListener(new ApmManager.IUpdateConfigsListener() {
                        @Override
                        public void onConfigsUpdated(ApmConfigs configs, ApmConfigs.Actions actions, boolean force) {
                            // Every config update gets this same fixed set of actions, whatever
                            // the configs or force flag say. Crash reporting, standalone ANR and
                            // today's uploads are switched on. General APM, block, death,
                            // tomorrow's uploads and the special ASM option are switched off.
                            actions.enableAPM(false).enableCrash(true).enableStandaloneANR(true).enableStandaloneBlock(false).enableStandaloneDeath(false).enableTodayDeviceInfoUploading(true).enableTodayUploading(true).enableTomorrowDeviceInfoUploading(false).enableTomorrowUploading(false).enableSDKASMASpecial(false);
                        }
                    });
                }
            });
        }
        ApmManager.afterInit();
    }
}
