/*
 * Runs the business-module startup for the main process. It hooks a device-status listener into
 * the IM engine once, then calls each module's application-create hook in a fixed order. Search's
 * onBizInit and onBizInitDone bracket the Moban and contact setup, so search is told
 * initialization is done only after those steps return. Logged-in work and starting the local push
 * manager come last.
 */
package unnamed;

import com.aliaba.android.dingtalk.redpackets.base.RedPacketInterface;
import com.alibaba.android.dingtalk.ads.base.AdsInterface;
import com.alibaba.android.dingtalk.alipayinterface.AlipayAccountInterface;
import com.alibaba.android.dingtalk.moban.config.EnableRequestInterface;
import com.alibaba.android.dingtalk.moban.config.MobanConfigInterface;
import com.alibaba.android.dingtalk.search.base.SearchInterface;
import com.alibaba.android.dingtalk.smartwork.SmartWorkInterface;
import com.alibaba.android.dingtalk.userbase.AccountInterface;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.wallet.base.WalletInterface;
import com.alibaba.android.dingtalkbase.models.DeviceStatusModel;
import com.alibaba.android.dingtalkbase.models.DeviceStatusModel$1;
import com.alibaba.android.rimet.realm.RealmInterface;
import com.alibaba.dingtalk.facebox.FaceBoxInterface;
import com.alibaba.dingtalk.globaltag.base.GlobalTagInterface;
import com.alibaba.dingtalk.projection.FocusInterface;
import com.alibaba.dingtalk.sharebase.ShareReverseInterface;
import com.alibaba.dingtalk.startup.LaunchContext;
import com.alibaba.dingtalk.startup.process.Process;
import com.alibaba.wukong.im.IMEngine;

import java.util.List;

public class BizInitTask extends TimedLaunchTask {
    @Override
    public final void execute(LaunchContext context){
        DeviceStatusModel deviceStatusModel = DeviceStatusModel.getInstance();
        // The null check makes registration happen once per DeviceStatusModel instance. A second
        // run of execute reuses the stored listener instead of registering another one with
        // IMEngine.
        if (deviceStatusModel.deviceStatusListener == null) {
            deviceStatusModel.deviceStatusListener = new DeviceStatusModel$1(deviceStatusModel);
            IMEngine.registerListener(deviceStatusModel.deviceStatusListener);
        }
        AccountInterface.getInstance().onApplicationCreate();
        AdsInterface.getInterfaceImpl().onApplicationCreate();
        FocusInterface.getInstance().onApplicationCreate();
        FaceBoxInterface.getInstance().onApplicationCreate();
        RedPacketInterface.getInstance().onApplicationCreate();
        WalletInterface.getInstance().onApplicationCreate();
        AlipayAccountInterface.getInstance().onApplicationCreate();
        ShareReverseInterface.getInterfaceImpl().onApplicationCreate();
        SmartWorkInterface.getInstance().onApplicationCreate();
        GlobalTagInterface.getInstance().onApplicationCreate();
        SearchInterface.getInstance().onBizInit();
        // Moban configuration is wired up only when ContactPluginManager has an instance. With
        // none, both the request gate and Moban's create hook are skipped.
        if (ContactPluginManager.getInstance() != null) {
            // The gate is installed before Moban's onApplicationCreate, so it is already present
            // during that call. Each isRequestEnable query asks RealmInterface at that moment
            // rather than reading a cached value.
            MobanConfigInterface.getInstance().setEnableRequestInterface(new EnableRequestInterface() {
                @Override
                public boolean isRequestEnable() {
                    return RealmInterface.getInstance().isRequestEnable();
                }
            });
            MobanConfigInterface.getInstance().onApplicationCreate();
        }
        ContactInterface.getInstance().onBizInit();
        SearchInterface.getInstance().onBizInitDone();
        // A current uid of 0 or below skips the logged-in launch hook, so only a session with a
        // positive uid reaches onLoggedInLaunch.
        if (AccountManager2.getInstance().getCurrentUid() > 0) {
            AccountInterface.getInstance().onLoggedInLaunch();
        }
        LocalPushManager localPush = LocalPushManager.getInstance();
        LaunchLog.logTagged("alert", "LocalPushManager",
                new Object[]{"onApplicationCreate"});
        localPush.start();
    }

    @Override
    public final List<com.alibaba.dingtalk.startup.process.Process> loadProcesses() {
        // Restricts the task to Process.MAIN.
        return LaunchUtils.toNonNullList(new Process[]{Process.MAIN});
    }

    @Override
    public String getName() {
       return "BizInitTask";
   }
}
