/*
 * Rich-text editor page that loads the URL from the launching intent into a runtime-provided web
 * view and registers that view with WEDocInterface as an IM rich-text container. onCreate builds
 * the runtime entry, configures and attaches the web view, then starts the load. Two config flags
 * decide the soft-input handling and whether pause and resume reach the web view. With the layout
 * flag on, the tool panel's container layout gets a listener that toggles the keyboard when a tool
 * completes and later refocuses the editor. Window focus goes to the tool panel's edit manager,
 * and onDestroy tears everything down.
 */
package com.alibaba.android.dingtalk.doccore.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.alibaba.android.dingtalk.doc.WEDocInterface;
import com.alibaba.android.dingtalk.doc.biztype.DocContainerBizType;
import com.alibaba.android.dingtalk.doccore.toolbar.OnToolSourceListener;
import com.alibaba.android.dingtalk.doccore.toolbar.ui.BaseControlContainerLayout;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.dingtalk.runtimebase.web.WebViewWrapper;
import com.alibaba.lightapp.runtime.IRuntimeEntry;
import com.alibaba.lightapp.runtime.ddweb.DDWebSettings;
import com.uc.webview.export.WebSettings;
import com.uc.webview.export.WebView;

import unnamed.ActivityUtils2;
import unnamed.AppLogger;
import unnamed.DocConfigFlags;
import unnamed.DocContainerHolder;
import unnamed.DocEditManager;
import unnamed.DocStringResources;
import unnamed.FocusUtils;
import unnamed.PreferenceUtils;
import unnamed.ToolPanelManager;

public class DocEditorActivity extends DingtalkBaseActivity {
    /**
     * Package-visible. onDestroy sets it to null, and both the delayed refocus runnable and the
     * lifecycle callbacks check it before use.
     */
    WebViewWrapper webView;

    private IRuntimeEntry runtimeEntry;
    private ViewGroup container;
    private String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        setContentView(DocStringResources.layout.doc_webview_popup_activityv2);
        if (DocConfigFlags.isFixRichTextContainerLayoutV2Enabled()) {
            // With the flag on, the keyboard starts hidden. The mode is switched to adjust-pan
            // once the page load has been started below.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        container = (ViewGroup) findViewById(DocStringResources.id.doc_webview_container);
        url = getIntent().getStringExtra("url");
        // Saves the URL through PreferenceUtils under the key "url", next to passing it to
        // loadUrl.
        PreferenceUtils.putString(getApplicationContext(), "url", url);
        runtimeEntry = LightAppRuntimeReverseInterface.getInterfaceImpl().createRuntimeEntry(this);
        // WebEntryClient only logs page start and finish, and it leaves every navigation to the
        // web view.
        runtimeEntry.setClient(new WebEntryClient());
        webView = runtimeEntry.getWebViewWrapper();
        // Turns on JavaScript and file and content access, keeps form data but not passwords, and
        // allows zoom without on-screen zoom controls.
        DDWebSettings setting = new DDWebSettings(webView.getSetting());
        if (setting != null) {
            setting.setJavaScriptEnabled(true);
            setting.setSaveFormData(true);
            setting.setSavePassword(false);
            setting.setAllowContentAccess(true);
            setting.setAllowFileAccess(true);
            setting.setSupportZoom(true);
            setting.setDisplayZoomControls(false);
            setting.setTextSize(WebSettings.TextSize.NORMAL);
        }
        container.addView(webView);
        // Registration comes before loadUrl, so the web view is already attached as an IM
        // rich-text container when the page starts loading.
        WEDocInterface.getInstance().attachWebViewWithType(this, webView, DocContainerBizType.IM_RICH_TEXT);
        webView.loadUrl(url);
        if (DocConfigFlags.isFixRichTextContainerLayoutV2Enabled()) {
            // Adjust-pan shifts the window to keep the focused field visible instead of resizing
            // the layout.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            // The holder is looked up for this activity. If the panel has no holder or container
            // layout, no listener is installed and nothing requests focus here.
            final DocContainerHolder holder = ToolPanelManager.getInstance().getContainerHolder(this);
            if (holder != null) {
                final BaseControlContainerLayout containerLayout = holder.containerLayout;
                if (containerLayout != null) {
                    AppLogger.log("doc", "DocEditorActivity", "setOnToolSourceListener");
                    containerLayout.setOnToolSourceListener(new OnToolSourceListener() {
                        @Override
                        public final void onComplete() {
                            // When a tool finishes, the container first toggles the keyboard. The
                            // delayed runnable then toggles the soft input again and gives focus
                            // back to the web content.
                            containerLayout.toggleKeyboard();
                            // Give the tool panel time to close before refocusing the editor.
                            containerLayout.postDelayed(new Runnable() {
                                @Override
                                public final void run() {
                                    // The runnable can fire after the activity has gone. This
                                    // check and the webView null check keep it from touching a
                                    // destroyed view.
                                    if (!ActivityUtils2.isActivityAlive(DocEditorActivity.this)) {
                                        return;
                                    }
                                    FocusUtils.toggleSoftInput(DocEditorActivity.this);
                                    if (webView != null && webView.getCoreView() != null) {
                                        webView.getCoreView().requestFocusFromTouch();
                                    }
                                }
                            }, 100L);
                            AppLogger.log("doc", "DocEditorActivity", "onComplete: toggleSoftInput");
                        }
                    });
                }
            }
        } else {
            // Without the flag, focus goes to the web content at once, so typing lands in the
            // editor.
            if (webView.getCoreView() != null) {
                webView.getCoreView().requestFocusFromTouch();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause and resume reach the web view only when the lifecycle flag is on.
        if (webView != null && DocConfigFlags.isFixRichTextLifeCycleEnabled()) {
            webView.handlePause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null && DocConfigFlags.isFixRichTextLifeCycleEnabled()) {
            webView.handleResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches from WEDocInterface first, then destroys the runtime entry, then the web view.
        // Setting webView to null makes later checks skip it.
        WEDocInterface.getInstance().detachActivity(this);
        if (runtimeEntry != null) {
            runtimeEntry.handleDestroy();
        }

        if (webView != null) {
            webView.handleDestroy();
            webView = null;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Focus changes go to the tool panel's edit manager, not the web view. Nothing happens if
        // there is no holder or manager for this activity.
        DocContainerHolder holder = ToolPanelManager.getInstance().getContainerHolder(this);
        if (holder != null) {
            DocEditManager editManager = holder.editManager;
            if (editManager != null) {
                editManager.handleWindowFocus(hasFocus);
            }
        }
    }

    final class WebEntryClient implements IRuntimeEntry.EntryClient {
        @Override
        public final void onPageStarted(WebView view, String url, Bitmap favicon) {
            AppLogger.log("doc", "DocEditorActivity", "onPageStarted");
        }

        @Override
        public final void onPageFinished(WebView view, String url) {
            AppLogger.log("doc", "DocEditorActivity", "onPageFinished");
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the web view load each navigation itself instead of the app
            // intercepting it.
            return false;
        }
    }
}
