/*
 * Hosts a home tab that holds a row of sub tab apps, on top of RefreshableTabApp. It picks the sub
 * app to select from the last saved choice or from the user's role tags. It filters sub apps by
 * type and by hidden state, and keeps the TradeAppManager singleton in step with what is selected,
 * persisted and cleared. onCreate registers a local broadcast receiver and a cloud setting
 * listener, onDestroy removes them, and both trigger a refresh for "trade_kankan". onStart and
 * onSelected post guide bubbles one second later; the guideShowing flag lets only one bubble show
 * at a time, and preference flags keep a dismissed guide from coming back. CooperateTabHelper gets
 * the current sub app id after init and after every switch.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.dingtalk.circlebase.CircleInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalkbase.tools.CloudSettingMemCache;
import com.alibaba.android.dingtalkbase.widgets.guide.CommonGuideView;
import com.alibaba.android.dingtalkbase.widgets.guide.GuidePosition;
import com.alibaba.android.dingtalkbase.widgets.guide.OnGuideClickListener;
import com.alibaba.android.rimet.biz.home.v2.widget.SubTabHeader;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.dingtalk.launcherbase.home.IHomeTabApp;
import com.alibaba.dingtalk.launcherbase.home.TabAppNotificationModel;
import com.taobao.taopai.sdk.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Registered under the plugin key "home_cooperate_container_tabApp". Tab switching and refresh
 * come from RefreshableTabApp, and this class overrides its hooks to add role-based selection,
 * trade app bookkeeping and guides.
 */
@RegisterPlugin("home_cooperate_container_tabApp")
public class CooperateContainerTabApp extends RefreshableTabApp {

    /**
     * The app types isCooperateTabApp accepts; any other type, including null, makes it return
     * false.
     */
    private static final Set<String> appTypes = new HashSet<>();

    static {
        appTypes.add("cooperate");
        appTypes.add("teach");
        appTypes.add("learn");
        appTypes.add("eapp");
        appTypes.add("trade");
    }

    /**
     * Preferences file named after the tag and opened in init(). It holds the guide-dismissed
     * flags, and while it is null every guide is skipped.
     */
    SharedPreferences prefs;

