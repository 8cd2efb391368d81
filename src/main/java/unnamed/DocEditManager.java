package unnamed;

import android.app.Activity;

import com.alibaba.android.dingtalk.doccore.base.EditorBizEntity;
import com.alibaba.android.dingtalk.doccore.toolbar.ui.BaseControlContainerLayout;
import com.alibaba.dingtalk.runtimebase.web.WebViewWrapper;

/** Ties a page's editor to its toolbar: the page's view is the toolbar's focus view. */
public final class DocEditManager {
    private final Activity activity;
    public BaseControlContainerLayout toolbar;
    public WebViewWrapper webViewWrapper;
    private EditorBizEntity entity;

    public DocEditManager(Activity activity, BaseControlContainerLayout toolbar, WebViewWrapper webView) {
        this.activity = activity;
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
}
