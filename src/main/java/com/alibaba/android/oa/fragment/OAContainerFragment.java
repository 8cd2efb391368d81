/*
 * Runs the OA home screen. onCreate builds a presenter, which reaches this view back through
 * setPresenter. onCreateView builds the loading and error views, the content container and a
 * reusable navigation header, subscribes to the OA channel and asks the presenter to load data.
 * The presenter then drives the view through the OAContract.View callbacks (showLoading,
 * dismissLoading, showError, refreshHeader, resetContainer, refreshNavHeaderColor). contentCtx
 * holds the state they all share: current org, immersive color and flag, header offset, menu-open
 * flag and ads data. Header colors come from either the theme or an immersive color, which channel
 * events set, reset and save per org in preferences; intents and deep links switch org or open
 * micro apps through the presenter.
 */
package com.alibaba.android.oa.fragment;

import android.animation.ArgbEvaluator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.dingtalk.ads.base.AdsInterface;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalkbase.DingtalkBaseFragment;
import com.alibaba.android.dingtalkbase.amap.LocationProxy;
import com.alibaba.android.dingtalkbase.bizframework.presenter.BasePresenter;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkui.tooltip.BasePopup;
import com.alibaba.android.dingtalkui.tooltip.DtToolTipPopup;
import com.alibaba.android.oa.datasource.OADatasource;
import com.alibaba.android.oa.listener.OADropDownMenuCheckedListener;
import com.alibaba.android.oa.listener.OnContentChangedListener;
import com.alibaba.android.oa.view.HomeOANavHeader;
import com.alibaba.android.rimet.realm.RealmInterface;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.dingtalk.oabase.OAInterface;
import com.alibaba.dingtalk.oabase.models.MicroAPPObject;
import com.alibaba.dingtalk.oabase.models.OrgMicroAPPObject;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.lightapp.runtime.miniapp.channel.IUniSubscriber;
import com.alibaba.lightapp.runtime.miniapp.channel.IUniqueChannel;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import unnamed.AppContextHolder3;
import unnamed.ActivityUtils2;
import unnamed.TrackerManager;
import unnamed.PlayServicesChecker;
import unnamed.CollectionUtils2;
import unnamed.ConfigUtils;
import unnamed.MainHandler3;
import unnamed.AppLogger;
import unnamed.ResourceUtils4;
import unnamed.AppResources6;
import unnamed.OADataManager;
import unnamed.RedDotInfo;
import unnamed.OAPresenterImpl;
import unnamed.CalendarColorUtils;
import unnamed.AppConfig;
import unnamed.OaSpDataUtil;
import unnamed.TabTitleResolver;
import unnamed.OrgSwitcherManager;
import unnamed.ScreenUtils;
import unnamed.DeviceUtils;

/**
 * Implements the view half of OAContract. The presenter is never kept from its own construction;
 * it only arrives through setPresenter, and most delegating methods treat a null presenter as "do
 * nothing".
 */
public class OAContainerFragment extends DingtalkBaseFragment implements OAContract.View {
    /**
     * Mutable state shared by the header logic, both channel subscribers, the org menu callbacks
     * and the presenter through getContentCtx. Many methods read it without a null check, so it
     * has to be set whenever the view is in use.
     */
    public RedDotInfo contentCtx;                //内容 context
    /**
     * Assigned in setPresenter and set to null in onDestroy, so calls that arrive after
     * destruction fall into the null checks and do nothing.
     */
    public OAContract.Presenter presenter;
    public boolean tabSelected;
    /**
     * Holds the content. Its top padding of statusBarHeight + titleBarHeight keeps the content
     * below the header. The transparent top-background mode sets that padding to 0 so the content
     * runs under the header.
     */
    private FrameLayout flContainer;
    /**
     * Also serves as the "view exists" test: showLoading, dismissLoading and showError return
     * early while it is still null.
     */
    private FrameLayout fragmentContainer;
    //正在加载,错误容器View
    private RelativeLayout loadingRoot;
    private LinearLayout loadingLayout;
    private LinearLayout errorLayout;
    private LottieAnimationView loadingAnimation;
    /**
     * Handed to the presenter through getRefreshBtn; showError attaches its click handler.
     */
    private Button refreshButton;

    /**
     * Built once per fragment instance and kept across view recreations, so its listeners and
     * theme state survive a new onCreateView.
     */
    private HomeOANavHeader navHeader;

    /**
     * Built lazily by showAppCenterBubble and cached. It is set back to null when the bubble must
     * not show, so the next show builds a fresh popup.
     */
    private DtToolTipPopup appCenterTooltip;

    /**
     * No arguments are attached, so getArguments() is null later and onCreateView keeps whatever
     * immersive flag contentCtx already holds.
     */
    public static OAContainerFragment newInstance() {
        OAContainerFragment fragment = new OAContainerFragment();
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AppLogger.log("oa", "OAFragment", "[OAFragment]onActivityCreated");

        // Runs once the host activity exists, so getContext() returns the attached host context.
        LightAppRuntimeReverseInterface.getInterfaceImpl().initSecurityGuard(getContext());
    }

