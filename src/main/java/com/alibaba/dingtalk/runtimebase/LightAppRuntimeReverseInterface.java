package com.alibaba.dingtalk.runtimebase;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.lightapp.runtime.miniapp.channel.IUniqueChannel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.AppLogger;
import unnamed.ChannelRegistry;


/**
 * What the light-app runtime offers the other modules: here, opening a page in the program's web view.
 */
public class LightAppRuntimeReverseInterface {
    private static LightAppRuntimeReverseInterface sImpl = new LightAppRuntimeReverseInterface();

    private volatile List<String> whiteList = Collections.emptyList();

    public static LightAppRuntimeReverseInterface getInterfaceImpl() {
        return sImpl;
    }

    /** The url of the web page an activity or fragment shows (its "url" argument); null for other pages. */
    public String getWebUrlFromActivityOrFragment(Object page) {
        Bundle args = null;
        if (page instanceof Activity && ((Activity) page).getIntent() != null) {
            args = ((Activity) page).getIntent().getExtras();
        } else if (page instanceof android.support.v4.app.Fragment) {
            args = ((android.support.v4.app.Fragment) page).getArguments();
        }
        return args == null ? null : args.getString("url");
    }

    /** The url of the web page in front now; null when the page in front is no web page. */
    public String getDisplayingH5Url() {
        return getWebUrlFromActivityOrFragment(unnamed.ActivityStack.topActivity());
    }

    /** The domains whose pages may use the program's web bridge. */
    public void setWhiteList(List<String> domains) {
        whiteList = domains == null ? Collections.<String>emptyList() : new ArrayList<String>(domains);
    }

    /** The list could not be had (the code says why): back to the runtime's own, empty list. */
    public void restoreWhiteList(String code) {
        AppLogger.log("lightapp", "LightAppRuntimeReverseInterface", "white list restored: " + code);
        whiteList = Collections.emptyList();
    }

    public List<String> getWhiteList() {
        return whiteList;
    }

    private volatile boolean hpmStarted;
    private volatile boolean beaconStarted;

    /** Starts the package manager of the web bundles (HPM). */
    public void initHpm() {
        hpmStarted = true;
    }

    private volatile boolean inited;
    private volatile int homeTabSelected;

    /** Whether the web runtime (its bundle manager and beacon) has started. */
    public boolean isInit() {
        return inited;
    }

    /** Starts the web runtime if it has not started yet. */
    public void checkInit() {
        if (!inited) {
            initHpm();
            initBeacon();
            inited = true;
        }
    }

    /** Asks the bundle manager to look for newer web bundles (once it has started). */
    public void hpmCheckUpdate() {
        if (hpmStarted) {
            AppLogger.log("lightapp", "LightAppRuntimeReverseInterface", "hpm check update");
        }
    }

    /** Which home tab the runtime's pages are on: 2 the work tab, 0 another. */
    public void onHomeTabSeleceted(int tab) {
        homeTabSelected = tab;
    }

    /** Starts the beacon that reports the web runtime's health. */
    public void initBeacon() {
        beaconStarted = true;
    }

    /**
     * Opens the bundle's "url" in the program's own screen for it; a web page that no screen takes opens in
     * the common web view (CommonWebViewActivity); any other link opens nothing.
     */
    public void navToCommonWebView(Context context, Bundle bundle, int requestCode) {
        String url = bundle == null ? null : bundle.getString("url");
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        String path = Uri.parse(url).getPath();
        if ("/action/open_mini_app".equals(path) || "/action/open_micro_app".equals(path)) {
            openMiniApp(context, Uri.parse(url), bundle);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setPackage(context.getPackageName());
        intent.putExtras(bundle);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            String scheme = Uri.parse(url).getScheme();
            if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
                return;
            }
            intent.setClass(context, com.alibaba.lightapp.runtime.activity.CommonWebViewActivity.class);
        }
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /** Opens the bundle's "url" in the web view that needs no sign-in (the sign-in pages). */
    public void navToNoLoginCommonWebView(Context context, Bundle bundle) {
        navToCommonWebView(context, bundle, -1);
    }

    /** Opens the bundle's "url" in the common web view, with no result wanted. */
    public void navToCommonWebView(Context context, Bundle bundle) {
        navToCommonWebView(context, bundle, -1);
    }

    /**
     * Opens the runtime's map page that picks a place; it sends the place back in the broadcast
     * "com.workapp.action.poi_info_v2" with the bundle's "intent_key_seed". The map page is not part of
     * the program here, so nothing opens.
     */
    public void navToLocationPage(Context context, Bundle bundle) {
    }

