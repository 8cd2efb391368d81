/*
 * Bridge extension with two UI-thread actions that switch a mini-app between full-screen landscape
 * and normal portrait. rotateView hides or shows the status bar through the window's fullscreen
 * flag. It also sets the title bar content to visible or gone, and chooses landscape or reverse
 * landscape from the clockwise flag. resetView sets fixed values to undo this: status bar shown,
 * title bar visible, portrait. Both act only when the app's context is a TheOneActivityBase and
 * return UNKNOWN_ERROR otherwise. No state is kept between calls.
 */
package com.alibaba.lightapp.runtime.miniapp.plugin;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.WindowManager;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.ui.titlebar.TitleBar;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingNode;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingParam;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.annotation.AutoCallback;
import com.alibaba.ariver.kernel.api.annotation.ThreadType;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.security.Permission;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.lightapp.runtime.ariver.TheOneActivityBase;
import com.alibaba.lightapp.runtime.ariver.view.TheOneTitleBar;

import unnamed.Logger10;
import unnamed.PluginRegistry;

public class TheOneRotateScreenExtension implements BridgeExtension {
    private static final String ACTION_ROTATEVIEW = "rotateView";
    private static final String ACTION_RESETVIEW = "resetView";
    private static final String TAG = TheOneRotateScreenExtension.class.getName();

    public TheOneRotateScreenExtension() {
    }

    @Override
    public Permission permit() {
        return null;
    }

    @Override
    public void onInitialized() {
    }

    @Override
    public void onFinalized() {
    }

    /**
     * The registered names match the two action method names below.
     */
    public void onPrepare(PluginRegistry registry) {
        registry.register("rotateView");
        registry.register("resetView");
    }

    @ActionFilter
    @AutoCallback
    @ThreadType(ExecutorType.UI)
    public BridgeResponse rotateView(@BindingNode(Page.class) final Page page, @BindingNode(App.class) final App app, @BindingParam("showStatusBar") final boolean showStatusBar, @BindingParam("showNavBar") final boolean showNavBar, @BindingParam("clockwise") final boolean clockwise) {
        // This check guards the cast on the next line. An app with no context, or one hosted in
        // any other context, ends in the else branch.
        if (app != null && app.getAppContext() != null && app.getAppContext().getContext() instanceof TheOneActivityBase) {
            TheOneActivityBase activityBase = (TheOneActivityBase)app.getAppContext().getContext();
            if (showStatusBar) {
                showStatusBar(activityBase);
            } else {
                hideStatusBar(activityBase);
            }

            this.setTitlebarVisible(showNavBar, page);
            // If clockwise is true, the request is SCREEN_ORIENTATION_LANDSCAPE. If it is false,
            // the request is SCREEN_ORIENTATION_REVERSE_LANDSCAPE.
            activityBase.setRequestedOrientation(clockwise?ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
            return BridgeResponse.SUCCESS;
        } else {
            Logger10.log(TAG, "only support in standard miniapp");
            return BridgeResponse.UNKNOWN_ERROR;
        }
    }

    @ActionFilter
    @AutoCallback
    @ThreadType(ExecutorType.UI)
    public BridgeResponse resetView(@BindingNode(Page.class) final Page page, @BindingNode(App.class) final App app) {
        if (app != null && app.getAppContext() != null && app.getAppContext().getContext() instanceof TheOneActivityBase) {
            TheOneActivityBase activityBase = (TheOneActivityBase)app.getAppContext().getContext();
            showStatusBar(activityBase);
            this.setTitlebarVisible(true, page);
            // Portrait is forced whatever orientation was in effect before rotateView ran.
            activityBase.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return BridgeResponse.SUCCESS;
        } else {
            Logger10.log(TAG, "only support in standard miniapp");
            return BridgeResponse.UNKNOWN_ERROR;
        }
    }

    private void showStatusBar(Activity activity) {
        if (activity.getWindow() != null) {
            // Clearing full screen brings the status bar back.
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        Logger10.log(TAG, "showStatusBar");
    }

    private void hideStatusBar(Activity activity) {
        if (activity.getWindow() != null) {
            // Passing FLAG_FULLSCREEN as both value and mask sets that one bit and leaves the
            // window's other flags unchanged.
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        Logger10.log(TAG, "hideStatusBar");
    }

    /**
     * Returns null when the page or its context is missing, or when the title bar is not a
     * TheOneTitleBar.
     */
    private TheOneTitleBar getTitleBar(final Page page) {
        if (page != null && page.getPageContext() != null) {
            TitleBar titleBar = page.getPageContext().getTitleBar();
            return titleBar instanceof TheOneTitleBar ? (TheOneTitleBar)titleBar : null;
        } else {
            return null;
        }
    }

    private void setTitlebarVisible(final boolean showNavBar, final Page page) {
        TheOneTitleBar titleBar = this.getTitleBar(page);
        // If the title bar or any view along the chain is missing, visibility is left as it was
        // and nothing is logged.
        if (titleBar != null && titleBar.getTitleView() != null && titleBar.getTitleView().getContentView() != null) {
            // GONE rather than INVISIBLE frees the bar's layout space while it is hidden.
            titleBar.getTitleView().getContentView().setVisibility(showNavBar ? View.VISIBLE : View.GONE);
            Logger10.log(TAG, "setTitlebarVisible " + showNavBar);
        }
    }
}
