/*
 * Hosts a web page inside an immersive container whose nav bar header sits above the web view in
 * one RelativeLayout. initWebView does the wiring: it builds the nav bar and sets a title taken
 * from the URL. When the web view is a RimetWebView it also attaches file chooser and photo
 * delegates. It starts a screenshot detector that fans out to registered listeners, and may add a
 * keyboard listener that scrolls the page clear of the keyboard. It also gives the web view a
 * controller that routes container commands to the nav bar. onCreateView puts the views together
 * and can rerun initWebView; onDestroy stops or destroys what initWebView created.
 */
package com.alibaba.lightapp.runtime.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.RelativeLayout;

import com.alibaba.android.dingtalkbase.widgets.views.input.KeyboardLayoutListener;
import com.alibaba.lightapp.runtime.R;
import com.alibaba.lightapp.runtime.activity.delegate.PhotoDelegate;
import com.alibaba.lightapp.runtime.immerse.IImmerseContainer;
import com.alibaba.lightapp.runtime.immerse.IImmerseNavBar;
import com.alibaba.lightapp.runtime.immerse.IImmerseNavUICallback;
import com.alibaba.lightapp.runtime.immerse.ImmerseWebViewNavBar;
import com.alibaba.lightapp.runtime.model.WebViewModel;
import com.alibaba.lightapp.runtime.util.ScreenShotDetector;
import com.alibaba.lightapp.runtime.util.ScreenShotDetector.IScreenShotDetectorListener;
import com.alibaba.lightapp.runtime.webview.RimetWebView;
import com.uc.webview.export.WebView;

import dingtalk.alipay.mobile.nebula.util.H5Utils;

import java.util.ArrayList;
import java.util.List;

import unnamed.FeatureToggle;
import unnamed.DingFeatureSwitch;
import unnamed.FileChooser;
import unnamed.ImmerseUiDelegate;
import unnamed.LayoutListenerUtils;
import unnamed.RuntimeLogger;