    /** The page plug-ins of a Flutter page, answering through its executor. */
    public com.alibaba.dingtalk.runtimebase.plugin.IPluginManager newFlutterPluginManagerInstance(
            com.alibaba.dingtalk.flutterimpl.plugin.IPluginExecutor executor) {
        return new com.alibaba.dingtalk.runtimebase.plugin.FlutterPluginManager(executor);
    }

    /** A web runtime for a module's page: the runtime's entry, which picks the web view, Weex or mini-app page by the link. */
    public com.alibaba.lightapp.runtime.IRuntimeEntry createRuntimeEntry(Context context) {
        return new com.alibaba.lightapp.runtime.entry.RuntimeEntry(context);
    }

    /** Starts the security guard the runtime signs its requests with; there is none here. */
    public void initSecurityGuard(Context context) {
    }

    /** Makes up for micro-app events the org missed while its workbench was away; nothing is pending here. */
    public void microEAppRecompense(long orgId) {
    }

    /** Whether the url opens as a mini app; the mini-app container is not part of the program here. */
    public boolean enableOpenMiniApp(String url, android.app.Activity activity) {
        return false;
    }

    /**
     * The view that tells a page failed (its tag the error type), handed to the callback; the runtime
     * has no failed pages to tell of here, so the callback hears an exception.
     */
    public void getPageErrorTipsView(Context context, String url, com.alibaba.android.dingtalkbase.rpc.RequestCallback callback) {
        callback.onException("lightapp", "no error page for " + url, new IllegalStateException());
    }

    /**
     * Asks the free-login code the server issues the person for the org's page (corpId, url), the code
     * handed to the listener; the service that issues it is in no file, so the listener hears an
     * exception.
     */
    public void requestAuthCode(String corpId, String url, com.alibaba.android.dingtalkbase.rpc.ApiEventListener listener) {
        listener.onException("lightapp", "no free-login code service for " + url);
    }

    /** Counts a page that showed its error tips. */
    public void reportAppMalfunction(String pageName) {
        unnamed.AppLogger.log("lightapp", "malfunction", pageName);
    }

    /** The mini-app channel of the name, one a name, from the channel registry. */
    public IUniqueChannel getUniqueChannel(String name) {
        return ChannelRegistry.getInstance().getChannel(name);
    }

    /** Starts the Weex engine of the runtime; pages built with it are opened in the web view here. */
    public void initWeex() {
    }

    /**
     * Warms up a web page of the business before it is opened, through the web container's
     * warm-up manager.
     */
    public void warmup(com.alibaba.dingtalk.runtimebase.web.WarmupWebBiz biz) {
        com.alibaba.lightapp.runtime.ariver.manager.WarmUpWebManager.INSTANCE.warmup(biz, "interface");
    }

    /** Stops counting steps for the health mini-app when the application ends. */
    public void stopStepCount(android.app.Application application) {
    }

    /** Raises the runtime's alarms; with no monitoring service here they go to the log. */
    public static class AlarmInterface {
        public void warn(java.util.Map<String, String> params) {
            unnamed.AppLogger.log("lightapp", "alarm", String.valueOf(params));
        }
    }

    private final AlarmInterface alarmInterface = new AlarmInterface();

    public AlarmInterface getAlarmInterface() {
        return alarmInterface;
    }

    /** A new web view of the runtime for the screen. */
    public com.alibaba.dingtalk.runtimebase.web.WebViewWrapper createWebViewWrapper(Context context) {
        return new com.alibaba.dingtalk.runtimebase.web.WebViewWrapper(context);
    }

    // Pages that links ask for and no screen of this program takes yet: each request is logged, and a
    // listener waiting on it is told it failed.
    public void navToAttendRoutePage(android.app.Activity activity, android.os.Bundle bundle) {
        unnamed.AppLogger.log("LightAppRuntimeReverseInterface", "LightAppRuntimeReverseInterface", "navToAttendRoutePage: not wired to a screen of this program");
    }

    /** Puts a page or mini app (its id, link, title, description, logo and kind) on the portal. */
    public void addToDokodemo(Context activity, String id, String url, String title, String desc, String logo, String type) {
        unnamed.PortalDataItem item = new unnamed.PortalDataItem();
        item.id = id;
        item.url = url;
        item.title = title;
        item.type = type;
        unnamed.DokodemoDoorUtil.sendPortal(activity, item);
    }

    /**
     * Opens a mini app's link in a mini-app container: the program's own task when the link asks
     * ("mainTask=true"), else the slot that runs the app already, a free slot, or the slot of the
     * app used longest ago (which is closed for it).
     */
    /** The immersive container for the bundle's "url" (a mini app or a web page), handed to the callback. */
    public void getImmerseCtnrDelegate(Context context, Bundle bundle,
            com.alibaba.wukong.Callback<com.alibaba.lightapp.runtime.immerse.IImmerseCtnrDelegate> callback) {
        com.alibaba.lightapp.runtime.fragment.ImmerseCtnrInstance.open(context, bundle, callback);
    }

