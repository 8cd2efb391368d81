/*
 * NavigationCallback.goBack posts this to the UI thread. It asks the toolbar controller to go
 * back, and does nothing when none is set.
 */
package unnamed;

final class GoBackRunnable implements Runnable {
    final NavigationCallback callback;

    GoBackRunnable(NavigationCallback navigationCallback) {
        this.callback = navigationCallback;
    }

    @Override
    public final void run() {
        if (this.callback.controller.toolBarController != null) {
            this.callback.controller.toolBarController.goBack();
        }
    }
}
