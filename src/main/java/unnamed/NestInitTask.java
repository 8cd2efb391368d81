/*
 * In the main process, initialises DDNestManager for a logged-in user with the device id, app
 * version and open id, then installs a user-info listener and a scheme handler. The handler posts
 * to the main handler and ignores empty URLs. It opens each URL from the foreground top activity:
 * a dtmd scheme goes through IM, otherwise through MainModuleInterface, with a web view as the
 * last resort. initNest is public and static and needs only a Context.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalkbase.nest.DDNestManager;
import com.alibaba.android.dingtalkim.impls.IMInterfaceImpl;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;
import com.alibaba.dingtalk.startup.LaunchContext;
import com.alibaba.dingtalk.startup.process.Process;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;
import com.alibaba.wukong.WKManager;
import com.alibaba.wukong.auth.AuthService;

import java.util.List;

public class NestInitTask extends TimedLaunchTask {
    @Override
    public String getName() {
        return "NestInitTask";
    }

    @Override
    public final void execute(LaunchContext launchContext) {
        initNest(launchContext.context);
    }

    @Override
    public final List<Process> loadProcesses() {
        return LaunchUtils.toNonNullList(new Process[]{com.alibaba.dingtalk.startup.process.Process.MAIN});
    }

    public static void initNest(Context context) {
        // Without a login the method logs and returns, so this call leaves the manager
        // uninitialised and its listener and scheme service unset.
        if (!AuthService.getInstance().isLogin()) {
            AppLogger.log("DtNest", "NestInitTask", "initContext not isLogin");
            return;
        }
        long openId = AuthService.getInstance().getOpenId();
        DDNestManager.getInstance().init(WKManager.getDeviceId(context), ActivityUtils2.getAppVersion(context), openId);
        // Both answers are computed on demand, so the org and corp ids are read at each call
        // rather than fixed at init.
        DDNestManager.getInstance().userInfoListener = new DDNestManager.IUserListener() {
            @Override
            public final String getUserMainOrgId() {
                return Long.toString(com.selrovel.protocol.ipc.IPCShareProxy.getMainOrgId());
            }

            @Override
            public final String getUserMainCorpId() {
                return NestInitTask.getMainCorpId();
            }
        };
        DDNestManager.getInstance().schemeService = new DDNestManager.ISchemeService() {
            @Override
            public final void runScheme(final String str) {
                // Posting moves the work onto the handler's thread; the URL is captured as a final
                // for the runnable.
                MainHandler3.getHandler().post(new Runnable() {
                    @Override
                    public final void run() {
                        if (TextUtils.isEmpty(str)) {
                            Logger4.log("NestInitTask", "Url is null");
                            return;
                        }
                        Activity foregroundTopActivity = ((LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE")).getForegroundTopActivity();
                        if (foregroundTopActivity == null) {
                            Logger4.log("NestInitTask", "foregroundTopActivity is null");
                            return;
                        }
                        Uri uri = Uri.parse(str);
                        // A dtmd URI goes to IM only. Any other URI is offered to
                        // MainModuleInterface, and it opens in a web view with no extras only when
                        // handleUri returns false.
                        if ("dtmd".equals(uri.getScheme())) {
                            IMInterfaceImpl.getInstance().openUri((Context) foregroundTopActivity, uri);
                        } else if (!MainModuleInterface.getInstance().handleUri(foregroundTopActivity, uri)) {
                            WebViewInterface.getInstance().openUrl(foregroundTopActivity, str, (android.os.Bundle) null);
                        }
                    }
                });
            }
        };
        AppLogger.log("DtNest", "NestInitTask", "initContext uid:" + String.valueOf(openId));
    }

    public static String getMainCorpId() {
        OrgEmployeeExtensionObject employee = ContactInterface.getInstance().getMainOrgEmployee();
        // Returns "" when there is no main org employee or it has no org detail; otherwise returns
        // its corpId unchanged.
        if (employee == null) {
            return "";
        }
        return employee.orgDetail == null ? "" : employee.orgDetail.corpId;
    }
}
