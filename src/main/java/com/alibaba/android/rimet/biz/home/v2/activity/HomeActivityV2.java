/*
 * Hosts the home screen. It gathers lifecycle components and tab apps from a home data center,
 * builds the tab container, the header and the status bar views, and swaps each tab app's header
 * view and fragment in and out when the user or an incoming intent picks a tab. Unless
 * ignoreHomeLogic is set, every activity callback is forwarded in list order to the registered
 * IHomeLifecycle objects, and tab apps are among them. Tab apps are kept in tabApps by app id,
 * their content in contentCache when their cache strategy asks for it, and currentAppId and
 * currentContent record the tab on screen. When home data or slots change, adjustTabApps compares
 * the data center's list with tabApps and removes or adds apps inside one fragment transaction.
 */
package com.alibaba.android.rimet.biz.home.v2.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.calendar.base.interfaces.CalendarInterface;
import com.alibaba.android.ding.base.interfaces.DingInterface;
import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.userbase.AccountInterface;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalkbase.DingtalkBaseFragment;
import com.alibaba.android.dingtalkbase.themes.CustomThemeManager;
import com.alibaba.android.dingtalkbase.widgets.views.drag.DtViewGroupDragHelper;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.rimet.BaseActivity;
import com.alibaba.android.rimet.RimetDDContext;
import com.alibaba.android.rimet.biz.home.v2.IHomeDefaultOpenAppIdProvider;
import com.alibaba.android.rimet.biz.home.v2.IHomeHostExt;
import com.alibaba.android.rimet.biz.home.v2.preload.HomeLayoutPreload;
import com.alibaba.android.rimet.biz.home.v2.process.IHomeIntentProcessor;
import com.alibaba.android.rimet.biz.home.v2.tabapp.IDraggableTabApp;
import com.alibaba.android.rimet.biz.home.widget.UnReadCountManager;
import com.alibaba.android.rimet.realm.RealmInterface;
import com.alibaba.android.rimet.tab.widgetv2.HomeAppContainerView;
import com.alibaba.android.rimet.tab.widgetv2.HomeAppContainerView$4;
import com.alibaba.android.rimet.tab.widgetv2.OnTabAppClickListener;
import com.alibaba.dingtalk.cmailbase.calendar.MailCalendarInterface;
import com.alibaba.dingtalk.cspacebase.space.SpaceInterface;
import com.alibaba.dingtalk.dingtalkframework.api.slot.Slot;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.dingtalk.launcherbase.home.IHomeHost;
import com.alibaba.dingtalk.launcherbase.home.IHomeLifecycle;
import com.alibaba.dingtalk.launcherbase.home.IHomeTabApp;
import com.alibaba.dingtalk.launcherbase.home.TabAppNotificationModel;
import com.alibaba.dingtalk.oabase.OAInterface;
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;
import com.alibaba.dingtalk.startup.lifecycle.LaunchStatusListener;
import com.alibaba.dingtalk.telebase.TelConfInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.lifecycle.APPStateListener;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.lightapp.runtime.R;
import com.alibaba.wukong.auth.AuthService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.AccountManager2;
import unnamed.AppContextHolder3;
import unnamed.ActivityUtils2;
import unnamed.TrackerManager;
import unnamed.CompatChecker;
import unnamed.IntentExtras;
import unnamed.StringUtils2;
import unnamed.AppLogger;
import unnamed.ResourceUtils4;
import unnamed.HomeStatistics;
import unnamed.HomeDataCenterHolder;
import unnamed.IntentResult;
import unnamed.DefaultIntentProcessor;
import unnamed.BaseHomeTab;
import unnamed.RefreshableTabApp;
import unnamed.WorkTabApp;
import unnamed.LauncherGrayUtil;
import unnamed.PerfTracer;
import unnamed.HostIllegalReporter;
import unnamed.HomeTabHolder;
import unnamed.HomeTabUtils;
import unnamed.HomeTabUpdater;
import unnamed.DeviceTypes;
import unnamed.LaunchSwitches;
import unnamed.LaunchLog;
import unnamed.LaunchUtils2;
import unnamed.FeatureGate;
import unnamed.SaveFileParams;
import unnamed.AppIndicator;
import unnamed.LaunchStatusManager;
import unnamed.MainHandler6;
import unnamed.AppBackgroundHelper;
import unnamed.StatusBarHelper;

/**
 * V2首页Activity
 */
public class HomeActivityV2 extends BaseActivity implements IHomeHostExt, HomeDataCenter.OnHomeDataChangeListener {

    /**
     * Found by R.id.content in onCreate. switchToApp adds each tab's main fragment into that same
     * container id.
     */
    public ViewGroup rootContainer;// 根容器
    /**
     * Tab bar and drag container. It stays null until onCreate finds it in the layout, so most
     * methods check it before use.
     */
    public HomeAppContainerView appContainer;

    /**
     * 状态栏占位View
     */
    public View statusBarView;
    /**
     * 状态栏工具类对象
     */
    private StatusBarHelper statusBarHelper;

    /**
     * 页头容器
     */
    private FrameLayout headerContainer;

    /**
     * Four local broadcast receivers registered in onCreate. onDestroy unregisters each non-null
     * one and nulls its field, so a second pass does nothing.
     */
    private BroadcastReceiver moveTaskReceiver;
    private BroadcastReceiver miniAppGuideReceiver;
    private BroadcastReceiver closeMiniAppReceiver;
    private BroadcastReceiver efficientModeReceiver;

    /**
     * 首页数据中心
     */
    private HomeDataCenter homeDataCenter;

    /**
     * When true, every lifecycle override only calls super (with a log line in onCreate, onDestroy
     * and onBackPressed), so no home setup or dispatch runs. It is protected and never assigned in
     * this class.
     */
    protected boolean ignoreHomeLogic = false;
    /**
     * Read once in onCreate before the first-install mark is written, so it stays true for this
     * instance even after the mark is saved.
     */
    private boolean appFirstInstalled;
    /**
     * True when onCreate got a saved-state bundle. A rebuilt activity gets a fresh data center and
     * opens the default tab instead of acting on its launch intent.
     */
    private boolean activityRebuild;
    /**
     * Guards onWindowFocusChanged so the enter-home work runs only on the first focus gain of this
     * instance, not on later focus changes.
     */
    private boolean focusHandled = false;
    /**
     * Written only by appStateListener. It starts true because the activity is created in the
     * foreground.
     */
    private boolean foreground = true;

    /**
     * Static, so it is shared by every instance in the process. With the blank-tab switch on, only
     * the first onCreate may reuse the holder's shared data center; every later onCreate creates
     * its own.
     */
    private static boolean firstCreate = true;

    /**
     * Used only when the redirect switch is on. intentResult keeps its last answer, and a result
     * marked stopped blocks further processing until onNewIntent clears it.
     */
    private IHomeIntentProcessor intentProcessor;
    private IntentResult intentResult;

    /**
     * Set from the mini-app guide broadcast. While it is true in the gray layout, switchToApp
     * refuses to change tabs.
     */
    boolean miniAppGuideRunning = false;
    /**
     * Set from the close-page broadcast. onPause acts on it and the posted runnable clears it.
     */
    boolean closeMiniAppPage;

    /**
     * Receives every forwarded callback in insertion order: first the data center's lifecycle
     * components, then the tab apps from initHomeComponents, then any app added later by
     * addTabApp.
     */
    private final List<IHomeLifecycle> lifecycles = new ArrayList<>();
    /**
     * App id to tab app. Every put checks for null first, so values are never null, and
     * initHomeComponents also skips empty ids.
     */
    public final Map<String, IHomeTabApp> tabApps = new HashMap<>();

    /**
     * Header and fragment pairs of apps for which shouldCacheContent is true. Switching back to
     * such an app reuses the pair instead of calling getContent again.
     */
    private final Map<String, IHomeTabApp.Content> contentCache = new HashMap<>();

    /**
     * Null until the first switch succeeds. currentContent is the pair shown for this id and may
     * be null when the app returned no content.
     */
    String currentAppId;
    IHomeTabApp.Content currentContent;
    /**
     * Background fragment of the current draggable tab app in the gray layout.
     * updateDraggableFragments replaces or clears it on every switch.
     */
    private Fragment draggableBackgroundFragment;

    /**
     * 迷你应用二级页面
     */
    private Fragment miniAppSecondPageFragment;

