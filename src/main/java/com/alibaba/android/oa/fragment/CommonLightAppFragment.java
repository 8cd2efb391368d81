/*
 * Hosts a light-app web runtime inside a fragment. onCreateView creates a runtime entry, adds its
 * view to an inflated frame, attaches a page client and a status listener, loads the url taken
 * from the arguments, and registers a local broadcast receiver that reloads that url. The page
 * client shows or hides the parent fragment's loading indicator and a local loading view as pages
 * start and finish, and a render-timeout detector also hides them. After each load, and on each
 * page status check, an error-tips view is requested asynchronously; for types 0 and 1 it is laid
 * over the page. Lifecycle callbacks are forwarded to the runtime, though resume and pause are
 * forwarded only when a feature switch allows it.
 */
package com.alibaba.android.oa.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.alibaba.android.dingtalkbase.DingtalkBaseFragment;
import com.alibaba.android.dingtalkbase.rpc.RequestCallback;
import com.alibaba.android.oa.utils.LongRenderDetector;
import com.alibaba.dingtalk.oabase.OAInterface;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.lightapp.runtime.IRuntimeEntry;
import com.uc.webview.export.WebView;

import java.lang.ref.WeakReference;

import unnamed.ActivityUtils2;
import unnamed.AppLogger;
import unnamed.AppResources6;

public class CommonLightAppFragment extends DingtalkBaseFragment {
    /**
     * Never assigned in this class, so it stays null unless another class sets it; every use
     * checks for null first.
     */
    public OAFragment oaFragment;
    public OAContract.View loadingView;
    /**
     * Holds the fragment weakly, so a runtime that keeps this listener does not keep the fragment
     * alive. Each check is forwarded to showErrorTips, and is dropped once the fragment has been
     * collected.
     */
    static final class PageStatusListener implements IRuntimeEntry.OnPageStatusCheckListener {
        private final WeakReference<CommonLightAppFragment> fragmentWeak;

        public PageStatusListener(CommonLightAppFragment fragment) {
            this.fragmentWeak = new WeakReference<>(fragment);
        }

        @Override
        public void onPageStatusCheck(String url) {
            CommonLightAppFragment fragment = this.fragmentWeak.get();
            if (fragment != null) {
                fragment.showErrorTips(url);
            }
        }
    }

    /**
     * Holds the fragment weakly for the same reason as the status listener. Each callback returns
     * early once the fragment is gone.
     */
    static final class RuntimeEntryClient implements IRuntimeEntry.EntryClient {
        private final WeakReference<CommonLightAppFragment> fragmentWeak;

        public RuntimeEntryClient(CommonLightAppFragment fragment) {
            fragmentWeak = new WeakReference<>(fragment);
        }

        @Override
        public void onPageStarted(com.uc.webview.export.WebView view, String url, Bitmap favicon) {
            CommonLightAppFragment fragment = fragmentWeak.get();
            if (fragment == null) {
                return;
            }
            // Records the navigated url, so a later sync-broadcast reload opens this page rather
            // than the url first passed in the arguments.
            fragment.currentUrl = url;
            boolean needLoading = true;
            try {
                Uri uri = Uri.parse(url);
                String showloading = uri.getQueryParameter("dd_progress");
                // Loading is hidden only when dd_progress is exactly "false". For example,
                // "a?dd_progress=false" hides it, while "a?dd_progress=0" or a missing parameter
                // (a null value) shows it.
                needLoading = !TextUtils.equals("false", showloading);
            } catch (Throwable e) {
                // 解析失败时显示loading
            }
            // 设置全局loading
            if (null != fragment.oaFragment) {
                fragment.oaFragment.setLoadingVisible(needLoading);
            }
            // 设置局部loading
            if (null != fragment.loadingView) {
                if (needLoading) {
                    fragment.loadingView.showLoading();
                } else {
                    fragment.loadingView.dismissLoading();
                }
            }
            // 检测渲染超时
            LongRenderDetector.getInstance().startDetect(url, this::onRenderTimeout);
        }

        /**
         * Called by the detector that starts on page start. It hides both loaders so a slow page
         * is not left under a spinner.
         */
        private void onRenderTimeout() {
            if (fragmentWeak.get() == null) {
                return;
            }

            CommonLightAppFragment fragment = fragmentWeak.get();
            // 取消主loading
            if (null != fragment.oaFragment) {
                fragment.oaFragment.setLoadingVisible(false);
            }
            // 设置局部loading
            if (null != fragment.loadingView) {
                fragment.loadingView.dismissLoading();
            }
        }

