/*
 * Keeps one process-wide IToast that can be set once: the first setToast call stores it, later
 * calls are ignored, and getToast returns null until then.
 */
package unnamed;

import com.alibaba.android.teleconf.mozi.view.toast.IToast;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ToastRegistry {

    private static IToast toast;
    private static AtomicBoolean initialized = new AtomicBoolean();

    public static IToast getToast() {
        return toast;
    }

    public static void setToast(IToast toast) {
        if (initialized.get()) {
            return;
        }
        initialized.set(true);
        ToastRegistry.toast = toast;
    }

    private ToastRegistry() {
    }
}
