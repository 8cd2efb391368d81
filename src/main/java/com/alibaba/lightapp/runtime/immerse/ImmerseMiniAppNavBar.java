/*
 * Title bar for a mini app in an immersive container, built on TheOneTitleBar with an
 * ImmerseTitleView as its title view. Actions enter through the handle* methods, which pass them
 * to an ImmerseMiniAppNavController, notify the optional IImmerseNavUICallback and restyle the
 * other live title views. All instances share a static list of title views and a static
 * NavBarDataModel. handleClose clears the list and nulls the model, and the next initTitleView
 * recreates the model. A local broadcast receiver registered in the constructor shows or hides the
 * back button on each page-finish broadcast; only handleClose unregisters it.
 */
package com.alibaba.lightapp.runtime.immerse;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.kernel.common.utils.BundleUtils;
import com.alibaba.ariver.kernel.common.utils.ExecutorUtils;
import com.alibaba.dingtalk.sharebase.ShareReverseInterface;
import com.alibaba.laiwang.tide.share.business.BaseShareUnit;
import com.alibaba.laiwang.tide.share.business.ShareInfo;
import com.alibaba.lightapp.runtime.ariver.manager.TheOneDeveloperSupportManager;
import com.alibaba.lightapp.runtime.ariver.utils.TheOneAppUtils;
import com.alibaba.lightapp.runtime.ariver.view.TheOneTitleBar;
import com.alibaba.lightapp.runtime.ariver.view.baseinterface.TitleView;
import com.alibaba.lightapp.runtime.util.MiniAppShareHelper;

import dingtalk.alipay.mobile.h5container.api.H5Page;
import dingtalk.alipay.mobile.h5container.api.H5Session;
import dingtalk.alipay.mobile.nebula.util.H5Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import unnamed.AppContextHolder3;
import unnamed.ServiceLocator;
import unnamed.FeatureSwitch;
import unnamed.ImmerseCtnrUtils;
import unnamed.ImmerseTitleView;
import unnamed.NavBarDataModel;
import unnamed.MiniAppLogger;
import unnamed.H5EventUtils;
import unnamed.ExitGuideHelper;

public final class ImmerseMiniAppNavBar extends TheOneTitleBar implements IImmerseNavBar {

    /**
     * Shared by every instance. Each initTitleView appends to it, which lets minimize and maximize
     * restyle the other bars' title views; handleClose empties it.
     */
    private static List<TitleView> sTitleViews = new ArrayList<>();
    /**
     * Returned by getNavBarDataModel. It is null between a handleClose and the next initTitleView.
     */
    private static NavBarDataModel sNavBarDataModel = new NavBarDataModel();
    Context context;
    /**
     * Set by attachPage only for an H5Page; the share path reads it.
     */
    protected H5Page h5Page;
    private App app;
    private BroadcastReceiver pageFinishReceiver;
    private IImmerseNavUICallback uiCallback;
    private IImmerseNavController navController;

    /**
     * The nav controller is created before initTitleView. The receiver registers with the
     * LocalBroadcastManager of the context from AppContextHolder3, not the one passed in, and
     * stays registered until handleClose unregisters it.
     */
    public ImmerseMiniAppNavBar(Context context, App app) {
        super(context, app);
        this.context = context;
        this.app = app;
        navController = new ImmerseMiniAppNavController(context, app);
        initTitleView(context, app);
        IntentFilter filter = new IntentFilter();
        filter.addAction("intent_key_immerse_action_page_finish");
        pageFinishReceiver = new BroadcastReceiver() {
            @Override
            public final void onReceive(Context context, Intent intent) {
                if (intent != null) {
                    String action = intent.getAction();
                    ImmerseCtnrUtils.logMessage("ImmerseMiniAppNavBar", "onReceive pageFinish, action: ", action);
                    // The back button follows the immerse_canGoBack extra, which defaults to
                    // false, so a broadcast without it hides the button.
                    if ("intent_key_immerse_action_page_finish".equals(action)) {
                        boolean showBackBtn = intent.getBooleanExtra("immerse_canGoBack", false);
                        if (mTitleView != null) {
                            mTitleView.showBackButton(showBackBtn);
                        }
                    }
                }
            }
        };
        LocalBroadcastManager.getInstance(AppContextHolder3.getInstance().getContext()).registerReceiver(pageFinishReceiver, filter);
    }

    @Override
    public final void initTitleView(Context context, App app) {
        if (sNavBarDataModel == null) {
            sNavBarDataModel = new NavBarDataModel();
        }
        // Recreates the shared model if handleClose nulled it. The new title view joins the static
        // list, so other instances' minimize and maximize loops reach it too.
        ImmerseTitleView titleView = new ImmerseTitleView(context, this);
        sTitleViews.add(titleView);
        mTitleView = titleView;
    }

    @Override
    public final View getContentView() {
        return null;
    }

    @Override
    public final void setTitle(String title) {

    }

