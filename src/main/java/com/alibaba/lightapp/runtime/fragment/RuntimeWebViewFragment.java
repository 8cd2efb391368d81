/*
 * Hosts one RuntimeWebViewLayout in a fragment. It forwards host lifecycle, navigation, key, back
 * and activity-result calls to that layout, and passes the layout's URL, title, status and menu
 * changes back through the IFragmentCallback and NavigationDelegate. preLoad picks the layout: it
 * reuses a kept-alive one, takes one from PreloadManager, or builds a new one. onCreateView calls
 * preLoad itself when no layout exists yet. A separate warm-up path subscribes to clientReady and
 * ack events on a unique channel, sends openDoc and closeWin events into the page with 3000 ms
 * main-thread timeouts, and cancels those timeouts when the matching ack arrives; the warmupReady
 * flag is shared by the subscriber, both timeouts and onDestroy.
 */
package com.alibaba.lightapp.runtime.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.MutableContextWrapper;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.dingtalk.runtimebase.web.WarmupWebBiz;
import com.alibaba.lightapp.runtime.Component;
import com.alibaba.lightapp.runtime.activity.IFragmentCallback;
import com.alibaba.lightapp.runtime.ariver.manager.IWarmupWeb;
import com.alibaba.lightapp.runtime.ariver.manager.RimetWebTaskManager;
import com.alibaba.lightapp.runtime.ariver.manager.WarmUpWebManager;
import com.alibaba.lightapp.runtime.miniapp.channel.IUniSubscriber;
import com.alibaba.lightapp.runtime.miniapp.channel.IUniqueChannel;
import com.alibaba.lightapp.runtime.model.WebViewModel;
import com.alibaba.lightapp.runtime.monitor.RuntimeStatistics;
import com.alibaba.lightapp.runtime.monitor.RuntimeTrace;
import com.alibaba.lightapp.runtime.monitor.WarmUpMonitor;
import com.alibaba.lightapp.runtime.plugin.delegate.NavigationModel;
import com.alibaba.lightapp.runtime.view.RuntimeWebViewLayout;
import com.uc.webview.export.WebView;

import org.json.JSONObject;

import unnamed.AppLogger;
import unnamed.FeatureToggle3;
import unnamed.LowMemAlarmMonitor;
import unnamed.Logger10;
import unnamed.MainHandler3;
import unnamed.NavigationDelegate;
import unnamed.PreloadManager;
import unnamed.StringUtils2;

public class RuntimeWebViewFragment extends BaseRuntimeFragment implements RuntimeWebViewLayout.IWebViewCallback {
    private static final String TAG = RuntimeWebViewFragment.class.getName();

    /**
     * Null until preLoad runs with a non-null context; while it is null, every forwarding method
     * does nothing or returns null or false. With the keep-alive toggle on, the same instance can
     * survive later preLoad calls and be rebound to a new context.
     */
    protected RuntimeWebViewLayout webViewLayout;

    /**
     * May be null; each use is guarded, so URL, status and menu changes are then dropped.
     */
    private IFragmentCallback fragmentCallback;

    /**
     * Built only in setFragmentCallback, and only when the callback's nuva context supplies a
     * NavigationModel; while null, changeTitle does nothing and provideDelegateModel returns null.
     */
    private NavigationDelegate navigationDelegate;

    /**
     * Starts true, so the first handleNavPause does nothing and the first handleNavResume really
     * resumes; the flag keeps repeated pause or resume calls from reaching the layout twice.
     */
    private boolean paused = true;
    /**
     * The context given to preLoad, reused when onCreateView calls preLoad and when obtainLayout
     * or newLayout build a layout; cleared by releaseContext and, with the keep-alive toggle on,
     * by handleActivityOnDestroy.
     */
    private Context context;

    public final boolean isWarmupReady() {
        return warmupReady;
    }

    /**
     * Set true by the clientReady event and cleared by either timeout task; onDestroy disposes the
     * warm-up while it is false.
     */
    private boolean warmupReady = false;

