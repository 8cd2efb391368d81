/*
 * Holds the web view, business type, toolbar container and edit manager for one document screen,
 * and wires them together in initEditManager. Callers must set webView before that call. bizType
 * starts as DOC and is read at that moment to pick the container layout, so changing it later does
 * not affect an existing container. The container is attached either over the activity's content
 * root or inside the web view. A DocEditManager is then built over the container and web view,
 * with a fresh EditorBizEntity.
 */
package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

import com.alibaba.android.dingtalk.doc.biztype.DocContainerBizType;
import com.alibaba.android.dingtalk.doccore.base.EditorBizEntity;
import com.alibaba.android.dingtalk.doccore.toolbar.ui.BaseControlContainerLayout;
import com.alibaba.android.dingtalkui.activity.BaseUIActivity;
import com.alibaba.dingtalk.runtimebase.web.WebViewWrapper;

public final class DocContainerHolder {
    public WebViewWrapper webView;
    public DocContainerBizType bizType = DocContainerBizType.DOC;
    public BaseControlContainerLayout containerLayout;
    public DocEditManager editManager;

    /**
     * With useActivityRootView true the container is added to the activity's content view; with
     * false it becomes a child of the web view. If the activity is not a BaseUIActivity, nothing
     * is created or logged. If the root view lookup returns null, only "rootView null" is logged,
     * and containerLayout and editManager keep their previous values.
     */
    public final void initEditManager(Activity activity, boolean useActivityRootView) {
        ViewGroup.LayoutParams layoutParams;
        // Both branches attach to or wrap the web view, so it must exist before anything is built.
        if (this.webView == null) {
            throw new RuntimeException("webview must be initialized first");
        } else if (useActivityRootView) {
            if (activity instanceof BaseUIActivity) {
                int contentId = ((BaseUIActivity) activity).getContentId();
                // A content id of zero or below falls back to the platform content view; for
                // example, getContentId() returning 0 looks up android.R.id.content.
                ViewGroup viewGroup = (ViewGroup) activity.findViewById(contentId <= 0 ? android.R.id.content : contentId);
                if (viewGroup != null) {
                    // The container fills the parent in both directions.
                    layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    this.containerLayout = ControlContainerFactory.createContainerLayout(activity, this.bizType);
                    viewGroup.addView(this.containerLayout, layoutParams);
                    // Color 0 is fully transparent, so whatever lies beneath the container shows
                    // through.
                    this.containerLayout.setBackgroundColor(0);
                    this.containerLayout.setBizType(this.bizType);
                    this.editManager = new DocEditManager(activity, this.containerLayout, this.webView);
                    this.editManager.setEditorBizEntity(new EditorBizEntity());
                    LogReporter2.log("doc", "DocContainer", "initEditManager useActivityRootView");
                    // Returning here skips the missing-root log below.
                    return;
                }
                LogReporter2.log("doc_core", "doc_core", "rootView null");
            }
        } else {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            this.containerLayout = ControlContainerFactory.createContainerLayout(activity, this.bizType);
            this.containerLayout.setBackgroundColor(0);
            this.containerLayout.setBizType(this.bizType);
            // Here MATCH_PARENT sizes the container to the web view rather than to the activity
            // content.
            this.webView.addView(this.containerLayout, layoutParams);
            this.editManager = new DocEditManager(activity, this.containerLayout, this.webView);
            this.editManager.setEditorBizEntity(new EditorBizEntity());
            LogReporter2.log("doc", "DocContainer", "initEditManager not useActivityRootView");
        }
    }
}
