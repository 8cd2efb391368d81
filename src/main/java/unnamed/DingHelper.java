/*
 * Forwards an activity and text to the ding interface's openDingCreate call.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.android.ding.base.interfaces.DingInterface;

public final class DingHelper {

    public static void openDing(Activity activity, String text) {
        DingInterface.getInstance().openDingCreate(activity, text);
    }
}