    /**
     * Ignores a null page. mPage is stored before the title-view check, so it is updated even when
     * there is no title view to set up. Only an H5Page gets its title and back button configured.
     */
    @Override
    public final void attachPage(Page page) {
        if (page == null) {
            return;
        }
        this.mPage = page;
        if (mTitleView == null) {
            return;
        }
        mTitleView.setPage(mPage);
        if (page instanceof H5Page) {
            h5Page = (H5Page) page;
            Bundle startParams = page.getStartParams();
            String titleImage = BundleUtils.getString(startParams, "titleImage");
            if (!TextUtils.isEmpty(titleImage)) {
                setTitle(null, null, titleImage, null, false);
            } else {
                String defaultTitle = BundleUtils.getString(startParams, "defaultTitle");
                // defaultTitle is used only when the page has no app; otherwise the localized
                // title for the app id is used. An empty result sets no title, and a titleImage
                // skips all of this.
                String title = mPage != null && mPage.getApp() != null ?
                        TheOneAppUtils.getLocaleTitle(mPage.getApp().getAppId()) : defaultTitle;
                if (!TextUtils.isEmpty(title)) {
                    setTitle(title, null, null, null, false);
                }
            }
            if (h5Page.getSession() != null && h5Page.getSession().getPages() != null) {
                H5Session session = h5Page.getSession();
                // The top page counts as a sub tab when its fragmentType param is subtab, with
                // normal assumed when the param is missing. The back button is hidden on a sub tab
                // or with fewer than two pages. For example, one page hides it and two non-sub-tab
                // pages show it.
                boolean isSubTab = session.getTopPage() != null && TextUtils.equals("subtab",
                        H5Utils.getString(session.getTopPage().getParams(), "fragmentType", "normal"));
                int pageSize = session.getPages().size();
                if (mTitleView instanceof ImmerseTitleView) {
                    if (isSubTab || pageSize < 2) {
                        mTitleView.showBackButton(false);
                    } else {
                        mTitleView.showBackButton(true);
                    }
                }
            }
        }
    }

    /**
     * Order: the controller closes the app, the UI callback is told, then the receiver is
     * unregistered and the statics are reset. The reset affects every instance, and
     * getNavBarDataModel returns null until another instance runs initTitleView.
     */
    @Override
    public final void handleClose() {
        ImmerseCtnrUtils.logMessage("ImmerseMiniAppNavBar", "do handleClose");
        navController.doClose();
        if (uiCallback != null) {
            uiCallback.onClose();
        }
        if (pageFinishReceiver != null) {
            LocalBroadcastManager.getInstance(AppContextHolder3.getInstance().getContext()).unregisterReceiver(pageFinishReceiver);
        }
        sTitleViews.clear();
        sNavBarDataModel = null;
    }

    @Override
    public final void handleBack() {
        // Back goes only to the controller; the UI callback has no back event.
        ImmerseCtnrUtils.logMessage("ImmerseMiniAppNavBar", "do handleBack");
        navController.doBack();
    }

    @Override
    public final void handleActionMinimize() {
        ImmerseCtnrUtils.logMessage("ImmerseMiniAppNavBar", "do handleActionMinimize");
        // The other title views in the shared list switch to original type, while this bar's own
        // view is left as is; views that are not IImmerseNavBarView are skipped.
        navController.doMinimize();
        if (uiCallback != null) {
            uiCallback.onMinimize();
        }
        for (TitleView titleView : sTitleViews) {
            if (titleView != mTitleView && titleView instanceof IImmerseNavBarView) {
                ((IImmerseNavBarView) titleView).showOriginalType();
            }
        }
    }

    @Override
    public final void handleActionMaximize() {
        ImmerseCtnrUtils.logMessage("ImmerseMiniAppNavBar", "do handleActionMaximize");
        // Mirror of minimize: the other title views switch to full-screen type.
        navController.doMaximize();
        if (uiCallback != null) {
            uiCallback.onMaximize();
        }
        for (TitleView titleView : sTitleViews) {
            if (titleView != mTitleView && titleView instanceof IImmerseNavBarView) {
                ((IImmerseNavBarView) titleView).showFullScreenType();
            }
        }
    }

    @Override
    public final NavBarDataModel getNavBarDataModel() {
        return sNavBarDataModel;
    }

    @Override
    public final IImmerseNavBarView getImmerseBarView() {
        return mTitleView instanceof IImmerseNavBarView ? (IImmerseNavBarView) mTitleView : null;
    }

    @Override
    public final void setUICallback(IImmerseNavUICallback uiCallback) {
        this.uiCallback = uiCallback;
    }

    @Override
    public final int getCtnrNavBarBackgroundColor() {
        // Falls back to white when the title view cannot report a colour.
        if (mTitleView instanceof IImmerseNavBarView) {
            return ((IImmerseNavBarView) mTitleView).getCtnrNavBarBackgroundColor();
        }
        return Color.WHITE;
    }

