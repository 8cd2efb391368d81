package unnamed;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;

/**
 * Whether a screen reader (touch exploration) is on.
 */
public class AccessibilityUtils {
    public static boolean isScreenReaderOn(Context context) {
        AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        return manager != null && manager.isEnabled() && manager.isTouchExplorationEnabled();
    }
}