    /**
     * Passed to WarmUpWebManager for counting, recreate checks and disposal; it may be null when
     * no warm-up was assigned.
     */
    public WarmupWebBiz warmupWebBiz;
    /**
     * Reported once, from handleActivityOnDestroy.
     */
    private boolean warmUpHit = false;
    /**
     * Non-null once registerWarmupEvent has run; it blocks a second registration and is what
     * handleActivityOnDestroy unsubscribes.
     */
    private IUniSubscriber warmupSubscriber;
    // Runs when the page has not acknowledged openDoc in time.
    private final Runnable openDocTimeoutTask = new Runnable() {
        @Override
        public final void run() {
            Logger10.e("Ariver:WarmUpWebManager", "Not received openDoc ack after", 3000, "ms");
            // Clearing the flag means a later onDestroy disposes the warmed-up web even if
            // clientReady arrived earlier.
            warmupReady = false;
        }
    };
    // Runs when the page has not acknowledged closeWin in time; the warmed-up web is disposed.
    private final Runnable closeWinTimeoutTask = new Runnable() {
        @Override
        public final void run() {
            Logger10.e("Ariver:WarmUpWebManager", "Not received closeWin ack after", 3000, "ms");
            warmupReady = false;
            // Unlike the openDoc timeout, this disposes the warm-up at once instead of leaving it
            // to onDestroy.
            WarmUpWebManager.INSTANCE.dispose(warmupWebBiz, "close ack");
        }
    };

