/*
 * Implements the work home tab. A config flag read once per instance decides the mode: when the
 * flag is off, most overrides hand off to the superclass. When it is on, the tab's behaviour is
 * built around an OAContainerFragment that getContent creates lazily and a RedDotInfo object
 * (tabState) that both this class and the fragment read and write. onCreate registers local
 * broadcasts, resolves the current org id asynchronously and may subscribe to an ad slot;
 * broadcasts and org callbacks then turn org ids into applyOrgById or switchToPersonalSpace calls
 * on the fragment. Any call that touches the fragment does nothing until getContent has run, and
 * again after destroyContent clears it.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.ads.base.AdsInterface;
import com.alibaba.android.dingtalk.ads.base.AdsListener;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.oa.fragment.OAContainerFragment;
import com.alibaba.android.oa.listener.OnContentChangedListener;
import com.alibaba.android.rimet.biz.lightapp.JsapiConfigManager;
import com.alibaba.android.rimet.exclusive.ExclusiveInterface;
import com.alibaba.android.rimet.realm.RealmInterface;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.dingtalk.launcherbase.home.IHomeTabApp;
import com.alibaba.dingtalk.launcherbase.home.TabAppNotificationModel;
import com.alibaba.dingtalk.oabase.OAInterface;
import com.alibaba.dingtalk.oabase.models.OALoadModel;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.taobao.taopai.sdk.R;

@RegisterPlugin(value = "home_work_tabApp")
public class HomeWorkAppImpl extends WorkHomeTab implements OnContentChangedListener {
    /**
     * Read once when the instance is built, so every override keeps taking the same branch for the
     * object's whole life, even if the config changes later.
     */
    private final boolean useWorkTab = AppConfig.isNewWorkTabEnabled();
    private BroadcastReceiver localReceiver;
    /**
     * Latch that lets onOrgLoadFinished reconcile the realm org at most once per instance.
     */
    private boolean orgChangeHandled = false;
    /**
     * Shared with the fragment through contentCtx in getContent. It carries the org id, the
     * personal-space flag, ad data and notification state, so changes made here are seen by the
     * fragment and the reverse.
     */
    RedDotInfo tabState = new RedDotInfo();
    /**
     * Last value passed to onSelected; starts false. The ad callback, onCurrentOrgChanged and
     * hideTooltipAd use it when the fragment's own flag may not be set yet.
     */
    private boolean selected2;
    /**
     * Filled by canShowTooltip. When it is non-empty, it replaces the default title in
     * getTabButtonStyle.
     */
    private String tabTitle2;
    private String tabIcon;
    /**
     * Created only in getContent and set to null in destroyContent, so every use first checks it
     * for null.
     */
    OAContainerFragment oaFragment2;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        if (useWorkTab) {
            initBroadcast();
            // The callback can arrive before getContent has built the fragment. In that case only
            // tabState and the contact layer get the org id, and the fragment is not touched.
            OAInterface.getInstance().fetchCurrentOrgId(this.activity, new ApiEventListener() {
                @Override
                public void onDataReceived(Object o) {
                    Long orgId = (Long) o;
                    long realmOrgId = ContactInterface.getInstance().getMainOrgId();
                    // In realm mode the main org wins whenever it differs: fetched 100 with main
                    // org 200 gives 200. The Long is unboxed for this comparison.
                    if (RealmInterface.getInstance().isRealm() && orgId != realmOrgId) {
                        orgId = realmOrgId;
                    }
                    tabState.orgId=orgId;
                    ContactInterface.getInstance().setCurrentOrgId(orgId);
                    OALoadModel model = OAInterface.getInstance().getOALoadModel(activity);
                    // For a load model with oaType 3 the fragment is switched to personal space
                    // and the org is not applied. Every other case, including a null model,
                    // applies tabState.orgId without the second flag.
                    if (model != null && model.oaType == 3) {
                        if (HomeWorkAppImpl.this.activity != null) {
                            // The fragment switch and the title refresh are run through the
                            // activity's UI thread. The activity is read again here because it may
                            // be null by the time the fetch completes.
                            HomeWorkAppImpl.this.activity.runOnUiThread(refreshOaFragment());
                        }
                        return;
                    }
                    if (oaFragment2 != null) {
                        oaFragment2.applyOrgById(tabState.orgId, false);
                    }
                }

                @Override
                public void onProgress(Object o, int i) {
                }

                @Override
                public void onException(String s, String s1) {
                }

                // Builds the UI-thread task. canShowTooltip then recomputes the tab title and icon
                // from the state the switch leaves behind.
                private Runnable refreshOaFragment() {
                    return new Runnable() {
                        @Override
                        public void run() {
                            if (oaFragment2 != null) {
                                oaFragment2.switchToPersonalSpace();
                            }
                            canShowTooltip();
                        }
                    };
                }
            });
            // The same slot key is unregistered in onDestroy under the same flag.
            if (AppConfig.isWorkTabAdsEnabled()) {
                //首页广告
                AdsInterface.getInterfaceImpl().register("ADS_0268", new AdsListener() {
                    @Override
                    public void update(Object obj) {
                        AdsData adsData = (AdsData) obj;
                        // Ad data is kept only when it is present and marked to show; otherwise
                        // tabState.adsData is stored as null.
                        tabState.adsData= (adsData == null || !adsData.isShow) ? null : adsData;
                        if (oaFragment2 != null) {
                            // The bubble is redrawn with the last known selection, not with the
                            // fragment's tabSelected field.
                            oaFragment2.showAppCenterBubble(selected2);
                        }
                    }
                });
            }
        } else {
            super.onCreate(savedInstanceState);
        }
    }

    @Override
    public void mustDoAfterEnterHome() {
        if (useWorkTab) {
            // The enter-home step runs first; clearUnreadBadge then refreshes the nav header and
            // re-evaluates the tab notification.
            onEnterHome();
            clearUnreadBadge();
        } else {
            super.mustDoAfterEnterHome();
        }
    }

    @Override
    public IHomeTabApp.Content getContent() {
        if (useWorkTab) {
            // One fragment per content lifetime: later calls return the same instance until
            // destroyContent clears it.
            if (oaFragment2 == null) {
                oaFragment2 = OAContainerFragment.newInstance();
                Bundle bundle = new Bundle();
                bundle.putBoolean("need_default_header", true);
                bundle.putInt("default_header_height", 0);
                if (activity instanceof DingtalkBaseActivity) {
                    // The immersive status-bar argument is set only when the host is that base
                    // activity type; otherwise the key is left absent.
                    bundle.putBoolean("has_immersive_status_bar", ((DingtalkBaseActivity) activity).isImmersiveStatusBarInitSuccess());
                }
                oaFragment2.setArguments(bundle);
                // The fragment is given the shared state and this listener before it is returned,
                // so its first content change already calls back into onContentChanged.
                oaFragment2.contentCtx = tabState;
                oaFragment2.contentChangedListener = this;
                // Waiting applies only in exclusive or realm mode, only while the JSAPI config is
                // not ready, and only behind the gray switch. Once the config is ready,
                // refreshHeader posts a fragment refresh.
                boolean needWait = ExclusiveInterface.getInstance().isExclusive() || RealmInterface.getInstance().isRealm();
                boolean isReady = JsapiConfigManager.getInstance().isReady();
                // 等待JSAPI_CONFIG数据ready
                if (!isReady && needWait && LauncherGrayUtil.isOaJsErrFixed()) {
                    AppLogger.log("oa", "", "jsapi config data not ready, wait to refresh...");
                    JsapiConfigManager.getInstance().waitForReady(new Runnable() {
                        @Override
                        public void run() {
                            refreshHeader();
                        }
                    });
                }
            }
            // No separate header view is supplied; the fragment provides the whole content.
            return new IHomeTabApp.Content(null, oaFragment2);
        } else {
            return super.getContent();
        }
    }

    @Override
    public TabButtonStyle getTabButtonStyle() {
        if (useWorkTab) {
            LaunchSwitches.isLaunchSplashAlwaysOn();
            // Personal space shows its own title and icon; otherwise the work title resource and
            // the outlined/filled work glyphs are used.
            String title = tabState.personalSpace ? ResourceUtils4.getString(R.string.personal_space_title) : ResourceUtils4.getString(2131771366);
            int textFontName = tabState.personalSpace ? R.string.icon_space_outlined : com.alibaba.lightapp.runtime.R.string.icon_DTXX_work_outlined;
            int selectedTextFontName = tabState.personalSpace ? R.string.icon_space_outlined : com.alibaba.lightapp.runtime.R.string.icon_DTXX_work_filled;
            // tabIcon is used as both the normal and the selected icon URL.
            TabButtonStyle style = createTabButtonStyle(title, textFontName, selectedTextFontName, tabIcon, tabIcon);
            String styleTitle = style.title;
            // Example: if canShowTooltip set tabTitle2 to an org title, that title replaces the
            // resource title computed above.
            if (!TextUtils.isEmpty(tabTitle2)) {
                styleTitle = tabTitle2;
            }
            // A new style is built so that only the title changes; the icon fonts and URLs are
            // copied from the created style.
            return new TabButtonStyle(styleTitle, style.iconFont, style.selectedIconFont, style.iconUrl, style.selectedIconUrl);
        } else {
            return super.getTabButtonStyle();
        }
    }

    @Override
    public boolean isHeaderVisible() {
        if (useWorkTab) {
            // In the new tab mode the host header is always hidden, because the fragment draws its
            // own header.
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (useWorkTab) {
            if (oaFragment2 != null) {
                // The result goes to the fragment first. The request-code-1 tracking below still
                // fires even when no fragment exists.
                oaFragment2.onActivityResult(requestCode, resultCode, data);
            }
            if (requestCode == 0x1) {
                // 埋点：点击"新人入职选择身份框"的右上角关闭按钮
                TrackerManager.getInstance().ctrlClicked("guide_newrole_quit_click");
                ContactInterface.getInstance().trackEvent("contact_new_user_logon_role_select_frame_close_icon_click");
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDoubleTap() {
        if (useWorkTab) {
            if (oaFragment2 != null) {
                // A double tap refreshes and is tracked only when the fragment exists; otherwise
                // it is ignored.
                oaFragment2.refreshData();
                trackClick("work_tab_bar_double_click");
            }
        } else {
            super.onDoubleTap();
        }
    }

    @Override
    public boolean onBackPressed() {
        if (useWorkTab) {
            // The back press is reported as consumed only when the fragment's presenter handles
            // it; returning false lets the host handle it.
            boolean consumed = false;
            if (oaFragment2 != null) {
                if (oaFragment2.presenter != null) {
                    consumed = oaFragment2.presenter.onBackPressed();
                }
                if (consumed) {
                    AppLogger.log("launch", "HomeWorkAppImpl", "HomeWorkApp onBackPressed and consume it");
                }
            }
            return consumed;
        } else {
            return super.onBackPressed();
        }
    }

    @Override
    public void onSelected(boolean selected) {
        if (useWorkTab) {
            // The host status bar is hidden while this tab is selected and shown again when the
            // tab is deselected.
            host.setStatusBarVisibility(!selected);
            this.selected2 = selected;

            // When launched from home before the runtime has initialised, a loading dialog is
            // scheduled after 1000 ms. checkInit then runs on a new thread and refreshContent is
            // posted back to the main handler, so updateTooltip runs only after init.
            if (LaunchSwitches.isLaunchedFromHome()) {
                // 有可能OA Tab比init接口更早调用，此时coreapp还未ready，需要等待init初始化
                if (!LightAppRuntimeReverseInterface.getInterfaceImpl().isInit()) {
                    if (activity instanceof DingtalkBaseActivity) {
                        ((DingtalkBaseActivity) activity).showLoadingDialogDelay(1000L);
                    }
                    ActivityUtils2.newThread("OATabCheckInit").start(new Runnable() {
                        @Override
                        public void run() {
                            onTabSelectedChanged(selected);
                        }
                    });
                } else {
                    updateTooltip(selected);
                }
            } else {
                updateTooltip(selected);
            }

            // These fragment flags are set right away on every path, even while the init wait is
            // still pending.
            if (oaFragment2 != null) {
                oaFragment2.tabSelected = selected;
                OAInterface.getInstance().setOATabVisible(selected);
                oaFragment2.showAppCenterBubble(selected);
            }
        } else {
            super.onSelected(selected);
        }
    }

    private void onTabSelectedChanged(final boolean selected) {
        // Runs on the worker thread started in onSelected, so checkInit is kept off the UI thread;
        // the follow-up work is posted to the main handler.
        LightAppRuntimeReverseInterface.getInterfaceImpl().checkInit();
        MainHandler6.getHandler().post(new Runnable() {
            @Override
            public void run() {
                refreshContent(selected);
            }
        });
    }

    private void refreshContent(boolean selected) {
        // The activity may have died during the init wait; in that case the dialog and tooltip
        // work are skipped.
        if (!ActivityUtils2.isActivityAlive(activity)) {
            return;
        }
        if (activity instanceof DingtalkBaseActivity) {
            ((DingtalkBaseActivity) activity).dismissLoadingDialog();
        }
        updateTooltip(selected);
    }

    @Override
    public void onCurrentOrgChanged() {
        if (useWorkTab) {
            if (RealmInterface.getInstance().isRealm()) {
                // loadOrgById ignores an id that is zero or less, or that equals tabState.orgId,
                // so this is a no-op when the realm org is already shown.
                this.loadOrgById(RealmInterface.getInstance().getCurrentOrgId());
            }
            if (oaFragment2 != null) {
                oaFragment2.showAppCenterBubble(selected2);
            }
        } else {
            super.onCurrentOrgChanged();
        }
    }

    @Override
    public void destroyContent() {
        if (useWorkTab) {
            // Only the reference is dropped. The receiver and tabState stay, and the next
            // getContent builds a fresh fragment with the same shared state.
            oaFragment2 = null;
        } else {
            super.destroyContent();
        }
    }

    @Override
    public void onDestroy() {
        if (useWorkTab) {
            showGuideTipIfNeeded();
            // The receiver is unregistered and nulled, so a later initBroadcast on this instance
            // would register a new one.
            if (localReceiver != null) {
                LocalBroadcastManager.getInstance(activity).unregisterReceiver(localReceiver);
                localReceiver = null;
            }
            if (AppConfig.isWorkTabAdsEnabled()) {
                AdsInterface.getInterfaceImpl().unregister("ADS_0268");
            }
        } else {
            super.onDestroy();
        }
    }

    private void refreshHeader() {
        AppLogger.log("oa", "", "jsapi config ready, refresh oaFragment");
        // The ready callback's thread is not fixed here, so the refresh is always posted to the
        // main handler.
        MainHandler6.getHandler().post(new Runnable() {
            @Override
            public void run() {
                bindHeader();
            }
        });
    }

    private void bindHeader() {
        try {
            if (oaFragment2 != null) {
                oaFragment2.refreshData();
            }
        } catch (Throwable e) {
            // Any failure in the refresh is logged and swallowed, so it does not escape the posted
            // runnable.
            AppLogger.log("oa", "", "jsapi config ready, refresh oaFragment exception " + e.getMessage());
        }
    }

    @Override
    public void onContentChanged() {
        // The title and icon are recomputed first. The org is propagated to the contact and realm
        // layers, and saved as the last org, only when the user belongs to it; so a personal-space
        // id of -1 is only propagated if HomeTabUtils.isUserInOrg accepts it.
        canShowTooltip();
        long orgId = tabState.orgId;
        if (HomeTabUtils.isUserInOrg(orgId)) {
            ContactInterface.getInstance().setCurrentOrgId(orgId);
            RealmInterface.getInstance().setCurrentOrgId(orgId);
            RealmInterface.getInstance().saveLastOrgId(orgId);
            this.host.notifyCurrentOrgChanged();
        }
    }

    @Override
    public void onOrgLoadFinished(final long orgId) {
        // Runs only once, only in realm mode and only after the fragment exists. Example: if org
        // 100 finished loading while the realm's current org is 200, the tab moves to 200; if both
        // are 200, only the latch is set.
        if (!orgChangeHandled && oaFragment2 != null && RealmInterface.getInstance().isRealm()) {
            orgChangeHandled = true;
            final long realmOrgId = RealmInterface.getInstance().getCurrentOrgId();
            if (orgId != realmOrgId) {
                // Realm org data is fetched only when OAInterface has none. Otherwise the realm
                // org is applied by id.
                if (!OAInterface.getInstance().hasOrgData(realmOrgId)) {
                    oaFragment2.applyOrg(OADataManager.getInstance().fetchOAData(realmOrgId), false);
                } else {
                    oaFragment2.applyOrgById(realmOrgId, false);
                }
            }
        }
    }

    private void initBroadcast() {
        // Built at most once per instance, because onCreate can run again on the same object.
        if (localReceiver == null) {
            localReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Broadcasts that arrive before getContent has created the fragment are
                    // dropped.
                    if (oaFragment2 == null) {
                        return;
                    }
                    String action = intent.getAction();
                    if ("com.workapp.org_employee_change".equals(action)) {
                        // Personal space ignores org change broadcasts.
                        if (tabState.personalSpace) {
                            return;
                        }
                        long oldOrgId = OADataManager.getInstance().getCurrentOrgId(activity);
                        // A missing extra gives -1, which is always ignored. Otherwise the tab
                        // refreshes only when the changed org is the one the data manager reports
                        // as current.
                        long newOrgId = intent.getLongExtra("org_id", -1);
                        if (newOrgId != -1 && newOrgId == oldOrgId) {
                            AppLogger.log("oa", "HomeWorkAppImpl", "[HomeWorkApp]refresh OATab, EMPLOYEE_CHANGE");
                            oaFragment2.applyOrgById(tabState.orgId, false);
                        }
                    } else if ("com.workapp.org.sync".equals(action)) {
                        if (tabState.personalSpace) {
                            return;
                        }
                        // The extra defaults to true, and its negation is passed: a plain sync
                        // calls applyOrgById(orgId, false), while an explicit false passes true.
                        boolean forceReload = intent.getBooleanExtra("key_oa_force_reload", true);
                        oaFragment2.applyOrgById(tabState.orgId, !forceReload);
                        AppLogger.log("oa", "HomeWorkAppImpl", "[HomeWorkApp]refresh OATab by action_org_sync, forceReload: " + forceReload);
                    } else if ("oa_activate_personal_space".equals(action)) {
                        if (oaFragment2 == null) return;
                        // Entering personal space reloads the user space model and sets the flag.
                        // If isUserSpace holds, the fragment switches and orgId becomes -1;
                        // otherwise the current org is reapplied.
                        tabState.userSpaceModel= OADataManager.getInstance().getUserSpaceModel();
                        tabState.personalSpace= true;
                        if (tabState.isUserSpace()) {
                            oaFragment2.switchToPersonalSpace();
                            // With orgId at -1, loadOrgById treats any positive id as a new org
                            // and applies it.
                            tabState.orgId=-1L;
                        } else {
                            oaFragment2.applyOrgById(tabState.orgId, false);
                        }
                    } else if ("oa_reload_personal_space".equals(action)) {
                        // Reload only acts when the tab is already in personal space; the steps
                        // below then mirror the activate branch.
                        if (!tabState.personalSpace) return;
                        if (oaFragment2 == null) return;
                        tabState.userSpaceModel = OADataManager.getInstance().getUserSpaceModel();
                        tabState.personalSpace = true;
                        if (tabState.isUserSpace()) {
                            oaFragment2.switchToPersonalSpace();
                            tabState.orgId = -1L;
                        } else {
                            oaFragment2.applyOrgById(tabState.orgId, false);
                        }
                    } else if ("oa_action_refresh_notifications".equals(action)) {
                        // 将红点清除
                        clearUnreadBadge();
                    } else {
                        // The only other registered action is worktab_reloadall, which reapplies
                        // the current org without the flag.
                        AppLogger.log("oa", "HomeWorkAppImpl", "[HomeWorkApp]refresh OATab, action: " + action);
                        oaFragment2.applyOrgById(tabState.orgId, false);
                    }
                }
            };
            IntentFilter intentFilter = new IntentFilter();
            // The employee change action is registered only when the gray switch has not disabled
            // it, so that branch of onReceive is otherwise never reached.
            if (!LauncherGrayUtil.isOaOrgChangedPushDisabled()) {
                intentFilter.addAction("com.workapp.org_employee_change");
            }
            intentFilter.addAction("com.workapp.org.sync");
            intentFilter.addAction("worktab_reloadall");
            intentFilter.addAction("oa_activate_personal_space");
            intentFilter.addAction("oa_reload_personal_space");
            intentFilter.addAction("oa_action_refresh_notifications");

            // Registered with the app-local broadcast manager, so only broadcasts sent locally
            // within the app reach it; onDestroy unregisters it.
            LocalBroadcastManager.getInstance(activity).registerReceiver(localReceiver, intentFilter);
        }
    }

    final void clearUnreadBadge() {
        if (oaFragment2 != null) {
            // The nav header is updated before the notification state is re-evaluated in
            // hideTooltipAd.
            oaFragment2.updateNavHeader();
        }
        hideTooltipAd();
    }

    private void updateTooltip(boolean selected) {
        // Nothing happens on deselect; every step below applies only when the tab becomes
        // selected.
        if (!selected) {
            return;
        }

        if (OAInterface.getInstance().needRefreshOnSelect()) {
            TrackerManager.getInstance().ctrlClicked("on_click_refresh_oa");
            AppLogger.log("oa", "HomeWorkAppImpl", "switch to oa tab");
            ServiceLocator.getInstance().getService(LightAppRuntimeReverseInterface.class).hpmCheckUpdate();
        }

        // A pending notification is cleared when the tab is selected: the null model is pushed
        // first, then the flag and the stored model are reset.
        if (tabState.hasNotification) {
            updateNotification(null);
            tabState.hasNotification= false;
            tabState.clearNotification();
        }

        trackClick("work_switch_to_work_tab");

    }

    final void canShowTooltip() {
        // User space takes the personal-space title and the model's icon; any other state resolves
        // the title and icon from tabState.currentOrg.
        if (tabState.isUserSpace()) {
            tabTitle2 = ResourceUtils4.getString(R.string.personal_space_title);
            tabIcon = tabState.userSpaceModel.userSpaceIcon;
        } else {
            tabTitle2 = TabTitleResolver.getTitle(tabState.currentOrg, activity);
            tabIcon = TabTitleResolver.getIcon(tabState.currentOrg);
        }
        refreshTabTitleState();
        hideTooltipAd();
    }

    private void hideTooltipAd() {
        if (AppConfig.isTabNotificationEnabled()) {
            final TabAppNotificationModel model = tabState.getNotificationModel();
            // The model is pushed unless suppression is on, the tab is selected and a model
            // exists. Example: suppression on, selected, model present means the model is cleared
            // and not shown. A null model is pushed as null, which leaves hasNotification
            // unchanged.
            if (!AppConfig.isNotificationSuppressedWhenSelected() || !selected2
                || model == null) {
                updateNotification(model);
                if (null != model && null != model.content) {
                    tabState.hasNotification= true;
                }
            } else {
                tabState.clearNotification();
            }
        }
    }

    @Override
    public final void loadOrgById(long orgId) {
        if (useWorkTab) {
            // Ids of zero or less, and the id already in tabState, are ignored. Even when the
            // fragment is missing, tabState.orgId is left unchanged.
            if (orgId <= 0 || orgId == tabState.orgId) {
                return;
            }
            if (oaFragment2 != null) {
                oaFragment2.applyOrgById(orgId, false);
            }
        } else {
            super.loadOrgById(orgId);
        }
    }

    @Override
    public final void handleIntent(Intent intent) {
        if (useWorkTab) {
            if (oaFragment2 != null) {
                // Intents are forwarded only to an existing fragment; before getContent runs, or
                // after destroyContent, they are dropped.
                oaFragment2.handleIntent(intent);
            }
        } else {
            super.handleIntent(intent);
        }
    }

    @Override
    public String getTAG() {
        return "HomeWorkAppImpl";
    }
}
