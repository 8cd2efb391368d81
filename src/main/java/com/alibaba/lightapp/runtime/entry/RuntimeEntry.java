/*
 * Hosts one web page inside a white full-size container and picks which engine shows it: a Weex
 * butler, a mini-app entry, or a plain web view used as the fallback. Every load records its URL
 * and size, then calls switchEntry, which destroys engines that are no longer needed and swaps the
 * container's child view. Mini-app loads can be held as a static pending URL until the framework
 * and UC core are ready. A delayed check falls back to the web view if they are still not ready.
 * Static fields shared by all instances drive dedup, one-time launch statistics, retry caps, and a
 * weak link to the latest instance. Lifecycle and navigation calls are forwarded to whichever
 * entry is current.
 */
package com.alibaba.lightapp.runtime.entry;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.dingtalk.runtimebase.web.WebViewWrapper;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.lightapp.runtime.IRuntimeEntry;
import com.alibaba.lightapp.runtime.RuntimeUtil;
import com.alibaba.lightapp.runtime.ariver.TheOneLauncher;
import com.alibaba.lightapp.runtime.hpm.HpmAccessor;
import com.alibaba.lightapp.runtime.miniapp.IMiniAppInstanceInitListener;
import com.alibaba.lightapp.runtime.miniapp.IMiniPageInstance;
import com.alibaba.lightapp.runtime.miniapp.entry.MiniAppRuntimeEntry;
import com.alibaba.lightapp.runtime.monitor.RuntimeStatistics;
import com.alibaba.lightapp.runtime.webview.RimetWebViewWrapper;
import com.alibaba.lightapp.runtime.weex.IWeexButler;
import com.alibaba.lightapp.runtime.weex.WeexInterface;
import com.uc.webview.export.DownloadListener;
import com.uc.webview.export.WebView;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;

import unnamed.AppContextHolder;
import unnamed.FastJsonUtils;
import unnamed.FeatureToggle;
import unnamed.HybridConfig;
import unnamed.Logger;
import unnamed.MainHandler;
import unnamed.MiniAppUrlUtils;
import unnamed.PreferenceUtils;
import unnamed.RuntimeSwitch;
import unnamed.UCoreSetupGate;
import unnamed.WeexUrlUtils;

public class RuntimeEntry implements IRuntimeEntry {
    private FrameLayout container;
    private RimetWebViewWrapper webViewWrapper;
    private MiniAppRuntimeEntry miniAppEntry;
    private IWeexButler weexButler;
    private IRuntimeEntry.EntryClient entryClient;
    private IRuntimeEntry.OnScrollListener scrollListener;
    private IRuntimeEntry.OnPageStatusCheckListener pageStatusCheckListener;
    /**
     * The engine that receives forwarded lifecycle and navigation calls; it is null until the
     * first switchEntry.
     */
    public IRuntimeEntry currentEntry;
    Context context;
    String url;
    /**
     * Window, in milliseconds from loadStartTimeMillis, that handleResume and handlePause use to
     * decide whether a success broadcast is overdue.
     */
    private int timeoutMillis = 5000;
    /**
     * Width and height passed to the last recordLoadState; the mini-app retry in onFail reuses
     * them. They are -1 after a fallback load.
     */
    int loadParamA = 0;
    int loadParamB = 0;
    /**
     * Limits the mini-app onFail retry to one per instance; a second failure goes straight to the
     * web-view fallback.
     */
    boolean hasRetried;

    /**
     * Counts the deferrals made by shouldDelayLoad for this instance; only the first three calls
     * defer.
     */
    private AtomicInteger delayAttempts = new AtomicInteger(0);