    /**
     * The model is stored under "webview_model_key" in the arguments, which preLoad reads back; a
     * null model is allowed, and newLayout then skips initWebView.
     */
    public static RuntimeWebViewFragment createFragment(WebViewModel webViewModel) {
        RuntimeWebViewFragment fragment = new RuntimeWebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("webview_model_key", webViewModel);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public final void preLoad(Context context) {
        this.context = context;

        WebViewModel webViewModel = (WebViewModel) getArguments().getSerializable("webview_model_key");
        if (context != null) {
            // The reuse path needs both the toggle and an existing layout; otherwise a layout is
            // obtained fresh.
            if (FeatureToggle3.isEnabled("ga_6335x_web_keep_alive_2_android") && webViewLayout != null) {
                // Reuse the kept-alive layout and rebind it to the new context.
                try {
                    // With the leak option, each rebind hands the layout a new
                    // MutableContextWrapper instead of the raw context.
                    if (RimetWebTaskManager.INSTANCE.enableFixLeak()) {
                        webViewLayout.attachContext(new MutableContextWrapper(this.context));
                    } else {
                        webViewLayout.attachContext(this.context);
                    }
                    // A preloaded layout may hold a MutableContextWrapper; its base is pointed at
                    // the new context so inflation and resources follow the current host.
                    if (hasPreloadModel(webViewModel)) {
                        if (webViewLayout.getContext() instanceof MutableContextWrapper) {

                            ((MutableContextWrapper) webViewLayout.getContext()).setBaseContext(this.context);
                        }
                    }
                    // A missing wrapper means no web view exists in this layout, so one is created
                    // before the callback below receives it.
                    if (webViewLayout.getWebViewWrapper() == null) {
                        webViewLayout.initWebView();
                    }
                } catch (Exception e) {
                    // If any rebind step throws, the old web view is destroyed and a layout is
                    // obtained from scratch, so a partly rebound layout is not kept.
                    WebView oldWebView = webViewLayout.getWebView();
                    if (oldWebView != null) {
                        oldWebView.destroy();
                    }
                    webViewLayout = obtainLayout(webViewModel);
                }
            } else {
                webViewLayout = obtainLayout(webViewModel);
            }

            if (fragmentCallback != null) {
                // The callback gets the wrapper of whichever layout ended up in the field,
                // including a rebuilt one.
                fragmentCallback.onWebViewInit(this.webViewLayout.getWebViewWrapper());
            }

            // Set after every branch so that URL, title, status and menu callbacks from the chosen
            // layout reach this fragment.
            webViewLayout.setIWebViewListener(this);
        }
        RuntimeTrace.trace("RuntimeStart", webViewModel != null ? webViewModel.getUrl() : "",
                "RuntimeWebViewFragment preLoad", "RuntimeWebViewFragment preLoad completed");
    }

    /**
     * Tries the PreloadManager view for the model's preload model first. Example: the model has a
     * preload model but the manager returns null, so newLayout builds one. If the cached view's
     * context is not a MutableContextWrapper, the cast throws, its web view is destroyed and
     * newLayout is used instead.
     */
    private RuntimeWebViewLayout obtainLayout(WebViewModel webViewModel) {
        RuntimeWebViewLayout layout;
        if (hasPreloadModel(webViewModel)) {
            layout = (RuntimeWebViewLayout) PreloadManager.getInstance().getPreloadView(webViewModel.getPreloadModel());
            if (layout != null) {
                try {
                    ((MutableContextWrapper) layout.getContext()).setBaseContext(context);
                } catch (Exception e) {
                    e.printStackTrace();
                    WebView oldWebView = layout.getWebView();
                    if (oldWebView != null) {
                        oldWebView.destroy();
                    }
                    layout = newLayout(webViewModel);
                }

            } else {
                layout = newLayout(webViewModel);
            }
        } else {
            layout = newLayout(webViewModel);
        }
        return layout;
    }

    /**
     * With the keep-alive toggle on, the layout gets a MutableContextWrapper so a later preLoad
     * can swap its base context; otherwise it gets the raw context. The web view is initialised
     * only for a non-null model.
     */
    private RuntimeWebViewLayout newLayout(WebViewModel webViewModel) {
        RuntimeWebViewLayout layout;
        if (FeatureToggle3.isEnabled("ga_6335x_web_keep_alive_2_android")) {
            MutableContextWrapper mutableContextWrapper = new MutableContextWrapper(context);
            layout = new RuntimeWebViewLayout(mutableContextWrapper);
        } else {
            layout = new RuntimeWebViewLayout(context);
        }

        layout.setWebViewModel(webViewModel);
        if (webViewModel != null) {
            layout.initWebView();
        }
        return layout;
    }

    private static boolean hasPreloadModel(WebViewModel webViewModel) {
        return webViewModel != null && webViewModel.getPreloadModel() != null;
    }

    @Override
    public final void setFragmentCallback(IFragmentCallback fragmentCallback) {
        this.fragmentCallback = fragmentCallback;

        if (this.fragmentCallback != null && this.fragmentCallback.getNuvaContext() != null) {
            Component.DelegateModel navDelegate = this.fragmentCallback.getNuvaContext().provideDelegateModel(NavigationModel.class);
            if (navDelegate != null && navDelegate instanceof NavigationModel) {
                navigationDelegate = new NavigationDelegate((NavigationModel) navDelegate);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (webViewLayout != null) {
            ViewGroup parent = (ViewGroup) webViewLayout.getParent();
            if (parent != null) {
                parent.removeView(webViewLayout);
                if (webViewLayout.getParent() != null) {
                    AppLogger.log("lightapp", TAG, StringUtils2.concat(new String[] {"cannot be removed from parent: ", webViewLayout.getUrl()}));
                    webViewLayout.pause();
                    preLoad(context);
                }
            }
        } else {
            preLoad(context);
        }
        RuntimeTrace.trace("RuntimeStart", "", "RuntimeWebViewFragment onCreateView",
                "mRuntimeWebViewLayout isNull=", webViewLayout == null ? "true" : "false");

        return webViewLayout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // create() runs only if preLoad already built the layout; a layout first built in
        // onCreateView is not created here.
        if (webViewLayout != null) {
            webViewLayout.create();
        }
        RuntimeTrace.trace("RuntimeStart", "", "RuntimeWebViewFragment onCreate",
                "mRuntimeWebViewLayout isNull=", webViewLayout == null ? "true" : "false");
    }

    @Override
    public void onDestroy() {
        // Runs before super.onDestroy: a warm-up that never became ready, or whose openDoc ack
        // timed out, is disposed when the gray switch is open.
        if (IWarmupWeb.Companion.isGrayOpen() && warmupWebBiz != null && !warmupReady) {
            Logger10.e("Ariver:WarmUpWebManager", "dispose by !isWarmupReady onDestroy");
            WarmUpWebManager.INSTANCE.dispose(warmupWebBiz, "not ready");
        }
        super.onDestroy();
        RuntimeTrace.trace("RuntimeStart", "", "RuntimeWebViewFragment onDestroy",
                "RuntimeWebViewFragment onDestroy completed");
    }

    @Override
    public void onStart() {
        super.onStart();

        RuntimeTrace.trace("RuntimeStart", "", "RuntimeWebViewFragment onStart",
                "mRuntimeWebViewLayout isNull=", webViewLayout == null ? "true" : "false");
    }

    @Override
    public void onStop() {
        super.onStop();

        if (webViewLayout != null) {
            // Only marks the layout inactive; pausing happens in onPause through handleNavPause.
            webViewLayout.active = false;
        }
        RuntimeTrace.trace("RuntimeStart", "", "RuntimeWebViewFragment onStop",
                "mRuntimeWebViewLayout isNull=", webViewLayout == null ? "true" : "false");
    }

    @Override
    public void onResume() {
        super.onResume();

        RuntimeTrace.trace("RuntimeStart", "", "RuntimeWebViewFragment onResume",
                "RuntimeWebViewFragment onResume completed");
    }

    @Override
    public void onPause() {
        super.onPause();

        // Goes through handleNavPause so the paused flag matches what the layout was told.
        handleNavPause();
        RuntimeTrace.trace("RuntimeStart", "", "RuntimeWebViewFragment onPause",
                "RuntimeWebViewFragment onPause completed");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        RuntimeTrace.trace("RuntimeStart", "", "RuntimeWebViewFragment onDestroyView",
                "mRuntimeWebViewLayout isNull=", webViewLayout == null ? "true" : "false");
    }



    @Override
    public final void handleNavPause() {
        // Example: paused starts true, so a pause before any resume changes nothing; after
        // handleNavResume sets it to false, the next pause sets it back to true and pauses the
        // layout.
        if (!paused) {
            paused = true;
            if (webViewLayout != null) {
                webViewLayout.pause();
            }
        }
        RuntimeTrace.trace("RuntimeStart", "", "RuntimeWebViewFragment handleNavPause",
                "mRuntimeWebViewLayout isNull=", webViewLayout == null ? "true" : "false",
                "isPaused=", !paused ? "false" : "true");
    }

    @Override
    public final void handleNavResume() {
        // Order on resume: the navigation delegate resumes first, then the action bar is updated
        // from the current URL, then the layout resumes. The action bar update happens only when a
        // layout exists.
        if (paused) {
            paused = false;
            if (null != navigationDelegate) {
                navigationDelegate.resume();
            }

            if (webViewLayout != null) {
                if (fragmentCallback != null) {
                    fragmentCallback.updateActionBarByUrl(getUrl());
                }

                webViewLayout.resume();
            }
        }
        RuntimeTrace.trace("RuntimeStart", "", "RuntimeWebViewFragment handleNavResume",
                "mRuntimeWebViewLayout isNull=", webViewLayout == null ? "true" : "false",
                "isPaused=", !paused ? "false" : "true");
    }

    /**
     * Share clicks are forwarded to the layout, and nothing happens without one.
     */
    @Override
    public final void handleRightClickForShare(Bundle bundle) {
        if (webViewLayout != null) {
            webViewLayout.handleRightClickForShare(bundle);
        }
        RuntimeTrace.trace("RuntimeStart", "", "RuntimeWebViewFragment handleRightClickForShare",
                "mRuntimeWebViewLayout isNull=", webViewLayout == null ? "true" : "false");
    }

    @Override
    public final void dispatchEvent(String action, JSONObject params) {
        if (webViewLayout != null) {
            webViewLayout.dispatchEvent(action, params);
        }
        RuntimeTrace.trace("RuntimeStart", "", "RuntimeWebViewFragment dispatchEvent",
                "mRuntimeWebViewLayout isNull=", webViewLayout == null ? "true" : "false");
    }

    @Override
    public final String getTitle() {
        // The trace reads the title separately from the returned value, and null is returned when
        // there is no layout.
        RuntimeTrace.trace("RuntimeStart", "", "RuntimeWebViewFragment getTitle",
                "mRuntimeWebViewLayout isNull=", webViewLayout == null ? "true" : "false",
                "title=", (webViewLayout != null ? webViewLayout.getTitle() : null));

        if (webViewLayout != null) {
            return webViewLayout.getTitle();
        }
        return null;
    }

    @Override
    public final String getUrl() {
        RuntimeTrace.trace("RuntimeStart", "", "RuntimeWebViewFragment getUrl",
                "mRuntimeWebViewLayout isNull=", webViewLayout == null ? "true" : "false",
                "url=", (webViewLayout != null ? webViewLayout.getUrl() : null));

        if (webViewLayout != null) {
            return webViewLayout.getUrl();
        }
        return null;
    }

    @Override
    public final WebView getWebView() {
        if (webViewLayout != null) {
            return webViewLayout.getWebView();
        }
        return null;
    }

    @Override
    public final boolean handleKeyDown(int keyCode, KeyEvent event) {
        RuntimeTrace.trace("RuntimeStart", "", "RuntimeWebViewFragment handleKeyDown",
                "mRuntimeWebViewLayout isNull=", webViewLayout == null ? "true" : "false");

        if (webViewLayout != null) {
            return webViewLayout.handleKeyDown(keyCode, event);
        }
        return false;
    }

    @Override
    public final boolean handleBackPressed() {
        RuntimeTrace.trace("RuntimeStart", "", "RuntimeWebViewFragment handleBackPressed",
                "mRuntimeWebViewLayout isNull=", webViewLayout == null ? "true" : "false");

        if (webViewLayout != null) {
            // Back press passes true and handleGoBack passes false; both return false when no
            // layout exists.
            return webViewLayout.handleBack(true);
        }
        return false;
    }

    @Override
    public final boolean handleGoBack() {
        RuntimeTrace.trace("RuntimeStart", "", "RuntimeWebViewFragment handleGoBack",
                "mRuntimeWebViewLayout isNull=", webViewLayout == null ? "true" : "false");

        if (webViewLayout != null) {
            return webViewLayout.handleBack(false);
        }
        return false;
    }

    @Override
    public final void handleActivityResult(int requestCode, int resultCode, Intent data) {
        RuntimeTrace.trace("RuntimeStart", "", "RuntimeWebViewFragment handleActivityResult",
                "mRuntimeWebViewLayout isNull=", webViewLayout == null ? "true" : "false");

        if (webViewLayout != null) {
            webViewLayout.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void setGroupNavId(String groupNavId) {
        if (webViewLayout != null) {
            webViewLayout.setGroupNavId(groupNavId);
        }
    }

    @Override
    public final String getGroupNavId() {
        if (webViewLayout != null) {
            return webViewLayout.getGroupNavId();
        }
        return null;
    }

    @Override
    public final ViewGroup getContentView() {
        // Both container getters return the layout itself, so they are null before preLoad.
        return webViewLayout;
    }

    @Override
    public final ViewGroup getWebContainer() {
        return webViewLayout;
    }

    @Override
    public final void handleActivityOnPause() {
        RuntimeTrace.trace("RuntimeStart", "", "RuntimeWebViewFragment handleActivityOnPause",
                "mRuntimeWebViewLayout isNull=", webViewLayout == null ? "true" : "false");

        if (webViewLayout != null) {
            webViewLayout.pause();
        }
    }

    @Override
    public final void handleActivityOnDestroy() {
        RuntimeTrace.trace("RuntimeStart", "", "RuntimeWebViewFragment handleActivityOnDestroy",
                "mRuntimeWebViewLayout isNull=", webViewLayout == null ? "true" : "false");

        if (webViewLayout != null) {
            webViewLayout.destroy();
        }
        if (FeatureToggle3.isEnabled("ga_6335x_web_keep_alive_2_android")) {
            context = null;
        }
        RuntimeStatistics.commitWarmUpHit(warmUpHit);
        if (IWarmupWeb.Companion.isGrayOpen()) {
            IUniqueChannel dtChannel = LightAppRuntimeReverseInterface.getInterfaceImpl().getUniqueChannel("alidocs-turbo");
            if (dtChannel != null && warmupSubscriber != null) {
                dtChannel.unsubscribe("clientReady", warmupSubscriber);
                dtChannel.unsubscribe("ack", warmupSubscriber);
            }
            if (FeatureToggle3.isOpen("ra_655x_warm_cancel_ack_android")) {
                cancelOpenDocTimeout();
                cancelCloseWinTimeout();
            }

        }
    }

    @Override
    public void changeUrl(String oldUrl, String url) {
        if (fragmentCallback != null) {
            fragmentCallback.updateActionBarByUrl(url);
        }
    }

    @Override
    public void changeTitle(String oldTitle, String title) {
        // The old title is ignored and the three flags are fixed values.
        if (navigationDelegate != null) {
            navigationDelegate.setActionBarTitle(title, false, false, true);
        }
    }

    @Override
    public void onPageStatusChanged(String url, String status, int errorCode, JSONObject detail) {
        if (fragmentCallback != null) {
            fragmentCallback.onPageStatusChanged(url, status, errorCode, detail);
        }
    }

    @Override
    public void setMenuShow(String caller, boolean show) {
        if (fragmentCallback != null) {
            fragmentCallback.setMenuShow(show);
        }
    }

    @Override
    public Component.DelegateModel provideDelegateModel(String url, Class<? extends Component.DelegateModel> clazz) {
        if (NavigationModel.class.equals(clazz)) {
            return navigationDelegate;
        }

        return null;
    }

    @Override
    public final void releaseContext() {
        context = null;
        if (webViewLayout != null) {
            webViewLayout.host = null;
            if (null != webViewLayout.controller) {
                webViewLayout.controller.release();
            }
        }
    }

    /**
     * Does nothing once warmupSubscriber is set. The subscriber is stored even when the channel
     * lookup returns null, and in that case nothing is subscribed.
     */
    public final void registerWarmupEvent() {
        if (warmupSubscriber == null) {
            Logger10.e("Ariver:WarmUpWebManager", "registerWarmupEvent");
            IUniqueChannel dtChannel = LightAppRuntimeReverseInterface.getInterfaceImpl().getUniqueChannel("alidocs-turbo");
            warmupSubscriber =
                (tag, eventName, toMain, topic, data) -> {
                    // Events carrying any other tag are ignored.
                    if (TextUtils.equals(tag, "alidocs-turbo")) {
                        switch (eventName) {
                            case "clientReady":
                                Logger10.e("Ariver:WarmUpWebManager", "receive clientReady");
                                warmupReady = true;
                                WarmUpMonitor monitor = WarmUpMonitor.INSTANCE;
                                LowMemAlarmMonitor instance = LowMemAlarmMonitor.instance;
                                // Records physical memory in MB by integer division of KB by 1024;
                                // for example, 3145728 KB gives 3072 MB.
                                monitor.setOpenDocAckMemMb((int) (LowMemAlarmMonitor.getPhysicMemInfo().memKb / 1024L));
                                break;
                            case "ack":
                                // An ack without data is dropped before reading ackId.
                                if (data == null) {
                                    return;
                                }
                                int ackId = data.getIntValue("ackId");
                                Logger10.e("Ariver:WarmUpWebManager", "receive ackId=", ackId);
                                // ackId 100 answers openDoc and 200 answers closeWin; any other id
                                // is only logged.
                                if (ackId == 100) {
                                    cancelOpenDocTimeout();
                                } else if (ackId == 200) {
                                    cancelCloseWinTimeout();
                                    WarmUpMonitor monitor2 = WarmUpMonitor.INSTANCE;
                                    LowMemAlarmMonitor instance2 = LowMemAlarmMonitor.instance;
                                    monitor2.setCloseWinAckMemMb((int) (LowMemAlarmMonitor.getPhysicMemInfo().memKb / 1024L));
                                }
                                break;
                        }
                    }
                };
            if (dtChannel != null) {
                dtChannel.subscribe("clientReady", false, warmupSubscriber);
                dtChannel.subscribe("ack", false, warmupSubscriber);
            }
        }
    }

    public final void markWarmUpHit() {
        warmUpHit = true;
    }

    /**
     * Raises the warm-up count first, then sends a payload with the URL, ackId 100 and an onOpen
     * time in milliseconds, then arms the timeout. Any exception is logged and stops the remaining
     * steps.
     */
    public final void dispatchOpenDocEvent(String url) {
        try {
            Logger10.e("Ariver:WarmUpWebManager", "dispatchOpenDocEvent url=", url);
            WarmUpWebManager.INSTANCE.increaseWarmupCount(warmupWebBiz);
            JSONObject data = new JSONObject();
            data.put("url", url);
            data.put("ackId", 100);
            JSONObject performanceTiming = new JSONObject();
            performanceTiming.put("onOpen", System.currentTimeMillis());
            data.put("performanceTiming", performanceTiming);
            dispatchDtChannelEvent("openDoc", data);
            // Removing before posting restarts the 3000 ms window on repeat calls instead of
            // queueing a second task.
            MainHandler3.getHandler().removeCallbacks(openDocTimeoutTask);
            MainHandler3.getHandler().postDelayed(openDocTimeoutTask, 3000L);
        } catch (Exception e) {
            Logger10.e("Ariver:WarmUpWebManager", "dispatchOpenDocEvent exception", e.getMessage());
        }
    }

    /**
     * Records memory before closing, sends ackId 200, arms the 3000 ms close timeout, then asks
     * the manager whether the warm-up must be recreated.
     */
    public final void dispatchCloseWinEvent() {
        try {
            WarmUpMonitor monitor = WarmUpMonitor.INSTANCE;
            LowMemAlarmMonitor instance = LowMemAlarmMonitor.instance;
            monitor.setBeforeCloseWinMemMb((int) (LowMemAlarmMonitor.getPhysicMemInfo().memKb / 1024L));
            Logger10.e("Ariver:WarmUpWebManager", "dispatchCloseWinEvent");
            JSONObject data = new JSONObject();
            data.put("ackId", 200);
            dispatchDtChannelEvent("closeWin", data);
            MainHandler3.getHandler().removeCallbacks(closeWinTimeoutTask);
            MainHandler3.getHandler().postDelayed(closeWinTimeoutTask, 3000L);
            WarmUpWebManager.INSTANCE.checkNeedRecreate(warmupWebBiz);
        } catch (Exception e) {
            Logger10.e("Ariver:WarmUpWebManager", "dispatchCloseWinEvent exception", e.getMessage());
        }
    }

    /**
     * Wraps the event in an envelope with the namespace, the event name, isCached false and the
     * current time in milliseconds as a string, then sends it through dispatchEvent to the layout.
     */
    private void dispatchDtChannelEvent(String eventName, JSONObject data) {
        try {
            JSONObject param = new JSONObject();
            param.put("namespace", "alidocs-turbo");
            param.put("eventName", eventName);
            param.put("isCached", false);
            param.put("cacheTimestamp", String.valueOf(System.currentTimeMillis()));
            param.put("data", data);
            dispatchEvent("dtChannelEvent", param);
        } catch (Exception e) {
            Logger10.e("Ariver:WarmUpWebManager", "dispatchDtChannelEvent exception", e.getMessage());
        }
    }

    private void cancelOpenDocTimeout() {
        // Removing a callback that is not queued does nothing, so both cancel helpers can run at
        // any time.
        MainHandler3.getHandler().removeCallbacks(openDocTimeoutTask);
    }

    private void cancelCloseWinTimeout() {
        MainHandler3.getHandler().removeCallbacks(closeWinTimeoutTask);
    }

    /**
     * Should be set before the openDoc and closeWin events are sent, because the manager calls in
     * those methods act on this value.
     */
    public final void setWarmupWebBiz(WarmupWebBiz warmupWebBiz) {
        this.warmupWebBiz = warmupWebBiz;
    }
}
