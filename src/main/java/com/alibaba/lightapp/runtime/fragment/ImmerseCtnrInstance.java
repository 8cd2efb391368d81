/*
 * Builds an immersive container fragment, either a mini app or a web view, for the url in a
 * bundle, and hands callers an object that drives it. open reads the url, derives a launch type
 * and, for app links, resolves them before asking a DefaultCtnrFactory for the fragment. It then
 * stores that fragment in the instance's container field and passes the instance to the caller's
 * callback. Elapsed launch time is reported on each exit except a disabled mini app switch, a
 * default branch, or a mini app fragment that is not a container. After success, the caller must
 * attach the fragment with commmitView or commmitView4Fragment, and the delegate methods forward
 * to the container only when it is set.
 */
package com.alibaba.lightapp.runtime.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.alibaba.ariver.kernel.common.utils.ExecutorUtils;
import com.alibaba.lightapp.runtime.Component;
import com.alibaba.lightapp.runtime.INuvaContext;
import com.alibaba.lightapp.runtime.NavMessageQueue;
import com.alibaba.lightapp.runtime.activity.IFragmentCallback;
import com.alibaba.lightapp.runtime.immerse.IImmerseContainer;
import com.alibaba.lightapp.runtime.immerse.IImmerseCtnrDelegate;
import com.alibaba.lightapp.runtime.immerse.IImmerseNavBarView;
import com.alibaba.lightapp.runtime.immerse.IImmerseNavUICallback;
import com.alibaba.lightapp.runtime.model.WebViewModel;
import com.alibaba.lightapp.runtime.plugin.delegate.NavigationModel;
import com.alibaba.lightapp.runtime.webview.RimetWebView;
import com.alibaba.wukong.Callback;
import com.selrovel.protocol.android.LWP;
import com.uc.webview.export.WebView;

import java.util.List;

import org.json.JSONObject;

import unnamed.AppLinkBaseModel;
import unnamed.AppLinkH5Model;
import unnamed.AppLinkInternalH5Model;
import unnamed.AppLinkMiniAppModel;
import unnamed.AppLinkResolver;
import unnamed.DefaultCtnrFactory;
import unnamed.DingFeatureSwitch;
import unnamed.FeatureToggle3;
import unnamed.ImmerseCtnrUtils;

/**
 * Implements three interfaces, but only the immersive-container delegate calls and
 * provideDelegateModel do real work; most navigation-context methods are empty or return null.
 */
public final class ImmerseCtnrInstance implements INuvaContext, IFragmentCallback, IImmerseCtnrDelegate {
    /**
     * Stays null until a factory result is stored. In app-link paths this happens inside
     * asynchronous callbacks, and for the plain web view url it happens synchronously inside open.
     */
    IImmerseContainer container;
    /**
     * Assigned in open before any path can pass the instance to a callback. commmitView and
     * commmitView4Fragment call toString on it for logging.
     */
    private LaunchType launchType;