    /**
     * Posted at most once per process, 7 seconds after the first pending mini-app URL, because
     * checkAndLoadMiniapp nulls this field after posting it.
     */
    private static Runnable fallbackCheckRunnable = new Runnable() {
        @Override
        public void run() {
            // Still not ready after the wait: set the static flag so selectEntry skips the
            // mini-app from now on, then load the pending URL on the forced web view.
            if (!isFrameworkAndUcReady()) {
                hasLoadedFallback = true;
                if (!TextUtils.isEmpty(pendingUrl)) {
                    Logger.log("RuntimeEntry", "mFallbackCheckRunnable load sPendingUrl:" + pendingUrl);

                    RuntimeEntry instance = null;
                    if (instanceRef != null) {
                        instance = instanceRef.get();
                    }
                    if (instance != null && instance.context != null) {
                        if (!TextUtils.isEmpty(pendingUrl)) {
                            instance.recordLoadState(pendingUrl, -1, -1);
                            instance.currentEntry = instance.switchEntry(pendingUrl, true);
                            instance.currentEntry.loadUrl(pendingUrl);
                        }
                        // pendingUrl is cleared only when a live instance took it; otherwise it
                        // stays for a later checkAndLoadMiniapp call.
                        pendingUrl = null;
                    }
                }
            } else {
                // Ready by now, so a null URL makes checkAndLoadMiniapp post a load of whatever
                // URL is still pending.
                checkAndLoadMiniapp(null);
            }
        }
    };

    /** 本次load是否已经上报 */
    private static boolean launchStatusCommitted = false;
    /**
     * Process-wide count of refreshTask runs; selectEntry stops scheduling it once the count
     * reaches 3.
     */
    private static int refreshRetryCount = 0;
    /**
     * Process-wide count of sync broadcasts sent by handleResume; the post-increment check allows
     * calls 0 to 4, so five broadcasts in all.
     */
    private static int reloadCount = 0;