    /**
     * The order matters. The data center is chosen before initHomeComponents reads it. Components
     * are set up before the layout so bindTabs sees a filled tabApps. dispatchCreate runs before
     * the first switchToApp, so tab apps are created before their content is requested.
     */
    public void onCreate(Bundle savedInstanceState) {
        if (ignoreHomeLogic) {
            LaunchLog.logLaunchHome(this, "HomeActivityV2", "activity onCreate and mIgnoreHomeLogic");
            super.onCreate(savedInstanceState);
            return;
        }

        if (null != getWindow()) {
            // Clears any fullscreen window flag before the base class sets up the window, so the
            // status bar placeholder set up later sits under a visible status bar.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.onCreate(savedInstanceState);
        // A non-null bundle means the system is rebuilding this activity after it was destroyed,
        // not starting it fresh.
        activityRebuild = savedInstanceState != null;
        boolean letGo = true;
        // A missing user object means there is no logged-in session. The event is counted, logged
        // with a stack trace and reported, the account is logged out and the login failure
        // reported, the activity finishes, local caches are cleared, and onCreate stops before any
        // home setup.
        if (null == AccountManager2.getInstance().getUserObject()) {
            TrackerManager.getInstance().commitCountEvent("user", "event_user_null", 1.0D);
            AppLogger.logInfo("user_logout", "HomeActivityV2", StringUtils2.join(new String[]{"isLoginStatus userobject null, stack => ", CommonUtils.getStackMsg(new Throwable())}));
            ContactInterface.getInstance().reportUserError("HomeActivity", "user_null", "userobject null");
            AccountInterface.getInstance().logout(this, true);
            String logInfo = StringUtils2.join(new String[]{"isLogin:", String.valueOf(AuthService.getInstance().isLogin())});
            ContactInterface.getInstance().reportLoginStatus("fail", logInfo);
            this.finish();
            AccountInterface.getInstance().clearAccountInfo();
            ((RimetDDContext) AppContextHolder3.getInstance().context).clearLocalCache();
            letGo = false;
        }
        if (!letGo) return;

        // 尽早初始化数据
        if (LaunchSwitches.isTabAppBlankFixEnabled()) {
            // Example with the blank-tab switch on: a first cold launch (MAIN action, no saved
            // state) reuses the holder's shared data center, and any other case, including a
            // second launch in the same process, gets a new one. With the switch off, firstCreate
            // is ignored, so every MAIN launch without saved state reuses the shared instance.
            if (firstCreate && !activityRebuild && isFromLaunch()) {
                homeDataCenter = HomeDataCenterHolder.getInstance().dataCenter;
            } else {
                homeDataCenter = HomeDataCenterHolder.getInstance().createDataCenter();
            }
            // Cleared after any onCreate that reaches this point with the switch on, whether it
            // reused the shared center or created a new one.
            firstCreate = false;
        } else {
            if (activityRebuild || !isFromLaunch()) {
                homeDataCenter = HomeDataCenterHolder.getInstance().createDataCenter();
            } else {
                homeDataCenter = HomeDataCenterHolder.getInstance().dataCenter;
            }
        }

        // Read before the mark is written. Reading it after marking would always give false.
        appFirstInstalled = ActivityUtils2.isFirstInstalled();
        if (appFirstInstalled) {
            ActivityUtils2.markFirstInstalled();
        }

        setProperty("activity_flag", "home");

        // Sends the whole task to the background without finishing home, so the activity and its
        // tabs stay alive. An exception is printed and logged, nothing more.
        this.moveTaskReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                try {
                    moveTaskToBack(true);
                } catch (Exception e) {
                    e.printStackTrace();
                    AppLogger.logInfo("im", null, StringUtils2.join(new String[]{"Home moveTaskToBack exception by receiver,exception:", e.toString()}));
                }
            }
        };
        IntentFilter filter = new IntentFilter("im_action_move_task_to_back");

        // Registered through the application context while the other receivers use this activity.
        // LocalBroadcastManager.getInstance returns one process-wide instance, so both reach the
        // same registry and onDestroy's matching calls work.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(this.moveTaskReceiver, filter);

