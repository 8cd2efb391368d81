package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.android.dingtalk.ads.base.AdsInterface;
import com.alibaba.android.dingtalk.ads.base.AdsListener;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkui.tooltip.BasePopup;
import com.alibaba.android.dingtalkui.tooltip.DtToolTipPopup;
import com.alibaba.android.oa.fragment.OAFragment;
import com.alibaba.android.oa.listener.OADropDownMenuCheckedListener;
import com.alibaba.android.oa.listener.OnOrgLoadFinishedListener;
import com.alibaba.android.rimet.biz.home.manager.HomeDingUnReadManager;
import com.alibaba.android.oa.view.HomeOANavHeader;
import com.alibaba.android.rimet.biz.lightapp.JsapiConfigManager;
import com.alibaba.android.rimet.exclusive.ExclusiveInterface;
import com.alibaba.android.rimet.realm.RealmInterface;
import com.alibaba.android.rimet.syncadapter.OATodoManager;
import com.alibaba.android.task.base.interfaces.TaskInterface;
import com.alibaba.dingtalk.launcherbase.home.IHomeTabApp;
import com.alibaba.dingtalk.launcherbase.home.TabAppNotificationModel;
import com.alibaba.dingtalk.oabase.OAInterface;
import com.alibaba.dingtalk.oabase.models.OALoadModel;
import com.alibaba.dingtalk.oabase.models.OrgMicroAPPObject;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.lifecycle.APPStateListener;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;
import com.taobao.taopai.sdk.R;

import java.util.HashMap;
import java.util.Map;

// 工作台 Tab。底层是 {@link OAFragment}，负责组织切换、个人空间与应用中心入口等
public abstract class WorkHomeTab extends BaseHomeTab implements WorkTabApp {
    /**
     * Shared model read by the header, the tab button, the tooltip and tracking. It holds the
     * current org, its id, the personal-space flag, the notification and the ad data. It is
     * package-private so that other classes in the package can read it.
     */
    final RedDotInfo state = new RedDotInfo();

    /**
     * Created lazily in getContent and dropped in destroyContent, so every use here checks it for
     * null first.
     */
    OAFragment oaFragment;
    private HomeOANavHeader headerView;
    private View contentView;
    /**
     * Non-null only between onCreate and onDestroy. The null checks in onCreate stop the listener
     * from being added to OATodoManager twice.
     */
    private OATodoManager.IOAUndoListener todoUndoListener;
    /**
     * Registered on LocalBroadcastManager in onCreate and unregistered and nulled in onDestroy.
     * The null guard keeps a second onCreate from registering a second receiver.
     */
    private BroadcastReceiver orgChangeReceiver;
    /**
     * The last value passed to onSelected. canShowTooltip and refreshNotification read it, so it
     * is set before any other work in onSelected.
     */
    private boolean selected;
    /**
     * Built once on the first visible tooltip and then reused. It is dismissed and nulled whenever
     * updateTooltip is asked to hide.
     */
    private DtToolTipPopup tipPopup;

    /**
     * Filled by refreshTabTitle from the current org or personal space. When non-empty, it
     * replaces the default title in getTabButtonStyle.
     */
    private String tabTitle;
    private String tabIconUrl;

    /**
     * One-shot flag, so the realm org check in orgLoadListener runs only on the first load that
     * finishes.
     */
    private boolean orgLoaded = false;
    /**
     * Called by the fragment when an org finishes loading. On the first such call in a realm
     * build, it checks whether the loaded org is the realm's current org. If it is not, and no
     * data for the realm org is cached, it asks the fragment to load the realm org. Later calls do
     * nothing, because orgLoaded is already true.
     */
    private OnOrgLoadFinishedListener orgLoadListener = new OnOrgLoadFinishedListener() {
        @Override
        public void onLoadFinished(long loadedCorpOrgId) {
            // 首次加载完成后，若当前专属组织与已加载的组织不同，则加载当前专属组织
            if (orgLoaded == false && oaFragment != null && RealmInterface.getInstance().isRealm()) {
                orgLoaded = true;
                long corpOrgId = RealmInterface.getInstance().getCurrentOrgId();
                // Example: the fragment loaded org 7 but the realm's current org is 9 and has no
                // cached data. With the auto-load switch on, org 9 is then requested once.
                if (loadedCorpOrgId != corpOrgId && !OAInterface.getInstance().hasOrgData(corpOrgId)
                        && LaunchSwitches.isAutoLoadRealmOrgEnabled()) {
                    oaFragment.loadOrgById(corpOrgId);
                }
            }
        }
    };

    /**
     * Kept as a field so the same listener instance is handed to the header each time it is
     * created.
     */
    private View.OnClickListener switchClickListener = view -> showOrgMenu(view);

