/*
 * Wraps a Custom Tabs callback so that two wrappers compare and hash equal exactly when their
 * callbacks share the same binder, which lets wrappers serve as keys in hash-based collections.
 */
package unnamed;

import android.os.IBinder;
import android.support.customtabs.ICustomTabsCallback;

public final class CustomTabsCallbackWrapper {
    public CustomTabsCallbackWrapper(ICustomTabsCallback callback) {
        this.callback = callback;
        this.holder = new CallbackHolder() {
        };
    }

    private final ICustomTabsCallback callback;
    private final CallbackHolder holder;

    public final IBinder getBinder() {
        return this.callback.asBinder();
    }

    public final int hashCode() {
        // Hashes the binder, matching the binder-based equals.
        return getBinder().hashCode();
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof CustomTabsCallbackWrapper)) {
            return false;
        }
        return ((CustomTabsCallbackWrapper) obj).getBinder().equals(this.callback.asBinder());
    }
}