        // Runs on any of three efficient-mode actions. It reapplies the scroll deceleration to the
        // container, and when the message tab is current it reruns the draggable fragment setup.
        this.efficientModeReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                if (appContainer != null) {
                    appContainer.setScrollDecelerate(LaunchUtils2.getScrollDecelerate());
                }
                //切换极致模式以后，重新判断可拖拽应用的元素加载是否正确。最简方案，就是强制重新走一次
                if (TextUtils.equals(currentAppId, "im_im")) {
                    AppLogger.logInfo("home_tab", "", "current im page, update background");
                    // Passes the same app as both old and new, so updateDraggableFragments
                    // rechecks and re-adds that app's draggable fragments in a transaction of its
                    // own.
                    final IHomeTabApp newHomeTabApp = tabApps.get(currentAppId);
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    updateDraggableFragments(transaction, currentAppId, currentContent, newHomeTabApp, newHomeTabApp);
                    transaction.commitAllowingStateLoss();
                    // Applies the commit at once, so the fragments are in place before the
                    // receiver returns.
                    getSupportFragmentManager().executePendingTransactions();
                }
            }
        };
        IntentFilter filterEfficientMode = new IntentFilter("intent_action_efficient_mode_force_open");
        filterEfficientMode.addAction("intent_action_efficient_mode_force_changed");
        filterEfficientMode.addAction("action_efficient_mode_mini_app_switch");
        LocalBroadcastManager.getInstance(this).registerReceiver(this.efficientModeReceiver, filterEfficientMode);

        // Only copies the boolean extra; a missing extra counts as false and so re-enables tab
        // switching.
        this.miniAppGuideReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                miniAppGuideRunning = intent.getBooleanExtra("intent_key_mini_app_guide", false);
            }
        };
        IntentFilter filterMiniAppGuide = new IntentFilter("action_mini_app_guide");
        LocalBroadcastManager.getInstance(this).registerReceiver(this.miniAppGuideReceiver, filterMiniAppGuide);

        // Only records the request. The animation runs from onPause, which clears the flag again.
        this.closeMiniAppReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                closeMiniAppPage = intent.getBooleanExtra("key_is_close_home_mini_app_page", false);
            }
        };
        IntentFilter filterCloseMiniAppPage = new IntentFilter("action_close_home_mini_app_page");
        LocalBroadcastManager.getInstance(this).registerReceiver(this.closeMiniAppReceiver, filterCloseMiniAppPage);

        // The app-wide monitor reports foreground and background changes to appStateListener.
        // onDestroy unregisters the listener.
        LifecycleMonitor lifecycle = (LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE");
        lifecycle.registerAppStateListener(appStateListener);

        // Registers for onHomeDataChange, which calls adjustTabApps. onDestroy clears this
        // listener list completely.
        homeDataCenter.onDataChangeListeners.add(this);

        // Must run before the layout is bound, because it fills tabApps and lifecycles and calls
        // init on each of them.
        initHomeComponents();

        PerfTracer.getInstance().start("SetContentView");
        // The gray layout is used when the mini-app area is unused. The same check later turns on
        // multi-drag and gates all draggable fragment logic.
        setContentView(LauncherGrayUtil.isHomeMiniappUnused() ? R.layout.ddhome_activity_layout_gray : R.layout.ddhome_activity_layout, true, false);
        PerfTracer.getInstance().stop("SetContentView");

        // OPPO设备设置底部导航栏颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && CompatChecker.isOppoDevice()) {
            // Runs only from Lollipop on, where setNavigationBarColor exists. The window flag is
            // added before the colour is set.
            this.getWindow().addFlags(Integer.MIN_VALUE);
            this.getWindow().setNavigationBarColor(ResourceUtils4.getColor(R.color.ui_white));
        }

        PerfTracer.getInstance().start("InitView");
        this.rootContainer = (ViewGroup) findViewById(R.id.content);
        this.statusBarView = findViewById(R.id.status_bar_view);

        // Prepares the status bar placeholder before the header and container are found.
        this.setupImmersiveStatusBar(statusBarView);

        this.hideToolbar();

        this.headerContainer = (FrameLayout) findViewById(R.id.home_header_container);
        this.appContainer = (HomeAppContainerView) findViewById(R.id.ddhome_appContainer);
        View bottomGridView = findViewById(R.id.dd_home_bottom_grid_manager);
        // Null when XML preload is off. The container and the tab holder then get null.
        HomeLayoutPreload layoutPreload = getLayoutPreload();
        appContainer.setScrollDecelerate(LaunchUtils2.getScrollDecelerate());
        appContainer.bottomGridView = bottomGridView;
        appContainer.layoutPreload = layoutPreload;
        // The drawer and inner containers are found by raw resource ids, so changes to those ids
        // in the layout must be repeated here.
        appContainer.drawerContainer = (RelativeLayout) appContainer.findViewById(2131366167);
        appContainer.innerContainer = (ViewGroup) appContainer.findViewById(2131370671);
        if (LauncherGrayUtil.isHomeMiniappUnused()) {
            appContainer.setEnableMultiDrag(true);
            // The screen height and action bar size are only logged. The drag range actually used
            // is the fixed 80dp offset.
            int screenHeight = ActivityUtils2.getScreenHeight(appContainer.getContext());
            int actionBarSize = appContainer.getActionBarSize();
            int dragOffset = ActivityUtils2.dp2px(null, 80.0F);
            AppLogger.logInfo("home_tab", "",
                    String.format("HomeAppContainerView.setChildToDrawer:screenHeight=%s,actionBarSize=%s,contentHeight=%s",
                    screenHeight, actionBarSize, screenHeight - actionBarSize));
            // 抽屉容器在布局中时交给拖拽助手
            RelativeLayout drawerContainer = appContainer.drawerContainer;
            DtViewGroupDragHelper.OnCaptureListenerV2 captureListener = appContainer.captureListener;
            // Registers only when the drawer is a direct child of appContainer, because
            // indexOfChild returns -1 for any other view.
            if (drawerContainer != null && appContainer.indexOfChild(drawerContainer) >= 0) {
                appContainer.dragHelper.addDragView(drawerContainer, dragOffset, 2, captureListener);
            }
        }
        // A click on another tab switches with isTabs true, since it is the user changing the tab
        // group. A click on the current tab does nothing. A double-click counts only on the
        // current tab and goes to its onDoubleTap. A long press is ignored.
        appContainer.setOnTabAppClickListener(new OnTabAppClickListener() {
            @Override
            public void onLongPress(String appId) {
            }

            @Override
            public void onDoubleClick(String appId) {
                if (!TextUtils.equals(currentAppId, appId)) {
                    return;
                }
                IHomeTabApp homeTabApp = tabApps.get(appId);
                if (null != homeTabApp) {
                    homeTabApp.onDoubleTap();
                }
            }

            @Override
            public void onClick(String appId) {
                if (TextUtils.equals(currentAppId, appId)) {
                    return;
                }
                switchToApp(appId, null, true);
            }
        });

        // Binds the tab bar to a copy of the tabApps values together with the current org id and
        // its feature key. adjustTabApps rebuilds the same holder after every change.
        long currentOrgId = HomeTabUtils.getCurrentOrgId();
        HomeTabHolder tabHolder = new HomeTabHolder(currentOrgId, FeatureGate.getKey(currentOrgId));
        tabHolder.layoutPreload = getLayoutPreload();
        tabHolder.dataCenter = homeDataCenter;
        this.appContainer.bindTabs(tabHolder, new ArrayList<>(tabApps.values()));

        // 初始化状态栏工具类
        statusBarHelper = new StatusBarHelper(HomeActivityV2.this, headerContainer, statusBarView);
        statusBarHelper.applyStyle();

        PerfTracer.getInstance().stop("InitView");

        // 更新首页Tab导航栏信息
        refreshTabAppsLayout();

        // 清除默认窗口背景内存占用
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(null);
        }

        // 初始化生命周期组件
        this.dispatchCreate(savedInstanceState);

        PerfTracer.getInstance().start("SwitchToApp");

        // With the redirect switch on, a fresh start lets the intent processor handle the launch
        // intent and opens the default tab only if there is no result or it is not handled; a
        // rebuild always opens the default tab. With the switch off, handleLaunchIntent is true
        // only when a switch it caused succeeded, so otherwise the default tab opens.
        if (LaunchSwitches.isHomeRedirectBugfixEnabled()) {
            intentProcessor = new DefaultIntentProcessor();
            intentProcessor.init(HomeActivityV2.this);
            if (!activityRebuild) {// 非activity重建
                processIntentRequest(getIntent());
                // A null intentResult means the processor gave nothing back, and that is treated
                // the same as an unhandled intent.
                if (null == intentResult || !intentResult.handled) {
                    String defaultTabAppId = getDefaultTabAppId();
                    switchToApp(defaultTabAppId);
                }
            } else {
                String defaultTabAppId = getDefaultTabAppId();
                switchToApp(defaultTabAppId);
            }
        } else {
            if (activityRebuild || !this.handleLaunchIntent(this.getIntent())) {
                String defaultTabAppId = getDefaultTabAppId();
                switchToApp(defaultTabAppId);
            }
        }

        PerfTracer.getInstance().stop("SwitchToApp");

        // Runs on its own thread so the device property checks stay off the main thread. The event
        // is sent only when at least one check finds a foldable, multi-window, tablet or
        // large-screen device.
        ActivityUtils2.createThread("DeviceInfoReport").start(new Runnable() {
            public void run() {
                boolean isFoldable = false;//是否折叠屏手机
                boolean isMagicWindow = false;//是否华为魔窗
                boolean isTablet = false;//是否平板
                boolean oplusLargeScreen = false;

                // Each vendor branch fills only some of the four flags and the rest stay false. A
                // device matching no branch reports nothing.
                if (CompatChecker.isHuaweiDevice()) {
                    isFoldable = DeviceTypes.hasFoldDisplayProp();
                    isMagicWindow = DeviceTypes.hasMagicWindowProp() || DeviceTypes.isHuaweiMagicWindow(HomeActivityV2.this);
                } else if (CompatChecker.isSamsungDevice()) {
                    isFoldable = DeviceTypes.isFoldable();
                    isTablet = DeviceTypes.isTablet();
                } else if (CompatChecker.isOppoDevice()) {
                    isFoldable = DeviceTypes.isMultiDisplay();
                    isTablet = DeviceTypes.isTabletCharacteristic();
                } else if (CompatChecker.isVivoDevice()) {
                    oplusLargeScreen = DeviceTypes.isOplusLargeScreen(HomeActivityV2.this);
                    isMagicWindow = DeviceTypes.isOplusMagicWindow(HomeActivityV2.this);
                }

                if (isFoldable || isMagicWindow || isTablet || oplusLargeScreen) {
                    Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
                    // The statistics artifact may be missing, and then the report is skipped
                    // without error.
                    if (statistics != null) {
                        Map<String, String> params = new HashMap<>();
                        params.put("brand", Build.BRAND);
                        params.put("model", com.alibaba.wireless.security.aopsdk.replace.android.os.Build.getMODEL());
                        params.put("version", Integer.toString(Build.VERSION.SDK_INT));
                        params.put("device", Build.DEVICE);
                        params.put("manufacturer", Build.MANUFACTURER);
                        params.put("appVersion", ActivityUtils2.getAppVersion(null));
                        params.put("cpu_abi", Build.CPU_ABI);

                        params.put("isFoldable", Boolean.toString(isFoldable));
                        params.put("isOppoLargeScreen", Boolean.toString(oplusLargeScreen));
                        params.put("isMagicWindow", Boolean.toString(isMagicWindow));
                        params.put("isTablet", Boolean.toString(isTablet));

                        statistics.customEvent("deviceInfo", "launch", params);
                    }
                }
            }
        });

        LaunchLog.logLaunchHome(this, "HomeActivityV2", "activity onCreate rebuild:", activityRebuild);
    }

    /**
     * Forwards to every non-null lifecycle with a timing span per tag, then attaches the status
     * bar helper. onDetachedFromWindow later removes the helper from the theme manager's
     * listeners.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (ignoreHomeLogic) return;
        for (IHomeLifecycle lifecycle : lifecycles) {
            if (null != lifecycle) {
                PerfTracer.getInstance().start("DispatchAttach" + lifecycle.getTAG());
                lifecycle.onAttachedToWindow();
                PerfTracer.getInstance().stop("DispatchAttach" + lifecycle.getTAG());
            }
        }
        if (statusBarHelper != null) {
            statusBarHelper.attach();
        }
    }

    @Override
    public void onStart() {
        // super.onStart is timed as RenderSkin, and it runs even when ignoreHomeLogic is set.
        PerfTracer.getInstance().start("RenderSkin");
        super.onStart();
        PerfTracer.getInstance().stop("RenderSkin");
        if (ignoreHomeLogic) return;
        for (IHomeLifecycle lifecycle : lifecycles) {
            if (null != lifecycle) {
                PerfTracer.getInstance().start("DispatchStart" + lifecycle.getTAG());
                lifecycle.onStart();
                PerfTracer.getInstance().stop("DispatchStart" + lifecycle.getTAG());
            }
        }
    }

    @Override
    public void onResume() {
        // Each lifecycle's onResume is timed under its own tag, in list order.
        super.onResume();
        if (ignoreHomeLogic) return;
        for (IHomeLifecycle lifecycle : lifecycles) {
            if (null != lifecycle) {
                PerfTracer.getInstance().start("DispatchResume" + lifecycle.getTAG());
                lifecycle.onResume();
                PerfTracer.getInstance().stop("DispatchResume" + lifecycle.getTAG());
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (ignoreHomeLogic) return;
        // Runs once per instance, on the first gain of focus. The mustDoAfterEnterHome dispatch is
        // posted, so it runs after this callback returns and is skipped if the activity has died
        // by then. Login statistics, service manager setup and the launch listeners run at once.
        if (!focusHandled && hasFocus) {
            focusHandled = true;
            MainHandler6.getInstance().post(new Runnable() {
                public void run() {
                    if (!ActivityUtils2.isActivityAlive(HomeActivityV2.this)) return;

                    for (IHomeLifecycle lifecycle : lifecycles) {
                        if (null != lifecycle) {
                            PerfTracer.getInstance().start("DispatchEnter" + lifecycle.getTAG());
                            lifecycle.mustDoAfterEnterHome();
                            PerfTracer.getInstance().stop("DispatchEnter" + lifecycle.getTAG());
                        }
                    }
                }
            });
            this.reportLoginStatistics();
            HomeActivityV2.runAfterEnterHome();
            // Every registered launch status listener hears that home is now visible; null entries
            // are skipped.
            for (LaunchStatusListener listener : LaunchStatusManager.getInstance().listeners) {
                if (listener != null) {
                    listener.onHomeShow();
                }
            }
            // Flushes the timing spans gathered during start-up once home is shown.
            PerfTracer.getInstance().recorder.flush();
        }
    }

    /**
     * Static and protected, so it can run without an instance. It starts the service manager and
     * logs the enter-home launch step.
     */
    protected static void runAfterEnterHome() {
        LaunchUtils2.initServiceManager();
        LaunchUtils2.logLaunch("mustDoAfterEnterHome", "mustDoAfterEnterHome");
    }

    @Override
    public void onPause() {
        super.onPause();
        if (ignoreHomeLogic) return;
        // In the gray layout, a pending close request runs the drawer switch animation 300 ms
        // after the pause and clears the flag when the runnable runs.
        if (appContainer != null && LauncherGrayUtil.isHomeMiniappUnused() && closeMiniAppPage) {
            MainHandler6.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    HomeAppContainerView viewContainer = appContainer;
                    AppLogger.logInfo("home_tab", "", "HomeAppContainerView.onActivitySwitch:");
                    viewContainer.runSwitchAnimation(viewContainer.drawerContainer, new HomeAppContainerView$4(viewContainer));
                    closeMiniAppPage = false;
                }
            }, 300L);
        }
        // Pause is forwarded without timing spans, unlike the start-up callbacks.
        for (IHomeLifecycle lifecycle : lifecycles) {
            if (null != lifecycle) {
                lifecycle.onPause();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (ignoreHomeLogic) return;
        if (appContainer != null && LauncherGrayUtil.isHomeMiniappUnused()) {
            LifecycleMonitor lifecycleMonitor = (LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE");
            lifecycleMonitor.getForegroundTopActivity();
        }
        // Each non-null lifecycle receives onStop in list order.
        for (IHomeLifecycle lifecycle : lifecycles) {
            if (null != lifecycle) {
                lifecycle.onStop();
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (ignoreHomeLogic) return;
        for (IHomeLifecycle lifecycle : lifecycles) {
            if (null != lifecycle) {
                lifecycle.onDetachedFromWindow();
            }
        }
        // The helper is removed from the theme manager's listeners so it no longer gets theme
        // changes once the window is gone.
        if (statusBarHelper != null) {
            CustomThemeManager.getInstance().removeThemeChangedListener(statusBarHelper);
        }
    }

    @Override
    public void onDestroy() {
        // Tear-down order: lifecycles first, while views and the data center still exist; then the
        // app-state listener and the receivers; then the container's primary and secondary
        // lifecycles; then the data center's caches and listeners; under the blank-tab switch the
        // two maps; super last.
        if (ignoreHomeLogic) {
            LaunchLog.logLaunchHome(this, "HomeActivityV2", "activity: onDestroy and mIgnoreHomeLogic");
            super.onDestroy();
            return;
        }
        LaunchLog.logLaunchHome(this, "HomeActivityV2", "activity: onDestroy");
        for (IHomeLifecycle lifecycle : lifecycles) {
            if (null != lifecycle) {
                lifecycle.onDestroy();
            }
        }
        LifecycleMonitor lifecycle = (LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE");
        lifecycle.unregisterAppStateListener(this.appStateListener);
        if (this.moveTaskReceiver != null) {
            LocalBroadcastManager.getInstance(this.getApplicationContext()).unregisterReceiver(this.moveTaskReceiver);
            this.moveTaskReceiver = null;
        }
        if (this.miniAppGuideReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(this.miniAppGuideReceiver);
            this.miniAppGuideReceiver = null;
        }
        if (this.closeMiniAppReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(this.closeMiniAppReceiver);
            this.closeMiniAppReceiver = null;
        }
        if (this.efficientModeReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(this.efficientModeReceiver);
            this.efficientModeReceiver = null;
        }
        if (null != appContainer) {
            if (null != appContainer.primaryLifecycle) {
                appContainer.primaryLifecycle.onDestroy();
            }
            if (null != appContainer.secondaryLifecycle) {
                appContainer.secondaryLifecycle.onDestroy();
            }
        }
        // Clears the data center's caches and its whole change-listener list, not only this
        // activity's entry.
        if (null != homeDataCenter) {
            homeDataCenter.clearCache();
            homeDataCenter.cache.clear();
            homeDataCenter.onDataChangeListeners.clear();
        }
        // The maps are cleared only under the blank-tab switch. Otherwise the tab app and content
        // references stay in this finished instance.
        if (LaunchSwitches.isTabAppBlankFixEnabled()) {
            contentCache.clear();
            tabApps.clear();
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (ignoreHomeLogic) return;
        for (IHomeLifecycle lifecycle : lifecycles) {
            if (null != lifecycle) {
                lifecycle.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (ignoreHomeLogic) {
            LaunchLog.logLaunchHome(this, "HomeActivityV2", "home onBackPressed and mIgnoreHomeLogic");
            super.onBackPressed();
            return;
        }
        boolean consumed = false;
        if (null != appContainer) {
            if (appContainer.drawer.onBackPressed()) {
                consumed = true;
            } else if (appContainer.drawer.isOpen()) {
                // 抽屉打开时先收起抽屉
                appContainer.closeDrawer((DtViewGroupDragHelper.OnDragEventListenerV2) null);
                consumed = true;
            }
        }
        if (consumed) {
            LaunchLog.logLaunchHome(this, "HomeActivityV2", "home onBackPressed and mHomeAppContainerView consume it");
            return;
        }
        // containsKey keeps a null currentAppId, before any tab was shown, from reaching the tab
        // app.
        if (tabApps.containsKey(currentAppId)) {
            IHomeTabApp homeTabApp = tabApps.get(currentAppId);
            if (null != homeTabApp) {
                consumed = homeTabApp.onBackPressed();
            }
        }
        if (consumed) {
            LaunchLog.logLaunchHome(this, "HomeActivityV2", "home onBackPressed and " + currentAppId + " consume it");
            return;
        }
        try {
            // An exception here is only logged, and setAppBack below is still called.
            this.moveTaskToBack(true);
        } catch (Exception e) {
            LaunchLog.logLaunchHome(this, "HomeActivityV2", "Home moveTaskToBack exception");
        }
        ((RimetDDContext) AppContextHolder3.getInstance().context).setAppBack();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (ignoreHomeLogic) return;
        LaunchLog.logLaunchHome(this, "HomeActivityV2", "home new intent home:" + hashCode());
        if (LaunchSwitches.isHomeRedirectBugfixEnabled()) {
            intentResult = null;
            processIntentRequest(intent);
        } else {
            this.handleLaunchIntent(intent);
        }
        this.dispatchNewIntent(intent);
    }


    /**
     * True only for the MAIN action, i.e. a launcher start. For any other starting intent onCreate
     * creates a new data center.
     */
    public boolean isFromLaunch() {
        return Intent.ACTION_MAIN.equals(getIntent().getAction());
    }

    @Override
    public boolean isActivityRebuild() {
        return activityRebuild;
    }

    @Override
    public boolean isAppFirstInstalled() {
        return appFirstInstalled;
    }

    @Override
    public boolean isForeground() {
        return foreground;
    }

    @Override
    public String getDefaultOpenAppId() {
        // Delegates to the data center. getDefaultTabAppId uses this only if tabApps holds that
        // id.
        return homeDataCenter.getDefaultOpenAppId();
    }

    @Override
    public String getCurrentAppId() {
        return currentAppId;
    }

    @Override
    public AppIndicator findAppIndicator(String id) {
        // Null when the container is not set up yet, so callers must handle a missing indicator.
        if (null == appContainer) {
            return null;
        }
        return appContainer.drawer.findAppIndicator(id);
    }

    @Override
    public HomeLayoutPreload getLayoutPreload() {
        if (!LaunchSwitches.isXmlPreloadEnabled()) return null;
        return HomeLayoutPreload.getInstance();
    }

    @Override
    public void addBizViewToRoot(View view, ViewGroup.LayoutParams params) {
        if (appContainer == null || view == null || params == null) return;
        int index = -1;
        if (appContainer.drawer != null) {
            index = appContainer.indexOfChild(appContainer.drawer.getView());
        }
        index -= 1;
        appContainer.addView(view, index, params);
    }

    @Override
    public void notifyCurrentOrgChanged() {
        long orgId = HomeTabUtils.getCurrentOrgId();
        for (IHomeTabApp homeTabApp : tabApps.values()) {
            if (null != homeTabApp) {
                homeTabApp.onCurrentOrgChanged();
            }
        }
        HomeTabUpdater.getInstance().loadAsync(orgId, "trigger_switch_org");
    }

    /**
     * A slot-annotated accessor that returns null here. getDefaultTabAppId calls it first and
     * falls through to the data center when it is null.
     */
    @Slot(value = "defaultOpenAppIdProvider")
    public IHomeDefaultOpenAppIdProvider getDefaultOpenAppIdProvider() {
        return null;
    }

    /**
     * Ignored once the activity is dead. Otherwise it reconciles the tabs with selection allowed.
     */
    public void onSlotChanged() {
        if (!ActivityUtils2.isActivityAlive(this)) return;

        adjustTabApps(true);
    }

    @Override
    public void onHomeDataChange() {
        if (!ActivityUtils2.isActivityAlive(this)) return;

        adjustTabApps(true);
    }

    @Override
    public String getPageSpmCnt() {
        return "a2o5v.b57116189";
    }

    @Override
    public boolean isSkipPage() {
        return true;
    }

    /**
     * Keeps the foreground field current. Entering the foreground also goes to setEnterForeground,
     * and entering the background goes to the background helper.
     */
    private final APPStateListener appStateListener = new APPStateListener() {
        @Override
        public void onEnterForeground() {
            foreground = true;
            setEnterForeground(true);
        }

        @Override
        public void onEnterBackground() {
            foreground = false;
            AppBackgroundHelper.onEnterBackground();
        }
    };

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        return true;
    }

    //===========================   基于生命周期的方法   ====================================//

    private void initHomeComponents() {
        PerfTracer.getInstance().start("GetLifeCycleTask");
        List<IHomeLifecycle> lifecycles = homeDataCenter.getLifecycles();
        if (lifecycles != null) {
            for (IHomeLifecycle lifecycle : lifecycles) {
                if (null != lifecycle) {
                    this.lifecycles.add(lifecycle);
                }
            }
        }
        PerfTracer.getInstance().stop("GetLifeCycleTask");

        PerfTracer.getInstance().start("GetTabAppTask");
        List<IHomeTabApp> tabApps = homeDataCenter.getTabApps();
        if (tabApps != null) {
            for (IHomeTabApp element : tabApps) {
                if (null != element) {
                    String appId = element.getAppId();
                    if (!TextUtils.isEmpty(appId)) {
                        this.lifecycles.add(element);
                        this.tabApps.put(appId, element);
                    }
                }
            }
        }
        PerfTracer.getInstance().stop("GetTabAppTask");

        // No null check is needed here, because both loops above add only non-null entries.
        for (IHomeLifecycle lifecycle : this.lifecycles) {
            PerfTracer.getInstance().start("InitPluginTask" + lifecycle.getTAG());
            lifecycle.init(HomeActivityV2.this);
            PerfTracer.getInstance().stop("InitPluginTask" + lifecycle.getTAG());
        }
    }

    /**
     * Each lifecycle gets the same saved-state bundle, null on a fresh start, with one timing span
     * per tag.
     */
    private void dispatchCreate(Bundle savedInstanceState) {
        for (IHomeLifecycle lifecycle : lifecycles) {
            if (null != lifecycle) {
                PerfTracer.getInstance().start("DispatchCreate" + lifecycle.getTAG());
                lifecycle.onCreate(savedInstanceState);
                PerfTracer.getInstance().stop("DispatchCreate" + lifecycle.getTAG());
            }
        }
    }

    /**
     * Goes to every lifecycle, tab apps included. switchToApp may also have given the same intent
     * to the selected app.
     */
    private void dispatchNewIntent(Intent intent) {
        for (IHomeLifecycle lifecycle : lifecycles) {
            if (null != lifecycle) {
                lifecycle.onNewIntent(intent);
            }
        }
    }


    //================================= APP路由相关方法 =======================================//

    /**
     * 是否需要缓存内容
     * 需求如下：
     * 如果页面配置为 keep 则需要缓存
     * 如果页面的位置为 tab 且cacheStrategy不是no_cache就需要缓存
     */
    private static boolean shouldCacheContent(IHomeTabApp homeTabApp) {
        if (null == homeTabApp) {
            return false;
        }

        if ("keep".equals(homeTabApp.getCacheStrategy())) {
            return true;
        } else if ("tab".equals(homeTabApp.getSeatType()) && !"no_cache".equals(homeTabApp.getCacheStrategy())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Shortcut for the intent-taking overload with no intent, so isTabs is false.
     */
    public void switchToApp(String id) {
        switchToApp(id, null);
    }

    /**
     * With isChange true it skips the same-id, outer and mini-app-guide checks and the cache
     * lookup. The new content comes straight from getContent, the old fragment is hidden or
     * removed by its own hideOnSwitch flag, destroyContent is not called, and contentCache is
     * refreshed only for ids already in it.
     */
    public void switchToApp(String id, boolean isChange) {
        if (!ActivityUtils2.isActivityAlive(this)) {
            AppLogger.logInfo("home_tab", "", "switchToApp2 activity is not active");
            return;
        }

        if (!isChange) {
            this.switchToApp(id);
            return;
        }

        IHomeTabApp homeTabApp = tabApps.get(id);
        if (null == homeTabApp) {
            // The failure reason only tells whether RealmInterface reports ready when the id is
            // not found.
            String reason = RealmInterface.getInstance().isReady() ? "1000" : "1001";
            HomeStatistics.commitFailure("switch_tab", reason);
            return;
        }

        checkHostMatch(homeTabApp);
        // Selects the tab before the fragments change, passing isChange as the user-selection
        // flag.
        appContainer.selectTab(id, isChange);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        //删除旧页面
        if (null != currentContent) {
            // The old header is always taken out of the container; only the fragment follows
            // hideOnSwitch.
            if (null != currentContent.header && null != headerContainer) {
                headerContainer.removeView(currentContent.header);
            }

            if (null != currentContent.fragment) {
                if (currentContent.hideOnSwitch) {
                    transaction.hide(currentContent.fragment);
                } else {
                    transaction.remove(currentContent.fragment);
                }
            }
        }

        IHomeTabApp.Content newContent = homeTabApp.getContent();
        if (null != newContent) {
            //添加新头部
            if (null != newContent.header) {
                if (null != headerContainer) {
                    headerContainer.setVisibility(View.VISIBLE);
                }
                // A header that already has a parent stays where it is. Only a detached header
                // gets match-parent params and is added, since a view with a parent cannot be
                // added again.
                if (null == newContent.header.getParent()) {
                    newContent.header.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                    if (null != headerContainer) {
                        headerContainer.addView(newContent.header);
                        LaunchLog.logLaunchHome(this, "HomeActivityV2", "switchToApp ID:", id, ", addHeader:", newContent.header);
                    }
                }
            } else {
                if (null != headerContainer) {
                    headerContainer.setVisibility(View.GONE);
                }
            }

            // 添加新主体
            if (null != newContent.fragment) {
                // Each fragment of this base type is marked for efficient mode before it is shown.
                if (newContent.fragment instanceof DingtalkBaseFragment) {
                    ((DingtalkBaseFragment) newContent.fragment).enableEfficientMode = true;
                }
                if (!newContent.fragment.isAdded()) {
                    transaction.add(R.id.content, newContent.fragment);
                    transaction.show(newContent.fragment);
                } else {
                    transaction.show(newContent.fragment);
                }
            }
        }
        IHomeTabApp oldHomeTabApp = tabApps.get(currentAppId);
        // Runs in the same transaction so the draggable fragments change together with the main
        // content.
        updateDraggableFragments(transaction, id, currentContent, oldHomeTabApp, homeTabApp);

        // commitAllowingStateLoss lets a switch go ahead even after the state was saved.
        // executePendingTransactions applies it at once, so later isAdded and isHidden checks see
        // the result.
        transaction.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();

        homeTabApp.onSelected(true);

        // Refreshes the cache only for ids already cached; this overload never adds new entries.
        if (contentCache.containsKey(id)) {
            contentCache.put(id, newContent);
        }
        currentContent = newContent;
        currentAppId = id;
    }

    /**
     * Only BaseHomeTab apps are checked. If the app's host is not this activity, the mismatch is
     * logged with the host's hash code, or null, and reported, and the switch still goes ahead.
     */
    private void checkHostMatch(IHomeTabApp newHomeTabApp) {
        if (!(newHomeTabApp instanceof BaseHomeTab)) return;

        BaseHomeTab target = (BaseHomeTab) newHomeTabApp;
        IHomeHost targetHost = target.getHost();
        boolean match = targetHost == this;
        if (match) return;

        String tag = targetHost == null ? "null" : String.valueOf(targetHost.hashCode());
        LaunchLog.logLaunchHome(this, "HomeActivityV2", "hostMatch not match:", newHomeTabApp.getAppId(), "origin host: ", tag);
        HostIllegalReporter.reportHostIllegal();
    }

    /**
     * 切换应用并传递参数
     *
     * @return true代表切换成功，false代表切换失败
     */
    public boolean switchToApp(String id, Intent intent) {
        return this.switchToApp(id, intent, false);
    }

    /**
     * 以 Tab 方式打开指定的应用并传递参数，手动改变Tab选中状态,只有用户点击的Tab Group改变选中状态才会是true
     *
     * @param id       appId
     * @param intent   跳转的 Intent
     * @param isTabs   手动改变Tab Group的切换后选中
     */
    public boolean switchToApp(String id, Intent intent, boolean isTabs) {
        LaunchLog.logLaunchHome(this, "HomeActivityV2", "switchToApp and id: " + id);
        if (!ActivityUtils2.isActivityAlive(this)) {
            LaunchLog.logLaunchHome(this, "HomeActivityV2", "switchToApp1 activity is not active");
            // 已经退后台了
            return false;
        }

        if (appContainer == null || this.headerContainer == null) {
            if (appContainer == null) {
                LaunchLog.logLaunchHome(this, "HomeActivityV2", "switchToApp mHomeAppContainerView is null");
            }
            if (headerContainer == null) {
                LaunchLog.logLaunchHome(this, "HomeActivityV2", "switchToApp mHeaderContainer is null");
            }
            return false;
        }

        // Only the gray layout checks the guide flag; in the normal layout the guide never blocks
        // switching.
        if (LauncherGrayUtil.isHomeMiniappUnused() && miniAppGuideRunning) {
            LaunchLog.logLaunchHome(this, "HomeActivityV2", "mini app guide is running, forbid switch.");
            return false;
        }

        IHomeTabApp newHomeTabApp = tabApps.get(id);
        if (null == newHomeTabApp) {
            LaunchLog.logLaunchHome(this, "HomeActivityV2", "switchToApp get newHomeTabApp, and return null");
            // The reason code only separates the cases where RealmInterface reports ready or not.
            String reason = RealmInterface.getInstance().isReady() ? "1000" : "1001";
            HomeStatistics.commitFailure("switch_tab", reason);
            return false;
        }
        // An outer app opens on its own and the click is reported, but currentAppId stays, so the
        // earlier tab stays selected and false comes back.
        if ("outer".equals(newHomeTabApp.getOpenType())) {
            LaunchLog.logLaunchHome(this, "HomeActivityV2", "switchToApp and open outter");
            newHomeTabApp.open();
            HomeTabUtils.reportAppSwitchClick(this, currentAppId, id);
            return false;
        }

        // Re-selecting the shown tab changes no fragments. Only the intent, if any, goes to the
        // app.
        if (TextUtils.equals(currentAppId, id)) {
            LaunchLog.logLaunchHome(this, "HomeActivityV2", "switchToApp and appId not change");
            if (intent != null) {
                newHomeTabApp.onNewIntent(intent);
            }
            if (LaunchSwitches.isHomeRedirectBugfixEnabled()) {
                return true;
            } else {
                return false;
            }
        }

        checkHostMatch(newHomeTabApp);

        // The tab bar selection changes before any content is fetched. isTabs is true only for
        // user clicks.
        appContainer.selectTab(id, isTabs);

        // Read before currentAppId changes, so this is the app being left. It is null on the first
        // switch.
        IHomeTabApp oldHomeTabApp = tabApps.get(currentAppId);
        IHomeTabApp.Content newContent = null;
        if (!TextUtils.isEmpty(id) && null != newHomeTabApp) {
            //如果需要缓存则从缓存中去，否则直接取
            if (shouldCacheContent(newHomeTabApp)) {
                newContent = contentCache.get(id);
                if (null == newContent) {
                    LaunchLog.logLaunchHome(this, "HomeActivityV2", "getContentStructFromCache from cache and not hit");
                    newContent = newHomeTabApp.getContent();
                    if (null != newContent) {
                        LaunchLog.logLaunchHome(this, "HomeActivityV2", "getContentStructFromCache from cache and not hit, fetch from app and get");
                        contentCache.put(id, newContent);
                    } else {
                        LaunchLog.logLaunchHome(this, "HomeActivityV2", "getContentStructFromCache from cache and not hit, fetch from app but return null");
                    }
                } else {
                    LaunchLog.logLaunchHome(this, "HomeActivityV2", "getContentStructFromCache from cache and hit");
                }
            } else {
                newContent = newHomeTabApp.getContent();
                if (null == newContent) {
                    LaunchLog.logLaunchHome(this, "HomeActivityV2", "getContentStructFromCache and need not cache, fetch from app but return null");
                } else {
                    LaunchLog.logLaunchHome(this, "HomeActivityV2", "getContentStructFromCache and need not cache, fetch from app and get");
                }
            }
        } else {
            if (TextUtils.isEmpty(id)) {
                LaunchLog.logLaunchHome(this, "HomeActivityV2", "getContentStructFromCache but id is empty");
            }
            if (null == newHomeTabApp) {
                LaunchLog.logLaunchHome(this, "HomeActivityV2", "getContentStructFromCache but homeTabApp is null");
            }
        }

        // Kept apart because currentContent is replaced only after the commit.
        IHomeTabApp.Content oldContent = currentContent;

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        //删除旧页面
        if (null == oldContent || null == transaction) {
            LaunchLog.logLaunchHome(this, "HomeActivityV2", "hideHeaderAndFragment and oldContent is null");
        } else {
            String appId;
            if (null != oldHomeTabApp) {
                appId = oldHomeTabApp.getAppId();
            } else {
                appId = "null";
            }

            if (null != oldContent.header && null != headerContainer) {
                headerContainer.removeView(oldContent.header);
                LaunchLog.logLaunchHome(this, "HomeActivityV2", "hideHeaderAndFragment ID:", appId, ", removeHeader:", oldContent.header);
            }
            // Cacheable old content is only hidden, so its fragment keeps its state for a later
            // switch. Otherwise the fragment is removed and the app is asked to destroyContent, so
            // the next switch needs a new getContent call.
            if (shouldCacheContent(oldHomeTabApp)) {
                if (null != oldContent.fragment) {
                    transaction.hide(oldContent.fragment);
                    LaunchLog.logLaunchHome(this, "HomeActivityV2", "hideHeaderAndFragment ID:", appId, ", need cache and hide fragment");
                }
            } else {
                if (null != oldContent.fragment) {
                    transaction.remove(oldContent.fragment);
                    LaunchLog.logLaunchHome(this, "HomeActivityV2", "hideHeaderAndFragment ID:", appId, ", need not cache and remove fragment");
                }
                if (null != oldHomeTabApp) {
                    oldHomeTabApp.destroyContent();
                }
            }
        }

        //添加新页面
        if (null == newContent || null == newHomeTabApp || null == transaction) {
            if (null == newContent) {
                LaunchLog.logLaunchHome(this, "HomeActivityV2", "showHeaderAndFragment and newContent is null");
            }
            if (null == newHomeTabApp) {
                LaunchLog.logLaunchHome(this, "HomeActivityV2", "showHeaderAndFragment and newHomeTabApp is null");
            }
            if (null == transaction) {
                LaunchLog.logLaunchHome(this, "HomeActivityV2", "showHeaderAndFragment and transaction is null");
            }
        } else {
            // The header is added only if it is detached; a header still attached somewhere stays
            // put.
            if (null != newContent.header) {
                LaunchLog.logLaunchHome(this, "HomeActivityV2", "showHeaderAndFragment and add header");
                //添加新头部
                if (null == newContent.header.getParent()) {
                    newContent.header.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                    if (null != headerContainer) {
                        headerContainer.addView(newContent.header);
                        LaunchLog.logLaunchHome(this, "HomeActivityV2", "showHeaderAndFragment ID:", newHomeTabApp.getAppId(), ", addHeader:", newContent.header);
                    }
                }
            }
            if (null != newContent.fragment) {
                if (newContent.fragment instanceof DingtalkBaseFragment) {
                    ((DingtalkBaseFragment) newContent.fragment).enableEfficientMode = true;
                }
                // 添加新主体
                if (!newContent.fragment.isAdded()) {
                    LaunchLog.logLaunchHome(this, "HomeActivityV2", "showHeaderAndFragment and fragment is not add, add and show");
                    transaction.add(R.id.content, newContent.fragment);
                    transaction.show(newContent.fragment);
                } else {
                    // The fragment's activity is logged to help trace fragments that outlive an
                    // earlier home instance.
                    if (null != newContent.fragment.getActivity()) {
                        LaunchLog.logLaunchHome(this, "HomeActivityV2", "showHeaderAndFragment and fragment is add already, just show", "its activity: ", newContent.fragment.getActivity().hashCode());
                    } else {
                        LaunchLog.logLaunchHome(this, "HomeActivityV2", "showHeaderAndFragment and fragment is add already, just show, its activity is null");
                    }
                    transaction.show(newContent.fragment);
                    if (intent != null) {
                        newHomeTabApp.onNewIntent(intent);
                    }
                }
            }
        }
        // Header visibility comes from the app's isHeaderVisible, even when the new content has no
        // header.
        this.headerContainer.setVisibility(newHomeTabApp.isHeaderVisible() ? View.VISIBLE : View.GONE);
        // Uses oldContent, read before the switch, to decide which draggable fragments to drop.
        updateDraggableFragments(transaction, id, oldContent, oldHomeTabApp, newHomeTabApp);

        transaction.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();

        // The old app is deselected before the new one is selected. The report gets the previous
        // id because currentAppId changes only after it.
        if (null != oldHomeTabApp) {
            oldHomeTabApp.onSelected(false);
        }
        newHomeTabApp.onSelected(true);
        HomeTabUtils.reportAppSwitchClick(this, currentAppId, id);
        currentAppId = id;
        currentContent = newContent;

        // The placeholder colour is reapplied unless the config flag (default true) is on and the
        // helper is immersive. The colour depends on currentAppId, which is why this runs after
        // that field is updated.
        if (LaunchSwitches.isImmersiveStatusBarOptEnabled()) {
            boolean shouldFixBg = GaeaConfigInterface.getInstance().getBoolean("general", "immersive_status_bar_bg_opt_android", true, true);
            if (!shouldFixBg || statusBarHelper == null || !statusBarHelper.immersive) {
                setImmersiveStatusBarBackgroundColor(getImmersiveStatusBarPlaceholderColor());
            }
        }

        return true;
    }

    /**
     * Works only in the gray layout. It drops the previous draggable app's background and
     * second-page fragments when the old main fragment is no longer added and they still belong to
     * that app. It then clears the tracked fragments and the container's draggable app, and for a
     * draggable new app adds its fragments hidden and remembers them.
     */
    void updateDraggableFragments(FragmentTransaction transaction, String newAppId, IHomeTabApp.Content oldContent, IHomeTabApp oldHomeTabApp, IHomeTabApp newHomeTabApp) {
        if (!LauncherGrayUtil.isHomeMiniappUnused()) {
            return;
        }
        if (null != draggableBackgroundFragment) {
            // 老的fragment有过时的，并且没有重复添加
            if (!ActivityUtils2.isContentAdded(oldContent.fragment)
                    && oldHomeTabApp instanceof IDraggableTabApp) {
                // Each fragment is removed only if it is the very instance the old app still
                // returns, so a fragment that app has already replaced is left alone.
                if (draggableBackgroundFragment == ((IDraggableTabApp) oldHomeTabApp).getBackgroundContent()) {
                    transaction.remove(draggableBackgroundFragment);
                }
                if (miniAppSecondPageFragment == ((IDraggableTabApp) oldHomeTabApp).getMiniAppSecondPageFragment()) {
                    if (null != miniAppSecondPageFragment) {
                        transaction.remove(miniAppSecondPageFragment);
                    }
                }
            }
            // Cleared whether or not anything was removed, so nothing is tracked once the new app
            // takes over.
            draggableBackgroundFragment = null;
            miniAppSecondPageFragment = null;
        }
        // Cleared before the new app is checked, so a non-draggable tab leaves the container with
        // no draggable app.
        appContainer.setIDraggableTabApp(null);

        LaunchLog.logLaunchHome(this, "HomeActivityV2",
                String.format("HomeActivity.switchToApp:id=%s,isDraggableApp=%s", newAppId, (newHomeTabApp instanceof IDraggableTabApp)));
        if (newHomeTabApp instanceof IDraggableTabApp) {
            IDraggableTabApp draggableApp = (IDraggableTabApp) newHomeTabApp;
            Fragment backgroundFragment = draggableApp.getBackgroundContent();
            // This local has the same name as the field, which is why the field is set through
            // this. below.
            Fragment miniAppSecondPageFragment = draggableApp.getMiniAppSecondPageFragment();
            appContainer.setIDraggableTabApp(draggableApp);
            // Both fragments go into R.id.ddhome_fragmentContainer, apart from the main tab
            // fragment in R.id.content, and are forced hidden whether new or already added.
            if (backgroundFragment != null) {
                if (!backgroundFragment.isAdded()) {
                    transaction.add(R.id.ddhome_fragmentContainer, backgroundFragment);
                }
                if (!backgroundFragment.isHidden()) {
                    transaction.hide(backgroundFragment);
                }
                draggableBackgroundFragment = backgroundFragment;
            }
            if (miniAppSecondPageFragment != null) {
                if (!miniAppSecondPageFragment.isAdded()) {
                    transaction.add(R.id.ddhome_fragmentContainer, miniAppSecondPageFragment);
                }
                if (!miniAppSecondPageFragment.isHidden()) {
                    transaction.hide(miniAppSecondPageFragment);
                }
                // The field is set only when the fragment exists, so a draggable app without a
                // second page leaves it null after the reset above.
                this.miniAppSecondPageFragment = miniAppSecondPageFragment;
            }
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public int getImmersiveStatusBarPlaceholderId() {
        return R.id.status_bar_view;
    }

    @Override
    public int getImmersiveStatusBarPlaceholderColor() {
        //IM页IM搜索框背景色需要比状态栏显示背景色更加浅
        if (TextUtils.equals(currentAppId, "im_im")) {
            return ResourceUtils4.getColor(R.color.im_chat_list_bg_z1_color);
        } else {
            return super.getImmersiveStatusBarPlaceholderColor();
        }
    }

    @Override
    public String getPageName() {
        return "Page_NavigationBar";
    }

    @Override
    public void setStatusBarVisibility(boolean visible) {
        if (null == statusBarView || null == statusBarHelper || statusBarHelper.locked) return;

        if (visible) {
            if (statusBarView.getVisibility() == View.GONE) {
                statusBarView.setVisibility(View.VISIBLE);
            }
        } else {
            if (statusBarView.getVisibility() == View.VISIBLE) {
                statusBarView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A stopped result turns later calls into no-ops until onNewIntent resets intentResult.
     * Without a processor (redirect switch off) the old result is kept.
     */
    private void processIntentRequest(Intent intent) {
        if (intentResult != null && intentResult.stopped) {
            return;
        }
        if (intentProcessor != null) {
            intentResult = intentProcessor.handleIntentRequest(intent);
        }
    }

    /**
     * 刷新首页Tab应用的样式
     */
    private void refreshTabAppsLayout() {
        // 延迟更新首页Tab应用的未读样式
        MainHandler6.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // Runs from a post, not inline, so the badge refresh comes after the current
                // main-thread work, such as the rest of onCreate.
                PerfTracer.getInstance().start("RefreshUnread");
                refreshUnreadBadges();
                PerfTracer.getInstance().stop("RefreshUnread");
            }
        });
    }

    /**
     * Takes a late-added app through the whole start-up sequence at once, from init to
     * mustDoAfterEnterHome, so it is in the same state as apps present at launch. It is appended
     * after the existing lifecycles.
     */
    private void addTabApp(IHomeTabApp homeTabApp) {
        if (null == homeTabApp) return;
        lifecycles.add(homeTabApp);
        tabApps.put(homeTabApp.getAppId(), homeTabApp);
        homeTabApp.init(this);
        homeTabApp.onCreate(null);
        homeTabApp.onStart();
        homeTabApp.onResume();
        homeTabApp.onAttachedToWindow();
        homeTabApp.mustDoAfterEnterHome();
    }

    /**
     * Uses the app's own id when id is empty, and gives up if that is empty too. Cached content is
     * torn down in the given transaction, the app runs pause, stop, destroy and detach, and it
     * leaves both collections. Returns true when it was the current app, so the caller switches
     * away.
     */
    private boolean removeTabApp(String id, IHomeTabApp homeTabApp, FragmentTransaction transaction) {
        if (null == homeTabApp) return false;

        if (TextUtils.isEmpty(id)) {
            id = homeTabApp.getAppId();
            if (TextUtils.isEmpty(id)) return false;
        }

        // Only content held in contentCache is torn down here. Content of an uncached current app
        // is removed on the next switch, which finds no old app and so removes the fragment.
        IHomeTabApp.Content content = contentCache.get(id);
        if (null != content) {
            if (null != content.header && headerContainer != null) {
                headerContainer.removeView(content.header);
            }
            if (null != content.fragment) {
                transaction.remove(content.fragment);
            }
            homeTabApp.destroyContent();
        }

        contentCache.remove(id);

        homeTabApp.onPause();
        homeTabApp.onStop();
        homeTabApp.onDestroy();
        homeTabApp.onDetachedFromWindow();
        tabApps.remove(id);
        lifecycles.remove(homeTabApp);

        // currentAppId and currentContent are not changed here; the caller's following switch
        // replaces them.
        return TextUtils.equals(id, currentAppId);
    }

    /**
     * Drops cache entries whose app no longer qualifies, for example after its strategy became
     * no_cache. For the current app only the map entry goes and its views stay on screen; others
     * have their header and fragment removed in the transaction and destroyContent called. Entries
     * whose app is gone from tabApps are kept.
     */
    private void cleanUncachedContent(FragmentTransaction transaction) {
        // Ids are gathered first because removing from contentCache while going through its keySet
        // would throw ConcurrentModificationException.
        Set<String> toRemove = new HashSet<>();
        for (String id : contentCache.keySet()) {
            IHomeTabApp homeTabApp = tabApps.get(id);
            if (null != homeTabApp && !shouldCacheContent(homeTabApp)) {
                toRemove.add(id);
            }
        }
        for (String id : toRemove) {
            IHomeTabApp.Content content = contentCache.get(id);
            if (!TextUtils.equals(id, currentAppId) && null != content) {
                if (null != content.header && headerContainer != null) {
                    headerContainer.removeView(content.header);
                }
                if (null != content.fragment) {
                    transaction.remove(content.fragment);
                }
                IHomeTabApp homeTabApp = tabApps.get(id);
                if (null != homeTabApp) {
                    homeTabApp.destroyContent();
                }
            }
            contentCache.remove(id);
        }
    }

    @Override
    public IHomeTabApp getTabAppById(String appId) {
        return HomeTabUtils.findAppById(new ArrayList<>(tabApps.values()), appId);
    }

    @Override
    public void refreshTabApp(boolean isSelect, String label) {
        if (!ActivityUtils2.isActivityAlive(this)) return;

        HomeDataCenter dataCenter = homeDataCenter;
        dataCenter.clearCache();
        dataCenter.reloadTabApps(false);

        adjustTabApps(isSelect);
    }

    /**
     * Matches tabApps to the data center's list: ids missing from the new list, or present with a
     * different class, are removed; new ids, or same ids with a different class, are added.
     * Example: old {a, b}, new {a, c} removes b and adds c; if a's class changed, a is removed and
     * added again.
     */
    private void adjustTabApps(boolean isSelect) {
        if (!ActivityUtils2.isActivityAlive(this)) {
            LaunchLog.logLaunchHome(this, "HomeActivityV2", "adjustTabAppPlugins activity is not active");
            return;
        }

        if (null == appContainer || null == headerContainer) return;

        List<IHomeTabApp> allTapApps = homeDataCenter.getTabApps();
        // Built the same way initHomeComponents filters: null apps and empty ids are skipped, and
        // for a duplicate id the later entry wins.
        Map<String, IHomeTabApp> allHomeTabApps = new HashMap<>();
        if (null != allTapApps) {
            for (IHomeTabApp element : allTapApps) {
                if (null != element) {
                    String appId = element.getAppId();
                    if (!TextUtils.isEmpty(appId)) {
                        allHomeTabApps.put(appId, element);
                    }
                }
            }
        }

        Map<String, IHomeTabApp> toRemove = new HashMap<>();
        for (String id : tabApps.keySet()) {
            if (!allHomeTabApps.containsKey(id)) {
                toRemove.put(id, tabApps.get(id));
            } else {
                IHomeTabApp oldApp = tabApps.get(id);
                IHomeTabApp newApp = allHomeTabApps.get(id);
                if (null != oldApp && null != newApp && oldApp.getClass() != newApp.getClass()) {
                    toRemove.put(id, tabApps.get(id));
                }
            }
        }

        Map<String, IHomeTabApp> toAdd = new HashMap<>();
        for (String id : allHomeTabApps.keySet()) {
            if (!tabApps.containsKey(id)) {
                toAdd.put(id, allHomeTabApps.get(id));
            } else {
                IHomeTabApp oldApp = tabApps.get(id);
                IHomeTabApp newApp = allHomeTabApps.get(id);
                if (null != oldApp && null != newApp && oldApp.getClass() != newApp.getClass()) {
                    toAdd.put(id, allHomeTabApps.get(id));
                }
            }
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        boolean needSwitch = false;
        boolean removeCurrent;
        //删除所有需要删除的APP
        for (String id : toRemove.keySet()) {
            removeCurrent = removeTabApp(id, toRemove.get(id), transaction);
            needSwitch |= removeCurrent;
            if (removeCurrent) {
                isSelect = true;
            }
        }

        // Runs after the removals so it sees only the apps that remain.
        cleanUncachedContent(transaction);

        // Called before the new apps are added, so only remaining apps get onSlotChanged; new ones
        // go through addTabApp's own start-up sequence.
        notifyTabAppsSlotChanged();

        for (IHomeTabApp element : toAdd.values()) {
            addTabApp(element);
        }

        // One commit applies every removal and eviction queued above; addTabApp itself touches no
        // fragments.
        transaction.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();

        // 如果是可刷新的App，查看是否需要刷新
        for (IHomeTabApp element : tabApps.values()) {
            if (element instanceof RefreshableTabApp &&
                    ((RefreshableTabApp) element).needsRefresh("")) {
                contentCache.remove(element.getAppId());
            }
        }

        // Rebinds with the updated list and restores the current selection without marking it as a
        // user choice.
        long currentOrgId = HomeTabUtils.getCurrentOrgId();
        HomeTabHolder tabHolder = new HomeTabHolder(currentOrgId, FeatureGate.getKey(currentOrgId));
        tabHolder.layoutPreload = getLayoutPreload();
        tabHolder.dataCenter = homeDataCenter;
        appContainer.bindTabs(tabHolder, new ArrayList<>(tabApps.values()));
        appContainer.selectTab(currentAppId, false);

        refreshTabAppsLayout();

        // On the first data load (trigger_init), the default tab replaces the current one when the
        // two differ and the launch intent was not handled; otherwise a switch happens only if the
        // current app was removed. Example: current im_im, default work_work, trigger_init,
        // unhandled intent switches to work_work.
        if (isSelect) {
            String defaultTabAppId = getDefaultTabAppId();

            // 初始化时，若意图未被处理且默认Tab应用与当前不同，则跳转；否则仅在移除了当前应用时切换
            boolean needClear = false;
            if (TextUtils.equals(homeDataCenter.getTriggerReason(), "trigger_init")) {
                if (LaunchSwitches.isHomeRedirectBugfixEnabled()) {
                    // Reprocesses the activity's launch intent; a stopped result from onCreate
                    // makes this a no-op and keeps the earlier answer.
                    processIntentRequest(getIntent());
                    if ((null == intentResult || !intentResult.handled) &&
                            !TextUtils.isEmpty(defaultTabAppId) &&
                            !TextUtils.equals(defaultTabAppId, currentAppId)) {
                        needClear = true;
                    }
                } else {
                    if (!TextUtils.isEmpty(defaultTabAppId) &&
                            !TextUtils.equals(defaultTabAppId, currentAppId)) {
                        needClear = true;
                    }
                }
            }

            if (needClear || needSwitch) {
                switchToApp(defaultTabAppId);
            }
        }
    }

    /**
     * No null check is needed because every put into tabApps is guarded against null.
     */
    private void notifyTabAppsSlotChanged() {
        for (IHomeTabApp homeTabApp : tabApps.values()) {
            homeTabApp.onSlotChanged();
        }
    }

    /**
     * Updates the stored user account, then ends the offline and online timers for both login
     * kinds; the offline ones close their to_home_activity step before the whole duration.
     */
    public void reportLoginStatistics() {
        ((RimetDDContext) AppContextHolder3.getInstance().context).updateUserAccount();
        Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
        statistics.endOffLineSubDurationStatistics("login", "to_home_activity");
        statistics.endOffLineSubDurationStatistics("login_no_pwd", "to_home_activity");

        statistics.endOffLineDurationStatistics("login");
        statistics.endOffLineDurationStatistics("login_no_pwd");
        statistics.endDurationStatistics("DD", "login", "totalTime");
        statistics.endDurationStatistics("DD", "login_no_pwd", "totalTime");
    }

    @Override
    public boolean handleLaunchIntent(final Intent intent) {
        // 切换到指定的应用
        String toApp = intent.getStringExtra("to_app");
        if (!TextUtils.isEmpty(toApp)) {
            // This switch goes through the app's host, which may be another home instance, and its
            // result is not returned; a to_page value can still switch again afterwards.
            IHomeTabApp homeTabApp = HomeTabUtils.findAppById(new ArrayList<>(tabApps.values()), toApp);
            if (homeTabApp instanceof BaseHomeTab) {
                ((BaseHomeTab) homeTabApp).getHost().switchToApp(homeTabApp.getAppId());
            }
        }

        String toPage = intent.getStringExtra("to_page");
        if (!TextUtils.isEmpty(toPage)) {
            if (toPage.equals("to_session")) {
                //切换到消息Tab
                return this.switchToApp("im_im", intent);
            } else if (toPage.equals("to_ding")) {
                String dingType = intent.getStringExtra("type");
                if (TextUtils.equals(dingType, "groupTask") || TextUtils.equals(dingType, "task")) {
                    return this.switchToApp("todo_todo", intent);
                } else if (TextUtils.equals(dingType, "calendar")) {
                    return this.switchToApp("calendar_calendar", intent);
                } else if (TextUtils.equals(dingType,"note")) {
                    return this.switchToApp("h5_memo", intent);
                } else {
                    String dingId = intent.getStringExtra("ding_id");
                    if (!TextUtils.isEmpty(dingId)) {
                        DingInterface.getInstance().openDingDetail(this, dingId);
                    }

                    return this.switchToApp("ding_ding", intent);
                }
            } else if (TextUtils.equals(toPage, "to_alimei_calendar_event_detail")) {
                // Missing extras come through as -1 and are passed to the detail page as they are.
                long accountId = intent.getLongExtra("intent_key_event_id", -1L);
                long start = intent.getLongExtra("intent_key_event_start_millis", -1L);
                long end = intent.getLongExtra("intent_key_event_end_millis", -1L);
                MailCalendarInterface.getInstance().openEventDetail(this, accountId, start, end);
                return this.switchToApp("calendar_calendar", intent);
            } else if (TextUtils.equals(toPage, "to_contact")) {
                return this.switchToApp("contact_contact", intent);
            } else if (TextUtils.equals(toPage, "to_oa")) {
                // The work tab's own intent handling runs after the switch, whatever the switch
                // returned, as long as the tab is a WorkTabApp.
                boolean ret = this.switchToApp("work_work", intent);
                IHomeTabApp appTab = tabApps.get("work_work");
                if ((appTab instanceof WorkTabApp)) {
                    ((WorkTabApp) appTab).handleIntent(intent);
                }
                return ret;
            } else if (TextUtils.equals(toPage, "to_more")) {
                return this.switchToApp("mine_mine", intent);
            } else if (toPage.equals("to_chat")) {
                final String id = intent.getStringExtra("conversation_id");

                // The chat is opened from a posted runnable, so the switch to the message tab
                // below runs first; without a conversation id only the switch happens.
                if (!TextUtils.isEmpty(id)) {
                    final Bundle extras = intent.getExtras();
                    MainHandler6.getInstance().post(new Runnable() {
                        public void run() {
                            IMInterface.getInstance().openChat(HomeActivityV2.this, id, extras, false);
                        }
                    });
                }

                return this.switchToApp("im_im", intent);
            } else if (toPage.equals("to_conference")) {
                TelConfInterface.getInstance().showConfEntry(this);
                return false;
            } else if (toPage.equals("to_oa_subapp")) {
                // The extras are read inside the runnable, after the work tab switch below. An org
                // id of 0 means no org matched the corp id, and loading it is skipped.
                MainHandler6.getInstance().post(new Runnable() {
                    public void run() {
                        String url = intent.getStringExtra("url");
                        String title = intent.getStringExtra("title");
                        String corpId = intent.getStringExtra("corp_id");
                        if (!TextUtils.isEmpty(corpId)) {
                            long orgId = ContactInterface.getInstance().getOrgIdByCorpId(corpId);
                            if (orgId != 0L) {
                                IHomeTabApp appTab = tabApps.get("work_work");
                                if ((appTab instanceof WorkTabApp)) {
                                    ((WorkTabApp) appTab).loadOrgById(orgId);
                                }
                            }
                        }

                        OAInterface oaInterface = OAInterface.getInstance();
                        new IntentRewriter() {
                            @Override
                            public Intent onIntentRewrite(Intent intent) {
                                return intent;
                            }
                        };
                        oaInterface.openSubApp(HomeActivityV2.this, url, title);
                    }
                });


                return this.switchToApp("work_work", intent);
            } else if (toPage.equals("to_web")) {
                // With the bundle switch on, the intent's extras go along to the web page;
                // otherwise only the URL.
                String url = intent.getStringExtra("url");

                if (LaunchSwitches.isWebBundleNavEnabled()) {
                    WebViewInterface.getInstance().openUrl(HomeActivityV2.this, url, null, intent.getExtras());
                } else {
                    WebViewInterface.getInstance().openUrl(HomeActivityV2.this, url, null);
                }
                return false;
            } else if (TextUtils.equals(toPage, "to_common")) {
                String url = intent.getStringExtra("url");
                TrackerManager.from(this).to(url);
                return false;
            } else if (TextUtils.equals(toPage, "to_calendar")) {
                // Without a calendar tab the calendar opens as a page, and the method goes on to
                // the jump-URL step and returns false.
                final IHomeTabApp appTab = tabApps.get("calendar_calendar");
                if (appTab != null) {
                    return this.switchToApp("calendar_calendar", intent);
                } else {
                    CalendarInterface.getInstance().openCalendar(this, intent);
                }

            } else if (TextUtils.equals(toPage, "to_calendar_detail")) {
                String folderId = intent.getStringExtra("folder_id");
                String calId = intent.getStringExtra("unique_id");
                String recurId = intent.getStringExtra("recurrence_id");
                CalendarInterface.getInstance().openEventDetail(HomeActivityV2.this, folderId, calId, recurId);
                return false;
            } else if (TextUtils.equals(toPage, "to_alert_page")) {
                String url = intent.getStringExtra("url");
                if (TextUtils.isEmpty(url)) {
                    AppLogger.logInfo("alert", null, "alert url is null");
                } else {
                    MainModuleInterface.getInstance().openUri((Activity) HomeActivityV2.this, Uri.parse(url), (Bundle) null);
                }
                return false;
            } else if (TextUtils.equals(toPage, "to_doc")) {
                return this.switchToApp("eapp_doc", intent);
            } else if (TextUtils.equals(toPage, "to_save_file")) {
                // A missing uri returns false at once, so the jump-URL step below is skipped for
                // this page.
                final Uri uri = intent.getParcelableExtra("uri");
                if (null == uri) {
                    return false;
                }
                SaveFileParams saveFileParams = new SaveFileParams();
                // The file is saved with space id 0 and overwrite turned on.
                saveFileParams.spaceId = 0;
                saveFileParams.fileUri = uri;
                saveFileParams.overwrite = true;
                SpaceInterface.getInstance().saveFile(this, saveFileParams);
            }
        }

        //该方法需要放在最后
        final String jumpUrl = IntentExtras.getStringExtra(intent, "intent_key_home_jump_url");
        // The extra is removed before opening, so handling the same Intent object again does not
        // open the URL twice.
        if (!TextUtils.isEmpty(jumpUrl)) {
            intent.removeExtra("intent_key_home_jump_url");
            MainModuleInterface.getInstance().openUri((Activity) HomeActivityV2.this, Uri.parse(jumpUrl), (Intent) null);
        }
        return false;
    }

    /**
     * Three levels, each accepted only if tabApps holds that id: the slot provider's id, then the
     * data center's default, then the first tab-seat id from the container, or null without one.
     * Example: no provider and a data-center default missing from tabApps give the first tab-seat
     * app.
     */
    private String getDefaultTabAppId() {
        // 优先使用配置的默认应用
        IHomeDefaultOpenAppIdProvider ddHomeDefaultOpenAppIdProvider = getDefaultOpenAppIdProvider();
        String tabAppId = null;
        if (ddHomeDefaultOpenAppIdProvider != null) {
            ddHomeDefaultOpenAppIdProvider.init(this);
            tabAppId = ddHomeDefaultOpenAppIdProvider.getDefaultOpenAppId();
        }
        if (tabApps.get(tabAppId) != null) {
            return tabAppId;
        }

        // 没有使用配置的应用时，读取数据中心的默认应用
        tabAppId = getDefaultOpenAppId();
        if (tabApps.get(tabAppId) != null) {
            return tabAppId;
        }

        if (appContainer != null) {
            return appContainer.getFirstTabSeatAppId();
        } else {
            return null;
        }
    }

    /**
     * Collects numeric badge counts only for tab-seat apps and passes the whole map to the unread
     * manager; apps with another notification type or seat are left out. Each BaseHomeTab then
     * refreshes its own badge.
     */
    private void refreshUnreadBadges() {
        Map<String, Integer> tabAppsBadges = new HashMap<>();
        Set<String> appIds = tabApps.keySet();
        for (String appId : appIds) {
            IHomeTabApp homeTabApp = tabApps.get(appId);
            if (null != homeTabApp) {
                TabAppNotificationModel model = homeTabApp.getNotificationModel();
                if (null != model && TabAppNotificationModel.TYPE.NUM.equals(model.type) &&
                        "tab".equals(homeTabApp.getSeatType())) {
                    tabAppsBadges.put(appId, model.count);
                }
            }
        }
        UnReadCountManager.getInstance().updateUnreadCounts(tabAppsBadges);

        for (String key : tabApps.keySet()) {
            IHomeTabApp item = tabApps.get(key);
            if (item instanceof BaseHomeTab) {
                ((BaseHomeTab) item).refreshUnread();
            }
        }
    }
}