    // Creates the immersive container (mini app or web view) for the bundle's url and hands it to the callback.
    public static void open(final Context context, final Bundle bundle, Callback<IImmerseCtnrDelegate> callback) {
        // Created before the input checks run, so the early-return paths simply drop it.
        final ImmerseCtnrInstance instance = new ImmerseCtnrInstance();
        // Start timestamp; each later report subtracts it from the current server time to give the
        // launch duration, while the three input-check failures report 0 instead.
        final long j = LWP.currentServerTime();
        // With no callback there is nobody to notify, so the failure is only logged and reported.
        if (callback == null) {
            ImmerseCtnrUtils.logMessage("ImmerseCtnrInstance", "callback is Null!");
            ImmerseCtnrUtils.reportLaunchFailure(0, LaunchType.WEBVIEW, false, "", ImmerseCtnrUtils.CODE_LAUNCH_START, "No Callback!");
            return;
        } else if (bundle == null) {
            ImmerseCtnrUtils.logMessage("ImmerseCtnrInstance", "bundle is Null!");
            callback.onException("", "bundle is Null!");
            ImmerseCtnrUtils.reportLaunchFailure(0, LaunchType.WEBVIEW, false, "", ImmerseCtnrUtils.CODE_LAUNCH_READY, "bundle is Null!");
            return;
        } else {
            final String url = bundle.getString("url");
            // Covers both a missing "url" key and an empty string; each of the three early
            // failures reports a different code constant.
            if (TextUtils.isEmpty(url)) {
                ImmerseCtnrUtils.logMessage("ImmerseCtnrInstance", "url is Empty!");
                callback.onException("", "url is Empty!");
                ImmerseCtnrUtils.reportLaunchFailure(0, LaunchType.WEBVIEW, false, "", ImmerseCtnrUtils.CODE_LAUNCH_FAILED, "url is Empty!");
                return;
            }
            // The utility classifies the url, and that result alone selects the branch of the
            // switch below.
            instance.launchType = ImmerseCtnrUtils.getLaunchType(url);
            ImmerseCtnrUtils.logMessage("ImmerseCtnrInstance", "url : ", url, "; mLaunchType : ", instance.launchType.toString());
            final IImmerseCtnrFactory factory = new DefaultCtnrFactory();
            switch (instance.launchType) {
                case MINIAPP:
                    // Returns on a disabled switch after notifying the callback but without
                    // sending a launch report.
                    if (!DingFeatureSwitch.isImmerseMiniAppEnabled()) {
                        callback.onException("", "Immerse MiniApp gray not open!");
                        return;
                    } else if (AppLinkResolver.isAppLink(url)) {
                        AppLinkResolver.resolve(url, context, new Callback<AppLinkBaseModel>() {
                            @Override
                            public final void onSuccess(AppLinkBaseModel appLinkBaseModel) {
                                String dingtalkUrl = "";
                                final String reportUrl;
                                // Only a mini app model yields a url. Any other model type is
                                // reported to the callback as an exception and as a launch failure.
                                if (appLinkBaseModel instanceof AppLinkMiniAppModel) {
                                    AppLinkMiniAppModel appLinkMiniAppModel = (AppLinkMiniAppModel) appLinkBaseModel;
                                    dingtalkUrl = appLinkMiniAppModel.dingtalkUrl;
                                    // The same resolved url is kept as reportUrl so the success
                                    // report below can include it.
                                    reportUrl = appLinkMiniAppModel.dingtalkUrl;
                                } else {
                                    reportUrl = "";
                                    callback.onException("", "appLinkBaseModel is not AppLinkMiniAppModel!");
                                    ImmerseCtnrUtils.reportLaunchFailure(LWP.currentServerTime() - j, LaunchType.MINIAPP, true, reportUrl, ImmerseCtnrUtils.CODE_LAUNCH_CLOSE, "appLinkBaseModel is not AppLinkMiniAppModel");
                                    return;
                                }
                                ImmerseCtnrUtils.logMessage("ImmerseCtnrInstance", "applink openMiniApp succ: url : ", url, "; dingtalkUrl : ", dingtalkUrl);
                                // The factory delivers the fragment through a callback; success is
                                // signalled only from there.
                                factory.miniAppFactory(context, dingtalkUrl, bundle, new IImmerseCtnrFactory.createCallback() {
                                    @Override
                                    public final void onFragmentCreate(Fragment fragment) {
                                        // A fragment that is not an IImmerseContainer leaves
                                        // container null and fails the callback, with no launch
                                        // report.
                                        if (fragment instanceof IImmerseContainer) {
                                            instance.container = (IImmerseContainer) fragment;
                                            callback.onSuccess(instance);
                                            ImmerseCtnrUtils.reportLaunchSuccess(LWP.currentServerTime() - j, LaunchType.MINIAPP, true, reportUrl);
                                            return;
                                        }
                                        callback.onException("", "MiniApp fragment not IImmerseContainer");
                                    }
                                });
                            }

                            @Override
                            public final void onProgress(AppLinkBaseModel appLinkBaseModel, int i) {
                            }

                            @Override
                            public final void onException(String code, String reason) {
                                ImmerseCtnrUtils.logMessage("ImmerseCtnrInstance", "miniapp homeUrl Exception ", code, reason);
                                callback.onException(code, reason);
                                // Unlike the other failure reports, this one passes the string
                                // "-1" and a code of 0.
                                ImmerseCtnrUtils.reportLaunchFailure(LWP.currentServerTime() - j, LaunchType.MINIAPP, true, "-1", 0, reason);
                            }
                        });
                        return;
                    } else {
                        ImmerseCtnrUtils.logMessage("ImmerseCtnrInstance", "not Applink : ", url);
                        // A mini app url that is not an app link goes to the factory unchanged;
                        // the success report then carries the string "1" and false for the
                        // app-link flag.
                        factory.miniAppFactory(context, url, bundle, new IImmerseCtnrFactory.createCallback() {
                            @Override
                            public final void onFragmentCreate(Fragment fragment) {
                                if (fragment instanceof IImmerseContainer) {
                                    instance.container = (IImmerseContainer) fragment;
                                    callback.onSuccess(instance);
                                    ImmerseCtnrUtils.reportLaunchSuccess(LWP.currentServerTime() - j, LaunchType.MINIAPP, false, "1");
                                    return;
                                }
                                callback.onException("", "MiniApp fragment not IImmerseContainer");
                            }
                        });
                        return;
                    }
                // Every web view path builds from this one model, whose url is either the resolved
                // homeUrl or the raw url.
                case WEBVIEW:
                    final WebViewModel webViewModel = new WebViewModel();
                    if (AppLinkResolver.isAppLink(url)) {
                        AppLinkResolver.resolve(url, context, new Callback<AppLinkBaseModel>() {
                            @Override
                            public final void onProgress(AppLinkBaseModel appLinkBaseModel, int i) {
                            }

                            @Override
                            public final void onException(String code, String reason) {
                                ImmerseCtnrUtils.logMessage("ImmerseCtnrInstance", "h5 homeUrl Exception ", code, reason);
                                callback.onException(code, reason);
                                ImmerseCtnrUtils.reportLaunchFailure(LWP.currentServerTime() - j, LaunchType.WEBVIEW, true, "", ImmerseCtnrUtils.CODE_LAUNCH_CLOSE, reason);
                            }

                            @Override
                            public final void onSuccess(AppLinkBaseModel appLinkBaseModel) {
                                // The switch is only checked after resolution succeeds, so a
                                // disabled switch still costs a resolve call and reports no
                                // failure.
                                if (!DingFeatureSwitch.isImmerseWebViewEnabled()) {
                                    callback.onException("", "applink webview gray not open!");
                                    return;
                                }
                                String homeUrl;
                                final String appId;
                                // Both accepted model types supply homeUrl and appId. The appId is
                                // passed to the success report, and any other model type fails the
                                // launch.
                                if (appLinkBaseModel instanceof AppLinkInternalH5Model) {
                                    AppLinkInternalH5Model appLinkInternalH5Model = (AppLinkInternalH5Model) appLinkBaseModel;
                                    homeUrl = appLinkInternalH5Model.homeUrl;
                                    appId = appLinkInternalH5Model.appId;
                                } else if (appLinkBaseModel instanceof AppLinkH5Model) {
                                    AppLinkH5Model appLinkH5Model = (AppLinkH5Model) appLinkBaseModel;
                                    homeUrl = appLinkH5Model.homeUrl;
                                    appId = appLinkH5Model.appId;
                                } else {
                                    callback.onException("", "appLinkBaseModel is not AppLinkInternalH5Model or AppLinkH5Model!");
                                    ImmerseCtnrUtils.reportLaunchFailure(LWP.currentServerTime() - j, LaunchType.WEBVIEW, true, "", ImmerseCtnrUtils.CODE_LAUNCH_CLOSE, "appLinkBaseModel is not AppLinkInternalH5Model");
                                    return;
                                }
                                ImmerseCtnrUtils.logMessage("ImmerseCtnrInstance", "h5 homeUrl Success : ", homeUrl, " appId:", appId);
                                webViewModel.setUrl(homeUrl);
                                // Creation, setup and the success callback are posted to the main
                                // thread through ExecutorUtils.runOnMain rather than run on the
                                // resolver's callback thread.
                                ExecutorUtils.runOnMain(new Runnable() {
                                    @Override
                                    public final void run() {
                                        // The casts that follow assume webviewFactory returns an
                                        // ImmerseWebViewFragment. In this branch the delegate is
                                        // attached without condition, because the switch was
                                        // already checked above.
                                        instance.container = factory.webviewFactory(webViewModel);
                                        ((ImmerseWebViewFragment) instance.container).setContext(context);
                                        ((ImmerseWebViewFragment) instance.container).setDelegate(instance);
                                        callback.onSuccess(instance);
                                        ImmerseCtnrUtils.reportLaunchSuccess(LWP.currentServerTime() - j, LaunchType.WEBVIEW, true, appId);
                                    }
                                });
                            }
                        });
                    } else {
                        ImmerseCtnrUtils.logMessage("ImmerseCtnrInstance", "not Applink : ", url);
                        webViewModel.setUrl(url);
                        // This path is synchronous: the callback receives the instance before open
                        // returns, on the caller's thread.
                        instance.container = factory.webviewFactory(webViewModel);
                        ((ImmerseWebViewFragment) instance.container).setContext(context);
                        // Here the switch only decides whether the fragment gets this instance as
                        // its delegate; the launch itself goes ahead either way.
                        if (DingFeatureSwitch.isImmerseWebViewEnabled()) {
                            ((ImmerseWebViewFragment) instance.container).setDelegate(instance);
                        }
                        callback.onSuccess(instance);
                        ImmerseCtnrUtils.reportLaunchSuccess(LWP.currentServerTime() - j, LaunchType.WEBVIEW, false, "");
                        return;
                    }
                // The enum has only the two values handled above, so this branch does nothing.
                default:
                    return;
            }
        }
    }

