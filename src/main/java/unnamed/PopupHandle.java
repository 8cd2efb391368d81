package unnamed;

import com.alibaba.android.dingtalkui.tooltip.BasePopup;

/**
 * One popup queued on a PopupHelper with its priority.
 */
public class PopupHandle {
    private final PopupHelper helper;
    private final BasePopup popup;
    private final int priority;
    final Object tag;

    PopupHandle(PopupHelper helper, BasePopup popup, int priority, Object tag) {
        this.helper = helper;
        this.popup = popup;
        this.priority = priority;
        this.tag = tag;
    }

    public void show() {
        PopupHandle current = helper.current;
        if (current != null && current != this && current.isShowing()) {
            if (current.priority > priority) {
                return;
            }
            current.dismiss();
        }
        helper.current = this;
        popup.show();
    }

    public boolean isShowing() {
        return popup.isShowing();
    }

    public void dismiss() {
        popup.dismiss();
        if (helper.current == this) {
            helper.current = null;
        }
    }
}
