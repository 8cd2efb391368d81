package unnamed;

import android.content.Context;

import com.alibaba.android.dingtalkui.tooltip.BasePopup;

/**
 * Shows a screen's guide popups one at a time: a popup is shown only while no other popup of
 * the same screen with a higher priority is showing.
 */
public class PopupHelper {
    final Context context;
    PopupHandle current;

    private PopupHelper(Context context) {
        this.context = context;
    }

    public static PopupHelper create(Context context) {
        return new PopupHelper(context);
    }

    /** A handle to show the popup through the helper at the given priority; tag may be null. */
    public static PopupHandle obtainHandle(PopupHelper helper, BasePopup popup, int priority, Object tag) {
        return new PopupHandle(helper, popup, priority, tag);
    }
}
