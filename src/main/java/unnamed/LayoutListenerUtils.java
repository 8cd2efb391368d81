/*
 * Adds and removes global layout listeners on a ViewTreeObserver, reached either directly or
 * through an activity's window decor view. Removal chooses between the legacy and the modern
 * ViewTreeObserver method depending on the platform level. The activity overloads ignore a null
 * activity or listener. When the window is missing they throw only in debug running mode and
 * otherwise do nothing.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;
import android.view.ViewTreeObserver;
import android.view.Window;

import com.alibaba.doraemon.Doraemon;

/**
 * Utils for manipulate global layout listener of {@link ViewTreeObserver}. The activity methods throw only in debug
 * mode, when the window is null.
 */
public final class LayoutListenerUtils {
    /**
     * @see android.view.Window#getDecorView()
     * @see ViewTreeObserver#addOnGlobalLayoutListener(ViewTreeObserver.OnGlobalLayoutListener)
     */
    public static void addGlobalLayoutListener(Activity activity, ViewTreeObserver.OnGlobalLayoutListener listener) {
        // A null activity or listener makes the call a no-op in every running mode.
        if (activity == null || listener == null) {
            return;
        }

        // The window can be null when the activity is not attached yet, or is torn down.
        Window window = activity.getWindow();
        if (window != null) {
            // Listening on the decor view's observer covers layout passes of the whole window.
            ViewTreeObserver treeObserver = window.getDecorView().getViewTreeObserver();
            treeObserver.addOnGlobalLayoutListener(listener);
        } else if (Doraemon.getRunningMode() == Doraemon.MODE_DEBUG) {
            // Fails loudly only in debug mode so the problem shows up during development; release
            // builds skip silently.
            throw new RuntimeException("Window is null.");
        }
    }

    /**
     * @see android.view.Window#getDecorView()
     * @see ViewTreeObserver#removeGlobalOnLayoutListener(ViewTreeObserver.OnGlobalLayoutListener)
     */
    public static void removeGlobalLayoutListener(Activity activity, ViewTreeObserver.OnGlobalLayoutListener listener) {
        if (activity == null || listener == null) {
            return;
        }
        // Fetched anew on each use rather than stored, unlike the add path.
        if (activity.getWindow() != null) {
            // removeOnGlobalLayoutListener only exists from API 16 (JELLY_BEAN); older devices
            // need the misspelled legacy method.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                removeLegacyGlobalLayoutListener(activity.getWindow().getDecorView().getViewTreeObserver(), listener);
            } else {
                removeModernGlobalLayoutListener(activity.getWindow().getDecorView().getViewTreeObserver(), listener);
            }
        } else if (Doraemon.getRunningMode() == Doraemon.MODE_DEBUG) {
            throw new RuntimeException("Window is null.");
        }
    }

    /**
     * @see ViewTreeObserver#addOnGlobalLayoutListener(ViewTreeObserver.OnGlobalLayoutListener)
     */
    public static void addGlobalLayoutListener(ViewTreeObserver treeObserver, ViewTreeObserver.OnGlobalLayoutListener listener) {
        // Only the observer is null-checked here; the listener goes to the platform as given.
        if (null == treeObserver) {
            return;
        }

        treeObserver.addOnGlobalLayoutListener(listener);
    }

    /**
     * @see ViewTreeObserver#removeGlobalOnLayoutListener(ViewTreeObserver.OnGlobalLayoutListener)
     */
    public static void removeGlobalLayoutListener(ViewTreeObserver treeObserver, ViewTreeObserver.OnGlobalLayoutListener listener) {
        if (null == treeObserver) {
            return;
        }
        // Same API 16 split as the activity overload.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            removeLegacyGlobalLayoutListener(treeObserver, listener);
        } else {
            removeModernGlobalLayoutListener(treeObserver, listener);
        }
    }

    /**
     * Called only on API 16 and above.
     */
    private static void removeModernGlobalLayoutListener(ViewTreeObserver treeObserver, ViewTreeObserver.OnGlobalLayoutListener listener) {
        if (treeObserver != null && listener != null) {
            treeObserver.removeOnGlobalLayoutListener(listener);
        }
    }

    /**
     * The deprecated name, kept for pre-JELLY_BEAN devices.
     */
    private static void removeLegacyGlobalLayoutListener(ViewTreeObserver treeObserver, ViewTreeObserver.OnGlobalLayoutListener listener) {
        if (treeObserver != null && listener != null) {
            treeObserver.removeGlobalOnLayoutListener(listener);
        }
    }
}