    @Override
    public final void commmitView(Context context, int i, String str) {
        ImmerseCtnrUtils.logMessage("ImmerseCtnrInstance", "do commmitView : ", "containerViewId, ", Integer.valueOf(i), "; mLaunchType : ", this.launchType.toString());
        // Returns silently when the context is not a FragmentActivity or no fragment container has
        // been set yet, so calling this before the callback fires has no effect.
        if (!(context instanceof FragmentActivity) || !(this.container instanceof Fragment)) {
            return;
        }
        FragmentTransaction beginTransaction = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
        // A null or empty tag falls back to "home_page", and that tag is what later lookups by tag
        // must use.
        if (TextUtils.isEmpty(str)) {
            str = "home_page";
        }
        beginTransaction.add(i, (Fragment) this.container, str);
        // commitAllowingStateLoss lets the add go through even after the activity saved its state,
        // at the cost of the add possibly not being restored.
        beginTransaction.commitAllowingStateLoss();
    }

    @Override
    public final void commmitView4Fragment(Fragment fragment, int i, String str) {
        ImmerseCtnrUtils.logMessage("ImmerseCtnrInstance", "do commmitView4Fragment : ", "containerViewId, ", Integer.valueOf(i), "; mLaunchType : ", this.launchType.toString());
        // Nests the container in the given fragment's child fragment manager instead of the
        // activity's.
        if (this.container instanceof Fragment) {
            try {
                FragmentTransaction beginTransaction = fragment.getChildFragmentManager().beginTransaction();
                if (TextUtils.isEmpty(str)) {
                    str = "home_page";
                }
                beginTransaction.add(i, (Fragment) this.container, str);
                // Adding to the back stack under the same tag lets a back press or a pop by tag
                // remove the container.
                beginTransaction.addToBackStack(str);
                beginTransaction.commitAllowingStateLoss();
            } catch (Throwable t) {
                ImmerseCtnrUtils.logMessage("ImmerseCtnrInstance", "commmitView4Fragment failed : ", String.valueOf(t));
            }
        }
    }

