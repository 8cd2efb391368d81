/*
 * Guards each call on the projection focus interface being present. With no implementation,
 * starting and mode changes do nothing and isFocusing reports false.
 */
package unnamed;

import android.content.Context;

import com.alibaba.dingtalk.projection.FocusInterface;

public final class ProjectionHelper {

    public static void startFocus(Context context) {
        if (FocusInterface.getInstance() != null) {
            FocusInterface.getInstance().startProjection(context);
        }
    }

    public static void setFocusMode(boolean open) {
        if (FocusInterface.getInstance() != null) {
            FocusInterface.getInstance().setFocusMode(open);
        }
    }

    public static boolean isFocusing() {
        // Short-circuits to false before isFocusing is called on a missing instance.
        return FocusInterface.getInstance() != null && FocusInterface.getInstance().isFocusing();
    }
}
