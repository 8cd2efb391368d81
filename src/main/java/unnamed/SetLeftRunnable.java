/*
 * UI-thread task for setLeft. It applies back and close visibility first and then the close icon
 * text; canClose matters only in keep-interface mode, where applyLeftButtons uses it.
 */
package unnamed;

final class SetLeftRunnable implements Runnable {
    final NavigationCallback callback;
    final boolean isKeepMyInterface;
    final boolean canClose;
    final boolean canBack;
    final boolean canCloseText;

    SetLeftRunnable(NavigationCallback navigationCallback, boolean isKeepMyInterface, boolean canClose, boolean canBack, boolean canCloseText) {
        this.callback = navigationCallback;
        this.isKeepMyInterface = isKeepMyInterface;
        this.canClose = canClose;
        this.canBack = canBack;
        this.canCloseText = canCloseText;
    }

    @Override
    public final void run() {
        this.callback.applyLeftButtons(this.isKeepMyInterface, this.canClose, this.canBack);
        this.callback.applyCloseTextVisibility(this.canCloseText);
    }
}
