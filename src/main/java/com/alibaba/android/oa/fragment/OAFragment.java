/*
 * Hosts the work tab's content. When the view is created, a background task reads a cached load
 * model and resolves whether to show a personal space, a shortcut, or an organization. It then
 * switches on the main thread to one child fragment placed in a single container.
 * chooseOrgWithRefresh, applyOrg, switchWorkTab and switchToPersonalSpace each replace that child,
 * record the current org id in shared data and local cache, and clear references to child kinds no
 * longer shown, so refresh, back handling and lifecycle forwarding reach the live child. In
 * simpleLoading mode a timeout turns into an error page whose refresh button reports missing data;
 * other methods find micro apps in the current org's data and open them by URL.
 */
package com.alibaba.android.oa.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.dingtalk.ads.base.AdsInterface;
import com.alibaba.android.dingtalkbase.DingtalkBaseFragment;
import com.alibaba.android.dingtalkbase.amap.IntervalLocationCallback;
import com.alibaba.android.dingtalkbase.amap.LocationProxy;
import com.alibaba.android.dingtalkbase.widgets.OnListScrollListener;
import com.alibaba.android.dingtalkbase.widgets.views.ads.AdsBlueGuideView;
import com.alibaba.android.dingtalkbase.widgets.views.swiperefresh.SwipeRefreshLayout;
import com.alibaba.android.oa.adapter.AbsRecyclerAdapterWithHeaderAndFooter;
import com.alibaba.android.oa.datasource.OADatasource;
import com.alibaba.android.oa.idl.model.OrchardLackDataModel;
import com.alibaba.android.oa.listener.OnOrgLoadFinishedListener;
import com.alibaba.android.oa.utils.EnterPriseNavigatorMananger;
import com.alibaba.android.oa.view.DDMicroGroupDialog;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.dingtalk.oabase.OAInterface;
import com.alibaba.dingtalk.oabase.models.MicroAPPObject;
import com.alibaba.dingtalk.oabase.models.OALoadModel;
import com.alibaba.dingtalk.oabase.models.OrgMicroAPPObject;
import com.alibaba.dingtalk.oabase.models.ShortcutObject;
import com.alibaba.dingtalk.oabase.models.UserSpaceObject;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.dingtalk.runtimebase.web.WebViewWrapper;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.utils.UrlUtil;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.ActivityUtils2;
import unnamed.AdsSlotIds;
import unnamed.AppConfig;
import unnamed.AppLogger;
import unnamed.ConfigUtils;
import unnamed.DataCallback;
import unnamed.MainHandler3;
import unnamed.MicroGroupItem;
import unnamed.OADataManager;
import unnamed.OALocalCache;
import unnamed.OaMonitor;
import unnamed.OrchardReporter;
import unnamed.PreferenceUtils;
import unnamed.R;
import unnamed.RetailOAChecker;
import unnamed.StringUtils2;
import unnamed.TabCacheManager;
import unnamed.TrackerManager;

/**
 * Container fragment whose child fragments are created and swapped by the org, shortcut and
 * personal-space switch methods below; child references are kept in fields so callbacks can be
 * forwarded to them by hand.
 */
public class OAFragment extends DingtalkBaseFragment {
    
    /**
     * Holds the instance returned by OADataManager.getInstance() at construction; every per-org
     * lookup in this class (fetchOAData, getCurrentOrgId, isMicroAppShowUpdate) goes through it.
     */
    OADatasource dataSource = OADataManager.getInstance();
    /**
     * Reused from the child manager by tag when possible. Org switches never clear it; only
     * switchToPersonalSpace does. It can therefore outlive a switch to a customized org, which is
     * why refreshByUser and setUserVisibleHint check customized before using it.
     */
    public OAContentFragment commonFragment;
    /**
     * Each child reference below is set by a factory or switch method and set to null when another
     * kind of child takes the container, except where noted at the clearing code.
     */
    private OAContentFragment customizedFragment;
    private OAContentFragment newRetailFragment;
    private OAContentFragment miniAppFragment;
    private CommonLightAppFragment lightAppFragment;
    /**
     * -1 means no org is known yet. getCurrentOrgId resolves it lazily, switchToPersonalSpace sets
     * it back to -1, and onDestroy resets it.
     */
    long currentOrgId = -1;
    public OnListScrollListener scrollListener;
    
    /**
     * True while the shown child is a customized org page, a shortcut page or the personal space.
     * It decides whether back presses are offered to children, which child refreshByUser picks,
     * and whether tab visibility reaches commonFragment.
     */
    public boolean customized = false;
    
    /**
     * Set from the cached load model or from the first displayed shortcut of the org; when
     * non-null after startup, switchWorkTab is used instead of chooseOrg.
     */
    ShortcutObject shortcutObject;
    /**
     * Assigned only through setOrgObject, except that switchToPersonalSpace nulls it directly.
     */
    OrgMicroAPPObject orgObject;

    private SwipeRefreshLayout refreshLayout;
    private RelativeLayout webviewLoadingLayout;
    private LinearLayout contentLayout;
    private RelativeLayout loadingRoot;
    private LinearLayout loadingLayout;
    private LinearLayout errorLayout;
    private LottieAnimationView loadingAnimation;
    private Button refreshButton;
    /**
     * 使用带错误页的 loading 样式，而不是下拉刷新指示器
     */
    private final boolean simpleLoading = AppConfig.isSimpleLoading();
    /**
     * Called with the new org id after chooseOrgWithRefresh or applyOrg finishes; shortcut and
     * personal-space switches do not call it.
     */
    public OnOrgLoadFinishedListener orgLoadListener;
    
    /**
     * Reset to false at the start of every org switch; only the mini-app branch of a factory sets
     * it back to true, so it reflects the child chosen last.
     */
    private boolean miniAppActive = false;
    /**
     * Captured by applyOrg before it builds a child, so the timeout page can report the corp that
     * had no usable data.
     */
    private String corpId;

    public static OAFragment newInstance() {
        return new OAFragment();
    }

    @Override
    public String getPageSpmCnt() {
        return "a2o5v.9193590";
    }

    @Override
    public String getPageName() {
        return null;
    }
    
    @Override
    public final int getLayoutId() {
        return R.layout.activity_oa_fragment;
    }
    
