/*
 * Registered as the exclusive_lifecycle_openPlugin lifecycle; drives bundle application startup
 * and forwards app events. On attach it fetches BundleExtensions and may install a
 * BundleLaunchExecutor. It also sets a process filter for bundle callbacks and runs the attach
 * phase. The pre-create and create callbacks run the next two phases through the same executor, so
 * attach must come first. Login, logout, background and foreground each dispatch a named event
 * through LifecycleEventDispatcher. Each callback then fetches the extension lifecycle plugins and
 * evaluates the same process filter for each.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.bundle.BundleApplication;
import com.alibaba.android.dingtalk.extension.plugin.LifecyclePlugin;
import com.alibaba.android.dingtalk.extension.slot.ExtensionLifecycleContainer;
import com.alibaba.android.dingtalkbase.multidexsupport.MobanLifecycle;
import com.alibaba.android.rimet.bundle.BundleExtensions;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.PluginCacheType;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;

import java.util.List;

@RegisterPlugin(cacheType = PluginCacheType.CACHE, value = "exclusive_lifecycle_openPlugin")
public class PluginLifecycle extends MobanLifecycle {
    /**
     * Set in onAttachBaseContext and read by the two later startup callbacks, which skip the
     * bundle phase while it is null.
     */
    private BundleExtensions bundleExtensions;

    /**
     * Returns null when ContactPluginManager or its ExtensionLifecycleContainer plugin is absent.
     */
    private static List<? extends LifecyclePlugin> getPlugins() {
        ExtensionLifecycleContainer extensionLifecycleContainer;
        if (ContactPluginManager.getInstance() != null && (extensionLifecycleContainer = ContactPluginManager.getInstance().getPlugin(ExtensionLifecycleContainer.class)) != null) {
            return extensionLifecycleContainer.getPlugins();
        }
        return null;
    }

    @Override
    public void onAttachBaseContext(Context context) {
        super.onAttachBaseContext(context);
        this.bundleExtensions = ContactPluginManager.getInstance().getPlugin(BundleExtensions.class);
        // Only with the startup switch on is the BundleLaunchExecutor installed; otherwise the
        // executor field is left as it was.
        if (LaunchSwitches.isBundleAppStartupEnabled()) {
            this.bundleExtensions.executor = new BundleLaunchExecutor();
        }
        // Process rule: ALL accepts any process, MAIN accepts an empty or MAIN process name, SUB
        // accepts only tools, and any other value rejects. The checks read the static
        // BundleApplication.getProcessName rather than the passed application. Example: with MAIN
        // and the current process named tools, it returns false.
        this.bundleExtensions.callbackPermission = new BundleExtensions.ApplicationCallbackPermission() {
            @Override
            public final boolean shouldCallback(BundleApplication application) {
                if (application == null) {
                    return false;
                }
                if (BundleApplication.getProcessName() == BundleApplication.ProcessName.ALL) {
                    return true;
                }
                String processName = ProcessUtils.getCurrentProcessName();
                if (BundleApplication.getProcessName() == BundleApplication.ProcessName.MAIN) {
                    return TextUtils.isEmpty(processName) || "MAIN".equals(processName);
                }
                if (BundleApplication.getProcessName() != BundleApplication.ProcessName.SUB) {
                    return false;
                }
                return "tools".equals(processName);
            }
        };
        if (this.bundleExtensions != null) {
            // Runs the attach phase only after the executor and the callback filter are in place.
            this.bundleExtensions.getExecutor().onAttachBaseContext(this.bundleExtensions.getApplications());
        }
        List<? extends LifecyclePlugin> plugins = getPlugins();
        if (CollectionUtils3.isEmpty(plugins)) {
            return;
        }
        String currentProcess = ProcessUtils.getCurrentProcessName();
        // Only the process filter is evaluated for each plugin; its result is not used.
        for (LifecyclePlugin plugin : plugins) {
            isPluginEnabled(currentProcess, plugin);
        }
    }

    @Override
    public void onApplicationCreateBefore(Context context) {
        super.onApplicationCreateBefore(context);
        // Skipped when onAttachBaseContext did not set bundleExtensions.
        if (this.bundleExtensions != null) {
            this.bundleExtensions.getExecutor().onPreApplicationCreate(this.bundleExtensions.getApplications());
        }
        List<? extends LifecyclePlugin> plugins = getPlugins();
        if (CollectionUtils3.isEmpty(plugins)) {
            return;
        }
        String currentProcess = ProcessUtils.getCurrentProcessName();
        for (LifecyclePlugin plugin : plugins) {
            isPluginEnabled(currentProcess, plugin);
        }
    }

    @Override
    public void onApplicationCreate(Context context) {
        super.onApplicationCreate(context);
        if (this.bundleExtensions != null) {
            this.bundleExtensions.getExecutor().onApplicationCreate(this.bundleExtensions.getApplications());
        }
        List<? extends LifecyclePlugin> plugins = getPlugins();
        if (CollectionUtils3.isEmpty(plugins)) {
            return;
        }
        BundleLogger.log("onApplicationCreate");
        String currentProcess = ProcessUtils.getCurrentProcessName();
        for (LifecyclePlugin plugin : plugins) {
            isPluginEnabled(currentProcess, plugin);
        }
    }

    @Override
    public void onLogin() {
        super.onLogin();
        // The event is sent before the plugin list is fetched, so it goes out even when no plugins
        // exist.
        LifecycleEventDispatcher.getInstance().dispatch("dingtalk.login");
        List<? extends LifecyclePlugin> plugins = getPlugins();
        if (CollectionUtils3.isEmpty(plugins)) {
            return;
        }
        BundleLogger.log("onLogin");
        String currentProcess = ProcessUtils.getCurrentProcessName();
        for (LifecyclePlugin plugin : plugins) {
            isPluginEnabled(currentProcess, plugin);
        }
    }

    @Override
    public void onLogout() {
        super.onLogout();
        // Like onLogin, the event is dispatched whether or not any plugins are present.
        LifecycleEventDispatcher.getInstance().dispatch("dingtalk.logout");
        List<? extends LifecyclePlugin> plugins = getPlugins();
        if (CollectionUtils3.isEmpty(plugins)) {
            return;
        }
        BundleLogger.log("onLogout");
        String currentProcess = ProcessUtils.getCurrentProcessName();
        for (LifecyclePlugin plugin : plugins) {
            isPluginEnabled(currentProcess, plugin);
        }
    }

    @Override
    public void onEnterBackground() {
        super.onEnterBackground();
        LifecycleEventDispatcher.getInstance().dispatch("dingtalk.enter.background");
        List<? extends LifecyclePlugin> plugins = getPlugins();
        if (CollectionUtils3.isEmpty(plugins)) {
            return;
        }
        BundleLogger.log("onEnterBackground");
        String currentProcess = ProcessUtils.getCurrentProcessName();
        for (LifecyclePlugin plugin : plugins) {
            isPluginEnabled(currentProcess, plugin);
        }
    }

    @Override
    public void onEnterForeground() {
        super.onEnterForeground();
        LifecycleEventDispatcher.getInstance().dispatch("dingtalk.enter.foreground");
        List<? extends LifecyclePlugin> plugins = getPlugins();
        if (CollectionUtils3.isEmpty(plugins)) {
            return;
        }
        BundleLogger.log("onEnterForeground");
        String currentProcess = ProcessUtils.getCurrentProcessName();
        for (LifecyclePlugin plugin : plugins) {
            isPluginEnabled(currentProcess, plugin);
        }
    }

    /**
     * Same rule as the bundle callback filter, applied to LifecyclePlugin's static setting; the
     * plugin argument is only checked for null. SUB with process tools gives true. An empty name
     * gives false under SUB and true under MAIN.
     */
    private static boolean isPluginEnabled(String processName, LifecyclePlugin plugin) {
        if (plugin == null) {
            return false;
        }
        if (LifecyclePlugin.getProcessName() == LifecyclePlugin.ProcessName.ALL) {
            return true;
        }
        if (LifecyclePlugin.getProcessName() == LifecyclePlugin.ProcessName.MAIN) {
            return TextUtils.isEmpty(processName) || "MAIN".equals(processName);
        } else if (LifecyclePlugin.getProcessName() != LifecyclePlugin.ProcessName.SUB) {
            return false;
        } else {
            return "tools".equals(processName);
        }
    }
}
