/*
 * UI-thread task that hides or shows the toolbar. Showing goes through setToolbarVisible, which
 * can still refuse to show the bar.
 */
package unnamed;

final class HideActionBarRunnable implements Runnable {
    final NavigationCallback callback;
    final boolean isHide;

    HideActionBarRunnable(NavigationCallback navigationCallback, boolean isHide) {
        this.callback = navigationCallback;
        this.isHide = isHide;
    }

    @Override
    public final void run() {
        this.callback.controller.setToolbarVisible(!this.isHide);
    }
}