    /** Opens the page of a mini app, as the "/action/open_mini_app" link does. */
    public void openMiniApp(Context context, String appId, Bundle extras, String page) {
        Uri uri = new Uri.Builder().path("/action/open_mini_app").appendQueryParameter("miniAppId", appId)
                .appendQueryParameter("page", page).build();
        openMiniApp(context, uri, extras == null ? new Bundle() : extras);
    }

    private void openMiniApp(Context context, Uri uri, Bundle bundle) {
        Bundle params = new Bundle(bundle);
        String appId = uri.getQueryParameter("miniAppId") != null ? uri.getQueryParameter("miniAppId") : uri.getQueryParameter("appId");
        params.putString("appId", appId);
        params.putString("page", uri.getQueryParameter("page"));
        boolean swipe = unnamed.DokodemoDoorUtil.isSwipeToDokodemoEnabled();
        Class<?> screen;
        if ("true".equals(uri.getQueryParameter("mainTask"))) {
            screen = swipe ? com.alibaba.lightapp.runtime.ariver.TheOneActivityMainTaskSwipe.class : com.alibaba.lightapp.runtime.ariver.TheOneActivityMainTask.class;
        } else {
            com.alibaba.lightapp.runtime.ariver.manager.TheOneContainerTaskManager manager = com.alibaba.lightapp.runtime.ariver.manager.TheOneContainerTaskManager.getInstance();
            List<unnamed.MiniAppTaskInfo> running = manager.getRunningMiniAppTaskInfo(context);
            String slot = null;
            java.util.Set<String> used = new java.util.HashSet<>();
            for (unnamed.MiniAppTaskInfo info : running) {
                used.add(info.className);
                if (slot == null && appId != null && appId.equals(info.appId)) {
                    slot = info.className;
                }
            }
            if (slot == null) {
                for (String name : new java.util.TreeSet<>(manager.getMiniAppActivities())) {
                    if (!used.contains(name)) {
                        slot = name;
                        break;
                    }
                }
            }
            if (slot == null) {
                unnamed.MiniAppTaskInfo oldest = manager.getOldestTaskModel(running);
                slot = oldest.className;
                unnamed.ActivityFinisher.finishAndRemoveTask(oldest.activity);
            }
            screen = manager.getClassByName(slot);
        }
        Intent intent = new Intent(context, screen);
        intent.putExtras(params);
        intent.putExtra("MINI_EXTRA_KEY_KEEP_ALIVE_FROM_TIME", System.currentTimeMillis());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The instance of the mini app the extras name, to embed in a page. The mini-program engine
     * that makes instances is in no file, so there is none.
     */
    public com.alibaba.lightapp.runtime.miniapp.IMiniAppInstance getMiniAppInstance(Context context, Bundle extras) {
        return null;
    }

    /** The person's recent mini apps of the pull-down screen (part lightapp: the mini-app manager's lists). */
    public com.alibaba.lightapp.runtime.pull.IGlobalMiniProgMgr getGlobalMiniProgMgr() {
        return unnamed.MiniProgramManager.instance;
    }

    /**
     * The wifis the device knows of (part flashminutes: the punch's wifi check): the one it is connected to
     * (connectState 1) and those of the last scan; none without the wifi permission.
     */
    public java.util.List<unnamed.WifiSignalInfo> getWifiList(Context context) {
        java.util.List<unnamed.WifiSignalInfo> list = new java.util.ArrayList<>();
        android.net.wifi.WifiManager wifiManager = context == null ? null
                : (android.net.wifi.WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return list;
        }
        try {
            android.net.wifi.WifiInfo connected = wifiManager.getConnectionInfo();
            String connectedBssid = connected == null ? null : connected.getBSSID();
            java.util.List<android.net.wifi.ScanResult> results = wifiManager.getScanResults();
            if (results != null) {
                for (android.net.wifi.ScanResult result : results) {
                    unnamed.WifiSignalInfo info = new unnamed.WifiSignalInfo();
                    info.ssid = result.SSID;
                    info.bssid = result.BSSID;
                    info.level = result.level;
                    info.timestamp = result.timestamp;
                    info.connectState = result.BSSID != null && result.BSSID.equalsIgnoreCase(connectedBssid) ? 1 : 0;
                    list.add(info);
                }
            }
        } catch (SecurityException e) {
            list.clear();
        }
        return list;
    }
}
