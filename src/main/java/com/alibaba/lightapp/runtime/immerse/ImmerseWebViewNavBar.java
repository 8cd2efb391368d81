/*
 * Connects an immersive navigation bar view to a runtime fragment's web view. User actions (back,
 * close, minimize, maximize) go to a FragmentNavController first, then to the optional UI
 * callback. UI-state calls only switch the StandardNavBarView's display. The constructor hooks
 * page-finished events of a RimetWebView so the back button follows the web history. When the
 * force-close switch is on, handleBack remembers the URL of each back press; a press on the same
 * URL as the previous one forces the close button and marks the data model as pinned.
 */
package com.alibaba.lightapp.runtime.immerse;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.lightapp.runtime.fragment.BaseRuntimeFragmentV4;
import com.alibaba.lightapp.runtime.webview.RimetWebView;
import com.uc.webview.export.WebView;

import org.json.JSONObject;

import unnamed.DingFeatureSwitch;
import unnamed.FragmentNavController;
import unnamed.ImmerseCtnrUtils;
import unnamed.NavBarDataModel;
import unnamed.StandardNavBarView;

/**
 * Immersive navigation bar backed by the web view of a runtime fragment.
 */
public final class ImmerseWebViewNavBar implements IImmerseNavBar {

    private static final String TAG = "ImmerseWebViewNavBar";

    private Context context;

    private IImmerseNavBarView navBarView;// view impl

    private IImmerseNavController navController;// navigation controller

    private IImmerseNavUICallback uiCallback;

    protected BaseRuntimeFragmentV4 fragment;

    private NavBarDataModel navBarDataModel;

    /**
     * URL the web view showed at the previous handleBack while the force-close switch was on; null
     * until the first such press.
     */
    private String lastBackUrl;

    public ImmerseWebViewNavBar(Context context, BaseRuntimeFragmentV4 fragment) {
        this.context = context;
        this.fragment = fragment;
        this.navController = new FragmentNavController(this.fragment, this.context);
        this.navBarView = new StandardNavBarView(this.context,this);
        // The model exists only if the switch is on at construction; otherwise getNavBarDataModel
        // returns null and handleBack skips the pinned flag.
        if (DingFeatureSwitch.isImmerseForceCloseEnabled()) {
            navBarDataModel = new NavBarDataModel();
        }
        BaseRuntimeFragmentV4 currentFragment = this.fragment;
        if (currentFragment!= null){
            WebView webView = currentFragment.getWebView();
            // Only a RimetWebView receives the hook; with any other web view, page loads never
            // change the back button.
            if (webView instanceof RimetWebView){
                ((RimetWebView) webView).setmImmerseGoBackCallback(new ImmerseGoBackCallback(){

                    @Override
                    public void onPageFinished(boolean canGoBack) {
                        ImmerseCtnrUtils.logMessage(TAG, "currentWebView url:",((RimetWebView) webView).getUrl(),"; canGoBack : ",canGoBack);
                        // Runs after each page finish, so the back button appears only while the
                        // web history can go back.
                        navBarView.showBackButton(canGoBack);
                    }
                });
            }

        }
    }


    @Override
    public void handleBack() {
        ImmerseCtnrUtils.logMessage(TAG, "do " + "handleBack");
        if (DingFeatureSwitch.isImmerseForceCloseEnabled()) {
            BaseRuntimeFragmentV4 fragment = this.fragment;
            if (fragment != null) {
                WebView webView = fragment.getWebView();
                if (webView instanceof RimetWebView) {
                    String rimetCurrentUrl = ((RimetWebView) webView).getRimetCurrentUrl();
                    ImmerseCtnrUtils.logMessage(TAG, "do " + "handleBack checkForceShowBack, rimetCurrentUrl: ", rimetCurrentUrl, " mLastBackUrl: ", lastBackUrl);
                    // An empty URL skips the comparison, but it still overwrites lastBackUrl
                    // below.
                    if (!TextUtils.isEmpty(rimetCurrentUrl)) {
                        //如果当前url和记录的url一致，强制显示叉
                        boolean isCrossBackUrl = rimetCurrentUrl.equals(lastBackUrl);
                        if (navBarDataModel != null) {
                            navBarDataModel.isPinned = isCrossBackUrl;
                        }
                        if (isCrossBackUrl) {
                            navBarView.showCloseButton(true);
                        }
                    }
                    // Recorded before doBack runs, so it holds the URL at the moment of this
                    // press, not the URL after navigating.
                    lastBackUrl = rimetCurrentUrl;
                }
            }
        }
        // Navigation runs on every call, whether or not the switch is on or the close button was
        // forced.
        navController.doBack();
    }

    @Override
    public void handleClose() {
        ImmerseCtnrUtils.logMessage(TAG, "do " + "handleClose");
        // The controller acts before the callback is notified; the callback stays null until
        // setUICallback is called.
        navController.doClose();
        if (uiCallback!= null){
            uiCallback.onClose();
        }
    }

    @Override
    public void handleActionMinimize() {
        ImmerseCtnrUtils.logMessage(TAG, "do " + "handleActionMinimize");
        navController.doMinimize();
        if (uiCallback!= null){
            uiCallback.onMinimize();
        }
    }

    @Override
    public void handleActionMaximize() {
        ImmerseCtnrUtils.logMessage(TAG, "do " + "handleActionMaximize");
        navController.doMaximize();
        if (uiCallback!= null){
            uiCallback.onMaximize();
        }
    }

    @Override
    public void handleUIMinimize() {
        // The UI-only handlers change the view's look and skip the controller and the callback.
        navBarView.showMinimizeType();
    }

    @Override
    public void handleUIMaximize() {
        navBarView.showMaximizeType();
    }

    @Override
    public void handleUIFullScreenType() {
        navBarView.showFullScreenType();
    }

    @Override
    public void handleUIOriginalType() {
        navBarView.showOriginalType();
    }

    @Override
    public void handleRightClickForShare() {
        BaseRuntimeFragmentV4 fragment = this.fragment;
        if (fragment != null) {
            // Share is triggered with an empty Bundle, so no extra arguments reach the fragment.
            fragment.onShareClick(new Bundle());
        }
    }

    @Override
    public void dispatchEvent(String event, JSONObject param) {
        BaseRuntimeFragmentV4 fragment = this.fragment;
        if (fragment != null) {
            fragment.dispatchEvent(event, param);
        }
    }

    @Override
    public NavBarDataModel getNavBarDataModel() {
        return navBarDataModel;
    }

    @Override
    public IImmerseNavBarView getImmerseBarView() {
        return navBarView;
    }

    @Override
    public void setTitle(String nn) {
        navBarView.setTitle(nn);
    }

    @Override
    public void setUICallback(IImmerseNavUICallback navUICallback) {
      this.uiCallback = navUICallback;
    }

    @Override
    public View getContentView() {
        if (navBarView!= null){
            return navBarView.getContentView();
        }
        return null;
    }

    @Override
    public int getCtnrNavBarBackgroundColor() {
        if (navBarView!= null){
            return navBarView.getCtnrNavBarBackgroundColor();
        }
        // Returned when there is no view to ask.
        return -1;
    }


    /**
     * Receives whether the web view can go back each time a page finishes loading.
     */
    public interface ImmerseGoBackCallback {
        void  onPageFinished(boolean canGoBack);
    }
}