    /**
     * Asks other listeners to resync by sending a local broadcast while the UC core is not ready,
     * and reports that state once per run.
     */
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            refreshRetryCount += 1;
            Intent intent = new Intent("com.workapp.org.sync");
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext());
            localBroadcastManager.sendBroadcast(intent);
            RuntimeStatistics.commitTheOneLoadStatus("isUCReadyFalse", "YOUR_APP_ID");
            Logger.log("RuntimeEntry", "isUCReady false and refreshOATask run ");
        }
    };

    private int weexRecreateCountdown = 5;
    /**
     * Set once the page is known to be loaded, either from the receiver below or early in
     * handlePause. recordLoadState resets it on every load.
     */
    private boolean h5Refreshed = false;
    private long loadStartTimeMillis = System.currentTimeMillis();
    /**
     * Registered in the constructor and unregistered in handleDestroy. It accepts a broadcast only
     * if the payload's corpId occurs in the current URL and isHTMLLoaded is true.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // 是否开启该开关
                HybridConfig.getInstance();
                if (HybridConfig.getBoolean("hybrid_oafragment_refresh_by_error", true)) {
                    String dataStr = intent.getStringExtra("data");
                    if (TextUtils.isEmpty(dataStr)) {
                        return;
                    }
                    JSONObject jsonObject = FastJsonUtils.parseObject(dataStr);
                    if (jsonObject == null) {
                        return;
                    }
                    String corpId = jsonObject.getString("corpId");
                    // Guards against other pages: for example, a corpId "c1" only matches if the
                    // loaded URL contains "c1".
                    if (url == null || corpId == null || !url.contains(corpId)) {
                        return;
                    }
                    Boolean isH5Loaded = jsonObject.getBoolean("isHTMLLoaded");
                    if (!Boolean.TRUE.equals(isH5Loaded)) {
                        return;
                    }
                    Logger.log("RuntimeEntry", "oafragment refresh load success");
                    h5Refreshed = true;
                    // 记录收到加载成功广播的时间
                    PreferenceUtils.putLong("key_forcerebuild_receiver_time", System.currentTimeMillis());
                }
            }
        }
    };

    @Override
    public void setClient(final IRuntimeEntry.EntryClient client) {
        // Only web views created after this call receive the client, because getOrCreateWebView
        // applies listeners once at creation. The same holds for the other two setters.
        this.entryClient = client;
    }

    @Override
    public void setOnScrollListener(IRuntimeEntry.OnScrollListener listener) {
        scrollListener = listener;
    }

    @Override
    public void setOnPageStatusCheckListener(IRuntimeEntry.OnPageStatusCheckListener listener) {
        this.pageStatusCheckListener = listener;
    }

    public RuntimeEntry(Context context) {
        this.context = context;

        // The container is the only view handed out; switchEntry replaces its single child
        // whenever the engine changes.
        container = new FrameLayout(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        container.setLayoutParams(layoutParams);
        container.setBackgroundColor(Color.WHITE);

        // 监听工作台首页加载完成的广播
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext());
        IntentFilter filter = new IntentFilter("work_tab_index_loaded");
        localBroadcastManager.registerReceiver(refreshReceiver, filter);

    }

    @Override
    public View getView() {
        return container;
    }

    @Override
    public WebViewWrapper getWebViewWrapper() {
        // Creates the web view lazily even when another engine is current, so callers always get a
        // wrapper.
        return getOrCreateWebView();
    }

    @Override
    public void loadUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            // Hands the old URL back to HpmAccessor before the new one is attached, so each loaded
            // URL is attached until it is replaced or destroyed.
            if (this.url != url) {
                HpmAccessor.getInstance().detachUrl(this.url);
            }
            recordLoadState(url, -1, -1);

            HpmAccessor.getInstance().attachUrl(url);
            // This simpler path skips the dedup window and the wait for mini-app dependencies, and
            // loads directly on the chosen engine.
            currentEntry = switchEntry(url, false);
            currentEntry.loadUrl(url);
        }
    }

    /**
     * Records the URL, size and start time for the refresh logic. It also publishes this instance
     * through a static weak reference, so static callbacks can reach the latest entry without
     * keeping it alive.
     */
    void recordLoadState(String url, int width, int height) {
        this.url = url;
        h5Refreshed = false;
        loadParamA = width;
        loadParamB = height;
        loadStartTimeMillis = System.currentTimeMillis();
        instanceRef = new WeakReference<>(this);
        lastLoadParamA = width;
        lastLoadParamB = height;
    }

    static WeakReference<RuntimeEntry> instanceRef;
    static int lastLoadParamA;
    static int lastLoadParamB;


    /**
     * Dedup state shared by all instances; it is updated only when a load is allowed.
     */
    private static volatile String lastLoadUrl;
    private static volatile long lastLoadTimeMillis;

    @Override
    public void loadUrl(final String url, final int width, final int height) {
        if (FeatureToggle.isEnabled("ra_6510x_oa_launch_fix_0526_android")) {
            if (TextUtils.isEmpty(url)) {
                Logger.log("RuntimeEntry", "RuntimeEntry loadUrl is null");
                return;
            }
            // 去重
            if (FeatureToggle.isEnabled("ra_6510x_oa_repeat_0526_android")) {
                // Drops a repeat of the same URL within 3000 ms unless it carries newRetail=true.
                // For example, loads at t and t+2000 keep only the first; a repeat at t+3500 is
                // allowed and restarts the window.
                if (url.equals(lastLoadUrl) && System.currentTimeMillis() - lastLoadTimeMillis <= 3000 && !url.contains("newRetail=true")) {
                    Logger.log("RuntimeEntry", "RuntimeEntry deny LoadUrl: " + url);

                    return;
                }
                lastLoadUrl = url;
                lastLoadTimeMillis = System.currentTimeMillis();
                Logger.log("RuntimeEntry", "RuntimeEntry allow LoadUrl:" + url);
            }
        }

        doLoadUrl(url, width, height);
    }

    /**
     * Every branch first records state and switches the engine, so the container already shows the
     * right view even when the actual load is deferred.
     */
    void doLoadUrl(final String url, final int width, final int height) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (this.url != url) {
            HpmAccessor.getInstance().detachUrl(this.url);
        }
        recordLoadState(url, width, height);
        HpmAccessor.getInstance().attachUrl(url);
        currentEntry = switchEntry(url, false);

        // With this toggle on, the method returns at the end of this block, so the delay branches
        // further down only apply when it is off.
        if (FeatureToggle.isEnabled("ra_6510x_oa_launch_fix_0526_android")) {
            // 如果当前是 miniapp 时强制等待关键依赖加载完毕
            if (currentEntry instanceof MiniAppRuntimeEntry) {
                // True means dependencies are ready and nothing is pending. False means the URL is
                // now pending, or a post already re-enters doLoadUrl, so nothing is loaded here.
                if (checkAndLoadMiniapp(url)) {
                    Logger.log("RuntimeEntry", "run loadUrl:" + url);

                    currentEntry.loadUrl(url, width, height);
                } else {
                    Logger.log("RuntimeEntry", "loadUrl pending:" + url);

                }
            } else {
                Logger.log("RuntimeEntry", "run loadUrl h5:" + url);

                currentEntry.loadUrl(url, width, height);
            }

            return;
        }
        // Defers the load by 1500 ms; the runnable reads currentEntry when it runs, so any switch
        // made in between receives the URL.
        if (FeatureToggle.isEnabled("ra_6516x_on_fb_delayload_android")) {
            MainHandler.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Logger.log("RuntimeEntry", "fallback delay run loadUrl:" + url);
                    currentEntry.loadUrl(url, width, height);
                }
            }, 1500L);
            return;
        }
        // On a cold start the load is retried through the public loadUrl after 3000 ms, which
        // repeats engine selection. Once four tries have been made, shouldDelayLoad returns false
        // and the load runs directly.
        if (shouldDelayLoad()) {
            MainHandler.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Logger.log("RuntimeEntry", "post run loadUrl:" + url);
                    loadUrl(url, width, height);
                }
            }, 3000L);
        } else {
            Logger.log("RuntimeEntry", "run loadUrl:" + url);
            currentEntry.loadUrl(url, width, height);
        }
    }

    /** 记录pendingUrl */
    private static String pendingUrl;
    /**
     * Once true, selectEntry never picks the mini-app again in this process; only
     * fallbackCheckRunnable sets it.
     */
    private static boolean hasLoadedFallback;

    /**
     * 检查并加载miniapp
     * 返回 true 代表依赖已就绪且无挂起的url，可直接加载；返回 false 代表依赖未就绪而挂起，或已转为异步加载挂起的url
     */
    public synchronized static boolean checkAndLoadMiniapp(String url) {
        // With the launch fix off, no URL is ever held, and callers that reach here treat the
        // result as not ready.
        if (!FeatureToggle.isEnabled("ra_6510x_oa_launch_fix_0526_android")) {
            return false;
        }

        if (isFrameworkAndUcReady()) {
            // launchStatusCommitted makes the launch status report at most once per process,
            // whichever branch reaches it first.
            if (!launchStatusCommitted) {
                launchStatusCommitted = true;
                RuntimeStatistics.commitOAAriverStatusForLaunch(true, 0, false);
            }
            if (TextUtils.isEmpty(pendingUrl)) {
                return true;
            }
            // An explicit URL wins over the pending one; either way pendingUrl is cleared before
            // the post, so only one deferred load runs.
            final String urlToLoad = TextUtils.isEmpty(url) ? pendingUrl : url;
            pendingUrl = null;
            // The load is posted rather than run inline, so it happens outside this synchronized
            // method. When it re-enters doLoadUrl, pendingUrl is already null and this method
            // returns true.
            MainHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    RuntimeEntry instance = null;
                    if (instanceRef != null) {
                        instance = instanceRef.get();
                    }
                    if (instance != null && instance.context != null) {
                        Logger.log("RuntimeEntry", "postLoadUrl:" + urlToLoad + " " + lastLoadParamA + " " + lastLoadParamB);
                        instance.doLoadUrl(urlToLoad, lastLoadParamA, lastLoadParamB);
                    }
                }
            });

            return false;
        }

        // A null or empty URL while not ready changes nothing; only a real URL becomes pending,
        // and the last one stored replaces earlier ones.
        if (!TextUtils.isEmpty(url)) {
            pendingUrl = url;

            Logger.log("RuntimeEntry", "checkAndLoadMiniapp sPendingUrl:" + pendingUrl);
            if (fallbackCheckRunnable != null) {
                MainHandler.getInstance().postDelayed(fallbackCheckRunnable, 7000);
                fallbackCheckRunnable = null;
            }

            if (!launchStatusCommitted) {
                launchStatusCommitted = true;
                int delay = 0;
                // Encodes which dependency was missing: 1 if only the framework, 2 if only the UC
                // core, 3 if both. For example, framework ready but core not gives delay 2.
                delay += TheOneLauncher.getInstance().isFrameworkInited() ? 0 : 1;
                delay += isUcCoreReady() ? 0 : 2;
                final int delayFinal = delay;
                MainHandler.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Reported 7 seconds later, together with whether both dependencies became
                        // ready by then.
                        RuntimeStatistics.commitOAAriverStatusForLaunch(false, delayFinal, isFrameworkAndUcReady());
                    }
                }, 7000);
            }
        }

        return false;
    }

    private static boolean isFrameworkAndUcReady() {
        return TheOneLauncher.getInstance().isFrameworkInited() && isUcCoreReady();
    }

    /**
     * A toggle chooses which source gives the core type; both compare it against the same value.
     */
    private static boolean isUcCoreReady() {
        if (FeatureToggle.isEnabled("ra_6515x_uc_ready_android")) {
            return TheOneLauncher.getInstance().getUCCoreType() == 3;
        } else {
            return WebView.getCoreType() == 3;
        }
    }

    /**
     * Defers only when the async toggle is on and the framework is not initialized; the counter
     * advances only in that case.
     */
    private boolean shouldDelayLoad() {
        if (FeatureToggle.isEnabled("ra_6030x_async_worktab_android")) {
            // 冷启动场景
            if (!TheOneLauncher.getInstance().isFrameworkInited()) {
                // 小于最大重试次数
                if (delayAttempts.getAndIncrement() < 3) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean reloadEntry(String url) {
        // Only Weex URLs can be reloaded here, and only after some entry exists. The load state is
        // not recorded again.
        if (!WeexUrlUtils.isWeexUrl(url) || currentEntry == null) {
            return false;
        }
        currentEntry = switchEntry(url, false);
        currentEntry.loadUrl(url);
        return true;
    }

    @Override
    public void handleCreate() {
        if (currentEntry != null) {
            currentEntry.handleCreate();
        }
    }

    /**
     * Picks the engine by priority: Weex unless forced, then the mini-app if its dependencies
     * allow it, otherwise the web view. Each branch destroys the engines it does not use.
     */
    private void selectEntry(String url, boolean forceFallback) {
        if (!forceFallback && WeexUrlUtils.isWeexUrl(url)) { // Weex格式
            if (webViewWrapper != null) {
                webViewWrapper.handleDestroy();
                webViewWrapper = null;
            }

            if (miniAppEntry != null) {
                miniAppEntry.handleDestroy();
                miniAppEntry = null;
            }

            currentEntry = getOrCreateWeexButler();
            return;
        }
        if (!forceFallback && MiniAppUrlUtils.isMiniAppUrl(url, context)) { // MiniApp应用格式
            // 库加载完成之前不进入MiniApp
            boolean checkUCReady = false;
            // With the launch fix on, the mini-app is always chosen here; waiting for readiness is
            // left to doLoadUrl and checkAndLoadMiniapp.
            if (FeatureToggle.isEnabled("ra_6510x_oa_launch_fix_0526_android")) {
                checkUCReady = true;
            } else {
                HybridConfig.getInstance();
                if (!HybridConfig.getBoolean("hybrid_miniapp_oa_check_ucready", true)) {
                    checkUCReady = WebView.getCoreType() != 2;
                } else {
                    // Removing any queued refreshTask before posting again keeps at most one
                    // pending at a time, while fewer than three have run.
                    if (refreshRetryCount < 3) {
                        MainHandler.getInstance().removeCallbacks(refreshTask);
                    }
                    // Which readiness test applies depends on a toggle: the core type check alone,
                    // or that check plus the setup gate.
                    boolean isUCReady = FeatureToggle.isEnabled("ra_6510x_oa_launch_fail_0526_android")
                            ? WebView.getCoreType() != 2
                            : WebView.getCoreType() != 2 && UCoreSetupGate.getInstance().isReady();
                    if (isUCReady) {
                        checkUCReady = true;
                    } else {
                        Logger.log("RuntimeEntry", "isUCReady false and getCoreType :", String.valueOf(WebView.getCoreType()));
                        if (refreshRetryCount < 3) {
                            MainHandler.getInstance().postDelayed(refreshTask, 1000);
                        }
                    }
                }
            }

            // A URL that falls through this test is shown in the web view, and any mini-app or
            // Weex entry is destroyed below.
            if (checkUCReady && !hasLoadedFallback) {
                if (webViewWrapper != null) {
                    webViewWrapper.handleDestroy();
                    webViewWrapper = null;
                }

                if (weexButler != null) {
                    weexButler.handleDestroy();
                    weexButler = null;
                }

                if (miniAppEntry == null) {
                    miniAppEntry = new MiniAppRuntimeEntry(context);
                    // The listener is attached only when the mini-app entry is created, so it
                    // stays for as long as that entry is reused.
                    miniAppEntry.initListener = new IMiniAppInstanceInitListener() {
                        @Override
                        public void onSuccess(IMiniPageInstance appPage) {
                        }

                        @Override
                        public void onFail(String errorCode, String desc) {
                            // Retries once with the recorded URL and size; errors thrown by the
                            // retry are logged and go no further.
                            if (FeatureToggle.isEnabled("ra_6028x_workapp_retry_android") && !hasRetried) {
                                hasRetried = true;
                                // retry it
                                Logger.log("RuntimeEntry", "onFail retry ", errorCode, desc);

                                try {
                                    currentEntry.loadUrl(RuntimeEntry.this.url, loadParamA, loadParamB);
                                } catch (Exception e) {
                                    Logger.log("RuntimeEntry", "onFail retry error:", e.getMessage());
                                }
                                return;
                            }
                            // A null context means handleDestroy already ran, so no fallback load
                            // is started.
                            if (context != null) {
                                if (!TextUtils.isEmpty(RuntimeEntry.this.url)) {
                                    recordLoadState(RuntimeEntry.this.url, -1, -1);
                                    currentEntry = switchEntry(RuntimeEntry.this.url, true);
                                    currentEntry.loadUrl(RuntimeEntry.this.url);
                                }
                            } else {
                                Logger.log("RuntimeEntry", "cur runtime entry is destroyed; context is null");
                            }
                            Logger.log("RuntimeEntry", errorCode, desc);
                            RuntimeStatistics.commitTheOneLoadStatus("onFailToLoadUrl", "YOUR_APP_ID");
                        }
                    };
                    miniAppEntry.setOnScrollListener(scrollListener);
                }

                currentEntry = miniAppEntry;
                return;
            }
        }

        if (miniAppEntry != null) {
            miniAppEntry.handleDestroy();
            miniAppEntry = null;
        }

        if (weexButler != null) {
            weexButler.handleDestroy();
            weexButler = null;
        }

        currentEntry = getOrCreateWebView();
    }

    /**
     * Returns the selected engine and updates currentEntry. With the v2 config off, only Weex or
     * the web view are chosen.
     */
    IRuntimeEntry switchEntry(String url, boolean forceFallback) {
        IRuntimeEntry old = currentEntry;

        HybridConfig.getInstance();
        if (HybridConfig.getBoolean("hybrid_e_app_oa_enable_v2", true)) {
            selectEntry(url, forceFallback);
        } else {
            if (!forceFallback && WeexUrlUtils.isWeexUrl(url)) {
                destroyWebView();
                currentEntry = getOrCreateWeexButler();
            } else {
                currentEntry = getOrCreateWebView();
            }
        }
        // Views are only swapped when the engine object changes, so reloading on the same engine
        // keeps the existing view.
        if (old != currentEntry) {
            // switch view by brute force
            container.removeAllViews();
            container.addView(currentEntry.getView());
        }
        return currentEntry;
    }

    private void destroyWebView() {
        if (webViewWrapper != null) {
            webViewWrapper.handleDestroy();
            webViewWrapper = null;
        }
    }

    /**
     * Listeners are copied onto the new web view only here; if one is null at creation time, it is
     * never applied later.
     */
    private RimetWebViewWrapper getOrCreateWebView() {
        if (webViewWrapper == null) {
            webViewWrapper = new RimetWebViewWrapper(context);
            if (entryClient != null) {
                webViewWrapper.setClient(entryClient);
            }
            if (pageStatusCheckListener != null) {
                webViewWrapper.setOnPageStatusCheckListener(pageStatusCheckListener);
            }
            if (scrollListener != null) {
                webViewWrapper.setOnScrollListener(scrollListener);
            }
            webViewWrapper.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                    Intent intent = null;
                    // Audio and video get an explicit MIME type so a media player can claim the
                    // intent; everything else is a bare VIEW of the URL.
                    if (mimetype.startsWith("video") || mimetype.startsWith("audio")) {
                        intent = new Intent(Intent.ACTION_VIEW);
                        Uri uri1 = Uri.parse(url);
                        intent.setDataAndType(uri1, mimetype);
                    } else {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    }

                    try {
                        // An activity is started only if one resolves the intent, unless the
                        // system hides other programs' screens from this one (package visibility).
                        // Launch failures are logged and swallowed.
                        if (context.getPackageManager().queryIntentActivities(intent, 0).size() > 0 || RuntimeUtil.canStartSchemeActivity(context)) {
                            context.startActivity(intent);
                        }
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // invoke returns an empty string at once; the real work is posted to the main thread,
            // and only the callHandler method is served.
            webViewWrapper.addSecureJavascriptInterface(new WebViewWrapper.ISecureJavascriptInterface() {
                @Override
                public String invoke(final String method, final org.json.JSONObject args) {
                    MainHandler.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            if (!"callHandler".equals(method)) {
                                return;
                            }
                            try {
                                // Each of the three keys must be present; a missing one makes
                                // getString throw, and the call is dropped after the stack trace
                                // is printed.
                                String api = args.getString("api");
                                String jsonArgs = args.getString("jsonArgs");
                                String callbackId = args.getString("callbackId");
                                if (webViewWrapper != null) {
                                    webViewWrapper.callHandler(api, jsonArgs, callbackId);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    return "";
                }
            }, WebViewWrapper.SECURE_INTERFACE_NAME);

        }
        return webViewWrapper;
    }

    /**
     * The rebuild test below parses as (existing butler with a non-empty original URL that differs
     * from url) OR countdown hits zero. Because of short-circuiting, the countdown only decreases
     * when the URL test is false.
     */
    private IRuntimeEntry getOrCreateWeexButler() {
        // 原始url不一致或复用次数耗尽时重建
        if (weexButler != null && !TextUtils.isEmpty(weexButler.getOriginalUrl())
                && !weexButler.getOriginalUrl().equals(url)
                || weexRecreateCountdown-- == 0) {
            // With the same URL, the countdown goes 5 to 0 over five calls, the sixth call
            // rebuilds, and the countdown resets to 5.
            if (weexButler != null) {
                weexButler.destroy();
            }
            weexButler = WeexInterface.getInterfaceImpl().createWeexButler(context);
            if (weexButler != null) {
                weexButler.setCallback(new IWeexButler.Callback() {
                    @Override
                    public void fallback(String url) {
                        if (!TextUtils.isEmpty(url)) {
                            recordLoadState(url, -1, -1);
                            currentEntry = switchEntry(url, true);
                            currentEntry.loadUrl(url);
                        }
                    }
                });
            }
            weexRecreateCountdown = 5;
        }

        // Covers the first creation, and a rebuild where the factory returned null, so creation is
        // tried once more.
        if (weexButler == null) {
            weexButler = WeexInterface.getInterfaceImpl().createWeexButler(context);
            if (weexButler != null) {
                weexButler.setCallback(new IWeexButler.Callback() {
                    @Override
                    public void fallback(String url) {
                        if (!TextUtils.isEmpty(url)) {
                            recordLoadState(url, -1, -1);
                            currentEntry = switchEntry(url, true);
                            currentEntry.loadUrl(url);
                        }
                    }
                });
            }
        }
        return weexButler;
    }

    /**
     * The receiver registered in the constructor is removed here. The nulled context makes pending
     * callbacks skip this instance, and the nulled container means switchEntry must not run
     * afterwards.
     */
    @Override
    public void handleDestroy() {

        if (currentEntry != null) {
            HpmAccessor.getInstance().detachUrl(this.url);
            currentEntry.handleDestroy();
        }
        context = null;
        container = null;

        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext());
        localBroadcastManager.unregisterReceiver(refreshReceiver);
    }

    @Override
    public void handleStart() {
        if (currentEntry != null) {
            currentEntry.handleStart();
        }
    }

    @Override
    public void handleStop() {
        if (currentEntry != null) {
            currentEntry.handleStop();
        }
    }

    @Override
    public void handleResume() {
        HybridConfig.getInstance();
        if (HybridConfig.getBoolean("hybrid_oafragment_refresh_by_error", true)) {
            // Only applies when the web view shows a workbench URL whose success broadcast has not
            // arrived.
            boolean isWorkBench = currentEntry instanceof RimetWebViewWrapper
                    && !TextUtils.isEmpty(url) && url.contains("h5.workbench.example/industry_versatility/");
            if (isWorkBench && !h5Refreshed) {
                long curTime = System.currentTimeMillis();
                // 加载超时未收到成功广播时，若三天内收到过成功广播，则发送同步广播刷新，最多5次
                if (curTime - loadStartTimeMillis > timeoutMillis) {
                    // A zero default means no success broadcast was ever seen, so no refresh is
                    // forced.
                    Long lastReceiverTime = PreferenceUtils.getLong("key_forcerebuild_receiver_time", 0l);
                    // Example: load started 6000 ms ago (over 5000), and the last success
                    // broadcast was a day ago, so a sync broadcast is sent if fewer than five have
                    // gone out.
                    if (lastReceiverTime > 0 && curTime - lastReceiverTime < 259200000L) {
                        if (reloadCount++ < 5) {
                            Intent intent = new Intent("com.workapp.org.sync");
                            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext());
                            localBroadcastManager.sendBroadcast(intent);
                            Logger.log("RuntimeEntry", "oa h5 refresh by handleResume");
                            RuntimeStatistics.commitH5ReloadByError("handleResumeToRefresh");
                        }
                    }
                }
            }
        }

        if (currentEntry != null) {
            currentEntry.handleResume();
        }
    }

    @Override
    public void handlePause() {
        HybridConfig.getInstance();
        if (HybridConfig.getBoolean("hybrid_oafragment_refresh_by_error", true)) {
            // Leaving within the timeout counts as success, so a later handleResume will not force
            // a refresh for this load.
            if (currentEntry instanceof RimetWebViewWrapper && !h5Refreshed) {
                long curTime = System.currentTimeMillis();
                if (curTime - loadStartTimeMillis < timeoutMillis) {
                    h5Refreshed = true;
                    RuntimeStatistics.commitH5ReloadByError("handlePauseSetSuccess");
                }
            }
        }
        if (currentEntry != null) {
            currentEntry.handlePause();
        }
        RuntimeSwitch.getInstance();
        // With this switch on, pausing also stops the current entry, so it gets both calls in that
        // order.
        if (RuntimeSwitch.isEnabled("ra_5119x_oa_stop_android")) {
            if (currentEntry != null) {
                currentEntry.handleStop();
            }
        }
    }


    @Override
    public boolean canGoBack() {
        // False when no engine exists yet; otherwise the current engine decides.
        return currentEntry != null && currentEntry.canGoBack();
    }

    @Override
    public void goBack() {
        if (currentEntry != null) {
            currentEntry.goBack();
        }
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (currentEntry != null) {
            currentEntry.handleActivityResult(requestCode, resultCode, data);
        }
    }

}