    /**
     * Builds the view tree on the first call and again after destroyContent. The header is created
     * and bound to state, then stretched over the layout's container. The fragment is created
     * separately, so it is recreated whenever it is null, even when contentView still exists.
     */
    @Override
    public IHomeTabApp.Content getContent() {
        if (contentView == null && activity != null)  {
            contentView = View.inflate(activity, R.layout.home_item_oa_tab_view2, null);

            // 引入header
            FrameLayout frameLayout = (FrameLayout) contentView.findViewById(R.id.container);
            // The header is made only along with a new contentView. Calling bindHeader right away
            // shows whatever org or space the state already holds.
            if (headerView == null && activity != null) {
                headerView = new HomeOANavHeader(activity);
                headerView.setOnSwitchListener(switchClickListener);
                headerView.setAppCenterClickListener(view -> openAppCenter(view));
                headerView.setManageBtnClickListener(view -> openManageSettings(view));
                bindHeader();
            }
            if (headerView != null) {
                headerView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT));
                frameLayout.addView(headerView);
            }
        }

        if (oaFragment == null) {
            // 底层oa fragment
            oaFragment = OAFragment.newInstance();
            Bundle i = new Bundle();
            // Tells the fragment to use its own default header with a height of 0. The visible
            // header is the HomeOANavHeader added above.
            i.putBoolean("need_default_header", true);   // 使用默认的header
            i.putInt("default_header_height", 0);
            oaFragment.setArguments(i);
            // Does nothing while state.currentOrg is still null. In that case the org reaches the
            // fragment later, through applyOrg.
            updateOaFragmentOrg(state.currentOrg, true);
            // Must be set on each new fragment, or the first-load realm check in orgLoadListener
            // never runs.
            oaFragment.orgLoadListener = orgLoadListener;

            // 如果jsConfig尚未ready，则设置回调，等ready后刷新一下oaFragment
            ExclusiveInterface.getInstance();
            // Both exclusive checks are combined, so either one turns on the wait below.
            boolean exclusive = ExclusiveInterface.isExclusive() || RealmInterface.getInstance().isExclusivePackage();
            JsapiConfigManager.getInstance();
            // Waits only when the jsapi config is not ready yet, the build is exclusive and the
            // gray switch is on. Otherwise the fragment loads at once.
            if (!JsapiConfigManager.getInstance().isReady() && exclusive && LauncherGrayUtil.isOaJsErrFixed()) {
                final String TAG = "oa";
                AppLogger.log(TAG, "oa", "jsapi config data not ready, wait to refresh...");
                // waitForReady may call back off the main thread, so the refresh is posted to the
                // main handler.
                JsapiConfigManager.getInstance().waitForReady(new Runnable() {
                    @Override
                    public void run() {
                        AppLogger.log(TAG, "oa", "jsapi config ready, refresh oaFragment");
                        MainHandler6.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                // Re-reads oaFragment at run time, because destroyContent may have
                                // nulled it. Any exception from the refresh is logged instead of
                                // being thrown on the main thread.
                                try {
                                    if (oaFragment != null) {
                                        oaFragment.refreshByUser();
                                    }
                                } catch (Throwable e) {
                                    AppLogger.log(TAG, "oa", "jsapi config ready, refresh oaFragment exception " + e.getMessage());
                                }
                            }
                        });
                    }
                });
            }
        }

        // Hands the host both the view and the fragment. The host is expected to place the
        // fragment.
        return new IHomeTabApp.Content(contentView, oaFragment);
    }

    /**
     * The tab's content is shown inside the home screen rather than being opened elsewhere.
     */
    @Override
    public String getOpenType() {
        return "inner";
    }

    /**
     * Only drops references. The next getContent builds a new view, header and fragment, and the
     * listeners registered in onCreate stay in place.
     */
    @Override
    public void destroyContent() {
        contentView = null;
        oaFragment = null;
        headerView = null;
    }

    @Override
    public void open() {
    }

    /**
     * The defaults come from state.personalSpace. The title and icon URL set by refreshTabTitle
     * then override them.
     */
    @Override
    public TabButtonStyle getTabButtonStyle() {
        LaunchSwitches.isNewTabStyleEnabled();
        // In personal space, the outlined and filled icons are the same glyph, so the selected tab
        // looks unchanged. The work tab uses separate outlined and filled glyphs.
        String name = ResourceUtils4.getString(state.personalSpace ? R.string.personal_space_title : R.string.tab_oa);
        int iconOutlined = state.personalSpace ? R.string.icon_space_outlined
                : com.alibaba.lightapp.runtime.R.string.icon_DTXX_work_outlined;
        int iconFilled = state.personalSpace ? R.string.icon_space_outlined
                : com.alibaba.lightapp.runtime.R.string.icon_DTXX_work_filled;

        TabButtonStyle style = createTabButtonStyle(name, iconOutlined, iconFilled, tabIconUrl, tabIconUrl);
        // The title falls back to the default only when tabTitle is empty. The icons are copied
        // from the default style, which already holds tabIconUrl for both states.
        TabButtonStyle base = new TabButtonStyle(
                TextUtils.isEmpty(tabTitle) ? style.title : tabTitle,
                style.iconFont, style.selectedIconFont,
                style.iconUrl, style.selectedIconUrl);
        return base;
    }

    /**
     * Refreshes the header's red dot and the tab notification once home is entered.
     */
    @Override
    public void mustDoAfterEnterHome() {
        super.mustDoAfterEnterHome();
        refreshHeader();
    }

    /**
     * When launched from home with the H5 runtime not initialised, checkInit runs on a background
     * task. The selection is applied afterwards on the main thread, behind a loading dialog that
     * appears only if the wait passes 1000 ms. Otherwise the selection is applied at once.
     */
    @Override
    public void onSelected(boolean selected) {
        this.selected = selected;
        // H5 容器尚未初始化时，先异步初始化再处理选中
        if (LaunchSwitches.isLaunchedFromHome() && !LightAppRuntimeReverseInterface.getInterfaceImpl().isInit()) {
            if (activity instanceof DingtalkBaseActivity) {
                ((DingtalkBaseActivity) activity).showLoadingDialogDelay(1000L);
            }
            ActivityUtils2.createTask("OATabCheckInit")
                    .start(new Runnable() {
                        @Override
                        public void run() {
                            // 异步检测是否已经初始化
                            LightAppRuntimeReverseInterface.getInterfaceImpl().checkInit();
                            MainHandler6.getInstance().post(new Runnable() {
                                @Override
                                public void run() {
                                    // The activity may have finished while checkInit ran. In that
                                    // case neither the dialog nor the tab state is touched.
                                    if (!ActivityUtils2.isActivityAlive(activity)) {
                                        return;
                                    }
                                    if (activity instanceof DingtalkBaseActivity) {
                                        ((DingtalkBaseActivity) activity).dismissLoadingDialog();
                                    }
                                    // Uses the captured selected argument, so a slow check still
                                    // applies the value passed in, even if a later call has
                                    // changed this.selected.
                                    onTabSelectedChanged(selected);
                                }
                            });
                        }
                    });
        } else {
            onTabSelectedChanged(selected);
        }
        // Runs straight away, even when the selection itself is deferred. This works because
        // this.selected was already updated above.
        updateTooltip(canShowTooltip());
    }

    /**
     * A double tap forces a user refresh of the fragment and is tracked, but only while the
     * fragment exists.
     */
    @Override
    public void onDoubleTap() {
        if (oaFragment != null) {
            oaFragment.refreshByUser();
            trackClick("work_tab_bar_double_click");
        }
    }

    /**
     * Returns true, consuming Back, only while the fragment reports that its customised view is
     * showing. This method does not close that view itself.
     */
    @Override
    public boolean onBackPressed() {
        if (oaFragment != null) {
            boolean consumed = oaFragment.isCustomizedShowing();
            if (consumed) {
                AppLogger.log("launch", "BaseHomeWorkAppImpl", "HomeWorkApp onBackPressed and consume it");
            }
            return consumed;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE")).
                unregisterAppStateListener(appStateListener);
        // LocalBroadcastManager is looked up with the same activity that registered the receiver
        // in onCreate.
        if (orgChangeReceiver != null) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(orgChangeReceiver);
            orgChangeReceiver = null;
        }
        if (todoUndoListener != null) {
            OATodoManager.getInstance().removeUndoListener(todoUndoListener);
            todoUndoListener = null;
        }

        OATodoManager.getInstance().reset();
        OADataManager.getInstance().clear(false);
        TabCacheManager.getInstance().clear();
        OAInterface.getInstance().release();
        OrgSwitcherManager.getInstance().cache = null;
        // Guarded by the same switch as the registration in onCreate.
        if (AppConfig.isWorkTabAdsEnabled()) {
            AdsInterface.getInterfaceImpl().unregister("ADS_0268");
        }
    }

    /**
     * Passes every result on to the fragment first. Request code 1 also sends two tracking events.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 转发给oa Fragment处理
        if (oaFragment != null) {
            oaFragment.onActivityResult(requestCode, resultCode, data);
        }
        // 角色选择页关闭时上报埋点
        if (requestCode == 1) {
            TrackerManager.getTracker().ctrlClicked("guide_newrole_quit_click");
            ContactInterface.getInstance().trackEvent("contact_new_user_logon_role_select_frame_close_icon_click");
        }
    }

    /**
     * Acts only in a realm build, moving this tab to the realm's current org. switchOrg sets
     * state.orgId before it notifies the host, so a repeat call with the same id stops at
     * switchOrg's early return.
     */
    @Override
    public void onCurrentOrgChanged() {
        RealmInterface userInterface = RealmInterface.getInstance();
        // Outside a realm build the tab keeps its own org and only the tooltip is re-evaluated.
        if (userInterface.isRealm()) {
            switchOrg(userInterface.getCurrentOrgId());
        }
        updateTooltip(canShowTooltip());
    }

    /**
     * The tooltip needs all of these: the tab selected, the header present with its app-center
     * anchor visible, ads enabled and the org ready. If any one fails, updateTooltip hides it.
     */
    private boolean canShowTooltip() {
        return selected && headerView != null && AppConfig.isWorkTabAdsEnabled() && headerView.getAppCenterAnchorView() != null
                && headerView.appCenterVisible && state.isOrgReady();
    }

    /**
     * Hiding dismisses and drops the popup, so the next show builds a fresh one. Showing needs
     * both the header and ad data, and it builds the popup only once. Exposure is tracked only
     * when the popup goes from hidden to showing, so repeated calls while it is visible are not
     * counted twice.
     */
    private void updateTooltip(boolean show) {
        if (!show) {
            if (tipPopup != null) {
                tipPopup.dismiss();
                tipPopup = null;
            }
            return;
        }
        if (headerView == null || state.adsData == null) {
            return;
        }
        if (tipPopup == null) {
            DtToolTipPopup popup = DtToolTipPopup.create(activity);
            popup.text = state.adsData.text;
            BasePopup basePopup = popup.setDirection(5).setBackgroundColor(
                    ResourceUtils4.getColor(com.alibaba.lightapp.runtime.R.color.ui_common_tips_bg_color));
            // The popup is anchored to the header's app-center view, which canShowTooltip has
            // already checked for null.
            basePopup.anchorView = headerView.getAppCenterAnchorView();
            DtToolTipPopup toolTipPopup = (DtToolTipPopup) basePopup;
            // Closing the bubble marks the ad widget as hidden and sends a close-click event. The
            // popup field itself is cleared later, by updateTooltip.
            toolTipPopup.onCloseListener = new DtToolTipPopup.OnCloseListener() {
                @Override
                public void onClose() {
                    hideTooltipAd();
                    TrackerManager.getTracker().uploadClickPropsWithSpmD("work_app_center_bubble_click_close",
                            buildTrackParams());
                }
            };
            tipPopup = (DtToolTipPopup) toolTipPopup.build();
        }
        if (!tipPopup.isShowing()) {
            tipPopup.show();
            TrackerManager.getTracker().exposureManual(OAFragment.class.getSimpleName(),
                    "work_app_center_bubble_show", buildTrackParams());
        }
    }

    /**
     * Only tells the ads layer to hide the widget. It acts only when a popup has been built, and
     * it does not dismiss the popup.
     */
    private void hideTooltipAd() {
        if (tipPopup != null && AppConfig.isWorkTabAdsEnabled()) {
            AdsInterface.getInterfaceImpl().setWidgetHiden("ADS_0268", true);
        }
    }

    // 点击应用中心：打开应用中心(h5)，支持后台下发的url
    private void openAppCenter(View view) {
        if (activity == null) {
            return;
        }
        // URL choice: a custom app-store URL from the current org wins when that feature is on.
        // Otherwise, an org id of 0 or less, or Long.MAX_VALUE, opens the generic app center. Any
        // other id is mapped to a corpId for an org-specific one. Example: orgId 0 with no custom
        // URL gives openCustomAppCenter(activity, null), then the generic page if that returns
        // false.
        long orgId = state.currentOrg != null ? state.currentOrg.orgId : 0L;
        String url = null;
        if (AppConfig.isCustomAppStoreEnabled() && state.currentOrg != null
                && state.currentOrg.customAppStoreModel != null) {
            url = state.currentOrg.customAppStoreModel.getUrl();
        }
        if (TextUtils.isEmpty(url)) {
            if (activity != null) {
                // An org id of 0 or less, or Long.MAX_VALUE, is treated as having no org.
                if (orgId <= 0 || orgId == Long.MAX_VALUE) {
                    if (!OAInterface.getInstance().openCustomAppCenter(activity, (String) null)) {
                        WebViewInterface.getInstance().openUrl(activity,
                                "https://h5.dingtalk.com/appcenter/index.html?showmenu=false&dd_share=false&dd_progress=false&from=work",
                                null);
                    }
                } else {
                    // If the org id maps to no corpId, nothing is opened, but the tracking below
                    // still runs.
                    String corpId = OAInterface.getInstance().getCorpIdByOrgId(orgId);
                    if (!TextUtils.isEmpty(corpId)) {
                        if (!OAInterface.getInstance().openCustomAppCenter(activity, corpId)) {
                            url = String.format("https://h5.dingtalk.com/appcenter/index.html?showmenu=false&dd_share=false&dd_progress=false&corpId=%s&from=work", corpId);
                            WebViewInterface.getInstance().openUrl(activity, url, null);
                        }
                    }
                }
            }
        } else {
            WebViewInterface.getInstance().openUrl(activity, url, null);
        }
        // Hiding goes through the ads layer and leaves tipPopup showing. That is why the check
        // just below can still find the bubble visible and record a click made while it was
        // showing.
        hideTooltipAd();
        // 引导气泡展示时的点击埋点
        if (tipPopup != null
                && tipPopup.isShowing()) {
            TrackerManager.getTracker().uploadClickPropsWithSpmD("work_app_center_click_after_bubble_show",
                    buildTrackParams());
        }
        trackClick("work_appcenter_click");
    }

    /**
     * Does nothing without an activity and a current org. With the new-action switch on and org
     * management available, it opens the org manage page and returns. Otherwise it opens the org's
     * settings page in a web view, or only logs if no URL exists.
     */
    private void openManageSettings(View view) {
        Activity ctx = activity;
        OrgMicroAPPObject microAppObject = state.currentOrg;
        if (ctx != null && microAppObject != null) {
            if (LaunchSwitches.isOaWorkManageNewActionEnabled() && ContactInterface.getInstance().isOrgManageEnabled()) {
                Bundle bundle = new Bundle();
                bundle.putString("activity_identify", "intent_value_from_home_oa");
                ContactInterface.getInstance().openOrgManage(ctx, microAppObject.orgId, microAppObject.orgName, bundle);
                return;
            }
            // The settings URL is keyed by corpId, while the manage page above is keyed by orgId
            // and name.
            final String url = OAInterface.getInstance().getOASettingPageUrl(microAppObject.corpId);
            if (!TextUtils.isEmpty(url)) {
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                LightAppRuntimeReverseInterface.getInterfaceImpl().navToCommonWebView(ctx, bundle);
            } else {
                AppLogger.log("oa", "oa", "getOASettingPageUrl is null");
            }
        }
    }

    /**
     * A null org is ignored, so callers can pass state.currentOrg before it has loaded.
     */
    private void updateOaFragmentOrg(OrgMicroAPPObject oaObject, boolean fromDisk) {
        if (oaObject == null) {
            return;
        }
        if (oaFragment != null) {
            oaFragment.chooseOrgWithRefresh(oaObject, fromDisk);
        }
    }

    private void clearUnreadBadge() {
        if (activity == null) {
            return;
        }

        if (OATodoManager.getInstance().lastOAUndoObject == null) {
            AppLogger.log("oa", "BaseHomeWorkAppImpl", "lastOAUndoObject is null");
            return;
        }
        HomeDingUnReadManager.getInstance().setOAUnreadCount(0);
    }

    /**
     * Both the red dot and the tab notification are drawn from the same state, so they are
     * refreshed together.
     */
    private void refreshHeader() {
        if (headerView != null) {
            headerView.updateRedDot(state);
        }
        refreshNotification();
    }

    /**
     * On selection, it refreshes only if OAInterface asks for it, clears any pending notification
     * and tracks the switch. Visibility and the runtime callback are sent for both selection and
     * deselection.
     */
    private void onTabSelectedChanged(boolean selected) {
        if (selected) {
            if (OAInterface.getInstance().needRefreshOnSelect()) {
                refreshContent(false);
                TrackerManager.getTracker().ctrlClicked("on_click_refresh_oa");
                AppLogger.log("oa", "BaseHomeWorkAppImpl", "switch to oa tab");
                ServiceLocator.getInstance().getService(LightAppRuntimeReverseInterface.class).hpmCheckUpdate();
            }

            // OA 切换后清空通知
            if (state.hasNotification) {
                // The tab button and the state are cleared together, so refreshNotification does
                // not bring the old notification back.
                updateNotification((TabAppNotificationModel) null);
                state.hasNotification = false;
                state.clearNotification();
            }
            trackClick("work_switch_to_work_tab");
        }

        // Sent on every call, so OAInterface always knows whether the tab is visible.
        OAInterface.getInstance().setOATabVisible(selected);

        // OA 切换回调
        LightAppRuntimeReverseInterface runtimeReverseInterface = ServiceLocator.getInstance().getService(LightAppRuntimeReverseInterface.class);
        if (runtimeReverseInterface != null) {
            // Sends 2 when selected and 0 when not.
            runtimeReverseInterface.onHomeTabSeleceted(selected ? 2 : 0);
        }
    }

    /**
     * Does nothing once the fragment is gone or the activity is dead. In personal space it
     * switches the fragment and header and returns without fetching. Otherwise it leaves personal
     * space and fetches org data, with diskCache passed through.
     */
    private void refreshContent(boolean diskCache) {
        if (oaFragment == null || !ActivityUtils2.isActivityAlive(activity)) {
            return;
        }
        if (state.isUserSpace()) {
            oaFragment.switchToPersonalSpace(state.userSpaceModel);
            bindHeader();
            refreshTabTitle();
            // Sets state.orgId to -1, so that switchOrg's equality check does not skip the next
            // real org. Example: it was 42, personal space sets -1, and a later fetch for 42 runs
            // switchOrg(42) in full again.
            state.orgId = -1;
            return;
        }
        state.personalSpace = false;
        fetchOAData2(diskCache);
    }

    /**
     * Rebinds the header to the whole state. The unread badge is cleared only for org content,
     * never in personal space.
     */
    private void bindHeader() {
        if (headerView == null) {
            return;
        }
        headerView.bind(activity, state);
        if (!state.personalSpace) {
            clearUnreadBadge();
        }
    }

    /**
     * Personal space takes its icon from userSpaceModel. An org takes its title and icon from
     * TabTitleResolver, which may give null. Either way, the tab state and notification are
     * redrawn afterwards.
     */
    final void refreshTabTitle() {
        if (state.isUserSpace()) {
            tabTitle = ResourceUtils4.getString(R.string.personal_space_title);
            tabIconUrl = state.userSpaceModel.userSpaceIcon;
        } else {
            tabTitle = TabTitleResolver.getTitle(state.currentOrg, activity);
            tabIconUrl = TabTitleResolver.getIcon(state.currentOrg);
        }
        refreshTabTitleState();
        refreshNotification();
    }

    /**
     * Does nothing unless tab notifications are on. While the tab is selected with suppression on,
     * a pending notification is dropped instead of shown. hasNotification is set only when the
     * model has content, and that flag is what onTabSelectedChanged clears later.
     */
    private void refreshNotification() {
        if (!AppConfig.isTabNotificationEnabled()) {
            return;
        }
        TabAppNotificationModel model = state.getNotificationModel();
        // Tab 选中时清空通知
        if (AppConfig.isNotificationSuppressedWhenSelected() && selected && model != null) {
            state.clearNotification();
            return;
        }
        updateNotification(model);
        if (model != null && model.content != null) {
            state.hasNotification = true;
        }
    }

    /**
     * Fetches display data for state.orgId, so callers must set the id first. The listener is
     * wrapped by TrackerManager together with the activity. Errors are only logged, and the
     * current org stays as it was.
     */
    final void fetchOAData2(boolean diskCache) {
        ApiEventListener listener =  TrackerManager.wrap(new ApiEventListener<OrgMicroAPPObject>() {
            @Override
            public void onDataReceived(final OrgMicroAPPObject object) {
                // A null result leaves the current org untouched. A non-null one is applied to the
                // current org on the UI thread.
                if (object == null || activity == null) {
                    return;
                }
                activity.runOnUiThread(() -> handleOrgData(object, diskCache));
            }

            // Runs on the UI thread and is skipped if the activity has died since the request was
            // made.
            private void handleOrgData(OrgMicroAPPObject object, boolean diskCache) {
                if (!ActivityUtils2.isActivityAlive(activity)) {
                    return;
                }
                applyOrg(object, diskCache);
                // applyOrg has just set currentOrg to a non-null object, so this is normally the
                // fetched org's id. switchOrg skips it if it equals state.orgId.
                long currentFetchOrgId = state.currentOrg != null ? state.currentOrg.orgId : -1;
                switchOrg(currentFetchOrgId);
            }

            @Override
            public void onException(String errorCode, String errorMessage) {
               AppLogger.log("oa", "", StringUtils2.join(new String[]{"home work appfetchDisplayOAData error: ",
                       errorMessage}));
            }

            @Override
            public void onProgress(OrgMicroAPPObject object, int progress) {
            }
        }, ApiEventListener.class, activity);
        OAInterface.getInstance().fetchDisplayOAData(state.orgId, listener);
    }

    /**
     * currentOrg is assigned first because refreshTabTitle, updateOaFragmentOrg and bindHeader all
     * read state.currentOrg.
     */
    private void applyOrg(OrgMicroAPPObject microApp, boolean diskCache) {
        state.currentOrg = microApp;
        refreshTabTitle();
        updateOaFragmentOrg(state.currentOrg, diskCache);
        bindHeader();
    }

    /**
     * The early return makes repeat calls with the same id cheap. It also breaks any loop through
     * host.notifyCurrentOrgChanged.
     */
    private void switchOrg(long corpOrgId) {
        if (state.orgId == corpOrgId) {
            return;
        }

        state.orgId = corpOrgId;
        // The id is saved even for an org the user does not belong to. The contact and realm
        // layers and the host are updated only when the user is a member.
        OADataManager.getInstance().saveCurrentOrgID(activity, corpOrgId);
        if (HomeTabUtils.isUserInOrg(corpOrgId)) {
            ContactInterface.getInstance().setCurrentOrgId(corpOrgId);
            RealmInterface.getInstance().setCurrentOrgId(corpOrgId);
            RealmInterface.getInstance().refreshOrgConfig(corpOrgId);
            host.notifyCurrentOrgChanged();
        }
    }

    /**
     * Sends nothing until an org has loaded, because corpId comes from state.currentOrg.
     */
    public final void trackClick(String code) {
        if (state.currentOrg == null) {
            return;
        }

        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("uid", String.valueOf(AppContextHolder3.getInstance().account.getCurrentUid()));
        paramMap.put("corpId", state.currentOrg.corpId);
        TrackerManager.getTracker().ctrlClicked(OAFragment.class.getSimpleName(), code, paramMap);
    }

    /**
     * The menu's callbacks change state directly. Picking an org leaves personal space and goes
     * through applyOrg and switchOrg. Picking personal space loads the user-space model and
     * refreshes.
     */
    private void showOrgMenu(View anchor) {
        OrgSwitcherManager.getInstance().showMenu(activity, anchor, new OADropDownMenuCheckedListener() {
            @Override
            public void onOrgChecked(OrgMicroAPPObject microApp) {
                if (microApp != null) {
                    state.personalSpace = false;
                    long corpOrgId = microApp.orgId;
                    AppLogger.log("oa", "BaseHomeWorkAppImpl", "[HomeWorkApp]onOrgChanged, orgId: " + corpOrgId);
                    applyOrg(microApp, false);
                    switchOrg(corpOrgId);
                }
                // Runs even when no org was picked. trackClick itself skips it while no org is
                // loaded.
                trackClick("work_current_org_switch");
            }

            @Override
            public void onCreateOrg() {
                OaAppCenter.openContacts(activity);
            }

            @Override
            public void onActivatePersonalSpace() {
                WebViewInterface.getInstance().openUrl(activity, AppConfig.getPersonalSpaceUrl(), null);
            }

            @Override
            public void onPersonalSpaceChecked() {
                // Choosing personal space again while already in it does nothing, so no needless
                // reload happens.
                if (state.personalSpace) {
                    return;
                }
                state.userSpaceModel = OADataManager.getInstance().getUserSpaceModel();
                state.personalSpace = true;
                refreshContent(false);
            }

            // Opens the org list with index 1 in its bundle.
            @Override
            public void onOrgManagerItemClicked() {
                Bundle i = new Bundle();
                i.putInt("index", 1);
                ContactInterface.getInstance().openOrgList(activity, i);
            }

            @Override
            public void onDismiss() {
            }
        });
    }

    /**
     * Ignores ids of 0 or less and the org already shown. Otherwise it fetches that org and
     * applies it on the UI thread, the same way as a menu pick.
     */
    public void loadOrgById(long corpOrgId) {
        if (corpOrgId <= 0 || corpOrgId == state.orgId) {
            return;
        }

        ApiEventListener proxyListener = CallbackProxyFactory.create(new ApiEventListener<OrgMicroAPPObject>() {
            @Override
            public void onDataReceived(final OrgMicroAPPObject object) {
                activity.runOnUiThread(() -> applyOrgObject(object));
            }

            private void applyOrgObject(OrgMicroAPPObject object) {
                // A null result leaves the current org and personal-space flag unchanged.
                if (object == null) {
                    return;
                }
                state.personalSpace = false;
                long orgId = object.orgId;
                AppLogger.log("oa", "BaseHomeWorkAppImpl", "[HomeWorkApp]onOrgChanged, orgId: " + orgId);
                applyOrg(object, false);
                switchOrg(orgId);
            }

            @Override
            public void onException(String errorCode, String errorMessage) {
                AppLogger.log("oa", "BaseHomeWorkAppImpl", StringUtils2.join(new String[]{errorCode, errorMessage}));
            }

            @Override
            public void onProgress(OrgMicroAPPObject object, int progress) {
            }
        }, ApiEventListener.class, activity);
        OAInterface.getInstance().fetchDisplayOAData(corpOrgId, proxyListener);
    }

    /**
    * 根据 intent 中的数据刷新工作台并打开对应应用
    */
    public void handleIntent(final Intent data) {
        // A reload extra refreshes the fragment only once it is attached. A corpid extra then
        // picks the target org, and the rest is handled by dispatchIntentToFragment.
        if (data == null) {
            return;
        }
        if (data.getBooleanExtra("reload", false)) {
            if (oaFragment != null && oaFragment.isAdded()) {
                oaFragment.refreshByUser();
            }
        }
        String jumpCorpId = data.getStringExtra("corpid");
        if (TextUtils.isEmpty(jumpCorpId)) {
            return;
        }
        // A corpId that maps to no org, giving 0 or less, stops processing, even though the reload
        // above may already have happened.
        final long orgId = ContactInterface.getInstance().getOrgIdByCorpId(jumpCorpId);
        if (orgId <= 0) {
            return;
        }
        // A different org is fetched and applied before dispatching. The current org dispatches at
        // once.
        if (orgId != state.orgId) {
            ApiEventListener proxyListener = CallbackProxyFactory.create(new ApiEventListener<OrgMicroAPPObject>() {
                @Override
                public void onDataReceived(final OrgMicroAPPObject object) {
                    activity.runOnUiThread(() -> dispatchIntent(object, data, orgId));
                }

                private void dispatchIntent(OrgMicroAPPObject object, Intent data, long orgId) {
                    if (object != null) {
                        state.personalSpace = false;
                        long id = object.orgId;
                        AppLogger.log("oa", "BaseHomeWorkAppImpl", "[HomeWorkApp]onOrgChanged, orgId: " + id);
                        applyOrg(object, false);
                        switchOrg(id);
                    }
                    // Dispatch still runs when the fetch returns null. In that case the app is
                    // opened with the requested orgId while the tab stays on its old org.
                    dispatchIntentToFragment(data, orgId);
                }

                @Override
                public void onException(String errorCode, String errorMessage) {
                    AppLogger.log("oa", "BaseHomeWorkAppImpl", StringUtils2.join(new String[]{errorCode, errorMessage}));
                }

                @Override
                public void onProgress(OrgMicroAPPObject object, int progress) {
                }
            }, ApiEventListener.class, activity);
            OAInterface.getInstance().fetchDisplayOAData(orgId, proxyListener);
        } else {
            dispatchIntentToFragment(data, orgId);
        }
    }

    /**
     * Scene "1" opens an app by appid or agentid and passes dd_params through. Other scenes open
     * an app, show a tip or open a group dialog. If the fragment is not attached yet, one retry is
     * made after 200 ms.
     */
    private void dispatchIntentToFragment(Intent data, long orgId) {
        final String appId = data.getStringExtra("appid");
        final String agentId = data.getStringExtra("agentid"); // 微应用agentId时启动的类型
        final String groupKey = data.getStringExtra("groupkey");
        String scene = data.getStringExtra("scene");
        String ddParams = data.getStringExtra("dd_params");
        String tip = data.getStringExtra("tips");
        // In scene "1", nothing happens when the fragment is not attached. No retry is scheduled
        // for this scene.
        if (TextUtils.equals("1", scene)) {
            if (oaFragment != null && oaFragment.isAdded()) {
                if (!TextUtils.isEmpty(appId)) {
                    oaFragment.openMicroAppByAppId(orgId, appId, "dd_params", ddParams);
                } else if (!TextUtils.isEmpty(agentId)) {
                    oaFragment.openMicroAppByAgent(orgId, agentId, "dd_params", ddParams);
                }
            }
        } else {
            if (oaFragment != null && oaFragment.isAdded()) {
                // When a tips extra is present, the app is not opened; the tip is shown on it
                // instead.
                if (!TextUtils.isEmpty(appId)) {
                    if (TextUtils.isEmpty(tip)) {
                        oaFragment.openMicroAppByAppId(orgId, appId, "", "");
                    } else {
                        // A non-numeric appid parses to 0. Example: appid "123" with tips "hi"
                        // calls showAppTip(123, "hi").
                        long appIdNum = NumberUtils.parseLong(appId, 0L);
                        oaFragment.showAppTip(appIdNum, tip);
                    }
                } else if (!TextUtils.isEmpty(groupKey)) {
                    oaFragment.openMicroGroupDialog(groupKey);
                }
            } else {
                // fragment 未添加，延迟处理
                MainHandler6.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The single retry ignores tips and agentid. It gives up silently if the
                        // activity has died or the fragment is still null.
                        if (!ActivityUtils2.isActivityAlive(activity) || oaFragment == null) {
                            return;
                        }
                        if (!TextUtils.isEmpty(appId)) {
                            oaFragment.openMicroAppByAppId(orgId, appId, "", "");
                        } else if (!TextUtils.isEmpty(groupKey)) {
                            oaFragment.openMicroGroupDialog(groupKey);
                        }
                    }
                }, 200L);
            }
        }
    }

    /**
     * Registered in onCreate and unregistered in onDestroy. Going to the background hands the
     * current fragment to AppBackgroundHelper for release.
     */
    private APPStateListener appStateListener = new APPStateListener() {
        @Override
        public void onEnterBackground() {
            AppBackgroundHelper.onEnterBackground();
            AppBackgroundHelper.releaseFragment(oaFragment);
        }

        @Override
        public void onEnterForeground() {

        }
    };

    /**
     * Static and ignores its argument. It always pushes the manager's full undo task data to
     * TaskInterface.
     */
    private static void onOATodoArrived(OATodoUndoObject oaUndoObject) {
        AppLogger.log("oa", "BaseHomeWorkAppImpl", "onOAUndoTaskArrived");
        TaskInterface.getInstance().updateOAUndoTask(OATodoManager.getInstance().getUndoTaskData());
    }

    /**
     * Registers every listener this tab depends on, then starts the first load. The
     * fetchCurrentOrgId callback sets state.orgId and chooses personal space or an org fetch.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        ((LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE")).
                registerAppStateListener(appStateListener);

        if (orgChangeReceiver == null) {
            orgChangeReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, final Intent intent) {
                    String action = intent.getAction();
                    // Ignored while in personal space, as is the sync action below.
                    if ("com.workapp.org_employee_change".equals(action)) {
                        if (state.personalSpace) {
                            return;
                        }
                        boolean changed = false;
                        long orgId = OADataManager.getInstance().getCurrentOrgId(activity);
                        final long changedOrgId = intent.getLongExtra("org_id", -1L);
                        // changed is false only when the broadcast carries an org_id that equals
                        // the stored current org. Example: with the stored org 42, an extra of 42
                        // refreshes the content, while 7 or a missing extra does nothing.
                        if ((changedOrgId == -1 || changedOrgId != orgId)) {
                            changed = true;
                        }
                        if (changed == false) {
                            AppLogger.log("oa", "BaseHomeWorkAppImpl", "[HomeWorkApp]refresh OATab, EMPLOYEE_CHANGE");
                            refreshContent(false);
                        }
                    } else if ("com.workapp.org.sync".equals(action)) {
                        if (state.personalSpace) {
                            return;
                        }
                        // A missing extra defaults to reload, which fetches without disk cache. An
                        // explicit false fetches with disk cache.
                        boolean reload = intent.getBooleanExtra("key_oa_force_reload", true);
                        refreshContent(!reload);
                        AppLogger.log("oa", "BaseHomeWorkAppImpl", StringUtils2.join(new Object[]{"[HomeWorkApp]refresh OATab by action_org_sync, forceReload: ", Boolean.valueOf(reload)}));
                    } else if ("oa_activate_personal_space".equals(action)) {
                        state.userSpaceModel = OADataManager.getInstance().getUserSpaceModel();
                        state.personalSpace = true;
                        refreshContent(false);
                    } else if ("oa_reload_personal_space".equals(action)) {
                        // Reloads only when already in personal space, unlike the activate action
                        // above.
                        if (state.personalSpace) {
                            state.userSpaceModel = OADataManager.getInstance().getUserSpaceModel();
                            state.personalSpace = true;
                            refreshContent(false);
                        }
                    } else if ("oa_action_refresh_notifications".equals(action)) {
                        refreshHeader();
                    } else {
                        AppLogger.log("oa", "BaseHomeWorkAppImpl", "[HomeWorkApp]refresh OATab, action: " + action);
                        refreshContent(false);
                    }
                }
            };

            IntentFilter intentFilter = new IntentFilter();
            // The employee-change action is registered only while the gray switch allows it, so
            // its branch above is otherwise never reached.
            if (!LauncherGrayUtil.isOaOrgChangedPushDisabled()) {
                intentFilter.addAction("com.workapp.org_employee_change");
            }
            intentFilter.addAction("com.workapp.org.sync");
            intentFilter.addAction("worktab_reloadall");
            intentFilter.addAction("oa_activate_personal_space");
            intentFilter.addAction("oa_reload_personal_space");
            intentFilter.addAction("oa_action_refresh_notifications");
            LocalBroadcastManager.getInstance(activity).registerReceiver(orgChangeReceiver, intentFilter);
        }

        if (todoUndoListener == null) {
            // Added once. onDestroy removes it and then resets the manager.
            todoUndoListener = undo -> onOATodoArrived(undo);
            OATodoManager.getInstance().addUndoListener(todoUndoListener);
        }

        // 获取当前组织并加载工作台数据
        OAInterface.getInstance().fetchCurrentOrgId(activity, new ApiEventListener<Long>() {

            @Override
            public void onException(String errorCode, String errorMessage) {
            }

            @Override
            public void onProgress(Long object, int progress) {
            }

            @Override
            public void onDataReceived(final Long id) {
                // In a realm build, the user's main org replaces the fetched id. Example: fetched
                // 7, main org 9, so the tab starts on 9.
                long orgId = id;
                long currentUserOrgId = ContactInterface.getInstance().getMainOrgId();
                if (RealmInterface.getInstance().isRealm() && orgId != currentUserOrgId) {
                    orgId = currentUserOrgId;
                }
                // state.orgId must be set before fetchOAData2, which fetches using that field.
                state.orgId = orgId;
                ContactInterface.getInstance().setCurrentOrgId(orgId);

                OALoadModel oaLoadModel = OAInterface.getInstance().getOALoadModel(activity);
                // A load model with oaType 3 goes to personal space on the UI thread. Any other
                // model, or none, fetches org data.
                if (oaLoadModel != null && oaLoadModel.oaType == 3) {
                    if (activity != null) {
                        activity.runOnUiThread(() -> refreshPersonalOnUi());
                    }
                } else {
                    fetchOAData2(false);
                }
            }

            // refreshTabTitle is called again after refreshContent, so the title follows the
            // personal-space model.
            private void refreshPersonalOnUi() {
                state.userSpaceModel = OADataManager.getInstance().getUserSpaceModel();
                state.personalSpace = true;
                refreshContent(false);
                refreshTabTitle();
            }
        });

        // The ads listener stores the ad only when it is marked to show and clears it otherwise,
        // then re-evaluates the tooltip.
        if (AppConfig.isWorkTabAdsEnabled()) {
            AdsInterface.getInterfaceImpl().register("ADS_0268", new AdsListener() {
                @Override
                public void update(Object adsData) {
                    AdsData data = (AdsData) adsData;
                    if (data != null && data.isShow) {
                        state.adsData = data;
                    } else {
                        state.adsData = null;
                    }

                    updateTooltip(canShowTooltip());
                }
            });
        }
    }

    /**
     * Builds parameters for the tooltip's tracking events. The uid is left out when no account is
     * present. The text falls back to "Empty" when there is no ad, or when the ad's text is null
     * or empty.
     */
    private Map<String, String> buildTrackParams() {
        Map<String, String> paramMap = new HashMap<String, String>(8);
        paramMap.put("time", Long.toString(ActivityUtils2.currentTime()));
        if (AppContextHolder3.getInstance().account != null) {
            paramMap.put("uid", Long.toString(AppContextHolder3.getInstance().account.getCurrentUid()));
        }
        paramMap.put("orgId", Long.toString(state.orgId));

        String adsText = "Empty";
        if (state.adsData != null) {
            adsText = state.adsData.text;
        }

        if (TextUtils.isEmpty(adsText)) {
            adsText = "Empty";
        }
        paramMap.put("text", adsText);
        return paramMap;
    }
}