    /**
     * The framework needs a public no-argument constructor to recreate the fragment after process
     * death.
     */
    public OAContainerFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The new presenter receives this view but is not stored here. If setPresenter has not run
        // by the time onCreateView executes, loadData is skipped.
        new OAPresenterImpl(getActivity(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(AppResources6.layout.fragment_oa_container, container, false);

        Bundle bundle = getArguments();
        // The arguments carry the immersive-status-bar flag. Copying it into ScreenUtils lets
        // other code compute offsets from the same value.
        if (bundle != null) {
            contentCtx.immersiveStatusBar = bundle.getBoolean("has_immersive_status_bar");
            ScreenUtils.hasImmersiveStatusBar = contentCtx.immersiveStatusBar;
            AppLogger.log("oa", "OAFragment", "has immersive status bar, " + contentCtx.immersiveStatusBar);
        }
        // Example: with an immersive status bar 72 px tall, statusBarHeight is 72; without one it
        // is 0, and the content padding becomes the title bar height alone.
        statusBarHeight = contentCtx.immersiveStatusBar ? DeviceUtils.getStatusBarHeight(getActivity()) : 0;
        ScreenUtils.statusBarHeight = statusBarHeight;
        titleBarHeight = ScreenUtils.getTitleBarHeight();

        flContainer = (FrameLayout)view.findViewById(AppResources6.id.fl_container);
        fragmentContainer = (FrameLayout)view.findViewById(AppResources6.id.fragment_container);
        loadingRoot = (RelativeLayout)view.findViewById(AppResources6.id.loading_root);
        loadingLayout = (LinearLayout)view.findViewById(AppResources6.id.ll_loading);
        errorLayout = (LinearLayout)view.findViewById(AppResources6.id.ll_error);
        loadingAnimation = (LottieAnimationView)view.findViewById(AppResources6.id.la_loading);
        refreshButton = (Button)view.findViewById(AppResources6.id.btn_refresh);

        FrameLayout navHeaderContainer = (FrameLayout)view.findViewById(AppResources6.id.fl_header);

        // Example: 72 + 144 gives a 216 px top padding. resetContainer and applyDefaultTopBg later
        // restore exactly this sum.
        flContainer.setPadding(0, statusBarHeight + titleBarHeight, 0, 0);

        // The header and its listeners are created only the first time. Later view recreations
        // reuse the same header, whose listeners still point at this fragment.
        if (navHeader == null && getActivity() != null) {
            navHeader = new HomeOANavHeader(getActivity());
            navHeader.setOnSwitchListener(switchClickListener);
            navHeader.setAppCenterClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAppCenterClicked(v);
                }
            });
            navHeader.setManageBtnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onManageClicked(v);
                }
            });
        }
        navHeader = navHeader;

        if (navHeader != null) {
            // A View can have only one parent, and addView throws IllegalStateException otherwise.
            // A header kept from an earlier view is therefore detached from its old container
            // first.
            if (navHeader.getParent() instanceof ViewGroup) {
                ((ViewGroup)navHeader.getParent()).removeView(navHeader);
            }
            // Top padding of the status bar height keeps the header's content below the status bar
            // while its background extends under it.
            navHeader.setPadding(0, statusBarHeight, 0, 0);
            navHeader.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            navHeaderContainer.addView(navHeader);
        }

        // The loading state stays up until the presenter calls dismissLoading or showError.
        showLoading();

        // Top background color and mode events arrive on the OA channel. The subscriptions are
        // released in onDestroy.
        uniqueChannel = LightAppRuntimeReverseInterface.getInterfaceImpl().getUniqueChannel("dingtalk.app.channel.oa");
        uniqueChannel.subscribe("setTopBgColor", false, topBgColorSubscriber);
        uniqueChannel.subscribe("setTopBgMode", false, topBgModeSubscriber);

        // loadData is called only after the views and channel subscriptions exist, so the view
        // callbacks it triggers find their views in place.
        if (presenter != null) {
            presenter.loadData();
        }

        return view;
    }

    /**
     * Chooses where the app center opens. If the custom store feature is on and the current org
     * has a non-empty store URL, that URL opens. Otherwise a real org tries its corp's custom app
     * center and falls back to a web page, and with no org the default custom app center is tried
     * with a generic page as fallback. The bubble ad is hidden and the click tracked in every
     * case.
     */
    private void onAppCenterClicked(View v) {
        if (contentCtx == null) {
            return;
        }
        FragmentActivity activity = getActivity();
        long currentOrgId = contentCtx.orgId;
        RedDotInfo redDotInfo = contentCtx;
        String appCenterUrl = null;
        if (AppConfig.isCustomAppStoreEnabled() && redDotInfo.currentOrg != null
                && redDotInfo.currentOrg.customAppStoreModel != null) {
            appCenterUrl = redDotInfo.currentOrg.customAppStoreModel.getUrl();
        }
        if (TextUtils.isEmpty(appCenterUrl)) {
            if (activity != null) {
                // Non-positive ids and Long.MAX_VALUE count as "no org". For example, orgId -1
                // (set in onDestroy) takes the branch without a corp id.
                if (currentOrgId > 0 && currentOrgId != Long.MAX_VALUE) {
                    final String corp = OAInterface.getInstance().getCorpIdByOrgId(currentOrgId);
                    // The web page opens only when the corp id resolved and openCustomAppCenter
                    // returned false. An empty corp id opens nothing at all.
                    if (!TextUtils.isEmpty(corp) && !OAInterface.getInstance().openCustomAppCenter(activity, corp)) {
                        String url = String.format(
                            "https://h5.portal.example/appcenter/index.html?showmenu=false&dd_share=false&dd_progress=false&corpId=%s&from=work",
                            corp);
                        WebViewInterface.getInstance().openUrl(activity, url, null);
                    }
                } else if (!OAInterface.getInstance().openCustomAppCenter((Activity)activity, (String)null)) {
                    WebViewInterface.getInstance().openUrl(activity,
                        "https://h5.portal.example/appcenter/index.html?showmenu=false&dd_share=false&dd_progress=false&from=work",
                        null);
                }
            }
        } else {
            WebViewInterface.getInstance().openUrl(activity, appCenterUrl, null);
        }
        hideBubbleAd();
        // The "click after bubble" event is sent only while the tooltip is still showing at the
        // moment of the click.
        if (appCenterTooltip != null && appCenterTooltip.isShowing()) {
            TrackerManager.getInstance().uploadClickPropsWithSpmD("work_app_center_click_after_bubble_show", buildTrackParams());
        }
        trackControlClick("work_appcenter_click");
    }

    /**
     * Opens org management for the current org. The bundle tags the request as coming from the OA
     * home. Nothing happens when there is no presenter, no current org or no attached activity.
     */
    private void onManageClicked(View v) {
        if (presenter != null && contentCtx.currentOrg != null) {
            FragmentActivity activity = getActivity();
            OrgMicroAPPObject model = contentCtx.currentOrg;
            if (activity != null && model != null) {
                Bundle bundle = new Bundle();
                bundle.putString("activity_identify", "intent_value_from_home_oa");
                ContactInterface.getInstance().openOrgManage(activity, model.orgId, model.orgName, bundle);
            }
        }
    }

    @Override
    public final int getLayoutId() {
        return AppResources6.layout.fragment_oa_container;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The presenter receives every visibility change after the framework has recorded it.
        if (presenter != null) {
            presenter.setUserVisibleHint(isVisibleToUser);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded so that screens the presenter started can report back to it.
        if (presenter != null) {
            presenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }

        contentCtx.orgId = -1;

        try {
            OADataManager.getInstance().clear(false);
            OAInterface.getInstance().release();
            // The switcher manager is reached through getInstance and outlives this fragment, so
            // its reference to the menu listener is dropped here.
            OrgSwitcherManager.getInstance().checkedListener = null;
            if (uniqueChannel != null) {
                uniqueChannel.unsubscribe("setTopBgColor", topBgColorSubscriber);
                uniqueChannel.unsubscribe("setTopBgMode", topBgModeSubscriber);
                uniqueChannel = null;
            }
            LocationProxy.getInstance(getContext()).stopIntervalLocation(null);
        } catch (Throwable t) {
            AppLogger.log("oa", "OAFragment", "stopIntervalLocation error: " + t.getMessage());
        }

        super.onDestroy();
    }

    @Override
    public void setPresenter(BasePresenter basePresenter) {
        presenter = (OAContract.Presenter)basePresenter;
    }

    @Override
    public void refreshHeader() {
        if (presenter != null && isActive()) {
            contentCtx.immersiveEnabled = false;
            contentCtx.selfChange = false;
            contentCtx.headerOffset = 0;
            contentCtx.menuOpen = false;
            if (navHeader != null) {
                FragmentActivity activity = getActivity();
                RedDotInfo ctx = contentCtx;
                // The labeled block lets the early exits below skip both the remaining visibility
                // rules and the app-center icon and title setup, while still reaching the
                // saved-color step after the block.
                updateHeader:
                {
                    if (activity != null && ctx != null) {
                        navHeader.updateRedDot(ctx);
                        // Personal (user) space shows space settings and hides both org buttons.
                        // An org shows its name and hides space settings.
                        if (ctx.isUserSpace()) {
                            navHeader.setOrgName(TabTitleResolver.getTitle(ctx.userSpaceModel));
                            navHeader.setManageBtnVisible(false);
                            navHeader.setAppCenterVisible(false);
                            navHeader.setSpaceSettingsVisible(activity, true);
                        } else if (ctx.currentOrg != null) {
                            navHeader.setOrgName(ctx.currentOrg.orgName);
                            navHeader.setSpaceSettingsVisible(activity, false);
                            // On the Google Play channel, when menu icons are to be hidden, both
                            // buttons are hidden and all further header customization is skipped.
                            if (PlayServicesChecker.isGooglePlayChannel() && HomeOANavHeader.shouldHideMenuIcons()) {
                                navHeader.setManageBtnVisible(false);
                                navHeader.setAppCenterVisible(false);
                                AppLogger.log("oa", "HomeHeaderOA", "[HomeWorkApp]gp channel, hide icons");
                                break updateHeader;
                            }
                            // Only org managers see the manage button. Its click listener is set
                            // again from the header's own field on every refresh.
                            if (OAInterface.getInstance().isOrgManager(ctx.currentOrg)) {
                                navHeader.setManageBtnVisible(true);
                                if (navHeader.manageButton != null) {
                                    navHeader.manageButton.setOnClickListener(navHeader.manageClickListener);
                                }
                            } else {
                                navHeader.setManageBtnVisible(false);
                            }
                            // A recruitment org hides both buttons, even if the manage button was
                            // shown just above.
                            if (HomeOANavHeader.isRecruitmentOrg(ctx.currentOrg.orgId)) {
                                navHeader.setManageBtnVisible(false);
                                navHeader.setAppCenterVisible(false);
                                AppLogger.log("oa", "HomeHeaderOA", "[HomeWorkApp]recruitment org, hide icons");
                                break updateHeader;
                            }
                            long orgId = ctx.currentOrg.orgId;
                            boolean appCenterVisible;
                            if (activity != null) {
                                // The app center shows only when every check passes in turn. The
                                // user must be non-overseas and mainland. The config flag must be
                                // on (its default is true). A realm whose work_oa_center setting
                                // is 1 must have its realm id whitelisted. Finally, the org must
                                // not have the app center hidden.
                                if (!(!ContactInterface.getInstance().isOverseasUser(activity, false)
                                        && ContactInterface.getInstance().isMainlandUser())) {
                                    AppLogger.log("oa", "", "[HomeWorkApp]overseas user, hide app center");
                                    appCenterVisible = false;
                                } else if (ConfigUtils.getBoolean(AppResources6.string.is_app_center_enabled, true)) {
                                    if (RealmInterface.getInstance().isRealm()
                                            && RealmInterface.getInstance().getInt("work_oa_center", 0) == 1
                                            && !ContactInterface.getInstance()
                                                .isRealmWhiteListed(RealmInterface.getInstance().getRealmId())) {
                                        AppLogger.log("oa", "", "[HomeWorkApp]isRealmConfigHidden, hide app center");
                                        appCenterVisible = false;
                                    } else if (!OAInterface.getInstance().isAppCenterHidden(orgId)) {
                                        appCenterVisible = true;
                                    } else {
                                        appCenterVisible = false;
                                    }
                                } else {
                                    appCenterVisible = false;
                                }
                            } else {
                                appCenterVisible = false;
                            }
                            navHeader.setAppCenterVisible(appCenterVisible);
                        }
                        // Icon and title customization runs only when the header reports
                        // appCenterLayout as visible after the updates above.
                        if (ctx != null && navHeader.appCenterLayout.getVisibility() == View.VISIBLE) {
                            boolean customStoreEnabled = AppConfig.isCustomAppStoreEnabled();
                            String title = null;
                            String iconUrl;
                            // A custom store icon URL exists only when the feature is on and the
                            // org has a store model. Example: with the feature off, iconUrl is
                            // null, the built-in icon shows and the image view is hidden.
                            if (!customStoreEnabled || ctx.currentOrg == null
                                    || ctx.currentOrg.customAppStoreModel == null) {
                                iconUrl = null;
                            } else {
                                iconUrl = ctx.currentOrg.customAppStoreModel.getIcon();
                            }
                            if (TextUtils.isEmpty(iconUrl)) {
                                if (navHeader.appCenterImage != null) {
                                    navHeader.appCenterImage.setVisibility(View.GONE);
                                }
                                if (navHeader.appCenterIcon != null) {
                                    navHeader.appCenterIcon.setVisibility(View.VISIBLE);
                                }
                            } else {
                                if (navHeader.appCenterImage != null) {
                                    navHeader.appCenterImage.setVisibility(View.VISIBLE);
                                    navHeader.appCenterImage.loadImage("", iconUrl, null);
                                }
                                if (navHeader.appCenterIcon != null) {
                                    navHeader.appCenterIcon.setVisibility(View.GONE);
                                }
                            }
                            if (AppConfig.isCustomAppStoreEnabled() && ctx.currentOrg != null
                                    && ctx.currentOrg.customAppStoreModel != null) {
                                title = ctx.currentOrg.customAppStoreModel.getTitle();
                            }
                            // An empty custom title falls back to the default app-center string
                            // resource.
                            if (TextUtils.isEmpty(title)) {
                                if (navHeader.appCenterText != null) {
                                    navHeader.appCenterText.setText(AppResources6.string.dt_oa_app_center);
                                }
                            } else if (navHeader.appCenterText != null) {
                                navHeader.appCenterText.setText(title);
                            }
                        }
                    }
                }
                // Looks up the immersive color saved for this org, e.g. the key immersive_color_42
                // for org 42. A result of 0 counts as "none saved", so a stored 0 (fully
                // transparent black) is never restored here.
                int appBgColor = OaSpDataUtil.getInt2(immersiveColorKey(contentCtx.orgId));
                if (appBgColor != 0 && presenter.isImmersiveBgSupported()) {
                    contentCtx.immersiveColor = appBgColor;
                    contentCtx.immersiveEnabled = true;
                    contentCtx.headerOffset = 0;
                }
                // Repaints at offset 0, which matches the headerOffset reset at the top of this
                // method.
                refreshNavHeaderColor(0);
            }
        }
    }

    @Override
    public void resetContainer() {
        if (presenter != null && isActive()) {
            if (flContainer != null && flContainer.getPaddingTop() == 0) {
                flContainer.setPadding(flContainer
                    .getPaddingLeft(), statusBarHeight + titleBarHeight, flContainer.getPaddingRight(), flContainer
                    .getPaddingBottom());
            }
            if (contentChangedListener != null) {
                contentChangedListener.onContentChanged();
                if (!contentCtx.personalSpace) {
                    contentChangedListener.onOrgLoadFinished(contentCtx.orgId);
                }
            }
        }
    }

    @Override
    public void refreshNavHeaderColor(float offset) {
        if (navHeader != null && !contentCtx.menuOpen && isActive()) {
            if (contentCtx.immersiveEnabled) {
                ArgbEvaluator argbEvaluator = new ArgbEvaluator();
                int color =
                    ((Integer)argbEvaluator.evaluate(offset, contentCtx.immersiveColor, ResourceUtils4
                        .getColor(AppResources6.color.ui_common_fg_z1_color))).intValue();
                navHeader.setCustomColor(color);
            } else {
                // Without immersive mode the theme decides the colors. A theme background image
                // takes priority. Otherwise a non-zero theme background color replaces the
                // default, and a non-zero theme title color replaces the header's text color; 0
                // means "not set".
                HomeOANavHeader header = navHeader;
                int bgColor = ResourceUtils4.getColor(AppResources6.color.ui_common_fg_z1_color);
                int textColor = header.textColor;
                Bitmap bgImage;
                if (header.themeObject != null && header.themeObject.navigationBar != null) {
                    bgImage = header.themeObject.navigationBar.bgImageValue;
                    if (header.themeObject.navigationBar.bgColorValue != 0) {
                        bgColor = header.themeObject.navigationBar.bgColorValue;
                    }
                    if (header.themeObject.navigationBar.titleColorValue != 0) {
                        textColor = header.themeObject.navigationBar.titleColorValue;
                    }
                } else {
                    bgImage = null;
                }
                if (bgImage != null) {
                    // The drawable is built from the first theme image seen and cached on the
                    // header, then reused on every later repaint.
                    if (header.bitmapDrawable == null) {
                        header.bitmapDrawable = new BitmapDrawable(null, bgImage);
                    }
                    header.setBackgroundDrawable(header.bitmapDrawable);
                } else if (header.backgroundDrawable != null) {
                    header.backgroundDrawable.setColor(bgColor);
                }
                header.setTextColor(textColor);
            }
        }
    }

    @Override
    public Button getRefreshBtn() {
        return refreshButton;
    }

    @Override
    public FragmentManager getChildFM() {
        // Returns null while the fragment has no host, so callers must handle a null manager.
        if (getHost() == null) {
            return null;
        }
        return getChildFragmentManager();
    }

    @Override
    public Bundle getArgsBundle() {
        return getArguments();
    }

    @Override
    public RedDotInfo getContentCtx() {
        return contentCtx;
    }

    @Override
    public void showLoading() {
        if (fragmentContainer == null) {
            return;
        }
        fragmentContainer.setVisibility(View.GONE);
        // Hides both the content and the error layout, then plays the loading animation on top.
        errorLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        loadingRoot.setVisibility(View.VISIBLE);
        loadingAnimation.playAnimation();
    }

    @Override
    public void dismissLoading() {
        if (fragmentContainer == null) {
            return;
        }
        // Only the loading layout is hidden; loadingRoot keeps its current visibility.
        loadingLayout.setVisibility(View.GONE);
        loadingAnimation.cancelAnimation();
        fragmentContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(String errorCode, String errorMessage) {
        if (fragmentContainer == null) {
            return;
        }
        fragmentContainer.setVisibility(View.GONE);
        loadingAnimation.cancelAnimation();
        errorLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        loadingRoot.setVisibility(View.VISIBLE);
        refreshButton.setVisibility(View.VISIBLE);
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.reportErrorData(contentCtx.corpId);
            }
        });
    }

    @Override
    public boolean isActive() {
        // True only while the host activity is alive and the fragment is added. Most UI updates
        // coming from async callbacks and posted runnables check it first.
        if (!ActivityUtils2.isActivityAlive(getActivity()) || !isAdded()) {
            return false;
        }
        return true;
    }

    public final void refreshData() {
        if (presenter != null) {
            // Delegates to the presenter; does nothing after onDestroy.
            presenter.refresh();
        }
    }

    /**
     * Updates only the red dot. The name, buttons and colors are redrawn by refreshHeader.
     */
    public final void updateNavHeader() {
        if (navHeader != null) {
            navHeader.updateRedDot(contentCtx);
        }
    }

    /**
     * Fetches display data for orgId asynchronously and passes it to applyOrg on the UI thread. A
     * null result or a missing activity drops the result silently, and errors are only logged. The
     * flag a is passed unchanged to presenter.switchOrg.
     */
    public final void applyOrgById(final long orgId, final boolean a) {
        ApiEventListener listener = TrackerManager.wrap(new ApiEventListener() {
            @Override
            public void onDataReceived(Object data) {
                final OrgMicroAPPObject org = (OrgMicroAPPObject)data;
                if (org != null) {
                    if (getActivity() != null) {
                        // runOnUiThread runs the switch at once if already on the UI thread and
                        // posts it otherwise.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                applyOrg(org, a);
                            }
                        });
                    }
                }
            }

            @Override
            public void onException(String code, String reason) {
                AppLogger.log("oa", "OAFragment", "[switch2Org]error: " + reason);
            }

            @Override
            public void onProgress(Object data, int progress) {
            }
        }, ApiEventListener.class, getActivity());

        OAInterface.getInstance().fetchDisplayOAData(orgId, listener);
    }

    public final void applyOrg(final OrgMicroAPPObject org, final boolean a) {
        // The switch happens only while an activity with a fragment manager is attached and a
        // presenter exists.
        if (presenter != null && getActivity() != null) {
            if (getActivity().getSupportFragmentManager() != null) {
                presenter.switchOrg(org, a);
            }
        }
    }

    public final void switchToPersonalSpace() {
        if (presenter != null) {
            // Switches to the user space model kept by the data manager.
            presenter.switch2PersonalSpace(OADataManager.getInstance().getUserSpaceModel());
        }
    }

    /**
     * Handles the "reload" extra first, then resolves corpid to an org. For a different org it
     * switches using cached OA data and then handles the deep link; for the current org it handles
     * the deep link directly. Example: a corpid resolving to 0 stops here after any reload.
     */
    public final void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        boolean isReload = intent.getBooleanExtra("reload", false);
        if (isReload) {
            refreshData();
        }

        String corpId = intent.getStringExtra("corpid");
        if (TextUtils.isEmpty(corpId)) {
            return;
        }

        long orgId = ContactInterface.getInstance().getOrgIdByCorpId(corpId);
        if (orgId <= 0) {
            return;
        }

        if (orgId != contentCtx.orgId) {
            OrgMicroAPPObject org = OADataManager.getInstance().fetchOAData(orgId);
            // When the target org's data is not cached, or there is no presenter, neither the
            // switch nor the deep link happens.
            if (org != null) {
                if (presenter != null) {
                    presenter.switchOrg(org, false);
                    handleDeepLink(intent, orgId);
                }
            }
        } else {
            handleDeepLink(intent, orgId);
        }
    }

    /**
     * Scene "1" opens an app inside the given org, by appid if present and otherwise by agentid,
     * with dd_params as the extra parameter, and only when active. Any other scene opens the app
     * by id in the current org only when no tips extra is present. If the fragment is not active,
     * one retry runs after 200 ms, and that retry does not look at tips.
     */
    private void handleDeepLink(Intent intent, long orgId) {
        String appId = intent.getStringExtra("appid");
        String agentId = intent.getStringExtra("agentid");
        String scene = intent.getStringExtra("scene");
        String params = intent.getStringExtra("dd_params");
        String tips = intent.getStringExtra("tips");

        if (TextUtils.equals("1", scene)) {
            if (isActive()) {
                if (!TextUtils.isEmpty(appId)) {
                    openMicroAppInOrg(orgId, appId, "dd_params", params);
                } else if (!TextUtils.isEmpty(agentId)) {
                    openMicroAppByAgent(orgId, agentId, "dd_params", params);
                }
            }
        } else {
            if (isActive()) {
                if (!TextUtils.isEmpty(appId) && TextUtils.isEmpty(tips)) {
                    openMicroAppById(appId);
                }
            } else {
                MainHandler3.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        openMicroAppDelayed(appId);
                    }
                }, 200);
            }
        }
    }

    private void openMicroAppDelayed(String appId) {
        // Second and last attempt: if the fragment is still inactive after the delay, the deep
        // link is dropped.
        if (!isActive()) {
            return;
        }
        if (!TextUtils.isEmpty(appId)) {
            openMicroAppById(appId);
        }
    }

    /**
     * The bubble shows only when show is true and all of these hold: ads are enabled, the anchor
     * exists, the app center is visible, the ad text is non-empty and the ad extras hold an orgId
     * equal to the current org id as a string. Example: extras {orgId:"42"} with orgId 42 passes.
     * Any failed condition dismisses and drops the cached popup.
     */
    public final void showAppCenterBubble(boolean show) {
        boolean visible = false;
        HomeOANavHeader headerInstance = navHeader;
        if (show) {
            visible = headerInstance != null
                && AppConfig.isWorkTabAdsEnabled()
                && headerInstance.getAppCenterAnchorView() != null
                && headerInstance.appCenterVisible
                && contentCtx.adsData != null
                && contentCtx.orgId > 0
                && !TextUtils.isEmpty(contentCtx.adsData.text)
                && contentCtx.adsData.extras != null
                && !contentCtx.adsData.extras.isEmpty()
                && contentCtx.adsData.extras.containsKey("orgId")
                && TextUtils.equals(contentCtx.adsData.extras.get("orgId"), String.valueOf(contentCtx.orgId));
        }
        if (!visible) {
            if (appCenterTooltip != null) {
                appCenterTooltip.dismiss();
                appCenterTooltip = null;
            }
            return;
        }
        if (headerInstance == null || contentCtx.adsData == null) {
            return;
        }
        // The popup is built only once; its close listener hides the ad and records the close
        // click.
        if (appCenterTooltip == null) {
            DtToolTipPopup popup = DtToolTipPopup.create(getActivity());
            popup.text = contentCtx.adsData.text;
            BasePopup basePopup = popup.setDirection(5).setBackgroundColor(ResourceUtils4
                .getColor(AppResources6.color.ui_common_tips_bg_color));
            basePopup.anchorView = headerInstance.getAppCenterAnchorView();
            DtToolTipPopup tooltip = (DtToolTipPopup)basePopup;
            tooltip.onCloseListener = new DtToolTipPopup.OnCloseListener() {
                @Override
                public void onClose() {
                    hideBubbleAd();
                    TrackerManager.getInstance().uploadClickPropsWithSpmD("work_app_center_bubble_click_close", buildTrackParams());
                }
            };
            appCenterTooltip = (DtToolTipPopup)tooltip.build();
        }
        // Returning early when the bubble is already showing means the exposure event is recorded
        // once per appearance.
        if (appCenterTooltip.isShowing()) {
            return;
        }
        appCenterTooltip.show();
        TrackerManager.getInstance().exposureManual(OAFragment.class.getSimpleName(), "work_app_center_bubble_show",
            buildTrackParams());
    }

    private void hideBubbleAd() {
        // Marks the ads widget as hidden only when a tooltip exists and ads are enabled. It does
        // not call dismiss on the popup itself.
        if (appCenterTooltip != null && AppConfig.isWorkTabAdsEnabled()) {
            AdsInterface.getInterfaceImpl().setWidgetHiden("ADS_0268", true);
        }
    }

    private void openMicroAppById(String appId) {
        // Looks only in the current org's cached apps and opens the first match, passing empty
        // parameter key and value. Example: appId "123" matches an app whose appId is 123. When
        // the hybrid config switch is on, an app whose agent equals appId also matches.
        OrgMicroAPPObject org = OADataManager.getInstance().fetchOAData(contentCtx.orgId);
        if (org == null || TextUtils.isEmpty(appId)) {
            return;
        }

        MicroAPPObject microApp = null;

        if (!CollectionUtils2.isEmpty(org.microAPPList)) {
            for (MicroAPPObject app : org.microAPPList) {
                if (app == null) {
                    continue;
                }
                if (appId.equals(String.valueOf(app.appId))) {
                    microApp = app;
                    break;
                }
                if (MainModuleInterface.getInstance().getBooleanConfig("hybrid", "miniapp_enable_share_show_shortcut_v4712", false)
                    && appId.equals(String.valueOf(app.agent))) {
                    microApp = app;
                    break;
                }
            }
        }

        if (microApp == null) {
            return;
        }

        openMicroApp(org, microApp, "", "");
    }

    private void openMicroAppInOrg(long orgId, String appId, String paramKey, String paramValue) {
        // Reads through datasource, which is the same OADataManager instance. Unlike
        // openMicroAppById it does not stop at the first match: every app with an equal appId is
        // opened.
        OrgMicroAPPObject orgModel = datasource.fetchOAData(orgId);
        if (orgModel == null || TextUtils.isEmpty(appId) || CollectionUtils2.isEmpty(orgModel.microAPPList)) {
            return;
        }
        Iterator<MicroAPPObject> iter = orgModel.microAPPList.iterator();
        while (iter.hasNext()) {
            MicroAPPObject next = iter.next();
            if (next == null) {
                continue;
            }
            if (appId.equals(String.valueOf(next.appId))) {
                openMicroApp(orgModel, next, paramKey, paramValue);
            }
        }
    }

    private void openMicroAppByAgent(long orgId, String agentId, String paramKey, String paramValue) {
        // The lookup by agent id is left entirely to the presenter.
        if (presenter != null) {
            presenter.openMicroAppByAgentId(orgId, agentId, paramKey, paramValue);
        }
    }

    private void openMicroApp(OrgMicroAPPObject org, MicroAPPObject microApp, String paramKey, String paramValue) {
        if (presenter != null) {
            presenter.openMicroApp(org, microApp, paramKey, paramValue);
        }
    }

    /**
     * Opening the org menu sets menuOpen, which stops refreshNavHeaderColor. An immersive header
     * is forced to the default color for as long as the menu is open, and onDismiss clears the
     * flag and repaints at the stored offset.
     */
    private View.OnClickListener switchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (contentCtx.immersiveEnabled && navHeader != null) {
                navHeader.setCustomColor(ResourceUtils4.getColor(AppResources6.color.ui_common_fg_z1_color));
            }
            contentCtx.menuOpen = true;
            OrgSwitcherManager.getInstance().showMenu(getActivity(), view, new OADropDownMenuCheckedListener() {
                @Override
                public void onActivatePersonalSpace() {
                    WebViewInterface.getInstance().openUrl(getActivity(), AppConfig.getPersonalSpaceUrl(), null);
                }

                @Override
                public void onOrgChecked(final OrgMicroAPPObject model) {
                    // Ignores a missing presenter or model. Otherwise it switches without the
                    // extra flag and tracks the switch.
                    if (presenter == null || model == null) {
                        return;
                    }
                    presenter.switchOrg(model, false);
                    trackControlClick("work_current_org_switch");
                }

                @Override
                public void onCreateOrg() {
                    FragmentActivity context = getActivity();
                    Bundle bundle = new Bundle();
                    bundle.putInt("intent_key_from", 450);
                    // Users who already belong to an org go straight to org creation; everyone
                    // else goes to the creation guide.
                    if (ContactInterface.getInstance().isOrgUser()) {
                        ContactInterface.getInstance().openCreateOrg(context, bundle);
                    } else {
                        ContactInterface.getInstance().startCreateOrgGuide(context, bundle);
                    }
                }

                @Override
                public void onPersonalSpaceChecked() {
                    if (presenter == null) {
                        return;
                    }
                    // Already in personal space, so there is nothing to switch.
                    if (contentCtx.personalSpace) {
                        return;
                    }
                    presenter.switch2PersonalSpace(OADataManager.getInstance().getUserSpaceModel());
                }

                @Override
                public void onOrgManagerItemClicked() {
                    Bundle bundle = new Bundle();
                    bundle.putInt("index", 1);
                    ContactInterface.getInstance().openOrgList(getActivity(), bundle);
                }

                @Override
                public void onDismiss() {
                    contentCtx.menuOpen = false;
                    // Only immersive mode needs a repaint here, since the menu changed only the
                    // immersive color.
                    if (contentCtx.immersiveEnabled) {
                        refreshNavHeaderColor(contentCtx.headerOffset);
                    }
                }
            });
        }
    };

    /**
     * Skipped when there is no presenter (after destroy) or no current org, because corpId is
     * taken from currentOrg.
     */
    private void trackControlClick(String controlName) {
        if (presenter == null) {
            return;
        }

        if (contentCtx.currentOrg == null) {
            return;
        }

        Map<String, String> runtimeParams = new HashMap<>();
        runtimeParams.put("uid", String.valueOf(AppContextHolder3.getInstance().account.getCurrentUid()));
        runtimeParams.put("corpId", contentCtx.currentOrg.corpId);
        TrackerManager.getInstance().ctrlClicked(OAFragment.class.getSimpleName(), controlName, runtimeParams);
    }

    /**
     * Builds the bubble tracking params: a timestamp, uid (only when an account exists), orgId and
     * the ad text. A missing or empty text is recorded as "Empty". Returns null when contentCtx is
     * null.
     */
    private Map<String, String> buildTrackParams() {
        if (this.contentCtx == null) {
            return null;
        } else {
            Map<String, String> params = new HashMap<>(8);
            params.put("time", Long.toString(ActivityUtils2.currentTime()));
            if (AppContextHolder3.getInstance().account != null) {
                params.put("uid", Long.toString(AppContextHolder3.getInstance().account.getCurrentUid()));
            }

            params.put("orgId", Long.toString(this.contentCtx.orgId));
            String text = null;
            if (this.contentCtx.adsData != null) {
                text = this.contentCtx.adsData.text;
            }

            params.put("text", TextUtils.isEmpty(text) ? "Empty" : text);
            return params;
        }
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public String getPageSpmCnt() {
        return "a2o5v.9193590";
    }

    /**
     * Kept so that onDestroy can unsubscribe both subscribers; it is null afterwards.
     */
    private IUniqueChannel uniqueChannel;
    /**
     * Computed once in onCreateView and reused every time the container padding is restored.
     */
    private int statusBarHeight;
    private int titleBarHeight;

    /**
     * Per-org preference key, e.g. immersive_color_42 for org 42. Writes and removals pass it
     * through OaSpDataUtil.buildKey, while refreshHeader reads it with getInt2.
     */
    private static String immersiveColorKey(long orgId) {
        return "immersive_color_" + String.valueOf(orgId);
    }

    /**
     * Ignores events that have no params, come from another channel or event, arrive while
     * immersive backgrounds are unsupported, or carry a corpId other than the current one.
     * selfChange is stored right away on the calling thread. The view change is posted to the main
     * handler, and any exception is only logged.
     */
    private IUniSubscriber topBgModeSubscriber = new IUniSubscriber() {
        @Override
        public void handleEvent(String channel, String event, boolean isFromSubscribe, String systemEventType, JSONObject params) {
            if (params == null) {
                return;
            }
            if (!"dingtalk.app.channel.oa".equals(channel)) {
                return;
            }
            if (!"setTopBgMode".equals(event)) {
                return;
            }
            if (presenter == null || !presenter.isImmersiveBgSupported()) {
                return;
            }
            try {
                String corpId = params.getString("corpId");
                if (TextUtils.isEmpty(corpId) || !TextUtils.equals(contentCtx.getCorpId(), corpId)) {
                    AppLogger.log("oa", "OAFragment", "[setTopBgMode]invalid params");
                    return;
                }
                AppLogger.log("oa", "OAFragment", "[setTopBgMode]params: " + params.toJSONString());
                boolean enable = params.getBooleanValue("isTransparent");
                contentCtx.selfChange = params.getBooleanValue("selfChange");
                if (enable) {
                    MainHandler3.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            applyTransparentTopBg();
                        }
                    });
                } else {
                    MainHandler3.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            applyDefaultTopBg();
                        }
                    });
                }
            } catch (Throwable t) {
                Log.e("OAFragment", "error param: " + t.getMessage());
            }
        }

        // Removes the top padding so the content runs under the header, which is now transparent.
        // It also records transparent as the immersive color, so later offset blends start from
        // transparent.
        private void applyTransparentTopBg() {
            if (navHeader == null || flContainer == null || !isActive()) {
                return;
            }
            flContainer
                .setPadding(flContainer.getPaddingLeft(), 0, flContainer.getPaddingRight(), flContainer.getPaddingBottom());
            int color = ResourceUtils4.getColor(android.R.color.transparent);
            navHeader.setCustomColor(color);
            contentCtx.immersiveColor = color;
            contentCtx.immersiveEnabled = true;
        }

        // Restores only the content padding. The header color and the immersive flag keep whatever
        // values they had.
        private void applyDefaultTopBg() {
            if (flContainer == null || !isActive()) {
                return;
            }
            flContainer.setPadding(flContainer.getPaddingLeft(), statusBarHeight + titleBarHeight, flContainer
                .getPaddingRight(), flContainer.getPaddingBottom());
        }
    };

    /**
     * Uses the same filters as the mode subscriber. useDefaultColor clears the saved color and
     * leaves immersive mode. Otherwise the color is parsed, saved under the org key so
     * refreshHeader can restore it later, and applied on the main thread.
     */
    private IUniSubscriber topBgColorSubscriber = new IUniSubscriber() {
        @Override
        public void handleEvent(String channel, String event, boolean isFromSubscribe, String systemEventType, JSONObject params) {
            if (params == null) {
                return;
            }
            if (!"dingtalk.app.channel.oa".equals(channel)) {
                return;
            }
            if (!"setTopBgColor".equals(event)) {
                return;
            }
            if (presenter == null || !presenter.isImmersiveBgSupported()) {
                return;
            }
            try {
                String corpId = params.getString("corpId");
                if (TextUtils.isEmpty(corpId) || !TextUtils.equals(contentCtx.getCorpId(), corpId)) {
                    AppLogger.log("oa", "OAFragment", "[setTopBgColor]invalid params");
                    return;
                }
                AppLogger.log("oa", "OAFragment", "[setTopBgColor]params: " + params.toJSONString());
                if (params.getBooleanValue("useDefaultColor")) {
                    MainHandler3.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            resetTopBgColor();
                        }
                    });
                    return;
                }
                // The default foreground color is passed as the fallback argument for a missing or
                // unparsable navHeaderBgColor.
                int appBgColor = CalendarColorUtils
                    .parseColorOrFallback(params.getString("navHeaderBgColor"), ResourceUtils4.getColor(AppResources6.color.ui_common_fg_z1_color));
                String key = immersiveColorKey(contentCtx.orgId);
                try {
                    // apply() updates the in-memory preferences at once and writes to disk in the
                    // background. A failure here is only logged, and the color is still applied
                    // below.
                    OaSpDataUtil.getPrefs().edit().putInt(OaSpDataUtil.buildKey(key), appBgColor).apply();
                } catch (Throwable e) {
                    AppLogger.log("oa", "OASpDataUtil", "[OASpDataUtil]saveInt err: " + e.getMessage());
                }
                MainHandler3.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        applyTopBgColor(appBgColor);
                    }
                });
            } catch (Throwable t) {
                Log.e("OAFragment", "error param: " + t.getMessage());
            }
        }

        private void resetTopBgColor() {
            // Removing the saved color keeps refreshHeader from restoring it. The header is then
            // repainted at the current offset with immersive mode off, which falls back to the
            // theme colors.
            String key = immersiveColorKey(contentCtx.orgId);
            try {
                OaSpDataUtil.getPrefs().edit().remove(OaSpDataUtil.buildKey(key)).apply();
            } catch (Throwable e) {
                AppLogger.log("oa", "OASpDataUtil", "[OASpDataUtil]remove err: " + e.getMessage());
            }
            contentCtx.immersiveColor = 0;
            contentCtx.immersiveEnabled = false;
            refreshNavHeaderColor(contentCtx.headerOffset);
        }

        private void applyTopBgColor(int bgColor) {
            // Repaints at the stored headerOffset, so the new color keeps the current blend
            // position instead of jumping back to offset 0.
            contentCtx.immersiveColor = bgColor;
            contentCtx.immersiveEnabled = true;
            refreshNavHeaderColor(contentCtx.headerOffset);
        }
    };

    /**
     * resetContainer notifies it; while it is null, no notifications are sent.
     */
    public OnContentChangedListener contentChangedListener;  //内容改变 监听器
    /**
     * The same instance that OADataManager.getInstance() returns elsewhere; only openMicroAppInOrg
     * reads through this field.
     */
    private OADatasource datasource = OADataManager.getInstance();  //OA数据源
}
