/*
 * Decides whether a video splash may be shown and launches one, preferring the exclusive video
 * splash when an exclusive implementation is present and available.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.rimet.biz.ExclusiveVideoSplashActivity;
import com.alibaba.android.rimet.biz.VideoSplashActivity;
import com.alibaba.android.rimet.exclusive.ExclusiveInterface;

public final class VideoSplashLauncher {
    public static boolean canShowVideoSplash() {
        // The config flag defaults to true, so only an explicit false disables video splash here.
        if (!ConfigUtils.getBoolean(R.bool.video_splash_enabled, true)) {
            return false;
        }
        if (!ActivityUtils2.isSupported()) {
            return false;
        }
        return ExclusiveInterface.getInstance().hasImpl() && ExclusiveChecker.isAvailable();
    }

    public static void showVideoSplash(Activity activity) {
        if (ExclusiveInterface.getInstance().hasImpl() && ExclusiveChecker.isAvailable()) {
            Intent intent = new Intent(activity, ExclusiveVideoSplashActivity.class);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_in);
            return;
        }
        // Only the non-exclusive path records this preference, and does so before starting its
        // activity.
        PreferenceUtils.putBoolean(activity, "pref_key_video_splash_has_showed_for_5_1", true);
        activity.startActivity(new Intent(activity, VideoSplashActivity.class));
        activity.overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_in);
    }
}