    /**
     * Returns null instead of the context passed to open; that context is held only by the web
     * view fragment.
     */
    @Override
    public final Context getContext() {
        return null;
    }

    @Override
    public final void setMenuShow(boolean z) {
    }

    @Override
    public final String getCurrentNavId() {
        return null;
    }

    @Override
    public final void updateActionBarByUrl(String str) {
    }

    /**
     * The instance acts as its own navigation context.
     */
    @Override
    public final INuvaContext getNuvaContext() {
        return this;
    }

    @Override
    public final List<NavMessageQueue.Message> fetchMessage(String str) {
        return null;
    }

    @Override
    public final void triggerMessage() {
    }

    @Override
    public final void postMessage(List<String> list, NavMessageQueue.Message message) {
    }

    @Override
    public final void consumeMessage(long j) {
    }

    @Override
    public final Component.DelegateModel provideDelegateModel(Class<? extends Component.DelegateModel> cls) {
        // Only a NavigationModel request against a web view container can produce a model; every
        // other class, or a mini app container, yields null.
        if (!NavigationModel.class.equals(cls) || !(this.container instanceof ImmerseWebViewFragment)) {
            return null;
        }
        IImmerseNavBarView iImmerseNavBarView = null;
        // The nav bar and its view can each be absent, and either gap ends in a null result.
        if (((ImmerseWebViewFragment) this.container).navBar != null) {
            iImmerseNavBarView = ((ImmerseWebViewFragment) this.container).navBar.getImmerseBarView();
        }
        if (iImmerseNavBarView != null) {
            return iImmerseNavBarView.getDelegateModel();
        }
        return null;
    }