    /**
     * 防止重复弹引导
     */
    final AtomicBoolean guideShowing = new AtomicBoolean(false);
    /**
     * Set in onDestroy and reset in onCreate. Each delayed guide runnable checks it first, so no
     * guide is built for a destroyed tab.
     */
    boolean destroyed;
    /**
     * The guide bubble last created, if any. Click callbacks, destroyContent and onDestroy hide
     * it.
     */
    CommonGuideView guideView;
    /**
     * Bound to the main looper, so the delayed guide runnables touch views on the UI thread.
     * onDestroy drops everything still queued on it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Receives trade status changes through LocalBroadcastManager. It is registered in onCreate
     * only while the activity is alive, and unregistered in onDestroy.
     */
    private final BroadcastReceiver tradeStatusReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (!ActivityUtils2.isActivityAlive(activity)) {
                return;
            }
            // A broadcast that arrives while tabHost is null is dropped, not queued.
            if (intent == null || tabHost == null) {
                return;
            }
            String action = intent.getAction();
            if ("action_circle_trade_status_changed".equals(action)) {
                List<String> appIdList = intent.getStringArrayListExtra("key_circle_trade_status_change_list");
                // A missing or empty change list means there is nothing to refresh.
                if (CollectionUtils3.isEmpty(appIdList)) {
                    return;
                }
                // Any non-empty list leads to the same refresh call; the changed ids themselves
                // are not passed on.
                refreshTabApp(false, "trade_kankan");
            }
        }
    };

    // 监听青少年模式设置变化
    private CloudSettingMemCache.CacheChangedListener cacheChangedListener = new CloudSettingMemCache.CacheChangedListener() {

        @Override
        public void onValueChange(String group, String key, String value, String reason, int opType) {
            // Only the "parental_control_mode" key in group "dt_user" counts, and it triggers the
            // same refresh as the trade broadcast. Every other setting change is ignored.
            if (TextUtils.equals(group, "dt_user") && TextUtils.equals("parental_control_mode", key)) {
                refreshTabApp(false, "trade_kankan");
            }
        }

        // Status changes are not acted on; only value changes refresh.
        @Override
        public void onStatusChange(String group, String key, int status, int opType) {

        }
    };

    @Override
    public String getTAG() {
        // The same string names the preferences file opened in init().
        return "HomeCooperateContainerAppImpl";
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Reset because onDestroy sets it; the guide runnables posted later bail out while it is
        // true.
        destroyed = false;

        if (ActivityUtils2.isActivityAlive(activity)) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("action_circle_trade_status_changed");

            LocalBroadcastManager.getInstance(activity).registerReceiver(tradeStatusReceiver, filter);
        }

        // Paired with CooperateTabHelper.unregister and removeListener in onDestroy.
        CooperateTabHelper.register();
        CloudSettingMemCache.getInstance().addListener(cacheChangedListener);
    }

    @Override
    protected final void init() {
        super.init();
        // prefs becomes non-null only here. Before init runs, the guides are skipped and
        // isKankanGuideDisposed reports them as disposed.
        prefs = AppContextHolder3.getInstance().getContext().getSharedPreferences("HomeCooperateContainerAppImpl", Context.MODE_PRIVATE);
        // Publishes the initial current sub app id, which is null if no sub app is current yet.
        reportCurrentAppId();

    }

    @Override
    public void onStart() {
        super.onStart();
        // First delayed guide: a bubble above this container tab, shown only while "eapp_guardian"
        // is the current sub app and its dismissed flag is unset.
        handler.postDelayed(new Runnable() {
            public void run() {
                if (!destroyed) {
                    if (!ActivityUtils2.isActivityAlive(getActivity())) {
                        return;
                    }
                    // Either button sets this flag, so once it is clicked the guide does not show
                    // again while the preferences file keeps it.
                    if (prefs == null || prefs.getBoolean("SP_KEY_IS_COOPERATE_CONTAINER_APP_ENTRANCE_GUIDE_DISPOSED", false)) {
                        return;
                    }
                    // Looks up the indicator for this tab's own getAppId(), not currentApp's, so
                    // the bubble points at the container tab.
                    AppIndicator appIndicator = tabHost.findAppIndicator(getAppId());
                    IHomeTabApp currentApp = CooperateContainerTabApp.this.currentApp;

                    if (appIndicator == null || appIndicator.view == null || currentApp == null) {
                        return;
                    }

                    // If the indicator is not visible, nothing is shown and the flag stays unset,
                    // so the next onStart tries again.
                    if (!ViewVisibilityChecker.isVisible(appIndicator.view)) {
                        return;
                    }

                    GuideContent content = null;
                    // Only the guardian sub app has content. For any other current sub app,
                    // content stays null and the runnable exits.
                    if (TextUtils.equals(currentApp.getAppId(), "eapp_guardian")) {
                        content = new GuideContent(
                                ResourceUtils4.getString(R.string.home_cooperate_container_guide_guardian_eapp_title),
                                ResourceUtils4.getString(R.string.home_cooperate_container_guide_guardian_eapp_content),
                                "", ResourceUtils4.getString(R.string.dt_photo_next_step));
                    }
                    if (content == null) {
                        return;
                    }

                    // Claims the single guide slot atomically. If another guide already holds it,
                    // this one is skipped without being marked dismissed, so it can show on a
                    // later start.
                    if (guideShowing.compareAndSet(false, true)) {
                        guideView = new CommonGuideView(getActivity());

                        guideView.showForViewWithListener(
                                appIndicator.view, content, GuidePosition.UP
                                , new OnGuideClickListener() {
                                    @Override
                                    public void onNextClick() {
                                        // Frees the slot first, so the early return below cannot
                                        // leave it held.
                                        guideShowing.set(false);
                                        if (prefs != null) {
                                            prefs
                                                    .edit()
                                                    .putBoolean("SP_KEY_IS_COOPERATE_CONTAINER_APP_ENTRANCE_GUIDE_DISPOSED", true)
                                                    .apply();
                                        }
                                        if (!ActivityUtils2.isActivityAlive(getActivity())) {
                                            return;
                                        }
                                        if (guideView != null) {
                                            guideView.setVisibility(View.GONE);
                                        }
                                        // Next leaves this container and switches the host to
                                        // "im_im".
                                        tabHost.switchToApp("im_im");
                                    }

                                    @Override
                                    public void onCancelClick() {
                                        guideShowing.set(false);
                                        if (prefs != null) {
                                            prefs
                                                    .edit()
                                                    .putBoolean("SP_KEY_IS_COOPERATE_CONTAINER_APP_ENTRANCE_GUIDE_DISPOSED", true)
                                                    .apply();
                                        }
                                        if (!ActivityUtils2.isActivityAlive(getActivity())) {
                                            // When the activity is gone, the view is just dropped
                                            // instead of hidden.
                                            guideView = null;
                                            return;
                                        }
                                        if (guideView != null) {
                                            guideView.setVisibility(View.GONE);
                                        }
                                    }
                                }
                        );
                    }
                }
            }
        }, 1000);

        // Second delayed guide: the same gating and dismissal flow, but keyed by
        // "SP_KEY_GUIDE_TEACHER" and shown only while "eapp_edu" is current. The two runnables
        // never both qualify in one start, since currentApp can match only one of the two ids.
        handler.postDelayed(new Runnable() {
            public void run() {
                if (!destroyed) {
                    if (!ActivityUtils2.isActivityAlive(getActivity())) {
                        return;
                    }
                    if (prefs == null || prefs.getBoolean("SP_KEY_GUIDE_TEACHER", false)) {
                        return;
                    }
                    IHomeTabApp currentApp = CooperateContainerTabApp.this.currentApp;
                    if (currentApp == null || !"eapp_edu".equals(currentApp.getAppId())) {
                        return;
                    }

                    AppIndicator appIndicator = tabHost.findAppIndicator(getAppId());
                    if (appIndicator == null || appIndicator.view == null) {
                        return;
                    }

                    if (!ViewVisibilityChecker.isVisible(appIndicator.view)) {
                        return;
                    }

                    GuideContent content = new GuideContent(
                            ResourceUtils4.getString(R.string.dt_edu_guide_tab_guardian_title),
                            ResourceUtils4.getString(R.string.dt_edu_guide_tab_guide_guardian_content),
                            "", ResourceUtils4.getString(R.string.dt_photo_next_step));

                    if (guideShowing.compareAndSet(false, true)) {
                        guideView = new CommonGuideView(getActivity());

                        guideView.showForViewWithListener(
                                appIndicator.view, content, GuidePosition.UP
                                , new OnGuideClickListener() {
                                    @Override
                                    public void onNextClick() {
                                        guideShowing.set(false);
                                        if (prefs != null) {
                                            prefs
                                                    .edit()
                                                    .putBoolean("SP_KEY_GUIDE_TEACHER", true)
                                                    .apply();
                                        }
                                        if (!ActivityUtils2.isActivityAlive(getActivity())) {
                                            return;
                                        }
                                        if (guideView != null) {
                                            guideView.setVisibility(View.GONE);
                                        }
                                        // Like the first guide, Next switches the host to "im_im".
                                        tabHost.switchToApp("im_im");
                                    }

                                    @Override
                                    public void onCancelClick() {
                                        guideShowing.set(false);
                                        if (prefs != null) {
                                            prefs
                                                    .edit()
                                                    .putBoolean("SP_KEY_GUIDE_TEACHER", true)
                                                    .apply();
                                        }
                                        if (!ActivityUtils2.isActivityAlive(getActivity())) {
                                            guideView = null;
                                            return;
                                        }
                                        if (guideView != null) {
                                            guideView.setVisibility(View.GONE);
                                        }
                                    }
                                }
                        );
                    }
                }
            }
        }, 1000);

        // Runs right after both posts, so the helper is told before either guide runnable fires.
        CooperateTabHelper.onCooperateTabShown();
    }

    @Override
    protected final String getSelectedAppId() {
        // Role-based fallback; it stays null for users with neither a teacher nor a pure guardian
        // tag.
        String appIdToSelectByUserRole = null;
        // One-time marker. Until it is set, a teacher tag forces "eapp_edu" and overrides any
        // saved selection.
        boolean markedByMemoryCache = PreferenceUtils2.getBoolean("SP_KEY_MARK_TEACHER", false);

        if (!markedByMemoryCache) {
            UserProfileExtensionObject userObj = AccountManager2.getInstance().getUserProfileExtension();
            if (userObj != null && userObj.tagCodes != null && userObj.tagCodes.contains("edu_teacher")) {
                // Saving the marker makes this override fire only once. Example: a teacher whose
                // last saved choice is "eapp_guardian" gets "eapp_edu" on the first call, then
                // "eapp_guardian" on later calls, because the saved choice beats the role below.
                PreferenceUtils2.putBoolean("SP_KEY_MARK_TEACHER", true);
                return "eapp_edu";
            }
        }

        // 老师优先, 其次纯家长; 上次选中的优先于按角色选中的
        String appIdToSelect = PreferenceUtils2.getString("SP_KEY_LAST_SELECTED_SUB_TAB_APP_ID", null);
        // The profile is read again here because the first read is skipped once the marker is set.
        UserProfileExtensionObject userObj = AccountManager2.getInstance().getUserProfileExtension();
        if (userObj != null && userObj.tagCodes != null) {
            boolean isStudent = userObj.tagCodes.contains("edu_guardian");
            boolean isPureGuardian = userObj.tagCodes.contains("edu_pure_guardian");
            boolean isChild = userObj.tagCodes.contains("edu_child");
            boolean isTeacher = userObj.tagCodes.contains("edu_teacher");

            // Teacher wins when both tags are present.
            if (isTeacher) {
                appIdToSelectByUserRole = "eapp_edu";
            } else if (isPureGuardian) {
                appIdToSelectByUserRole = "eapp_guardian";
            }
        }
        AppLogger.log("home_tab",
                "",
                StringUtils2.join("cooperateContainer appIdToSelect: ", appIdToSelect, " appIdToSelectByUserRole: ", appIdToSelectByUserRole));

        // The role fills in only when nothing was saved; with neither a saved choice nor a
        // matching role, null is returned.
        if (appIdToSelect == null && appIdToSelectByUserRole != null) {
            appIdToSelect = appIdToSelectByUserRole;
        }

        return appIdToSelect;
    }

    @Override
    protected final void saveSelectedAppId(String appId) {
        // getSelectedAppId reads this back as the preferred choice next time.
        PreferenceUtils2.putString("SP_KEY_LAST_SELECTED_SUB_TAB_APP_ID", appId);
    }

    @Override
    protected final boolean isCooperateTabApp(IHomeTabApp app) {
        return app != null && appTypes.contains(app.getAppType());
    }

    @Override
    protected final boolean isHiddenByUser(IHomeTabApp app) {
        TradeAppManager.getInstance();
        // Trade-based hiding applies only while trade is enabled; otherwise the base class rule
        // alone decides.
        if (CircleInterface.getInstance().isTradeEnabled()) {
            String appId = app.getAppId();
            TradeAppManager tradeAppManager = TradeAppManager.getInstance();
            List<String> hiddenAppIds;
            // Counts as hidden here only if the id is non-empty, known to TradeAppManager and
            // listed in the hidden trade ids. A null hidden list hides nothing.
            if (!TextUtils.isEmpty(appId) && tradeAppManager.appsById.containsKey(appId)
                    && (hiddenAppIds = CircleInterface.getInstance().getHiddenTradeAppIds()) != null
                    && hiddenAppIds.contains(appId)) {
                AppLogger.log("home_tab", "", StringUtils2.join("[", appId, "]", "hided by user setting"));
                return true;
            }
        }
        return super.isHiddenByUser(app);
    }

    @Override
    public void destroyContent() {
        super.destroyContent();
        // Hiding the guide here skips its click callbacks, the only other place guideShowing is
        // cleared. The flag is reset below so a later guide can still show.
        if (guideView != null) {
            guideView.setVisibility(View.GONE);
            guideView = null;
        }

        guideShowing.set(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;

        // Drops pending guide runnables, including the one onSelected may have posted, so none
        // fires after teardown.
        handler.removeCallbacksAndMessages(null);

        if (guideView != null) {
            guideView.setVisibility(View.GONE);
            guideView = null;
        }

        CooperateTabHelper.unregister();
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(tradeStatusReceiver);
        CloudSettingMemCache.getInstance().removeListener(cacheChangedListener);
    }

    @Override
    public void switchToApp(String appId, boolean saveLastTab) {
        // Reports after the base switch, so CooperateTabHelper sees the new current sub app.
        super.switchToApp(appId, saveLastTab);
        reportCurrentAppId();
    }

    private void reportCurrentAppId() {
        IHomeTabApp currentApp = this.currentApp;
        // A null current app is reported as null.
        CooperateTabHelper.setSubAppId(currentApp == null ? null : currentApp.getAppId());
    }

    @Override
    public final void onTabAppNotification(TabAppNotificationModel notificationModel) {
        super.onTabAppNotification(notificationModel);
        // Rebuilds the container's unread badge from the "cooperate_container" container and each
        // incoming notification.
        CooperateTabHelper.setUnreadBadge(
                ContainerUtils.buildUnreadBadge(ContainerUtils.getContainer("cooperate_container"), notificationModel));
    }

    @Override
    protected final void refreshCircleTabs() {
        List<IHomeTabApp> subApps = getSubHomeApps();
        if (!CollectionUtils3.isEmpty(subApps)) {
            // Sorts by ascending order; a null order counts as 0 and a null app compares equal to
            // anything. Example: orders 2, null, 1 become null, 1, 2.
            Collections.sort(subApps, new Comparator<IHomeTabApp>() {
                @Override
                public final int compare(IHomeTabApp o1, IHomeTabApp o2) {
                    if (o1 != null && o2 != null) {
                        return NumberUtils.valueOrDefault(o1.getOrder(), 0) - NumberUtils.valueOrDefault(o2.getOrder(), 0);
                    }
                    return 0;
                }
            });
        }
        // Opens the trade setting screen with two config lists: the current sub apps, and every
        // trade app TradeAppManager holds.
        TradeAppManager tradeAppManager = TradeAppManager.getInstance();
        Activity activity = this.activity;
        List<IHomeTabApp> subApp = getSubHomeApps();
        List<IHomeTabApp> values8AllConfig = new ArrayList<>(tradeAppManager.appsById.values());
        CircleInterface.getInstance().openTradeSetting(activity,
                tradeAppManager.buildTradeConfigs(subApp), tradeAppManager.buildTradeConfigs(values8AllConfig));
        // Emptying the new ids makes the next updateGuideIndicator show no red dot until new ids
        // are added again.
        tradeAppManager.newTradeIds.clear();
    }

    @Override
    protected final void persistTradeAppIds() {
        super.persistTradeAppIds();
        TradeAppManager instance = TradeAppManager.getInstance();

        try {
            // Stores the full id set as a JSON array under "pre_key_circle_trade_all_trade", then
            // hands the selected ids to CircleInterface separately.
            Set<String> allTrade = instance.appsById.keySet();
            if (allTrade == null) {
                return;
            }

            String allTradeStr = FastJsonUtils.toJsonString(new ArrayList<String>(allTrade));
            if (allTradeStr != null) {
                PreferenceUtils2.putString("pre_key_circle_trade_all_trade", allTradeStr);
            }
            List<String> selectedTradeIds = new ArrayList<String>(instance.selectedIds);

            CircleInterface.getInstance().saveSelectedTrades(selectedTradeIds);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected final void onTabAppSelected(IHomeTabApp app, boolean on) {
        super.onTabAppSelected(app, on);
        if (app != null) {
            TradeAppManager.getInstance();
            if (CircleInterface.getInstance().isTradeEnabled()) {
                // Only a newly selected app is pushed into TradeAppManager; deselection just
                // clears its selected mark.
                if (on) {
                    TradeAppManager.getInstance().updateApp(app);
                }
                // Marked selected only when it is on, of an accepted type and not hidden. Example:
                // selecting a hidden trade app still records it as unselected.
                TradeAppManager.getInstance().setSelected(app.getAppId(), on && isCooperateTabApp(app) && !isHiddenByUser(app));
            }
        }

    }

    @Override
    protected final void clearCaches() {
        // Clears the three collections of the TradeAppManager singleton after the base caches.
        // With appsById empty, the next updateGuideIndicator hides the settings button.
        super.clearCaches();
        TradeAppManager instance = TradeAppManager.getInstance();
        if (instance.appsById != null) {
            instance.appsById.clear();
        }

        if (instance.newTradeIds != null) {
            instance.newTradeIds.clear();
        }

        if (instance.selectedIds != null) {
            instance.selectedIds.clear();
        }
    }

    @Override
    protected final void updateGuideIndicator() {
        super.updateGuideIndicator();
        if (subTabHeader == null) {
            return;
        }
        // Until startup data is ready, the method reposts itself to the main handler and retries
        // on each pass, so it never reads TradeAppManager early.
        if (!StartupUtils.isDataReady()) {
            MainHandler3.getInstance().post(new Runnable() {
                @Override
                public final void run() {
                    updateGuideIndicator();
                }
            });
            return;
        }
        // The settings button shows only when trade apps are known and editing is enabled;
        // otherwise it is hidden with no listener.
        if (TradeAppManager.getInstance().appsById.size() > 0 && TradeAppManager.isTradeEditEnabled()) {
            subTabHeader.showSettingButton(true, new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // A click opens the setting screen, which empties newTradeIds, and clears the
                    // red dot at once to match.
                    refreshCircleTabs();
                    if (subTabHeader != null) {
                        subTabHeader.showSettingRedDot(false, "");
                    }
                }
            });
            // The red dot follows whether newTradeIds is non-empty.
            if (TradeAppManager.getInstance().newTradeIds.size() > 0) {
                subTabHeader.showSettingRedDot(true, "");
            } else {
                subTabHeader.showSettingRedDot(false, "");
            }
        } else {
            subTabHeader.showSettingButton(false, (View.OnClickListener) null);
        }
    }

    /**
     * 展示看看引导
     */
    private void showKankanGuide() {
        // 在子 tab 中查找看看的位置
        AppIndicator kankanIndicator = null;
        // Scans the header's sub tab items for "trade_kankan" and wraps its index, selected state
        // and view in an AppIndicator; the first match wins.
        SubTabHeader header = subTabHeader;
        if (header != null && header.tabItems != null) {
            for (int i = 0; i < header.tabItems.size(); i++) {
                SubTabHeader.TabItem item = header.tabItems.get(i);
                if (item != null && TextUtils.equals(item.getAppId(), "trade_kankan")) {
                    View subTabView = header.tabLayout.getSubTabView(i);
                    boolean selected = header.currentItem != null
                            && TextUtils.equals(header.currentItem.getAppId(), item.getAppId());
                    kankanIndicator = new AppIndicator(i, selected, subTabView);
                    break;
                }
            }
        }

        if (kankanIndicator != null) {
            // Rechecks everything because this runs a second after onSelected posted it, and the
            // tab, activity or flags may have changed by then.
            boolean isShow = !destroyed
                    && ActivityUtils2.isActivityAlive(this.getActivity()) && !isKankanGuideDisposed() && kankanIndicator.view != null && this.currentApp != null && ViewVisibilityChecker.isVisible(kankanIndicator.view);

            if (isShow) {
                // In video slip mode, the button text is home_tab_guide_trade_video_slip_scroll
                // when trade_kankan is already current, else home_tab_guide_trade_kankan_know. The
                // plain guide always uses the latter.
                boolean kanKanSelected = this.currentApp != null && "trade_kankan".equals(this.currentApp.getAppId());
                final GuideContent content = CircleInterface.getInstance().isVideoSlipEnabled() ?
                        new GuideContent(
                                ResourceUtils4.getString(R.string.home_tab_guide_trade_video_slip_title),
                                ResourceUtils4.getString(R.string.home_tab_guide_trade_video_slip_content),
                                "",
                                ResourceUtils4.getString(kanKanSelected ?
                                        R.string.home_tab_guide_trade_video_slip_scroll : R.string.home_tab_guide_trade_kankan_know)) :
                        new GuideContent(
                                ResourceUtils4.getString(R.string.home_tab_guide_trade_kankan_title),
                                ResourceUtils4.getString(R.string.home_tab_guide_trade_kankan_content),
                                "",
                                ResourceUtils4.getString(R.string.home_tab_guide_trade_kankan_know));

                // Shares the guideShowing slot with the onStart guides, but points down at the sub
                // tab instead of up at the container tab.
                if (guideShowing.compareAndSet(false, true)) {
                    guideView = new CommonGuideView(getActivity());
                    if (CircleInterface.getInstance().isVideoSlipEnabled()) {
                        TrackerManager.getInstance().exposureManual(
                                "Page_guidekankan_dingsuit",
                                "Page_guidekankan_dingsuit_Expose-videoguide", null);
                    } else {
                        TrackerManager.getInstance().exposureManual(
                                "Page_kankan_dingsuit",
                                "Page_kankan_dingsuit_Expose-kankanguide", null);
                    }

                    guideView.showForViewWithListener(kankanIndicator.view, content, GuidePosition.DOWN, new OnGuideClickListener() {
                        @Override
                        public void onNextClick() {
                            guideShowing.set(false);
                            if (prefs != null) {
                                // The dismissal key is picked from the video slip mode at click
                                // time, the same way isKankanGuideDisposed reads it.
                                if (CircleInterface.getInstance().isVideoSlipEnabled()) {
                                    prefs.edit().putBoolean("sp_key_is_trade_video_slip_guide_disposed", true).apply();
                                } else {
                                    prefs.edit().putBoolean("sp_key_is_trade_kankan_guide_disposed", true).apply();
                                }
                            }
                            if (!ActivityUtils2.isActivityAlive(getActivity())) {
                                return;
                            }
                            if (guideView != null) {
                                guideView.setVisibility(View.GONE);
                            }
                            if (CircleInterface.getInstance().isVideoSlipEnabled()) {
                                TrackerManager.getInstance().ctrlClicked("Page_guidekankan_dingsuit", "Button-videoguide", null);
                            } else {
                                TrackerManager.getInstance().ctrlClicked("Page_kankan_dingsuit", "Button-kankanguide", null);
                            }
                            // Next selects the trade_kankan sub app inside this container, unlike
                            // the onStart guides, which leave for "im_im".
                            switchToApp("trade_kankan");
                        }

                        @Override
                        public void onCancelClick() {
                            guideShowing.set(false);
                            if (prefs != null) {
                                if (CircleInterface.getInstance().isVideoSlipEnabled()) {
                                    prefs.edit().putBoolean("sp_key_is_trade_video_slip_guide_disposed", true).apply();
                                } else {
                                    prefs.edit().putBoolean("sp_key_is_trade_kankan_guide_disposed", true).apply();
                                }
                            }
                            if (!ActivityUtils2.isActivityAlive(getActivity())) {
                                guideView = null;
                                return;
                            }
                            if (guideView != null) {
                                guideView.setVisibility(View.GONE);
                            }

                        }
                    });
                }
            }
        }
    }

    /**
     * Returns true while prefs is missing, so nothing shows before init. Each video slip mode has
     * its own key, so switching the mode lets the other variant show once.
     */
    private boolean isKankanGuideDisposed() {
        if (prefs == null) {
            return true;
        }
        if (CircleInterface.getInstance().isVideoSlipEnabled()) {
            return prefs.getBoolean("sp_key_is_trade_video_slip_guide_disposed", false);
        }
        return prefs.getBoolean("sp_key_is_trade_kankan_guide_disposed", false);
    }

    @Override
    public void onSelected(boolean on) {
        super.onSelected(on);
        // Only selection schedules the guide, and only while it is not dismissed; showKankanGuide
        // checks again after the one second delay.
        if (on && !isKankanGuideDisposed()) {
            handler.postDelayed(CooperateContainerTabApp.this::showKankanGuide, 1000);
        }
    }
}