public class ImmerseWebViewFragment extends RuntimeWebViewFragmentV4 implements IImmerseContainer,
  RimetWebView.IRimetWebViewCallback {

    ////////////////////////////////////////////////////////////
    /////////////////////////// define start //////////////////////////
    ////////////////////////////////////////////////////////////

    private Context context;

    /**
     * Set directly by newInstance and read by parseTitle and isKeyboardScrollEnabled; both read
     * its URL query parameters.
     */
    private WebViewModel webViewModel;

    /**
     * navbar view,可自定义el页面上使用
     */
    IImmerseNavBar navBar;

    private ScreenShotDetector screenShotDetector = null;
    /**
     * Callers add or remove listeners here; the detector callback in initWebView dispatches a
     * screenshot path to every non-null entry.
     */
    public final List<IScreenShotDetectorListener> screenShotListeners = new ArrayList<>(3);

    ////////////////////////////////////////////////////////////
    /////////////////////////// define end ////////////////////////////
    ////////////////////////////////////////////////////////////

    private FileChooser fileChooser;
    private ImmerseUiDelegate uiDelegate;
    private PhotoDelegate photoDelegate;

    private RelativeLayout rootLayout;

    private KeyboardLayoutListener keyboardListener;

    private WebView immerseWebView;

    /**
     * Fallback keyboard height, in the same pixel units as getHeight and scrollBy, used until
     * onKeyboardHeightChange reports a real value.
     */
    private int keyboardHeight = 300;
    /**
     * Upward scroll applied when the keyboard appeared; onKeyboardHide scrolls back by the same
     * amount, and 0 means nothing to undo.
     */
    private int scrollOffset = 0;

    /**
     * Unknown: 0, notSupport: -1, support: 1
     */
    private int keyboardScrollState = 0;

    /**
     * The model goes into the arguments bundle under "webview_model_key" and is also assigned to
     * the field, so it is usable before any arguments are read.
     */
    public static ImmerseWebViewFragment newInstance(WebViewModel webViewModel) {
        ImmerseWebViewFragment fragment = new ImmerseWebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("webview_model_key", webViewModel);
        fragment.setArguments(bundle);
        fragment.webViewModel = webViewModel;
        return fragment;
    }

    /**
     * Returns the "title" query parameter, e.g. a URL ending in "?title=Hi" yields "Hi". It
     * returns an empty string when there is no model or parsing throws, and null when the
     * parameter is absent.
     */
    private String parseTitle(){
        String title = "";
        if(webViewModel != null){
            String url = webViewModel.getUrl();
            try{
                Uri parseUri = Uri.parse(url);
                if(parseUri != null){
                    title = parseUri.getQueryParameter("title");
                }
            }catch(Throwable e){
                //继续执行不屏蔽异常
            }
        }
        return title;
    }

    /**
     * app业务容器的控制接口，app定义
     *
     */
    public interface IImmerseCtnrController {
        /**
         * 设置标题
         * @param title
         */
        void setCtnrTitle(String title);

        /**
         * 关闭容器
         */
        void ctnrClose();

        /**
         * 最小化
         */
        @Deprecated
        void ctnrMinimize();

        /**
         * 最大化
         */
        @Deprecated
        void ctnrMaximize();

        /**
         * 设置回旋镖容器为原始窗口大小
         */
        void setCtnrOriginalType();

        /**
         * 设置回旋镖容器为最大化窗口
         */
        void setCtnrFullScreenType();
    }

    @Override
    public void showCloseButton(){
    }

    @Override
    public void showNavBar() {

    }

    /**
     * @param nbUICallback
     */
    @Override
    public void setImmerseCtnrUICallback(IImmerseNavUICallback nbUICallback){
        // The callback is dropped if the nav bar has not been created yet, because initWebView is
        // what creates it.
        if(null != navBar){
            navBar.setUICallback(nbUICallback);
        }
    }

    @Override
    public void handleCtnrMaximize(){
        // Bottom-sheet style maps maximize to the full-screen UI state; otherwise the plain
        // maximize UI is used. Only the UI handler runs here, unlike the controller installed in
        // initWebView, which also calls the action handler.
        if(DingFeatureSwitch.isBottomSheetStyle()){
            if(null != navBar){
                navBar.handleUIFullScreenType();
            }
        }else{
            if(null != navBar){
                navBar.handleUIMaximize();
            }
        }

    }

    @Override
    public void handleCtnrMinimize(){
        // Mirror of handleCtnrMaximize: bottom-sheet style returns to the original size, otherwise
        // the plain minimize UI runs.
        if(DingFeatureSwitch.isBottomSheetStyle()){
            if(null != navBar){
                navBar.handleUIOriginalType();
            }
        }else{
            if(null != navBar){
                navBar.handleUIMinimize();
            }
        }
    }

    @Override
    public void handleClose(){
        RuntimeLogger.logMessage("ImmerseWebViewFragment", "ImmerseWebViewFragment handleClose");
        if(null != navBar){
            navBar.handleClose();
        }
    }

    @Override
    public void setTitle(String title){
        if(null != navBar){
            RuntimeLogger.logMessage("ImmerseWebViewFragment", "setTitle : ", title);
            navBar.setTitle(title);
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Results reach the file chooser only while this toggle is on; otherwise the result is
        // ignored here.
        if(FeatureToggle.isEnabled("ra_6515x_input_camera_result_android")){
            fileChooser.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public WebView getImmerseWebView() {
        // Returns the base class's current web view, not the immerseWebView field set in
        // initWebView.
        return getCurrentWebView();
    }

    @Override
    public int getCtnrNavBarBackgroundColor() {
        // White is the fallback when no nav bar exists.
        return (null == navBar) ? Color.WHITE : navBar.getCtnrNavBarBackgroundColor();
    }

    @Override
    public final boolean handleBackPressed() {
        return super.handleBackPressed();
    }

    ////////////////////////////////////////////////////////////
    /////////////////////////// life cycle start //////////////////////////
    ////////////////////////////////////////////////////////////

    @Override
    public final void initWebView(Context context){
        // The base setup runs first so getImmerseWebView below returns the newly created web view.
        super.initWebView(context);
        this.context = context;
        // A new nav bar replaces any earlier one on each call; it must exist before setTitle,
        // which does nothing while navBar is null.
        this.navBar = new ImmerseWebViewNavBar(this.context, this);
        setTitle(parseTitle());

        WebView webView = getImmerseWebView();
        //注册delegate
        if(webView instanceof RimetWebView){
            ((RimetWebView) webView).setRimetWebViewCallback(this);
            // The context is cast to Activity, so this path requires initWebView to be given an
            // Activity.
            this.fileChooser = new FileChooser((Activity)this.context);
            this.fileChooser.init();
            registerForContextMenu(webView);
            this.photoDelegate = new PhotoDelegate((Activity)this.context);
            this.photoDelegate.init();
        }
        // Stopping the previous detector before replacing it keeps a single detector running when
        // initWebView is called again.
        if (this.screenShotDetector != null) {
            this.screenShotDetector.stop();
        }
        this.screenShotDetector = new ScreenShotDetector(this.context);
        this.screenShotDetector.start();
        this.screenShotDetector.listener = new IScreenShotDetectorListener(){

            @Override
            public void onDetected(String imgFile) {
                // Dispatch iterates a copy, so a listener may add or remove entries from
                // screenShotListeners during the loop without a ConcurrentModificationException.
                if(screenShotListeners.size() > 0 &&  !TextUtils.isEmpty(imgFile))  {
                    List<IScreenShotDetectorListener> clone = new ArrayList<IScreenShotDetectorListener>(screenShotListeners.size());
                    clone.addAll(screenShotListeners);
                    for(IScreenShotDetectorListener listener : clone) {
                        if(null != listener) {
                            listener.onDetected(imgFile);
                        }
                    }
                    clone.clear();
                }

            }
        };

        // The context is cast to Activity here as well, outside the RimetWebView check, so this
        // line also requires an Activity context.
        this.uiDelegate = new ImmerseUiDelegate((Activity)(this.context), this);
        this.uiDelegate.init();

        // Keyboard scrolling is set up only when the gray toggle is on, panelHeight qualifies (see
        // isKeyboardScrollEnabled), and the context is an Activity.
        if (isKeyboardScrollEnabled() && context instanceof Activity) {
            Activity act = (Activity) context;
            // initWebView runs again from onCreateView, so the earlier listener is removed first
            // and a single one stays registered.
            if (keyboardListener != null) {
                LayoutListenerUtils.removeGlobalLayoutListener(act, keyboardListener);
            }
            keyboardListener = new KeyboardLayoutListener(act, new KeyboardLayoutListener.Callback() {
                @Override
                public void onKeyboardShow() {
                    if (getCurrentWebView() != null) {
                        // Worked example: web view height 1000, last touch at y=800,
                        // keyboardHeight 300. distance2Bottom is 200, which is under 300, so
                        // scrollOffset = 300 - 200 + 40 = 140 and the content scrolls up 140
                        // pixels.
                        int lastDownY = webViewContainer.getLastDownY();
                        int distance2Bottom = getCurrentWebView().getHeight() - lastDownY;
                        if (distance2Bottom < keyboardHeight) {
                            RuntimeLogger.logMessage("ImmerseWebViewFragment","ImmerseWebViewFragment ", "distance2Bottom: ", distance2Bottom, ", mKeyBoardHeight", keyboardHeight);
                            scrollOffset = keyboardHeight - distance2Bottom + 40;

                            // The scroll is posted to the main thread because views must be
                            // touched there.
                            H5Utils.runOnMain(new Runnable() {
                                @Override
                                public void run() {
                                    getCurrentWebView().scrollBy(0, scrollOffset);
                                }
                            });


                        } else {
                            // Resetting to 0 keeps onKeyboardHide from undoing a scroll that never
                            // happened.
                            scrollOffset = 0;
                        }

                    }
                }

                @Override
                public void onKeyboardHide() {
                    // scrollOffset is not cleared after hiding; the next onKeyboardShow recomputes
                    // it before it is used again.
                    if (getCurrentWebView() != null && scrollOffset != 0) {

                        H5Utils.runOnMain(new Runnable() {
                            @Override
                            public void run() {
                                getCurrentWebView().scrollBy(0, -scrollOffset);
                            }
                        });
                    }
                }

                @Override
                public void onKeyboardHeightChange(int height) {
                    // Later onKeyboardShow calls compare against this reported height instead of
                    // the 300 fallback.
                    keyboardHeight = height;
                }
            });
            LayoutListenerUtils.addGlobalLayoutListener(act, keyboardListener);
        }

        //设置WebView的控制器
        if(FeatureToggle.isEnabled("ra_650x_immerse_close_android")){
            // The controller is attached to the container's web view only when it is a
            // RimetWebView.
            this.immerseWebView = webViewContainer.getWebView();
            if(this.immerseWebView instanceof RimetWebView){
                ((RimetWebView)this.immerseWebView).setImmerseCtnrController(new IImmerseCtnrController(){

                    @Override
                    public void ctnrMaximize(){
                        // Each controller method calls the nav bar's action handler and then its
                        // UI handler, and does nothing when navBar is null.
                        if(null != navBar){
                            navBar.handleActionMaximize();
                            navBar.handleUIMaximize();
                        }
                    }

                    @Override
                    public void ctnrMinimize(){
                        if(null != navBar){
                            navBar.handleActionMinimize();
                            navBar.handleUIMinimize();
                        }
                    }

                    @Override
                    public void ctnrClose(){
                        if(null != navBar){
                            navBar.handleClose();
                        }

                    }

                    @Override
                    public void setCtnrTitle(String title){
                        if(null != navBar){
                            navBar.setTitle(title);
                        }
                    }

                    @Override
                    public void setCtnrFullScreenType(){
                        // Full screen reuses the maximize action and then applies the full-screen
                        // UI state.
                        if(null != navBar){
                            navBar.handleActionMaximize();
                            navBar.handleUIFullScreenType();
                        }
                    }

                    @Override
                    public void setCtnrOriginalType(){
                        // Original size reuses the minimize action and then applies the
                        // original-size UI state.
                        if(null != navBar){
                            navBar.handleActionMinimize();
                            navBar.handleUIOriginalType();
                        }
                    }
                });
                RuntimeLogger.logMessage("ImmerseWebViewFragment","ImmerseWebViewFragment ", "setImmerseCtnrController.");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View inflateView = null;

        // A fresh transparent root that fills the parent is built on each call, and the header and
        // web view are placed into it.
        this.rootLayout = new RelativeLayout(getActivity());
        this.rootLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        this.rootLayout.setBackgroundColor(Color.TRANSPARENT);

        //add navbar header
        if(null != this.navBar){
            // The header is added only if initWebView has already created the nav bar before this
            // point.
            if (null != this.navBar.getContentView()) {
                RelativeLayout.LayoutParams headerParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                headerParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                inflateView = this.navBar.getContentView();
                // View.setBackground needs API 16 (JELLY_BEAN), hence the version check for the
                // bottom-sheet background.
                if(DingFeatureSwitch.isBottomSheetStyle() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    inflateView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_bottom_sheet_dialog));
                }
                this.rootLayout.addView(inflateView, 0, headerParam);
            }
        }
        // In bottom-sheet style a missing context falls back to the hosting activity before
        // initWebView may use it.
        if(DingFeatureSwitch.isBottomSheetStyle() && null == this.context) {
            context = getActivity();
        }

        //add web view
        if(this.webViewContainer != null){
            // A view cannot be added while it still has a parent, so the container is first
            // detached from the old layout. If it stays attached after removeView, it is destroyed
            // and initWebView runs again.
            ViewGroup vp = (ViewGroup)(this.webViewContainer.getParent());
            if(null != vp){
                vp.removeView(this.webViewContainer);
                if(this.webViewContainer.getParent() != null){
                    this.webViewContainer.destroy();
                    this.initWebView(this.context);
                }
            }
        }else{
            // With no container yet, initWebView runs here, and the addView below uses the
            // webViewContainer it leaves behind.
            this.initWebView(this.context);
        }
        RelativeLayout.LayoutParams windVaneParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        if(null != this.navBar && null != this.navBar.getContentView()){
            // The web view is placed below the header by the header's view id.
            windVaneParam.addRule(RelativeLayout.BELOW, this.navBar.getContentView().getId());
        }
        // Child index 0 only affects drawing order; the BELOW rule, when set, is what places the
        // web view under the header.
        this.rootLayout.addView(webViewContainer, 0, windVaneParam);
        return this.rootLayout;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only bottom-sheet style refreshes the layout on resume.
        if (DingFeatureSwitch.isBottomSheetStyle()) {
            refreshLayout();
        }
    }

    @Override
    public void onDestroy() {
        // Tears down what initWebView created: the delegates, the screenshot detector, and the
        // keyboard listener. The web view is released last.
        super.onDestroy();
        if(null != this.fileChooser){
            this.fileChooser.destroy();
        }
        if(null != this.photoDelegate){
            this.photoDelegate.destroy();
        }
        if(null!= this.uiDelegate){
            this.uiDelegate.destroy();
        }
        if (null != this.screenShotDetector) {
            this.screenShotDetector.stop();
        }
        // Removal checks the same Activity and isKeyboardScrollEnabled conditions that guarded
        // registration; the cached keyboardScrollState keeps the answer the same.
        if (this.context instanceof Activity && isKeyboardScrollEnabled()) {
            LayoutListenerUtils.removeGlobalLayoutListener((Activity) this.context, keyboardListener);
        }
        releaseWebView();
    }

    ////////////////////////////////////////////////////////////
    /////////////////////////// life cycle end ///////////////////////////
    ////////////////////////////////////////////////////////////

    ////////////////////////////////////////////////////////////
    ////////////////////// IRimetWebViewCallback start ///////////////////////////
    ////////////////////////////////////////////////////////////

    /**
     * @param uploadMsgFiles
     */
    @Override
    public void onShowFileChooser(ValueCallback<Uri[]> uploadMsgFiles){
        // The file chooser exists only if initWebView saw a RimetWebView; otherwise this request
        // does nothing.
        if(null != this.fileChooser){
            this.fileChooser.showFileChooser(uploadMsgFiles);
        }

    }

    /**
     * @param uploadMsgs
     */
    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsgs) {
        // Single-URI variant of onShowFileChooser, likewise a no-op without a file chooser.
        if(null != this.fileChooser){
            this.fileChooser.openFileChooser(uploadMsgs);
        }

    }

    /**
     * @param userCamera
     * @param showSystemPhotos
     */
    @Override
    public void showChooseFileDialog(boolean userCamera, boolean showSystemPhotos) {
        // Forwards the camera and system-photos choices unchanged to the file chooser.
        if(null != this.fileChooser){
            this.fileChooser.showChooseFileDialog(userCamera, showSystemPhotos);
        }

    }

    @Override
    public void openCamera() {
        // Does nothing when there is no file chooser.
        if(null != this.fileChooser){
            this.fileChooser.openCamera();
        }

    }

    ////////////////////////////////////////////////////////////
    ///////////////////////// context menu start ///////////////////////////
    ////////////////////////////////////////////////////////////
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Any exception from the photo delegate is swallowed, so the menu built by the base class
        // still appears.
        super.onCreateContextMenu(menu, v, menuInfo);
        if(null != this.photoDelegate) {
            try {
                this.photoDelegate.onCreateContextMenu(menu, v);
            } catch (Throwable tr) {
                // do nothing
            }
        }
    }
    ////////////////////////////////////////////////////////////
    ///////////////////////// context menu end ///////////////////////////
    ////////////////////////////////////////////////////////////

    ////////////////////////////////////////////////////////////
    //////////////////////// IRimetWebViewCallback end /////////////////////////
    ////////////////////////////////////////////////////////////


    private boolean isKeyboardScrollEnabled() {
        // With the gray toggle off this returns false and leaves the cache alone. With it on, the
        // first call parses panelHeight and caches 1 for "percent80" or "percent90". Any other
        // value, a missing parameter, or a parse failure (for example a null model) caches -1 and
        // returns false from then on.
        if (FeatureToggle.isGrayEnabled("ga_6335x_immerse_keyboard_scroll_android")) {
            if (keyboardScrollState == 0) {
                boolean result = false;
                try {
                    final Uri parsedUri = Uri.parse(webViewModel.getUrl());
                    final String panelHeight = parsedUri.getQueryParameter("panelHeight");
                    result = "percent80".equals(panelHeight) || "percent90".equals(panelHeight);
                } catch (Throwable tr) {
                }

                keyboardScrollState = !result ? -1 : 1;
                return result;
            } else if (keyboardScrollState == 1) {
                return true;
            }
        }

        return false;
    }

}
