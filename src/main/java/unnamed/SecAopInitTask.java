/*
 * Starts the security AOP SDK and, behind A/B switches read from LaunchAbHelper, the privacy
 * double-list feature. The SDK is initialized with config fetching, sampling and snapshot
 * reporting turned off, then given a strategy config string and a delegate. When the double-list
 * switch is on, the code adds a chain delegate and initializes the manager. It then attaches
 * activity lifecycle callbacks to the Application and applies a JSON config, which is also
 * broadcast when a receiver is registered.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.dingtalk.startup.LaunchContext;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mobsec.privacydoublelist.b.a_2;
import com.alibaba.mobsec.privacydoublelist.b.c;
import com.alibaba.wireless.security.aopsdk.AopEntry;
import com.alibaba.wireless.security.aopsdk.AopInitConfig;
import com.alibaba.wireless.security.aopsdk.AopManager;
import com.alibaba.wireless.security.aopsdk.config.ConfigManager;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

/**
 * Desc: 安全AOP初始化
 */
public class SecAopInitTask extends TimedLaunchTask {

    /**
     * Log tag for the empty-config and JSON-parse errors.
     */
    private static final String TAG = "SecAop_DEBUG";

    @Override
    public final void execute(LaunchContext context) {
        Context appContext = context.context;
        AopInitConfig.Builder initBuilder = new AopInitConfig.Builder();
        // The SDK starts without fetching remote config, with an initial sample rate of 0 and
        // without snapshot reporting. The strategy config below is pushed in directly instead.
        initBuilder.setFetchConfig(false);
        initBuilder.setInitialSampleRate(0);
        initBuilder.reportSnapshot(false);
        AopEntry.init(context.context, initBuilder.build());
        // 注释：自己灰度ConfigManager
        String grayConfig = LaunchAbHelper.getSecaopStrategyConfig();
        // A non-empty string is delivered to ConfigManager as a one-entry map under
        // strategy_control_config_android. An empty or null string is only logged.
        if (!TextUtils.isEmpty(grayConfig)) {
            Map configMap = new HashMap();
            configMap.put("strategy_control_config_android", grayConfig);
            ConfigManager.getInstance().onConfigChanged(configMap);
        } else {
            Log.e(TAG, "empty gray config");
        }
        AopManager.getInstance().setDelegate(new SecurityAopDelegate());
        // 注释：灰度范围强制开启 orange
        if (LaunchAbHelper.getSecaopStrategySwitch()) {
            ConfigManager.getInstance().forceEnable();
        }

        // 初始化双权限相关接口
        if (LaunchAbHelper.getPrivacyDoubleListSwitch()) {
            PrivacyDoubleListManager.Config.Builder configBuilder = new PrivacyDoubleListManager.Config.Builder();
            configBuilder.config.aopEntryEnabled = false;
            configBuilder.config.reportEnabled = false;
            configBuilder.config.privacyDoubleListEnabled = false;

            PrivacyDoubleListManager manager = PrivacyDoubleListManager.getInstance();
            PrivacyDoubleListManager.Config config = configBuilder.config;
            // Inside the double-list branch, ConfigManager is force-enabled whether or not the
            // strategy switch above was on.
            ConfigManager.getInstance().forceEnable();
            if(config.aopEntryEnabled) {
                AopEntry.init(appContext);
            }
            AopManager.getInstance().addChainDelegate(ChainDelegateFactory.create());
            if(config.privacyDoubleListEnabled) {
                PrivacyDoubleListStore store = PrivacyDoubleListStore.getInstance();
                PrivacyDoubleListStore.Listener listener = new PrivacyDoubleListStore.Listener(store);
                if (!c.b) {
                    c.a();
                }
                if (c.c != null && c.e != null && c.d != null) {
                    OrangeListenerInvocationHandler invocationHandler = new OrangeListenerInvocationHandler(listener);
                    Object proxy = Proxy.newProxyInstance(c.d.getClassLoader(), new Class<?>[]{c.d}, invocationHandler);
                    try {
                        c.e.invoke(c.c, c.a, proxy, true);
                        boolean listenerFinished = PrivacyDoubleListHelper.orangeListenerFinished;
                    } catch (Throwable t) {
                        Log.e("AOP-OrangeConfigHelper", "Register Method failed", t);
                    }
                } else {
                    Log.e("AOP-OrangeConfigHelper", "Orange reflect failed");
                }
                if (PrivacyDoubleListHelper.orangeListenerFinished) {
                    Log.e("AOP-OrangeConfigHelper", "Finish registerOrangeListener!");
                }
                if (!PrivacyDoubleListHelper.isReceiverRegistered(appContext)) {
                    if (appContext != null) {
                        IntentFilter filter = new IntentFilter("com.alibaba.mobsec.privacydoublelist.config.update");
                        a_2 configBroadcastReceiver = new a_2(store);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            appContext.registerReceiver(configBroadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
                        } else {
                            appContext.registerReceiver(configBroadcastReceiver, filter);
                        }
                    }
                }

                Map<String, String> config2 = c.a("pdl_orange_namespace");
                PrivacyDoubleListStore.applyConfig(config2);
            }
            // manager.init runs after the chain delegate is added and before the lifecycle
            // callbacks and JSON config are attached.
            manager.init();

            // The Application is taken directly when the context already is one, otherwise from
            // getApplicationContext. If that yields null, the helper keeps the original context
            // and no lifecycle callbacks are registered.
            Application app = null;
            if (appContext instanceof Application) {
                app = (Application) appContext;
            } else {
                app = (Application)appContext.getApplicationContext();
            }
            PrivacyDoubleListHelper.appContext = app == null? appContext : app;
            if (app != null) {
                app.registerActivityLifecycleCallbacks(new PrivacyDoubleListManager.LifecycleCallbacks());
            }
            // Config JSON from the A/B helper. An empty or null string skips parsing, applying and
            // broadcasting.
            String JSONConfig = LaunchAbHelper.getPrivacyDoubleListConfig();
            if (!TextUtils.isEmpty(JSONConfig)) {
                try {
                    JSONObject jsonObject = JSON.parseObject(JSONConfig);
                    String cacheCycle = jsonObject.getString("cache_cycle");
                    String openLog = jsonObject.getString("open_log");
                    String masterSwitch = jsonObject.getString("master_switch");
                    String cacheRetvalCycle = jsonObject.getString("cache_retval_cycle");
                    String detailList = jsonObject.getString("detail_list");

                    // Only keys with a non-empty value are copied, so missing or blank fields
                    // never reach applyConfig. For example, {"open_log":"1","master_switch":""}
                    // yields a map holding only open_log=1.
                    Map<String, String> map = new HashMap<String, String>();
                    if (!TextUtils.isEmpty(cacheCycle)) {
                        map.put("cache_cycle", cacheCycle);
                    }
                    if (!TextUtils.isEmpty(openLog)) {
                        map.put("open_log", openLog);
                    }
                    if (!TextUtils.isEmpty(masterSwitch)) {
                        map.put("master_switch", masterSwitch);
                    }
                    if (!TextUtils.isEmpty(cacheRetvalCycle)) {
                        map.put("cache_retval_cycle", cacheRetvalCycle);
                    }
                    if (!TextUtils.isEmpty(detailList)) {
                        map.put("detail_list", detailList);
                    }
                    PrivacyDoubleListStore.getInstance();
                    PrivacyDoubleListStore.applyConfig(map);

                    // The filtered map is broadcast only when PrivacyDoubleListHelper reports a
                    // receiver registered for the helper's context. It travels as JSON text in the
                    // cfg extra of the config.update action.
                    Context helperContext = PrivacyDoubleListHelper.appContext;
                    if (PrivacyDoubleListHelper.isReceiverRegistered(helperContext)) {
                        Intent intent = new Intent("com.alibaba.mobsec.privacydoublelist.config.update");
                        intent.putExtra("cfg", (new org.json.JSONObject(map)).toString());
                        helperContext.sendBroadcast(intent);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "parse pdl config json error: " + JSONConfig);
                }
            }
        }

    }

    @Override
    public String getName() {
        return "SecAopInitTask";
    }

}
