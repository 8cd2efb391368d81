/*
 * UI-thread task for setHelpIcon. The visibility and the resolved resource id are stored on the
 * controller even without an activity; then the help icon and its slot are updated.
 */
package unnamed;

import android.view.View;

final class SetHelpIconRunnable implements Runnable {
    final NavigationCallback callback;
    final boolean isShowHelpIcon;
    final int drawableId;

    SetHelpIconRunnable(NavigationCallback navigationCallback, boolean isShowHelpIcon, int drawableId) {
        this.callback = navigationCallback;
        this.isShowHelpIcon = isShowHelpIcon;
        this.drawableId = drawableId;
    }

    @Override
    public final void run() {
        NavBarController controller = this.callback.controller;
        controller.helpIconVisible = this.isShowHelpIcon;
        controller.helpIconResId = MenuIconUtil.resolveIconId(this.drawableId);
        if (controller.activity == null) {
            return;
        }
        if (controller.helpIcon != null) {
            // The padding is 23 raw pixels, not dp.
            controller.helpIcon.setPadding(23, 0, 23, 0);
            // A non-positive resolved id keeps the previous image.
            if (controller.helpIconResId > 0) {
                controller.helpIcon.setImageResource(controller.helpIconResId);
            }
            if (controller.helpIconVisible) {
                controller.helpLayout.setVisibility(View.VISIBLE);
            } else {
                controller.helpLayout.setVisibility(View.GONE);
            }
        }
    }
}