    @Override
    public final void dispatchEvent(String event, JSONObject jsonObject) {
        // 预留接口
    }

    /**
     * Like handleUIOriginalType, it changes only this bar's view, with no controller action or
     * callback.
     */
    @Override
    public final void handleUIFullScreenType() {
        if (mTitleView instanceof IImmerseNavBarView) {
            ((IImmerseNavBarView) mTitleView).showFullScreenType();
        }
    }

    @Override
    public final void handleUIMaximize() {
        // 预留接口
    }

    @Override
    public final void handleUIMinimize() {
        // 预留接口
    }

    @Override
    public final void handleUIOriginalType() {
        if (mTitleView instanceof IImmerseNavBarView) {
            ((IImmerseNavBarView) mTitleView).showOriginalType();
        }
    }

    /**
     * Does nothing unless the page and its app are set. It first registers two callbacks keyed by
     * app id in MiniAppShareHelper: one that opens the share panel with the given share units, and
     * one for custom menu actions. Only then does it trigger sharing.
     */
    @Override
    public final void handleRightClickForShare() {
        if (mPage != null && mPage.getApp() != null) {
            final String appId = mPage.getApp().getAppId();
            boolean shouldShare = TheOneAppUtils.checkShouldShare(h5Page);
            final List<Integer> customList;
            // The custom list is built only when the context is an Activity; otherwise null is
            // passed to the panel.
            if (context instanceof Activity) {
                customList = TheOneAppUtils.createImmerseCustomList(h5Page, mPage, (Activity) context);
            } else {
                customList = null;
            }
            final Bundle shareExtras = TheOneAppUtils.createMiniShareExtras(appId);
            ImmerseCtnrUtils.logMessage("ImmerseMiniAppNavBar", "handleRightClickForShare : miniAppId ",
                    appId, " shouldShare ", shouldShare, " customList ");
            MiniAppShareHelper.setDDShareCallback(appId, new MiniAppShareHelper.OnDDShareCallback() {
                @Override
                public final void onShare(final Context context, final List<BaseShareUnit> shareUnits, final ShareInfo shareInfo) {
                    // Posting through ExecutorUtils.runOnMain keeps the panel's UI work on the
                    // main thread, whatever thread calls onShare.
                    ExecutorUtils.runOnMain(new Runnable() {
                        @Override
                        public final void run() {
                            ServiceLocator.getInstance().getService(ShareReverseInterface.class)
                                    .showMiniAppSharePanel(context, shareUnits, shareInfo, customList, shareExtras);
                        }
                    });
                }
            });
            // When this feature switch is on, ExitGuideHelper.record is called with 0.
            if (FeatureSwitch.isEnabled("ga_6310x_guide_when_exit_android")) {
                ExitGuideHelper instance = ExitGuideHelper.INSTANCE;
                ExitGuideHelper.record(0L);
            }
            MiniAppShareHelper.setCustomCallback(appId, new MiniAppShareHelper.OnCustomCallback() {
                @Override
                public final void onCustomAction(int action) {
                    // Each listed code calls the matching TheOneAppUtils or developer-support
                    // helper with this bar's page, H5 page or context; any other code is ignored.
                    switch (action) {
                        case 3:
                            TheOneAppUtils.customActionShare(h5Page, (Activity) context);
                            break;
                        case 5:
                            TheOneAppUtils.customActionBackMiniAppHome(h5Page);
                            break;
                        case 6:
                            TheOneAppUtils.customActionShowAppInfo((Activity) context, mPage, h5Page);
                            break;
                        case 8:
                            TheOneAppUtils.customActionShowFeedback((Activity) context, mPage);
                            break;
                        case 7:
                            TheOneDeveloperSupportManager.getInstance().navToContainerUpgradeDevSetting(h5Page);
                            break;
                        case 9:
                            TheOneAppUtils.customActionAddToDokodemo(mPage, (Activity) context);
                            break;
                        case 10:
                            TheOneAppUtils.customActionAddMine(mPage, (Activity) context);
                            break;
                        case 11:
                            TheOneAppUtils.customActionRemoveMine(mPage);
                            break;
                        default:
                            break;
                    }
                }
            });
            // When sharing is allowed, the page gets the onDDShare event, and the panel opens only
            // if the share callback is then invoked. Otherwise the panel opens now with
            // this.context and no share units or info.
            if (shouldShare) {
                H5EventUtils.sendEvent(h5Page, "onDDShare", null);
            } else {
                MiniAppLogger.log("ImmerseMiniAppNavBar", "doMoreViewClick", "should not share, appId: ", appId);
                ServiceLocator.getInstance().getService(ShareReverseInterface.class)
                        .showMiniAppSharePanel(this.context, null, null, customList, shareExtras);
            }
        }
    }

    /**
     * Callback carrying whether the attached page can go back.
     */
    public interface IImmersePageCallback {
        void onAttachPage(boolean canGoBack);
    }
}
