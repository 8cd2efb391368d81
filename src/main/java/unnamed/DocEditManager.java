package unnamed;

import android.app.Activity;
import android.content.ComponentCallbacks;
import android.content.Context;

import com.alibaba.android.dingtalk.doccore.base.EditorBizEntity;
import com.alibaba.android.dingtalk.doccore.toolbar.ui.BaseControlContainerLayout;
import com.alibaba.dingtalk.runtimebase.web.WebViewWrapper;

import java.util.HashMap;

/** Ties a page's editor to its toolbar: the page's view is the toolbar's focus view. */
public final class DocEditManager {
    private final Activity activity;
    public BaseControlContainerLayout toolbar;
    public WebViewWrapper webViewWrapper;
    private EditorBizEntity entity;

    public DocEditManager(Activity activity, BaseControlContainerLayout toolbar, WebViewWrapper webView) {
        this.activity = activity;
        this.context = activity;
        this.toolbar = toolbar;
        this.webViewWrapper = webView;
        toolbar.setFocusView(webView.getCoreView());
    }

    public void setEditorBizEntity(EditorBizEntity entity) {
        this.entity = entity;
    }

    /** Back in focus with the keyboard icon down (the keyboard was up), the keyboard comes back. */
    public void handleWindowFocus(boolean hasFocus) {
        if (hasFocus && toolbar != null && toolbar.keyboardChecked && ActivityStateUtils.isVisible(activity)) {
            FocusUtils.showKeyboard(activity);
        }
    }

    public static final String TAG = "DocEditManager";

    /** The screen the editor is on. */
    public Context context;

    /** Callbacks registered on the context for the editor, unregistered when its screen goes; none here. */
    public ComponentCallbacks componentCallbacks;

    /** The editor's report (property keys and their values) goes to the toolbar's items and panels. */
    public void receiveData(HashMap<String, Object> data) {
        if (toolbar != null && toolbar.getToolbarController() != null && data != null) {
            toolbar.getToolbarController().onDataReceived(data);
        }
    }

    /** The toolbar shows while the page is visible and hides (with the keyboard) when it is not. */
    public void setVisible(boolean visible) {
        if (toolbar != null) {
            toolbar.showOrHideToolView(visible);
        }
    }
}
