/*
 * Asynchronous main-process launch task that resolves the install channel on the calling thread
 * and moves the rest of splash-time setup onto a Doraemon thread. That background work may create
 * a sync account, runs either login-dependent setup or a device unbind, and builds the audio
 * manager. It also fetches the web domain whitelist unless the h5EnableLocalDomainWhiteList
 * preference is true. WhiteListListener carries the whitelist, or a failure code, to the light-app
 * runtime.
 */
package unnamed;

import android.accounts.Account;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.dingtalk.search.base.SearchInterface;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.rimet.RimetDDContext;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.dingtalk.startup.LaunchContext;
import com.alibaba.dingtalk.startup.process.Process;
import com.alibaba.dingtalk.telebase.TelConfInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.laiwang.alive.AliveManager;
import com.alibaba.laiwang.xpn.XpnUtils;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

import java.util.List;
import java.util.Random;

/**
 * Desc: 异步初始化
 */
public class SplashInitTask extends AsyncLaunchTask {

    @Override
    public final List<Process> loadProcesses() {
        // Runs in Process.MAIN alone.
        return LaunchUtils.toNonNullList(new Process[]{Process.MAIN});
    }

    @Override
    public final void execute(LaunchContext context) {
        final Context appContext = context.context;
        ChannelUtils.initChannel(appContext);
        com.alibaba.doraemon.threadpool.Thread thread =
                (com.alibaba.doraemon.threadpool.Thread) Doraemon.getArtifact("THREAD");
        thread.addThread2Group(RimetDDContext.class.getSimpleName());
        thread.start(new Runnable() {
            @Override
            public void run() {
                // The sync account is attempted only when MIUI push is unsupported and
                // CompatChecker reports the device as neither restricted nor legacy.
                if (!XpnUtils.isSupportMIUIPush(appContext) && !CompatChecker.isRestrictedDevice() && !CompatChecker.isLegacyDevice()) {
                    Account account = new Account("dingtalk", "com.alibaba.android.rimet.kangdatalk");
                    android.accounts.AccountManager accountManager = (android.accounts.AccountManager) appContext.getSystemService(Context.ACCOUNT_SERVICE);
                    try {
                        // addAccountExplicitly returns false when the account is not added, for
                        // example when it already exists. Syncability and the periodic sync are
                        // therefore set only on the run that creates the account.
                        if (accountManager.addAccountExplicitly(account, (String) null, (Bundle) null)) {
                            ContentResolver.setIsSyncable(account, "com.alibaba.android.rimet.kangdatalk.syncadapter.provider", 1);
                            ContentResolver.setSyncAutomatically(account, "com.alibaba.android.rimet.kangdatalk.syncadapter.provider", true);
                            // nextInt(600) gives 0 to 599, so the interval falls between 1800 and
                            // 2399 seconds. A draw of 250 gives 2050 seconds, a little over 34
                            // minutes.
                            int syncInterval = new Random().nextInt(600) + 1800;
                            ContentResolver.addPeriodicSync(account, "com.alibaba.android.rimet.kangdatalk.syncadapter.provider", Bundle.EMPTY, (long) syncInterval);
                        }
                    } catch (Exception e) {
                        // Any exception is logged as a warning, and the login and whitelist setup
                        // below still runs.
                        android.util.Log.w("SplashActivity", "createSyncAccount err", e);
                    }
                }
                // 登录的状态的初始化
                if (AppContextHolder.getInstance().userManager.isLogin()) {
                    // 先初始化SearchSDK
                    SearchInterface.getInstance();
                    NotificationHelper.getInstance(appContext).setup();
                    // lazy init conv list cache
                    IMEngine.getIMService(ConversationService.class).listConversations(null, 0, 3);
                    ContactInterface.getInstance();
                    TelConfInterface.getInstance().onConfTimeout(AppContextHolder.getInstance().userManager.getCurrentUid());
                    TelConfInterface.getInstance().onConfDestroy();
                    LoginSessionHelper.refresh();
                } else {
                    // Logged-out launches only unbind the device here; the login-only setup above
                    // is skipped.
                    AliveManager.getInstance().unbindDevice(2);
                }
                // Runs whether or not a user is logged in.
                AppContextHolder.getInstance().userManager.genAudioManager();
                // 初始化白名单的域名列表
                if (!PreferenceUtils.getBoolean(AppContextHolder.getInstance().getAppContext(),
                        "h5EnableLocalDomainWhiteList")) {
                    WhiteDomainManager.getInstance().getWhiteDomains(new WhiteListListener());
                }
            }
        });
    }

    @Override
    public String getName() {
        return "SplashInitTask";
    }

    /**
     * Receives the whitelist request result. Its private constructor means only SplashInitTask
     * creates instances.
     */
    static final class WhiteListListener implements ApiEventListener {
        private WhiteListListener() {
        }

        @Override
        public final void onDataReceived(Object object) {
            // The payload is cast to List, so a payload that is not a List throws
            // ClassCastException here.
            List<String> whiteDomains = (List) object;
            ServiceLocator.getInstance().get(LightAppRuntimeReverseInterface.class).setWhiteList(whiteDomains);
        }

        @Override
        public final void onProgress(Object obj, int i) {
        }

        @Override
        public final void onException(String code, String msg) {
            // On failure the runtime restores its whitelist, given the error code. The message
            // text is not used.
            ServiceLocator.getInstance().get(LightAppRuntimeReverseInterface.class).restoreWhiteList(code);
        }
    }
}
