package unnamed;

import android.app.Activity;

/**
 * Components that a page shares across screens. The screen that closes lets go of those it held;
 * no file hands a screen any, so there is nothing to let go of.
 */
public final class ComponentCrossHelper {

    private ComponentCrossHelper() {
    }

    public static void onActivityDestroy(Activity activity) {
    }
}
