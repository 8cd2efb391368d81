/*
 * UI-thread task that forwards its four arguments to applyTitleIcon. There, remote icon urls win
 * over icon text and icon text over the local resource id; showTitleIcon false clears them all.
 */
package unnamed;

import java.util.List;

final class SetTitleIconRunnable implements Runnable {
    final NavigationCallback callback;
    final boolean showTitleIcon;
    final int localDrawableResId;
    final String iconText;
    final List<String> iconUrls;

    SetTitleIconRunnable(NavigationCallback navigationCallback, boolean showTitleIcon, int localDrawableResId, String iconText, List<String> iconUrls) {
        this.callback = navigationCallback;
        this.showTitleIcon = showTitleIcon;
        this.localDrawableResId = localDrawableResId;
        this.iconText = iconText;
        this.iconUrls = iconUrls;
    }

    @Override
    public final void run() {
        this.callback.controller.applyTitleIcon(this.showTitleIcon, this.localDrawableResId, this.iconText, this.iconUrls);
    }
}
