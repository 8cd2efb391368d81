/*
 * UI-thread task for setActionBarTitle. A non-empty title replaces the text and can show or hide
 * the remind dot; an empty one changes neither. In both cases the title click handling is set from
 * needHandleClickEvent.
 */
package unnamed;

import android.text.TextUtils;
import android.util.TypedValue;

final class SetActionBarTitleRunnable implements Runnable {
    final NavigationCallback callback;
    final String newTitle;
    final boolean updateRemind;
    final boolean showRemind;
    final boolean needHandleClickEvent;

    /**
     * The parameters take updateRemind before showRemind, the reverse of setActionBarTitle's
     * order; the caller passes them in this order.
     */
    SetActionBarTitleRunnable(NavigationCallback navigationCallback, String newTitle, boolean updateRemind, boolean showRemind, boolean needHandleClickEvent) {
        this.callback = navigationCallback;
        this.newTitle = newTitle;
        this.updateRemind = updateRemind;
        this.showRemind = showRemind;
        this.needHandleClickEvent = needHandleClickEvent;
    }

    @Override
    public final void run() {
        if (!TextUtils.isEmpty(this.newTitle)) {
            if (this.callback.controller.titleView != null) {
                // The title becomes 17 dp.
                if (FeatureToggle3.isEnabled("ra_655x_bar_set_right_android")) {
                    this.callback.controller.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17.0f);
                }
                this.callback.controller.titleView.setText(this.newTitle);
            }
            if (this.updateRemind) {
                this.callback.controller.setRemindVisible(this.showRemind);
            }
        }
        // Runs even for an empty title, so a false flag still removes the title click handlers.
        this.callback.controller.setTitleClickListeners(this.needHandleClickEvent);
    }
}
