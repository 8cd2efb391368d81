/*
 * Hosts a web page in a bottom sheet that the user can drag down to close. onCreate reads the
 * "url" extra and adds a RuntimeWebViewFragment for it synchronously. It then wires the drag
 * layout, a cover view that finishes on touch, and a scroll listener that decides whether the drag
 * layout intercepts touches and fades the root background as the sheet moves. Interception is also
 * switched by "pageArriveUpper" and "pageLeaveUpper" events on a named unique channel, subscribed
 * in onCreate and unsubscribed in onDestroy. Resume and pause are forwarded to the fragment and
 * run page show/hide scripts for statistics, and finish either closes at once or plays a slide-out
 * animation first.
 */
package com.alibaba.lightapp.runtime.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.ValueCallback;

import com.alibaba.android.dingtalk.doc.WEDocInterface;
import com.alibaba.android.dingtalkui.widget.DragToBottomFinishLayout;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.impl.statistics.ut.DoraemonUT;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.lightapp.runtime.IH5TrackAuto;
import com.alibaba.lightapp.runtime.INuvaContext;
import com.alibaba.lightapp.runtime.R;
import com.alibaba.lightapp.runtime.RuntimeUtil;
import com.alibaba.lightapp.runtime.activity.delegate.PhotoDelegate;
import com.alibaba.lightapp.runtime.fragment.BaseRuntimeFragment;
import com.alibaba.lightapp.runtime.fragment.RuntimeWebViewFragment;
import com.alibaba.lightapp.runtime.miniapp.channel.IUniSubscriber;
import com.alibaba.lightapp.runtime.miniapp.channel.IUniqueChannel;
import com.alibaba.lightapp.runtime.model.WebViewModel;
import com.alibaba.lightapp.runtime.monitor.RuntimeTrace;
import com.alibaba.lightapp.runtime.webview.RimetWebView;
import com.alibaba.lightapp.runtime.webview.RimetWebViewWrapper;
import com.alibaba.ut.IWebView;
import com.uc.webview.export.WebView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import unnamed.ActivityUtils2;
import unnamed.AppLogger;
import unnamed.ComponentCrossHelper;
import unnamed.CoverHelper;
import unnamed.DingFeatureSwitch;
import unnamed.FeatureToggle3;
import unnamed.UtWebViewBridge;
import unnamed.WebInputDelegate;

public class DragDropOnlineActivity extends WebViewBaseActivity implements IH5TrackAuto, IFragmentCallback, RimetWebView.IRimetWebViewCallback {
    /**
     * Taken from the fragment after its view has been created in onCreate; it can still be null,
     * so every reader checks it first.
     */
    WebView webView;
    View rootLayout;
    View dragContainer;
    DragToBottomFinishLayout dragLayout;
    private BaseRuntimeFragment fragment;
    private FragmentManager fragmentManager;
    private CoverHelper coverTouchHelper;

    private IUniqueChannel uniqueChannel;
    private IUniSubscriber subscriber;

    private WebInputDelegate inputDelegate;
    private PhotoDelegate photoDelegate;

    /**
     * Read from the intent before super.onCreate, passed to the fragment through its WebViewModel,
     * and used as the key in every RuntimeTrace call.
     */
    public String url=null;

    /**
     * Cached gray-toggle result for release builds; null means not read yet, and being static the
     * cached value is shared by every instance in the process.
     */
    private static Boolean scrollFixFlag;

    /**
     * Launch time in milliseconds; finish compares against it to skip the slide-out animation
     * during the first 1000 ms.
     */
    private long startTime;

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public INuvaContext getNuvaContext() {
        return null;
    }

    @Override
    public void onPageStatusChanged(String url, String event, int num, JSONObject data) {

    }

    @Override
    public void updateActionBarByUrl(String url) {

    }

    @Override
    public void showNavBar() {

    }

    @Override
    public void setMenuShow(boolean showMenu) {

    }

    @Override
    public void showCloseButton() {

    }