        @Override
        public void onPageFinished(com.uc.webview.export.WebView view, String url) {
            // Detection is stopped first, so the timeout callback cannot hide loaders again after
            // the page has finished.
            CommonLightAppFragment fragment = fragmentWeak.get();
            if (fragment == null) {
                return;
            }

            //清除检测超时
            LongRenderDetector.getInstance().stopDetect();

            // 取消主loading
            if (null != fragment.oaFragment) {
                fragment.oaFragment.setLoadingVisible(false);
            }
            // 设置局部loading
            if (null != fragment.loadingView) {
                fragment.loadingView.dismissLoading();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(com.uc.webview.export.WebView view, String url) {
            // Hands the navigation to the runtime's reloadEntry and returns its result. Returns
            // false when the fragment is gone or no runtime exists. Loaders are hidden before the
            // reload.
            CommonLightAppFragment fragment = fragmentWeak.get();
            if (fragment == null) {
                return false;
            }

            fragment.currentUrl = url;
            boolean ret = false;
            if (null != fragment.runtimeEntry) {
                // 取消主loading
                if (null != fragment.oaFragment) {
                    fragment.oaFragment.setLoadingVisible(false);
                }
                // 设置局部loading
                if (null != fragment.loadingView) {
                    fragment.loadingView.dismissLoading();
                }

                ret = fragment.runtimeEntry.reloadEntry(url);
            }

            return ret;
        }
    }

    private FrameLayout container;
    IRuntimeEntry runtimeEntry;
    private BroadcastReceiver syncReceiver;
    private String currentUrl;
    private View errorView;

    public static CommonLightAppFragment newInstance(String url) {
        // Stores the url under "url", the key that onCreateView reads into currentUrl.
        CommonLightAppFragment ret = new CommonLightAppFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        ret.setArguments(bundle);
        return ret;
    }

    @Override
    public final int getLayoutResId() {
        return AppResources6.layout.activity_customized_oa_fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated FrameLayout becomes the container that holds both the runtime view and any
        // error overlay.
        this.container = (FrameLayout) inflater.inflate(AppResources6.layout.activity_customized_oa_fragment, container, false);

        // 获取请求
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.currentUrl = bundle.getString("url");
        }

        // runtime impl
        if (runtimeEntry != null) {
            // When the view is recreated, the previous entry is destroyed so only one runtime is
            // alive per fragment.
            runtimeEntry.handleDestroy();
        }
        runtimeEntry = LightAppRuntimeReverseInterface.getInterfaceImpl().createRuntimeEntry(getActivity());
        if (runtimeEntry.getView() != null) {
            this.container.addView(runtimeEntry.getView(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // The client and listener are attached before loadCurrentUrl, so callbacks from the first
        // load reach this fragment.
        runtimeEntry.handleCreate();
        runtimeEntry.setClient(new RuntimeEntryClient(this));
        runtimeEntry.setOnPageStatusCheckListener(new PageStatusListener(this));

        loadCurrentUrl();

        // The receiver is created once and reused across view recreations.
        if (null == syncReceiver) {
            syncReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    reloadIfAdded();
                }
            };
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.workapp.org.sync");
        // Unregistering before registering keeps a recreated view from registering the same
        // receiver twice.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(syncReceiver);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(syncReceiver, intentFilter);

        return this.container;
    }

    @Override
    public final boolean isDefaultEnabled() {
        return false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hides the soft keyboard opened in the page once the fragment is no longer visible to the
        // user.
        if (!isVisibleToUser && null != runtimeEntry && null != runtimeEntry.getView()) {
            ActivityUtils2.hideSoftInput(getActivity(), runtimeEntry.getView());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume and pause reach the runtime only when the OA lifecycle switch is on; create,
        // destroy and activity results are forwarded regardless.
        if (runtimeEntry != null && OAInterface.getInstance().isRuntimeLifecycleEnabled()) {
            runtimeEntry.handleResume();
        }
    }

    @Override
    public void onPause() {
        if (runtimeEntry != null && OAInterface.getInstance().isRuntimeLifecycleEnabled()) {
            runtimeEntry.handlePause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (runtimeEntry != null) {
            // Clearing the field turns later loadUrl, goBack and activity-result calls into
            // no-ops.
            runtimeEntry.handleDestroy();
            runtimeEntry = null;
        }
        if (null != syncReceiver) {
            // Unregisters the receiver so sync broadcasts no longer reach a destroyed fragment.
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(syncReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (null != runtimeEntry) {
            runtimeEntry.handleActivityResult(requestCode, resultCode, data);
        }
    }

    public final void reloadIfAdded() {
        // A broadcast can arrive while the fragment is detached, so the reload runs only while it
        // is added.
        if (isAdded()) {
            loadCurrentUrl();
        }
    }

    public final void loadCurrentUrl() {
        // On the main thread the url loads at once. Otherwise the load is posted to the activity's
        // UI thread, or skipped when there is no activity.
        Looper mainLooper = Looper.getMainLooper();
        // main thread
        if (mainLooper == Looper.myLooper()) {
            this.loadUrl(this.currentUrl);
        } else {
            Activity activity = getActivity();
            if (null != activity) {
                activity.runOnUiThread(this::reloadCurrentUrl);
            }
        }
    }

    private void reloadCurrentUrl() {
        this.loadUrl(this.currentUrl);
    }

    public final boolean tryGoBack() {
        // Returns true only when the runtime consumed the back step.
        if (null != this.runtimeEntry && this.runtimeEntry.canGoBack()) {
            this.runtimeEntry.goBack();
            return true;
        }
        return false;
    }

    /**
     * 加载某个url
     */
    private void loadUrl(String url) {
        // Does nothing until onCreateView has set both the container and the runtime. During
        // onCreateView the container has not been laid out yet, so the size passed is 0 by 0.
        if (null != this.container && null != this.runtimeEntry) {
            this.runtimeEntry.loadUrl(url, this.container.getWidth(), this.container.getHeight());

            // 加载地址页面显示控制，判断是否显示错误页
            showErrorTips(url);
        }
    }

    /**
     * 加载错误页面的方法，如果存在错误就添加错误页
     */
    private void showErrorTips(String originUrl) {
        try {
            // A null or empty url falls back to currentUrl.
            final String tipUrl = TextUtils.isEmpty(originUrl) ? currentUrl : originUrl;
            LightAppRuntimeReverseInterface.getInterfaceImpl().getPageErrorTipsView(
                    getContext(), tipUrl,
                    new RequestCallback() {
                    @Override
                    public void onLoadSuccess(Object obj) {
                        final View errorView = (View) obj;
                        // The callback may arrive after the activity has finished. It acts only
                        // while the activity is alive and the view carries a tag that holds the
                        // error type.
                        if (ActivityUtils2.isActivityAlive(getActivity()) && errorView != null && errorView.getTag() != null) {
                            if (CommonLightAppFragment.this.container == null) {
                                return;
                            }

                            int errorType = (int) errorView.getTag();
                            // 仅错误类型 0 和 1 时异步添加错误页
                            if (errorType == 0 || errorType == 1) {
                                // Posting defers the add to the container's UI-thread queue, after
                                // the current work completes.
                                CommonLightAppFragment.this.container.post(() -> showErrorView(errorView, tipUrl));
                            }
                        }
                    }

                    @Override
                    public void onException(String source, String errorCode, Throwable throwable) {
                        // Errors are logged only; the page stays as loaded.
                        AppLogger.log("oa", "", "Failed to add error page, error: " + throwable.getMessage());
                    }
                }
            );
        } catch (Throwable t) {
            // Any failure while requesting the tips view is logged and swallowed, so the load path
            // is not interrupted.
            AppLogger.log("oa", "", "Failed to add error page, error: " + t.getMessage());
        }
    }

    private void showErrorView(View errorView, String tracePageName) {
        if (ActivityUtils2.isActivityAlive(getActivity()) && null != this.container) {
            // Removing the previous overlay keeps at most one error view in the container.
            if (null != this.errorView) {
                this.container.removeView(this.errorView);
            }
            // Added last, so the error view draws above the runtime view in the FrameLayout.
            this.container.addView(errorView);
            this.errorView = errorView;

            // 上报系统异常
            LightAppRuntimeReverseInterface.getInterfaceImpl().reportAppMalfunction(tracePageName);
        }
    }
}
