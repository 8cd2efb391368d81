package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.rimet.biz.ExclusiveVideoSplashActivity;
import com.alibaba.android.rimet.exclusive.ExclusiveInterface;

/**
 * Whether the exclusive edition is there and has a launch video to show, and showing it.
 */
public class ExclusiveChecker {

    public static boolean isAvailable() {
        return ExclusiveInterface.getInstance().hasImpl();
    }

    public static boolean hasExclusiveSplash() {
        return isAvailable() && ExclusiveInterface.getInstance().getLaunchVideo() != null;
    }

    public static void showExclusiveSplash(Activity activity) {
        activity.startActivity(new Intent(activity, ExclusiveVideoSplashActivity.class));
    }
}