    @Override
    public void onTabPageStatusChanged(String url, String event, int num, JSONObject data) {

    }

    @Override
    public boolean isFixedOrientation() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the statistics artifact skips this page; entry is reported
        // instead through trackPageEnter or the h5track methods.
        Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
        statistics.skipPage(this);
        startTime = System.currentTimeMillis();
        // Turns off the system enter transition; the sheet instead slides in through the
        // dragContainer animation started below.
        overridePendingTransition(0, 0);

        //url 埋点
        url= getIntent().getStringExtra("url");

        super.onCreate(savedInstanceState);
        // With this toggle on, base UT tracking is turned off and page reporting comes from
        // h5trackPageEnter and h5trackPageLeave, which only act under the same toggle.
        if (FeatureToggle3.isEnabled("ra_6320x_drag_ut_android")) {
            setUseBaseUt(false);
        }
        setContentView(R.layout.activity_online_drag_drop_layout);


        fragmentManager = getFragmentManager();
        WebViewModel webViewModel = new WebViewModel();
        webViewModel.setUrl(url);
        fragment = RuntimeWebViewFragment.createFragment(webViewModel);
        fragment.setFragmentCallback(this);
        fragment.setContext(this);

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.webview_container, fragment);
        fragmentTransaction.commit();

        //保证fragment的onCreateView方法在同步的时候就执行到
        fragmentManager.executePendingTransactions();

        coverTouchHelper = new CoverHelper(this);
        coverTouchHelper.setCoverViewId(R.id.cover_view);
        // Touching the cover area outside the sheet closes the activity; returning true consumes
        // the event.
        coverTouchHelper.setOnCoverTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                finish();
                return true;
            }
        });

        rootLayout = findViewById(R.id.root_layout);
        dragContainer = findViewById(R.id.drag_container);

        Animation animation = AnimationUtils.loadAnimation(this,R.anim.activity_e_app_slide_bottom_in);
        dragContainer.startAnimation(animation);

        dragLayout = (DragToBottomFinishLayout) findViewById(R.id.layout);

        // Without the scroll fix the sheet starts out intercepting touches; with it, the layout
        // keeps its default and is switched only by channel events, the origin listener and
        // setWantInterceptEvent.
        if (!isScrollFixEnabled()) {
            dragLayout.setIsWantInterceptEvent(true);
        }

        dragLayout.setOnFinishListener(new DragToBottomFinishLayout.OnFinishListener() {
            @Override
            public void onFinish() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    finishAfterTransition();
                } else {
                    finish();
                }
            }
        });

        // Once the sheet has returned to its origin it stops intercepting, so touches go to the
        // web content again.
        dragLayout.setOnScrollOriginListener(new DragToBottomFinishLayout.OnScrollOriginListener() {
            @Override
            public void onOrigin() {
                dragLayout.setIsWantInterceptEvent(false);
            }
        });

        webView = fragment.getWebView();
        dragLayout.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // Without the scroll fix, interception follows the page scroll: only when the web
                // content is at its top (scrollY 0) does a downward drag move the sheet instead of
                // scrolling the page.
                if (!isScrollFixEnabled() && webView != null && webView.getCoreView() != null) {
                    if (webView.getCoreView().getScrollY() > 0) {
                        dragLayout.setIsWantInterceptEvent(false);
                    } else {
                        dragLayout.setIsWantInterceptEvent(true);
                    }
                }
                if (dragLayout != null) {
                    // Background alpha falls from 170 to 0 as the sheet moves away; for example a
                    // height of 1000 and parent scrollY of -500 gives (1000 - 500) * 170 / 1000 =
                    // 85, while -1200 gives a negative value clamped to 0. A zero height avoids
                    // dividing by zero and keeps the full 170.
                    int scrollY = ((ViewGroup)dragLayout.getParent()).getScrollY();
                    int measuredHeight = dragContainer.getMeasuredHeight();
                    int alpha;
                    if (measuredHeight != 0) {
                        alpha = (measuredHeight - Math.abs(scrollY)) * 170 / measuredHeight;
                    } else {
                        alpha = 170;
                    }
                    if (alpha < 0) {
                        alpha = 0;
                    }
                    // mutate gives this view its own drawable state, so the alpha change is not
                    // shared with other users of the same background resource.
                    Drawable drawable = rootLayout.getBackground().mutate();
                    drawable.setAlpha(alpha);
                }

            }
        });

        this.uniqueChannel = LightAppRuntimeReverseInterface.getInterfaceImpl().getUniqueChannel("channelNameDragDrop");
        this.subscriber = new IUniSubscriber() {
            @Override
            public void handleEvent(String eventName, String eventData, boolean isUniqueEvent, String subType, com.alibaba.fastjson.JSONObject obj) {
               // The match is on eventData, not eventName; both subscriptions share this one
               // subscriber.
               if ("pageLeaveUpper".equals(eventData)) {
                    dragLayout.setIsWantInterceptEvent(false);
                } else if ("pageArriveUpper".equals(eventData)) {
                    dragLayout.setIsWantInterceptEvent(true);
                }
            }
        };
        this.uniqueChannel.subscribe("pageArriveUpper", false, subscriber);
        this.uniqueChannel.subscribe("pageLeaveUpper", false, subscriber);
        // Only when the toggle is on and the view is a RimetWebView are the input and photo
        // delegates created; otherwise both stay null and the file chooser, camera and context
        // menu callbacks below do nothing.
        if (FeatureToggle3.isEnabled("ra_650x_input_longclick_android") && webView instanceof RimetWebView) {
            ((RimetWebView)webView).setRimetWebViewCallback(this);
            inputDelegate = new WebInputDelegate(this);
            inputDelegate.init();
            registerForContextMenu(webView);
            photoDelegate = new PhotoDelegate(this);
            photoDelegate.init();
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        if (fragment != null) {
            fragment.onActivityResume();
        }

        // After resuming the fragment, notifies the page's Aplus4UT script and dispatches
        // 'ut4aplusReady'; the script's own try/catch keeps page errors inside the page.
        IWebView w = UtWebViewBridge.toUtWebView(webView);
        if (w != null) {
            UtWebViewBridge.evaluateJs(w, "(function() {try { if (window.Aplus4UT && window.Aplus4UT.onPageShow) {window.Aplus4UT.onPageShow();} var event = new CustomEvent('ut4aplusReady', {'detail':{status:'complete'}}); document.dispatchEvent(event); } catch (e) {}})()");
        } else {
            AppLogger.log("lightapp", "", "try call onPageShow for statistic, iWebView is null");

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (fragment != null) {
            fragment.onActivityPause();
        }
        // Mirrors onResume: the fragment is paused first, then the page's onPageHide hook is
        // called if it exists.
        IWebView w = UtWebViewBridge.toUtWebView(webView);
        if (w != null) {
            UtWebViewBridge.evaluateJs(w, "if(window.Aplus4UT && window.Aplus4UT.onPageHide) {window.Aplus4UT.onPageHide();}");
        } else {
            AppLogger.log("lightapp", "", "try call onPageHide for statistic, iWebView is null");
        }
    }

    @Override
    public void onDestroy() {
        // The channel subscriptions from onCreate are removed first; the fragment is told last,
        // after the delegates are destroyed and the activity is detached from WEDocInterface.
        uniqueChannel.unsubscribe("pageArriveUpper", subscriber);
        uniqueChannel.unsubscribe("pageLeaveUpper", subscriber);
        super.onDestroy();

        if (inputDelegate != null) {
            inputDelegate.destroy();
        }

        if (photoDelegate != null) {
            photoDelegate.destroy();
        }


        WEDocInterface.getInstance().detachActivity(this);

        if (FeatureToggle3.isEnabled("ra_6330x_component_cross_android")) {
            ComponentCrossHelper.onActivityDestroy(this);
        }

        if (fragment != null) {
            fragment.onActivityDestroy();
        }

    }

    /**
     * Lets outside code switch interception directly; it relies on onCreate having set dragLayout.
     */
    public final void setWantInterceptEvent(boolean wantInterceptEvent) {
        this.dragLayout.setIsWantInterceptEvent(wantInterceptEvent);
    }

    @Override
    public void finish() {
        // Returns early when ActivityUtils2.isActivityAlive reports false, so repeated calls from
        // the cover, drag finish or dismiss do not close twice.
        if (!ActivityUtils2.isActivityAlive(this)) {
            return;
        }

        // With the finish switch on and the activity in the background, it closes without
        // animation.
        if (DingFeatureSwitch.isFinishOptimizeEnabled() && !isForeground) {
            finishActivity();
            return;
        }

        // 刚启动不久时直接关闭，否则播放滑出动画
        if ((System.currentTimeMillis() - startTime) > 1000) {
            if (DingFeatureSwitch.isFinishOptimizeEnabled()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!ActivityUtils2.isActivityAlive(DragDropOnlineActivity.this)) {
                            return;
                        }
                        finishWithAnimation();
                    }
                });
            }
            else {
                finishWithAnimation();
            }
        } else {
            finishActivity();
        }
    }

    /**
     * The activity only really closes in onAnimationEnd; any exception while loading or starting
     * the animation falls back to closing at once.
     */
    private void finishWithAnimation() {
        try {
            Animation out = AnimationUtils.loadAnimation(this, R.anim.activity_e_app_slide_bottom_out);

            out.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    finishActivity();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            // Cancels the slide-in if it is still running so the slide-out starts from the current
            // state.
            dragContainer.clearAnimation();
            dragContainer.startAnimation(out);
        } catch (Exception e) {
            finishActivity();
        }
    }

    private void finishActivity() {
        // Calls Activity.finish directly, skipping the checks in the overridden finish, then turns
        // off the system exit transition.
        super.finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Non-release builds always use the scroll fix; release builds read the gray toggle once and
     * reuse the cached result.
     */
    public static Boolean isScrollFixEnabled() {
        if (Doraemon.getRunningMode() != Doraemon.MODE_RELEASE) {
            return true;
        }
        if (scrollFixFlag == null) {
            scrollFixFlag = FeatureToggle3.isGrayEnabled("ga_650x_drag_scroll_fix_android");
        }
        return scrollFixFlag;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result goes to the web view first, then also to the input delegate when this toggle
        // is on, so both may see the same result.
        if (webView != null && webView instanceof RimetWebView) {
            ((RimetWebView)webView).handleActivityResult(requestCode, resultCode, data);
        }

        if (FeatureToggle3.isEnabled("ra_6515x_input_camera_result_android")) {
            if (inputDelegate != null) {
                inputDelegate.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onWebViewInit(RimetWebView webView) {
        // Attaches a wrapper of the new web view to WEDocInterface (detached in onDestroy) and
        // exposes a UtWebViewBridge to page scripts under the name "UT4Aplus".
        WEDocInterface instance = WEDocInterface.getInstance();
        RimetWebViewWrapper webViewWrapper = new RimetWebViewWrapper(this, webView);
        instance.attachWebView(this, webViewWrapper);
        if (webView != null) {
            UtWebViewBridge webViewStat = new UtWebViewBridge(webView);
            webView.addJavascriptInterface(webViewStat, "UT4Aplus");
        } else {
            AppLogger.log("lightapp", "", "try addJavascriptInterface for statistic, webView is null");

        }
    }


    @Override
    public void trackPageEnter() {
        // Reports entry under the activity's own page name with the intent extras, then sets its
        // spm and page args.
        Bundle bundle = getIntent().getExtras();
        DoraemonUT.trackPageEnter(DragDropOnlineActivity.this, getPageName(), bundle, true);
        DoraemonUT.updatePageSpmCnt(DragDropOnlineActivity.this, getPageSpmCnt(), getPageArgs());
    }


    @Override
    public void h5trackPageEnter(String pageName) {
        // Acts only under the same toggle that turns base UT off in onCreate; the extra true
        // argument is passed only when RuntimeUtil's track fix is enabled.
        if (!FeatureToggle3.isEnabled("ra_6320x_drag_ut_android")) {
            return;
        }
        Bundle bundle = getIntent().getExtras();

        RuntimeTrace.trace("RuntimeStart", url, "DragDropOnlineActivity : h5trackPageEnter", "pageName",pageName);

        if(RuntimeUtil.isUtTrackFixEnabled()){
            DoraemonUT.trackPageEnter(DragDropOnlineActivity.this, pageName, bundle,true);
        }else{
            DoraemonUT.trackPageEnter(DragDropOnlineActivity.this, pageName, bundle);
        }
    }


    @Override
    public void h5trackPageLeave(String pageName, Map<String, String> params) {
        if (!FeatureToggle3.isEnabled("ra_6320x_drag_ut_android")) {
            return;
        }
        Bundle bundle = getIntent().getExtras();

        // Parameters are merged in order, the intent's "ut-map" extra when it is a Map and then
        // params, so params win on duplicate keys; a failure in either merge is traced and the
        // rest still runs.
        HashMap<String, String> utParams = new HashMap<String, String>();

        RuntimeTrace.trace("RuntimeStart", url, "DragDropOnlineActivity : h5trackPageEnter", "pageName",pageName);

        if (bundle != null) {
            if (bundle.containsKey("ut-map")) {
                Object obj = bundle.get("ut-map");
                if (obj instanceof Map) {
                    try {
                        utParams.putAll((HashMap<String, String>) obj);
                    } catch (Throwable throwable) {
                        RuntimeTrace.trace("RuntimeStart", url, "h5trackPageLeave", throwable.getMessage());
                    }
                }
            }
        }

        try {
            utParams.putAll(params);
        } catch (Throwable throwable) {
            RuntimeTrace.trace("RuntimeStart", url, "h5trackPageLeave", throwable.getMessage());
        }

        Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
        // An empty page name is passed as null.
        statistics.leavePage(this, TextUtils.isEmpty(pageName) ? null : pageName, utParams);
    }


    @Override
    public void onShowFileChooser(ValueCallback<Uri[]> filePathCallback) {
        // The chooser, dialog and camera callbacks only act when onCreate created the input
        // delegate.
        if (inputDelegate != null) {
            inputDelegate.onShowFileChooser(filePathCallback);
        }
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        if (inputDelegate != null) {
            inputDelegate.openFileChooser(uploadMsg);
        }
    }

    @Override
    public void showChooseFileDialog(boolean canCamera, boolean canFile) {
        if (inputDelegate != null) {
            inputDelegate.showChooseFileDialog(canCamera, canFile);
        }
    }

    @Override
    public void openCamera() {
        if (inputDelegate != null) {
            inputDelegate.openCamera();
        }
    }

    @Override
    public void onContextMenuClosed(Menu menu) {
        super.onContextMenuClosed(menu);
        // The photo delegate exists only under the input long-click toggle in onCreate.
        if (photoDelegate != null) {
            photoDelegate.onContextMenuClosed();
        }
        RuntimeTrace.trace("RuntimeStart", url, "DragDropOnlineActivity onContextMenuClosed", "activity onContextMenuClosed completed");
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        if (photoDelegate != null) {
            // Errors from the photo delegate's menu building are swallowed so menu creation and
            // the trace still complete.
            try {
                photoDelegate.onCreateContextMenu(menu, v);
            } catch (Throwable e) {
                ;
            }
        }
        RuntimeTrace.trace("RuntimeStart", url, "DragDropOnlineActivity onCreateContextMenu", "activity onCreateContextMenu completed");
    }
}
