/*
 * Chooses the toolbar control container layout for a document's business type. IM_RICH_TEXT gets a
 * rich-text container, and every other type gets the default DT container; both are built on the
 * given activity.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.android.dingtalk.doc.biztype.DocContainerBizType;
import com.alibaba.android.dingtalk.doccore.toolbar.ui.BaseControlContainerLayout;
import com.alibaba.android.dingtalk.doccore.toolbar.ui.DTControlContainerLayout;
import com.alibaba.android.dingtalk.doccore.toolbar.ui.RichTextControlContainerLayout;

public final class ControlContainerFactory {
    public static BaseControlContainerLayout createContainerLayout(Activity activity, DocContainerBizType docContainerBizType) {
        // Switching on a null enum throws NullPointerException, so callers must pass a non-null
        // business type.
        switch (docContainerBizType) {
            case IM_RICH_TEXT:
                return new RichTextControlContainerLayout(activity);
            default:
                return new DTControlContainerLayout(activity);
        }
    }
}