    /**
     * Resetting the id makes a later getCurrentOrgId re-read it from the data source. Interval
     * location may have been started by openMicroAppPage for pre-location apps; any error while
     * stopping it is logged and swallowed so super.onDestroy still runs.
     */
    @Override
    public void onDestroy() {
        currentOrgId = -1;
        try {
            LocationProxy.getInstance(hostActivity).stopIntervalLocation(null);
        } catch (Throwable e) {
            AppLogger.log("oa", "OAFragment", "stopIntervalLocation error: " + e.getMessage());
        }
        super.onDestroy();
    }
    
    @Override
    public void onDestroyView() {
        // A pending timeout would touch this view's layouts after they are gone, so it is removed
        // first; hiding the loading state also stops the animation.
        MainHandler3.getInstance().removeCallbacks(loadTimeoutTask);
        setLoadingVisible(false);
        super.onDestroyView();
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AppLogger.log("oa", "OAFragment", "[OAFragment]onActivityCreated");
        LightAppRuntimeReverseInterface.getInterfaceImpl().initSecurityGuard(getContext());
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated here directly and stored in the base class field mFragmentView,
        // and each loading and error sub-view is cached for showLoadingState, hideLoadingState and
        // the timeout task.
        View view = inflater.inflate(R.layout.activity_oa_fragment, container, false);
        mFragmentView = view;
        contentLayout = (LinearLayout) view.findViewById(R.id.ll_content);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.progress_indicator);
        // Pull-to-refresh gestures are disabled; the layout is only used as a spinner through
        // setRefreshing in the non-simple loading mode.
        refreshLayout.setEnabled(false);
        refreshLayout.setColorScheme(R.color.swipe_refresh_color1, R.color.swipe_refresh_color2, R.color.swipe_refresh_color1, R.color.swipe_refresh_color2);
        webviewLoadingLayout = (RelativeLayout) view.findViewById(R.id.rl_webview_loading);
        loadingRoot = (RelativeLayout) view.findViewById(R.id.loading_root);
        loadingLayout = (LinearLayout) view.findViewById(R.id.ll_loading);
        errorLayout = (LinearLayout) view.findViewById(R.id.ll_error);
        loadingAnimation = (LottieAnimationView) view.findViewById(R.id.la_loading);
        refreshButton = (Button) view.findViewById(R.id.btn_refresh);
        // Loading is shown at once and stays until one of the switch methods places a child and
        // hides it.
        showLoadingState();
        // Reading the cache and org data runs off the main thread; all view and fragment work is
        // posted back through MainHandler3.
        ActivityUtils2.createTask("OAFragment").start(new Runnable() {
            public final void run() {
                OAFragment oa = OAFragment.this;
                OALoadModel oaLoadModel = OALocalCache.loadModel(oa.getActivity());
                if (oaLoadModel != null)
                {
                    // oaType 2 takes the cached shortcut. oaType 3 tries the personal space. Any
                    // other type only reuses the cached org id.
                    if (oaLoadModel.oaType == 2)
                    {
                        oa.shortcutObject = oaLoadModel.shortcutObject;
                    } else
                    if (oaLoadModel.oaType == 3)
                    {
                        UserSpaceObject userSpaceObject = OADataManager.getInstance().getUserSpaceModel();
                        if (userSpaceObject != null && !userSpaceObject.isDeleted && !TextUtils.isEmpty(userSpaceObject.userSpaceUrl))
                        {
                            // A valid user space is shown and the task returns, so no org data is
                            // fetched at all. If the user space is missing, deleted or has no URL,
                            // control falls through and the cached org id is used instead.
                            MainHandler3.getInstance().post(() -> oa.switchToPersonalSpace(userSpaceObject));
                            return;
                        }
                    }
                    // With no cached model the id keeps its current value, normally -1, and
                    // fetchOAData decides which org to return.
                    oa.currentOrgId = oaLoadModel.orgId;
                }
                // setOrgObject may replace the homepage of the org with id Long.MAX_VALUE before
                // it is stored.
                oa.setOrgObject(oa.dataSource.fetchOAData(oa.currentOrgId));
                if (oa.orgObject != null) {
                    // The org actually returned wins over the cached id, e.g. cached org 5 but
                    // data for org 7 gives currentOrgId 7.
                    oa.currentOrgId = oa.orgObject.orgId;
                    // The shortcut is recomputed when there is no cache, the cached org differs
                    // from the fetched one, or the cache held a shortcut. Example: cached type 2
                    // for org 5 and org 5 returned means the cached shortcut is dropped unless the
                    // org still lists a displayed shortcut.
                    if (oaLoadModel == null || oaLoadModel.orgId != oa.currentOrgId || oaLoadModel.oaType == 2) {
                        OrgMicroAPPObject orgMicroAPPObject = OAInterface.getInstance().getOrgMicroApp(oa.currentOrgId);
                        ShortcutObject displayedShortcut = null;
                        // Picks the first non-null shortcut whose isShortCutDisplay is true; if
                        // none exists, shortcutObject becomes null and the org page is shown
                        // instead.
                        if (orgMicroAPPObject != null && orgMicroAPPObject.shortCutsList != null && !orgMicroAPPObject.shortCutsList.isEmpty()) {
                            Iterator iterator = orgMicroAPPObject.shortCutsList.iterator();
                            do {
                                if (!iterator.hasNext()) {
                                    break;
                                }
                                ShortcutObject shortcut = (ShortcutObject) iterator.next();
                                if (shortcut != null && shortcut.isShortCutDisplay()) {
                                    displayedShortcut = shortcut;
                                    break;
                                }
                            } while (true);
                        }
                        oa.shortcutObject = displayedShortcut;
                    }
                }
                // A shortcut takes priority over the org page. A null orgObject reaches chooseOrg,
                // whose guards log and return, leaving the loading state shown since onCreateView.
                MainHandler3.getInstance().post(new Runnable() {
                    public final void run() {
                        if (oa.shortcutObject != null)
                        {
                            oa.switchWorkTab(oa.shortcutObject, oa.orgObject);
                        } else
                        {
                            oa.chooseOrg(oa.orgObject);
                        }
                        StringBuilder stringbuilder = new StringBuilder();
                        stringbuilder.append("oaLoadModel in enbaleSupportShortcut==>");
                        String s;
                        if (oaLoadModel != null) {
                            s = oaLoadModel.toString();
                        } else{
                            s = "";
                        }
                        stringbuilder.append(s);
                        AppLogger.log("oa", "OAFragment", stringbuilder.toString());
                    }
                });
            }
        });
        // When AppConfig.shouldLoadUnread is false, conversations are listed here so OA
        // conversation unread counts are filled in directly.
        if (!AppConfig.shouldLoadUnread()) {
            ConversationService conversationService = IMEngine.getIMService(ConversationService.class);
            Callback<List<Conversation>> callback = new Callback<List<Conversation>>() {
                @Override
                public final void onSuccess(List<Conversation> list) {
                    boolean refreshData = false;
                    // Only conversations with notifications enabled that the data manager marks as
                    // OA conversations are counted. A single broadcast is sent after the loop, and
                    // only if at least one matched.
                    if (list != null && list.size() > 0) {
                        Iterator iterator = list.iterator();
                        do {
                            if (!iterator.hasNext()) {
                                break;
                            }
                            Conversation conversation = (Conversation) iterator.next();
                            if (conversation != null && conversation.isNotificationEnabled() && OADataManager.getInstance().isOAConversation(conversation.conversationId())) {
                                refreshData = true;
                                OADataManager.getInstance().setOAConversationUnreadCount(conversation.conversationId(), conversation.unreadMessageCount());
                            }
                        } while (true);
                        if (refreshData) {
                            LocalBroadcastManager.getInstance(hostActivity).sendBroadcast(new Intent("action_microapp_unread_change"));
                        }
                    }
                }

                // Errors and progress are ignored; unread counts keep whatever values they had.
                @Override
                public void onException(String code, String reason) {

                }

                @Override
                public void onProgress(List<Conversation> data, int progress) {

                }
            };
            conversationService.listConversations(callback, 0, 3);
        }
        return view;
    }

    /**
     * Simple mode hides the content and shows the loading root with its animation and no error
     * panel. The other mode keeps the content visible under a webview loading overlay and the
     * refresh spinner.
     */
    private void showLoadingState() {
        if (simpleLoading) {
            webviewLoadingLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
            loadingRoot.setVisibility(View.VISIBLE);
            loadingAnimation.playAnimation();
            contentLayout.setVisibility(View.GONE);
        } else {
            webviewLoadingLayout.setVisibility(View.VISIBLE);
            loadingRoot.setVisibility(View.GONE);
            refreshLayout.setRefreshing(true);
        }
    }

    /**
     * In simple mode the loading root is left visible with its loading panel hidden, so an error
     * panel shown later by the timeout can appear inside it. In the other mode the overlay is
     * hidden and its icon drawable cleared, with any failure while finding or casting the icon
     * swallowed.
     */
    private void hideLoadingState() {
        if (simpleLoading) {
            webviewLoadingLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
            loadingAnimation.cancelAnimation();
            contentLayout.setVisibility(View.VISIBLE);
        } else {
            refreshLayout.setRefreshing(false);
            if (webviewLoadingLayout != null) {
                webviewLoadingLayout.setVisibility(View.GONE);
                try {
                    ImageView loadingIcon = (ImageView) webviewLoadingLayout.findViewById(R.id.btn_webview_loading);
                    loadingIcon.setImageDrawable(null);
                } catch (Throwable e) {
                }
            }
        }
    }

    /**
     * Counts the report, sends a lack-data record with a fixed message for the corp, and hides the
     * refresh button while the request runs. The button comes back only on failure, and only if
     * the activity is still alive; after success it stays hidden.
     */
    private void reportLackData(String corpId, View view) {
        OaMonitor.commitCount("lackDataReport");
        OrchardLackDataModel lackDataModel = new OrchardLackDataModel();
        lackDataModel.corpId = corpId;
        lackDataModel.msg = "NO_OA_URL";
        refreshButton.setVisibility(View.GONE);
        OrchardReporter.reportLackData(lackDataModel, new DataCallback() {
            @Override
            public void onDataReceived(Object data) {
                AppLogger.log("oa", "OAFragment", "lackDataReport successful.");
            }
    
            @Override
            public void onException(String errorCode, String reason) {
                AppLogger.log("oa", "OAFragment", "failed to lackDataReport, code: " + errorCode + ", msg: " + reason);
                // The callback may arrive off the main thread, so the view change is posted to the
                // main handler.
                MainHandler3.getInstance().post(() -> {
                    if (refreshButton != null && ActivityUtils2.isActivityAlive(getActivity())) {
                        refreshButton.setVisibility(View.VISIBLE);
                    }
                });
            }
    
            @Override
            public void onProgress(Object data, int progress) {
            
            }
        });
    }

    /**
     * Stores the org and, for the org whose id is Long.MAX_VALUE, writes the flavor default
     * homepage into that same object when the configured string is non-empty; otherwise the
     * homepage is left unchanged.
     */
    private void setOrgObject(OrgMicroAPPObject orgObject) {
        this.orgObject = orgObject;
        if (this.orgObject != null && this.orgObject.orgId == Long.MAX_VALUE)
        {
            if (!TextUtils.isEmpty(ConfigUtils.getString3(R.string.flavor_default_oa_homepage)))
            {
                this.orgObject.oaHomePage = ConfigUtils.getString3(R.string.flavor_default_oa_homepage);
            }
        }
    }

    /**
     * Returns true only when a customized page is shown and its child consumed the back press: the
     * customized child's handleBack if it is a CustomizedOAFragment, otherwise the light-app
     * child's tryGoBack. The mini-app and retail children are not consulted.
     */
    public final boolean isCustomizedShowing() {
        if (!customized) {
            return false;
        }
        if (customizedFragment instanceof CustomizedOAFragment) {
            return ((CustomizedOAFragment) customizedFragment).handleBack();
        } else if (lightAppFragment != null) {
            return lightAppFragment.tryGoBack();
        } else {
            return false;
        }
    }

    /**
     * Picks one child to refresh in a fixed order: retail (if the current org in shared data is
     * retail), active mini app, customized, common, then light app. The customized check must come
     * before the common one because commonFragment survives switches to customized orgs.
     */
    public final void refreshByUser()
    {
        AppLogger.log("oa", "OAFragment", "refresh by user");
        if (newRetailFragment != null) {
            long orgId = OAInterface.getInstance().getCurrentOrgId(getContext());
            if (RetailOAChecker.isRetail(OAInterface.getInstance().getOrgMicroApp(orgId))) {
                newRetailFragment.refresh();
                return;
            }
        }
        if (miniAppActive && miniAppFragment != null)
        {
            miniAppFragment.refresh();
            return;
        }
        if (customized && customizedFragment != null)
        {
            customizedFragment.refresh();
            return;
        }
        if (commonFragment != null)
        {
            commonFragment.refresh();
            return;
        }
        if (lightAppFragment != null)
        {
            lightAppFragment.reloadIfAdded();
        }
    }

    /**
     * Same as chooseOrgWithRefresh without forcing the child to refresh.
     */
    public final void chooseOrg(OrgMicroAPPObject orgMicroAPPObject)
    {
        chooseOrgWithRefresh(orgMicroAPPObject, false);
    }
    
    /**
     * Simple-loading mode is handed to applyOrg. Otherwise a child for the org is picked or
     * created, placed in the container if not yet added, and told to load the org. The org is then
     * recorded as current in memory, shared data and local cache, and the listener is notified.
     */
    public final void chooseOrgWithRefresh(OrgMicroAPPObject orgMicroAPPObject, boolean refresh) {
        if (simpleLoading) {
            applyOrg(orgMicroAPPObject, refresh);
            return;
        }
        if (orgMicroAPPObject == null || getActivity() == null || getActivity().getSupportFragmentManager() == null) {
            AppLogger.log("oa", "OAFragment", "[chooseOrg]model or activity is null");
            return;
        }
        // Without a host the fragment is detached, so it returns before asking for the child
        // fragment manager.
        if (getHost() == null) {
            return;
        }
        FragmentManager fragmentManager = getChildFragmentManager();
        showLoadingState();
        AppLogger.log("oa", "OAFragment", StringUtils2.join(new String[]{"[chooseOrg]OrgMicroAPPObject, orgId: ", String.valueOf(orgMicroAPPObject.orgId), ", isCustomized: ", String.valueOf(orgMicroAPPObject.isCustomed)}));
        // Cleared before the factory runs so only its mini-app branch can set it again.
        miniAppActive = false;
        OAContentFragment oaFragment = createContentFragment(orgMicroAPPObject, fragmentManager);
        oaFragment.bindOrg(orgMicroAPPObject);
        if (!oaFragment.isAdded()) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.fragment_container, oaFragment, oaFragment.getClass().getSimpleName());
            // commitAllowingStateLoss does not throw if state is already saved, and the commit
            // runs later on the main thread, so loadOrg below can run before the child is
            // attached.
            transaction.commitAllowingStateLoss();
        }
        oaFragment.loadOrg(orgMicroAPPObject.orgId, orgMicroAPPObject, refresh);
        customized = orgMicroAPPObject.isCustomed;
        hideLoadingState();
        currentOrgId = orgMicroAPPObject.orgId;
        setOrgObject(orgMicroAPPObject);
        OADataManager.getInstance().saveCurrentOrgID(hostActivity, currentOrgId);
        AdsInterface.getInterfaceImpl().update(AdsSlotIds.WORK_TAB);
        OALocalCache.saveOrgId(currentOrgId);
        if (this.orgLoadListener != null) {
            this.orgLoadListener.onLoadFinished(this.currentOrgId);
        }
        // Clears the references of the kinds not just shown, so forwarding and refresh skip stale
        // children. lightAppFragment is always cleared because an org page replaces the personal
        // space.
        if (oaFragment instanceof NewRetailOAFragment) {
            customizedFragment = miniAppFragment = null;
        } else if (oaFragment instanceof MiniAppCustomizedOAFragment) {
            customizedFragment = newRetailFragment = null;
        } else if (oaFragment instanceof CustomizedOAFragment) {
            miniAppFragment = newRetailFragment = null;
        }
        lightAppFragment = null;
        // Tells the light-app runtime the new org id after all local state is updated.
        LightAppRuntimeReverseInterface.getInterfaceImpl().microEAppRecompense(currentOrgId);
    }
    
    /**
     * Simple-loading twin of chooseOrgWithRefresh. It records corpId, cancels a pending timeout,
     * and uses obtainContentFragment, which has no common-page branch. When no child fits, it arms
     * the timeout and returns with the loading panel still shown; the error page appears after
     * AppConfig.getLoadTimeout() milliseconds.
     */
    private void applyOrg(OrgMicroAPPObject orgMicroAPPObject, boolean refresh) {
        if (orgMicroAPPObject == null || getActivity() == null || getActivity().getSupportFragmentManager() == null) {
            AppLogger.log("oa", "OAFragment", "[chooseOrg]model or activity is null");
            return;
        }
        this.corpId = orgMicroAPPObject.corpId;
        // Cancelled first so a timeout armed by an earlier failed switch cannot replace a page
        // that loads now.
        MainHandler3.getInstance().removeCallbacks(loadTimeoutTask);
        if (getHost() == null) {
            return;
        }
        FragmentManager fragmentManager = getChildFragmentManager();
        showLoadingState();
        AppLogger.log("oa", "OAFragment", StringUtils2.join(new String[]{"[chooseOrg]OrgMicroAPPObject, orgId: ", String.valueOf(orgMicroAPPObject.orgId), ", isCustomized: ", String.valueOf(orgMicroAPPObject.isCustomed)}));
        miniAppActive = false;
        OAContentFragment oaFragment = obtainContentFragment(orgMicroAPPObject, fragmentManager);
        if (oaFragment == null) {
            MainHandler3.getInstance().postDelayed(loadTimeoutTask, AppConfig.getLoadTimeout());
            return;
        }
        oaFragment.bindOrg(orgMicroAPPObject);
        if (!oaFragment.isAdded()) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.fragment_container, oaFragment, oaFragment.getClass().getSimpleName());
            transaction.commitAllowingStateLoss();
        }
        oaFragment.loadOrg(orgMicroAPPObject.orgId, orgMicroAPPObject, refresh);
        customized = orgMicroAPPObject.isCustomed;
        hideLoadingState();
        currentOrgId = orgMicroAPPObject.orgId;
        setOrgObject(orgMicroAPPObject);
        OADataManager.getInstance().saveCurrentOrgID(hostActivity, currentOrgId);
        AdsInterface.getInterfaceImpl().update(AdsSlotIds.WORK_TAB);
        OALocalCache.saveOrgId(currentOrgId);
        if (this.orgLoadListener != null) {
            this.orgLoadListener.onLoadFinished(this.currentOrgId);
        }
        if (oaFragment instanceof NewRetailOAFragment) {
            customizedFragment = miniAppFragment = null;
        } else if (oaFragment instanceof MiniAppCustomizedOAFragment) {
            customizedFragment = newRetailFragment = null;
        } else if (oaFragment instanceof CustomizedOAFragment) {
            miniAppFragment = newRetailFragment = null;
        }
        lightAppFragment = null;
        LightAppRuntimeReverseInterface.getInterfaceImpl().microEAppRecompense(currentOrgId);
    }

    /**
     * Chooses the child kind in order: retail (always a new instance), customized with a homepage
     * the runtime can open as a mini app, other customized, then common. The last three reuse a
     * fragment found by tag in the child manager, and a new child receives this fragment and the
     * host's arguments. Only a new common child gets init().
     */
    private OAContentFragment createContentFragment(OrgMicroAPPObject orgMicroAPPObject, FragmentManager fragmentManager) {
        OAContentFragment oaFragment;
        if (RetailOAChecker.isRetail(orgMicroAPPObject)) {
            newRetailFragment = NewRetailOAFragment.newInstance();
            newRetailFragment.setOAFragment(this);
            newRetailFragment.setArguments(getArguments());
            oaFragment = newRetailFragment;
        } else if (orgMicroAPPObject.isCustomed && LightAppRuntimeReverseInterface.getInterfaceImpl().enableOpenMiniApp(orgMicroAPPObject.oaHomePage, getActivity())) {
            miniAppFragment = (MiniAppCustomizedOAFragment) fragmentManager.findFragmentByTag(MiniAppCustomizedOAFragment.class.getSimpleName());
            if (miniAppFragment == null) {
                miniAppFragment = MiniAppCustomizedOAFragment.newInstance();
                miniAppFragment.setOAFragment(this);
                miniAppFragment.setArguments(getArguments());
            }
            oaFragment = miniAppFragment;
            miniAppActive = true;
        } else if (orgMicroAPPObject.isCustomed) {
            customizedFragment = (CustomizedOAFragment) fragmentManager.findFragmentByTag(CustomizedOAFragment.class.getSimpleName());
            if (customizedFragment == null) {
                customizedFragment = CustomizedOAFragment.newInstance();
                customizedFragment.setOAFragment(this);
                customizedFragment.setArguments(getArguments());
            }
            oaFragment = customizedFragment;
        } else {
            commonFragment = (CommonOAFragment) fragmentManager.findFragmentByTag(CommonOAFragment.class.getSimpleName());
            if (commonFragment == null) {
                commonFragment = CommonOAFragment.newInstance();
                commonFragment.setOAFragment(this);
                commonFragment.init();
                commonFragment.setArguments(getArguments());
            }
            oaFragment = commonFragment;
        }
        return oaFragment;
    }

    /**
     * Like createContentFragment but stricter: a customized org needs a non-empty homepage, and
     * any org that is neither retail nor customized with a homepage yields null, which applyOrg
     * turns into the timeout error page.
     */
    private OAContentFragment obtainContentFragment(OrgMicroAPPObject orgMicroAPPObject, FragmentManager fragmentManager) {
        OAContentFragment oaFragment;
        if (RetailOAChecker.isRetail(orgMicroAPPObject)) {
            newRetailFragment = NewRetailOAFragment.newInstance();
            newRetailFragment.setOAFragment(this);
            newRetailFragment.setArguments(getArguments());
            oaFragment = newRetailFragment;
        } else if (orgMicroAPPObject.isCustomed && !TextUtils.isEmpty(orgMicroAPPObject.oaHomePage)) {
            if (LightAppRuntimeReverseInterface.getInterfaceImpl().enableOpenMiniApp(orgMicroAPPObject.oaHomePage, getActivity())) {
                miniAppFragment = (MiniAppCustomizedOAFragment) fragmentManager.findFragmentByTag(MiniAppCustomizedOAFragment.class.getSimpleName());
                if (miniAppFragment == null) {
                    miniAppFragment = MiniAppCustomizedOAFragment.newInstance();
                    miniAppFragment.setOAFragment(this);
                    miniAppFragment.setArguments(getArguments());
                }
                oaFragment = miniAppFragment;
                miniAppActive = true;
            } else {
                customizedFragment = (CustomizedOAFragment) fragmentManager.findFragmentByTag(CustomizedOAFragment.class.getSimpleName());
                if (customizedFragment == null) {
                    customizedFragment = CustomizedOAFragment.newInstance();
                    customizedFragment.setOAFragment(this);
                    customizedFragment.setArguments(getArguments());
                }
                oaFragment = customizedFragment;
            }
        } else {
            AppLogger.log("oa", "OAFragment", "unexpected org data");
            oaFragment = null;
        }
        return oaFragment;
    }

    /**
     * Fetches the org data for the id and shows it without refresh; null data is absorbed by the
     * guards in chooseOrgWithRefresh or applyOrg.
     */
    @Deprecated
    public final void loadOrgById(long orgId){
        OrgMicroAPPObject orgMicroAPPObject = dataSource.fetchOAData(orgId);
        chooseOrgWithRefresh(orgMicroAPPObject,false);
    }
    
    /**
     * Posted by applyOrg when no child fits. It hides the loading panel, then shows the error
     * panel inside the loading root with the content hidden. corpId is read when the task runs, so
     * the click handler reports the corp of the last applyOrg call.
     */
    private Runnable loadTimeoutTask = new Runnable() {
        @Override
        public void run() {
            hideLoadingState();
            contentLayout.setVisibility(View.GONE);
            loadingRoot.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.VISIBLE);
            final String corpId = OAFragment.this.corpId;
            refreshButton.setOnClickListener(v -> {
                reportLackData(corpId, v);
            });
        }
    };
    
    /**
     * Shows a user space URL in a light-app child. Loading is shown before the host check, so a
     * detached fragment returns with loading still visible. An existing light-app child found by
     * tag is reused as is; only a new one is built from the URL.
     */
    public final void switchToPersonalSpace(UserSpaceObject userSpaceObject) {
        if (userSpaceObject == null || TextUtils.isEmpty(userSpaceObject.userSpaceUrl)) {
            AppLogger.log("oa", "", "[OAFragment]space, invalid param");
            return;
        }
        AppLogger.log("oa", "", "[OAFragment]switch2PersonalSpace, url: " + userSpaceObject.userSpaceUrl);
        showLoadingState();
        if (getHost() == null) {
            return;
        }
        FragmentManager fragmentManager = getChildFragmentManager();
        if (fragmentManager == null) {
            return;
        }
        lightAppFragment = (CommonLightAppFragment) fragmentManager.findFragmentByTag(CommonLightAppFragment.class.getSimpleName());
        if (lightAppFragment == null) {
            lightAppFragment = CommonLightAppFragment.newInstance(userSpaceObject.userSpaceUrl);
            lightAppFragment.oaFragment = this;
        }
        if (!lightAppFragment.isAdded()) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.fragment_container, lightAppFragment, lightAppFragment.getClass().getSimpleName());
            transaction.commitAllowingStateLoss();
        }
        // Marking the page as customized routes back presses to the light-app child and lets
        // refreshByUser fall through to it, since every org child reference is cleared below.
        customized = true;
        lightAppFragment.loadCurrentUrl();
        hideLoadingState();
        currentOrgId = -1;
        orgObject = null;
        customizedFragment = null;
        commonFragment = null;
        newRetailFragment = null;
        miniAppFragment = null;
        // -1 is saved as the current org so no org is treated as selected, and the user space is
        // cached locally.
        OADataManager.getInstance().saveCurrentOrgID(hostActivity, currentOrgId);
        OALocalCache.saveUserSpace(userSpaceObject);
    }

    /**
     * Only for a non-customized org shown by a common child with an adapter. It finds the first
     * list item whose group key equals agent and opens a dialog for that group; an empty agent or
     * no match opens nothing.
     */
    public final void openMicroGroupDialog(String agent)
    {
        OrgMicroAPPObject orgMicroAPPObject = dataSource.fetchOAData(currentOrgId);
        if (orgMicroAPPObject != null && !orgMicroAPPObject.isCustomed && commonFragment != null && (commonFragment instanceof CommonOAFragment)) {
            CommonOAFragment commonOAFragment = (CommonOAFragment)commonFragment;
            if (commonOAFragment.adapter != null) {
                AbsRecyclerAdapterWithHeaderAndFooter absrecycleradapterwithheaderandfooter = commonOAFragment.adapter;
                MicroGroupItem microGroupItem = null;
                if (!TextUtils.isEmpty(agent)) {
                    Iterator iterator = absrecycleradapterwithheaderandfooter.dataList.iterator();
                    do {
                        if (!iterator.hasNext()) {
                            break;
                        }
                        MicroGroupItem groupItem = (MicroGroupItem)iterator.next();
                        if (groupItem != null && groupItem.microGroup != null && agent.equals(groupItem.microGroup.groupKey)) {
                            microGroupItem = groupItem;
                            break;
                        }
                    } while (true);
                }
                if (microGroupItem != null && microGroupItem.microGroup != null) {

                    DDMicroGroupDialog microGroupDialog = new DDMicroGroupDialog(commonOAFragment.getActivity());
                    // This local shadows the field and takes the org id from OAInterface for the
                    // child's context, not from this fragment.
                    long currentOrgId = OAInterface.getInstance().getCurrentOrgId(commonOAFragment.getContext());
                    microGroupDialog.bindData(microGroupItem.microGroup, currentOrgId);
                    microGroupDialog.setOnAppClickListener(commonOAFragment::openMicroApp);
                    microGroupDialog.show();
                }
            }
        }
    }


    /**
     * Lazily resolves -1 from the data source and caches it. A later change in the data source is
     * not seen until a switch or onDestroy resets the field.
     */
    public final long getCurrentOrgId()
    {
        if (currentOrgId == -1)
        {
            currentOrgId = dataSource.getCurrentOrgId(getActivity());
        }
        return currentOrgId;
    }

    public final OrgMicroAPPObject fetchCurrentOAData()
    {
        return OADataManager.getInstance().fetchOAData(getCurrentOrgId());
    }

    public final void setLoadingVisible(boolean visible)
    {
        if (visible) {
            showLoadingState();
        } else {
            hideLoadingState();
        }
    }

    /**
     * Tab visibility reaches the common child 50 ms later, and only if no customized page is shown
     * when the post runs. Resume and pause are then forwarded at once to every child reference
     * still held; the mini-app child must be added, and on show it also gets onStart.
     */
    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser)
    {
    	super.setUserVisibleHint(isVisibleToUser);
    	MainHandler3.getInstance().postDelayed(new Runnable() {
    	    @Override
            public void run() {
            	if (OAFragment.this.customized) {
            		return;
            	}
            	if (commonFragment != null) {
            		commonFragment.setTabVisible(isVisibleToUser);
            	}
    	    }
    	}, 50);
    	
    	
        if (isVisibleToUser)
        {
            if (customizedFragment != null)
            {
                customizedFragment.onResume();
            }
            
            if (commonFragment != null)
            {
                commonFragment.onResume();
            }
            
            if (miniAppFragment != null && miniAppFragment.isAdded())
            {
                miniAppFragment.onStart();
                miniAppFragment.onResume();
            }
            
            if (newRetailFragment != null)
            {
                newRetailFragment.onResume();
            }
            
            if (lightAppFragment != null)
            {
                lightAppFragment.onResume();
            }
        } else
        {
        	
            if (customizedFragment != null)
            {
                customizedFragment.onPause();
            }
            
            if (commonFragment != null)
            {
                commonFragment.onPause();
            }
            
            if (miniAppFragment != null && miniAppFragment.isAdded())
            {
                miniAppFragment.onPause();
            }
            
            if (newRetailFragment != null)            
            {
                newRetailFragment.onPause();
            }
            
            if (lightAppFragment != null)
            {
                lightAppFragment.onPause();
            }
        }
    }

    /**
     * Asks a shown CustomizedOAFragment child to refresh its web view; other child kinds are not
     * touched by this branch.
     */
    public final void refreshWebContent()
    {
        if (customizedFragment instanceof CustomizedOAFragment)
        {
            ((CustomizedOAFragment)customizedFragment).refreshWebView();
        }
        if (lightAppFragment != null && lightAppFragment.runtimeEntry != null && !ActivityUtils2.isSdkAtLeast(19) && (lightAppFragment.runtimeEntry.getView() instanceof WebViewWrapper))
        {
            lightAppFragment.runtimeEntry.getView();
        }
    }
    
    /**
     * 检查升级引导
     */
    public final void checkUpgradeGuide() {
        // The upgrade guide is shown through the common child only when the tab cache says it is
        // needed for the current org and the preference flag has not been set.
        if (commonFragment != null && commonFragment.getContext() != null) {
            CommonOAFragment commonOAFragment = (CommonOAFragment)commonFragment;
            long l = OAInterface.getInstance().getCurrentOrgId(commonOAFragment.getContext());
            if (TabCacheManager.getInstance().needShow(l)) {
                boolean isUpgradeGuideShow = PreferenceUtils.getBoolean(commonOAFragment.getContext(), "pref_upgrade_guide_showed", false);
                if (!isUpgradeGuideShow) {
                    commonOAFragment.showUpgradeGuide();
                }
            }
        }
    }

    /**
     * With either hybrid switch on, it finds the first app whose appId string equals agent, or,
     * when the share-shortcut switch is on, whose agent string equals it. That app opens through
     * the common child for a non-customized org, otherwise directly. With both switches off, only
     * a non-customized org with a common child opens each app whose appId matches.
     */
    public final void openMicroApp(String agent)
    {
        boolean hybridSwitch = isHybridSwitchOn("enable_use_new_tethod_openapp");

        boolean useCommonFragment = !hybridSwitch && !MainModuleInterface.getInstance().getBoolean("hybrid", "miniapp_enable_share_show_shortcut_v4712", false);
        if (!useCommonFragment)
        {
            OrgMicroAPPObject orgMicroAPPObject = dataSource.fetchOAData(currentOrgId);
            MicroAPPObject microAPPObject = null;
            if (orgMicroAPPObject != null && !TextUtils.isEmpty(agent) && orgMicroAPPObject.microAPPList != null && orgMicroAPPObject.microAPPList.size() > 0)
            {
                Iterator iterator = orgMicroAPPObject.microAPPList.iterator();
                do
                {
                    if (!iterator.hasNext())
                    {
                        break;
                    }
                    MicroAPPObject microAPPObject1 = (MicroAPPObject)iterator.next();
                    // Skips null entries and entries whose appId differs, unless the
                    // share-shortcut switch is on and their agent matches. Example: agent "42"
                    // matches an app with appId 42 through String.valueOf.
                    if (microAPPObject1 == null || !agent.equals(String.valueOf(microAPPObject1.appId)) && (!MainModuleInterface.getInstance().getBoolean("hybrid", "miniapp_enable_share_show_shortcut_v4712", false) || !agent.equals(String.valueOf(microAPPObject1.agent))))
                    {
                        continue;
                    }
                    microAPPObject = microAPPObject1;
                    break;
                } while (true);
            }
            if (microAPPObject != null)
            {
                // The local flag records that the common child opened the app, so the direct page
                // open below is skipped.
                boolean isCustomized = false;
                if (!orgMicroAPPObject.isCustomed && commonFragment != null && (commonFragment instanceof CommonOAFragment))
                {
                    isCustomized = true;
                    ((CommonOAFragment)commonFragment).openMicroApp(microAPPObject);
                }
                if (!isCustomized)
                {
                    openMicroAppPage(orgMicroAPPObject, microAPPObject, "", "");
                }
            }
        } else
        {
            OrgMicroAPPObject orgMicroAPPObject1 = dataSource.fetchOAData(currentOrgId);
            if (orgMicroAPPObject1 != null && !TextUtils.isEmpty(agent) && !orgMicroAPPObject1.isCustomed)
            {
                // This loop has no break, so every listed app with a matching appId is opened.
                if (commonFragment != null && (commonFragment instanceof CommonOAFragment) && orgMicroAPPObject1.microAPPList != null && orgMicroAPPObject1.microAPPList.size() > 0)
                {
                    for (Iterator iterator = orgMicroAPPObject1.microAPPList.iterator(); iterator.hasNext();)
                    {
                        MicroAPPObject microAPPObject = (MicroAPPObject)iterator.next();
                        if (microAPPObject != null && agent.equals(String.valueOf(microAPPObject.appId)))
                        {
                            ((CommonOAFragment)commonFragment).openMicroApp(microAPPObject);
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads a boolean under the hybrid group; any throwable is logged and treated as false.
     */
    private static boolean isHybridSwitchOn(String key) {
        try
        {
            return MainModuleInterface.getInstance().getBoolean("hybrid", key, false);
        }
        catch (Throwable throwable)
        {
            AppLogger.log("oa", "OAFragment", throwable.getMessage());
        }
        return false;
    }

    /**
     * Opens every app in the org's list whose appId string equals appId, passing params and value
     * on as the URL parameter name and value.
     */
    public final void openMicroAppByAppId(long orgId, String appId, final String params, final String value)
    {
        OrgMicroAPPObject orgMicroAPPObject = dataSource.fetchOAData(orgId);
        if (orgMicroAPPObject != null && !TextUtils.isEmpty(appId) && orgMicroAPPObject.microAPPList != null && orgMicroAPPObject.microAPPList.size() > 0)
        {
            for (Iterator iterator = orgMicroAPPObject.microAPPList.iterator(); iterator.hasNext();)
            {
                final MicroAPPObject appObject = (MicroAPPObject)iterator.next();
                if (appObject != null && appId.equals(String.valueOf(appObject.appId)))
                {
                    openMicroAppPage(orgMicroAPPObject, appObject, params, value);
                }
            }

        }
    }

    /**
     * Same as openMicroAppByAppId but matches on the app's agent string; extra and params become
     * the URL parameter name and value.
     */
    public final void openMicroAppByAgent(long l, String s, final String extra, final String params)
    {
        OrgMicroAPPObject orgMicroAPPObject = dataSource.fetchOAData(l);
        if (orgMicroAPPObject != null && !TextUtils.isEmpty(s) && orgMicroAPPObject.microAPPList != null && orgMicroAPPObject.microAPPList.size() > 0)
        {
            for (Iterator iterator = orgMicroAPPObject.microAPPList.iterator(); iterator.hasNext();)
            {
                final MicroAPPObject app = (MicroAPPObject)iterator.next();
                if (app != null && s.equals(String.valueOf(app.agent)))
                {
                    openMicroAppPage(orgMicroAPPObject, app, extra, params);
                }
            }

        }
    }

    /**
     * Does nothing unless both app and org are non-null. Interval location started here for
     * pre-location apps is stopped in onDestroy, and start errors are swallowed.
     */
    private void openMicroAppPage(OrgMicroAPPObject org, final MicroAPPObject appObject, String extra, final String params)
    {
        if (appObject != null && org != null)
        {
            if (OADataManager.getInstance().isPreLocation(appObject))
            {
                try
                {
                    LocationProxy.getInstance(hostActivity).startIntervalLocation((IntervalLocationCallback) null);
                }
                catch (Throwable throwable)
                {
                    
                }
            }
            if (dataSource.isMicroAppShowUpdate(appObject))
            {
                // Stores the app's hint version under a per-app preference key, then refreshes the
                // work-tab ad slot.
                PreferenceUtils.putString(Doraemon.getContext(), StringUtils2.join(new String[] {"micro_app_show_update", String.valueOf(appObject.appId)}), appObject.hintVersion);
                AdsInterface.getInterfaceImpl().update(AdsSlotIds.WORK_TAB);
            }
            String s = EnterPriseNavigatorMananger.getMicroAppUrl(appObject);
            String s1 = s;
            // The parameter is added only when both name and value are non-empty, e.g. extra
            // "from" and params "oa" pass ("from", "oa") to UrlUtil.addParam; openMicroApp passes
            // empty strings, so its URL stays unchanged.
            if (!TextUtils.isEmpty(extra) && !TextUtils.isEmpty(params))
            {
                s1 = UrlUtil.addParam(s, extra, params);
            }
            EnterPriseNavigatorMananger.open(getActivity(), s1, new IntentRewriter() {
                @Override
                public final Intent onIntentRewrite(Intent intent) {
                    intent.putExtra("micro_agent", appObject.agent);
                    intent.putExtra("micro_app", appObject.appId);
                    intent.putExtra("micro_from_oa", true);
                    return intent;
                }
            }, null, appObject);
            Map<String, String> maps = new HashMap<String, String>();
            maps.put("category_id", String.valueOf(appObject.appId));
            // Uses this fragment's currentOrgId, not the id of the org argument, which can differ
            // when opened by an explicit org id.
            maps.put("orgid", String.valueOf(currentOrgId));
            maps.put("agentid", String.valueOf(appObject.agent));
            TrackerManager.getInstance().ctrlClicked("OAFragment", "oa_category_click", maps);
        }
    }

    /**
     * Works only through a common child with a content root. The tip view is looked up and given
     * its click listener on the first call, and a null tip is shown as empty text. The app id and
     * showing flag are recorded, and if the list exists a scroll listener is set and the adapter
     * refreshed so the tip is taken into account.
     */
    public final void showAppTip(long appId, String appTip)
    {
        if (commonFragment != null && (commonFragment instanceof CommonOAFragment))
        {
            CommonOAFragment commonOAFragment = (CommonOAFragment)commonFragment;
            if (commonOAFragment.contentRoot != null)
            {
                if (commonOAFragment.appTipView == null)
                {
                    commonOAFragment.appTipView = (AdsBlueGuideView) commonOAFragment.contentRoot.findViewById(R.id.oa_fragment_app_tip);
                    commonOAFragment.appTipView.setOnClickListener(new CommonOAFragment$8(commonOAFragment));
                }
                if (appTip != null)
                {
                    commonOAFragment.appTipView.setContent(appTip);
                } else
                {
                    commonOAFragment.appTipView.setContent("");
                }
                commonOAFragment.appTipShowing = true;
                commonOAFragment.appTipAppId = appId;
                if (commonOAFragment.recyclerView != null && commonOAFragment.adapter != null)
                {
                    commonOAFragment.recyclerView.setOnScrollListener(new CommonOAFragment$9(commonOAFragment));
                    commonOAFragment.adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Results go to every child reference still held, not only the one shown.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (customizedFragment != null)
        {
            customizedFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (commonFragment != null)
        {
            commonFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (newRetailFragment != null)
        {
            newRetailFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (miniAppFragment != null)
        {
            miniAppFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (lightAppFragment != null)
        {
            lightAppFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
    
    /**
     * Shows a shortcut page in a customized child from CustomizedOAFragment.forShortcut, not one
     * found by tag. The host check runs only when the child still has to be added. The org id
     * comes from the shortcut, and the shortcut is cached locally. Other child references and the
     * org-load listener are left untouched.
     */
    public final void switchWorkTab(ShortcutObject shortcutObject, OrgMicroAPPObject orgMicroAPPObject) {
        if (getActivity() != null && getActivity().getSupportFragmentManager() != null) {
            if (shortcutObject == null) {
                AppLogger.log("oa", "OAFragment", "shortcutObject is null in switchWorkTab");
                return;
            }
            AppLogger.log("oa", "OAFragment", "shortcutObject in switchWorkTab is: " + shortcutObject.toString());
            customizedFragment = CustomizedOAFragment.forShortcut(shortcutObject);
            customizedFragment.setOAFragment(this);
            OAContentFragment oaFragment = customizedFragment;
            if (!oaFragment.isAdded()) {
                if (getHost() == null) {
                    return;
                }
                FragmentManager fragmentManager = getChildFragmentManager();
                if (fragmentManager != null) {
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.fragment_container, oaFragment, oaFragment.getClass().getSimpleName());
                    transaction.commitAllowingStateLoss();
                }
            }
            // The org object passed here may be null; loadOrg receives it together with the
            // shortcut's own org id.
            oaFragment.loadOrg(shortcutObject.orgId, orgMicroAPPObject, false);
            customized = true;
            hideLoadingState();
            currentOrgId = shortcutObject.orgId;
            setOrgObject(orgMicroAPPObject);
            this.shortcutObject = shortcutObject;
            OADataManager.getInstance().saveCurrentOrgID(hostActivity, currentOrgId);
            AdsInterface.getInterfaceImpl().update(AdsSlotIds.WORK_TAB);
            OALocalCache.saveShortcut(shortcutObject);
            return;
        }
        AppLogger.log("oa", "OAFragment", "activity invalid in switchWorkTab");
    }
}