    @Override
    public final Bundle getExtras() {
        return null;
    }

    @Override
    public final void setImmerseCtnrUICallback(IImmerseNavUICallback iImmerseNavUICallback) {
        // Delegate calls are dropped, apart from logging, when the utility reports no container,
        // for example before launch succeeded.
        if (ImmerseCtnrUtils.checkContainerNotNull(this.container)) {
            ImmerseCtnrUtils.logMessage("ImmerseCtnrInstance", "do setImmerseCtnrUICallback");
            this.container.setImmerseCtnrUICallback(iImmerseNavUICallback);
        }
    }

    @Override
    public final void handleCtnrMaximize() {
        if (ImmerseCtnrUtils.checkContainerNotNull(this.container)) {
            ImmerseCtnrUtils.logMessage("ImmerseCtnrInstance", "do handleCtnrMaximize");
            this.container.handleCtnrMaximize();
        }
    }

    @Override
    public final void handleCtnrMinimize() {
        if (ImmerseCtnrUtils.checkContainerNotNull(this.container)) {
            ImmerseCtnrUtils.logMessage("ImmerseCtnrInstance", "do handleCtnrMinimize");
            this.container.handleCtnrMinimize();
        }
    }

    @Override
    public final void handleClose() {
        if (ImmerseCtnrUtils.checkContainerNotNull(this.container)) {
            ImmerseCtnrUtils.logMessage("ImmerseCtnrInstance", "do handleClose");
            this.container.handleClose();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Activity results reach the container only when this feature toggle is on; otherwise they
        // are dropped.
        if (FeatureToggle3.isEnabled("ra_6515x_input_camera_result_android") && ImmerseCtnrUtils.checkContainerNotNull(this.container)) {
            this.container.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onPageStatusChanged(String url, String event, int num, JSONObject data) {
    }

    @Override
    public final void onTabPageStatusChanged(String url, String event, int num, JSONObject data) {
    }

    @Override
    public final void setTitle(String str) {
        if (ImmerseCtnrUtils.checkContainerNotNull(this.container)) {
            this.container.setTitle(str);
        }
    }

    @Override
    public final int getCtnrNavBarBackgroundColor() {
        // Uses a plain null check rather than the utility check used elsewhere, and returns -1
        // when there is no container.
        if (this.container != null) {
            return this.container.getCtnrNavBarBackgroundColor();
        }
        return -1;
    }

    @Override
    public final WebView getImmerseWebView() {
        // Yields null with no container, and also for any container that exposes no web view.
        if (ImmerseCtnrUtils.checkContainerNotNull(this.container)) {
            return this.container.getImmerseWebView();
        }
        return null;
    }

    @Override
    public final void onWebViewInit(RimetWebView rimetWebView) {
    }

    /**
     * Chosen from the url in open; MINIAPP and WEBVIEW select the factory method and are also
     * passed to every launch report.
     */
    public enum LaunchType {
        MINIAPP,
        WEBVIEW
    }
}
