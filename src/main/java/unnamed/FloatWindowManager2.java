package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import com.alibaba.android.dingtalk.videokit.base.VideoKitInterface;
import com.alibaba.android.dingtalkbase.floatwindow.FloatWindowManager;

/**
 * The state a video page checks before it goes on playing in a small floating window: whether the
 * person lets the program draw over other apps, and whether another video already plays in a
 * floating window (the video kit's). refreshState reads both as they are now.
 */
public final class FloatWindowManager2 {
    private static final FloatWindowManager2 INSTANCE = new FloatWindowManager2();

    private boolean permission;
    private boolean otherWindowShowing;

    private FloatWindowManager2() {
    }

    public static FloatWindowManager2 getInstance() {
        return INSTANCE;
    }

    public void refreshState() {
        permission = FloatWindowManager.getInstance().hasFloatWindowPermission();
        VideoKitInterface videoKit = VideoKitInterface.getInstance();
        otherWindowShowing = videoKit != null && videoKit.isFloatWindowShowing();
    }

    public boolean hasPermission() {
        return permission;
    }

    public boolean isOtherWindowShowing() {
        return otherWindowShowing;
    }

    /**
     * Opens the system's page where the person lets the program draw over other apps; when he comes
     * back to the activity, the callback hears whether he did (grant) or not (onDenied).
     */
    public static void requestPermission(final Activity activity, final PermissionListener callback) {
        if (FloatWindowManager.getInstance().hasFloatWindowPermission()) {
            callback.grant();
            return;
        }
        final Application application = activity.getApplication();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            private boolean left;

            @Override
            public void onActivityPaused(Activity paused) {
                if (paused == activity) {
                    left = true;
                }
            }

            @Override
            public void onActivityResumed(Activity resumed) {
                if (resumed != activity || !left) {
                    return;
                }
                application.unregisterActivityLifecycleCallbacks(this);
                if (FloatWindowManager.getInstance().hasFloatWindowPermission()) {
                    callback.grant();
                } else {
                    callback.onDenied();
                }
            }

            @Override
            public void onActivityDestroyed(Activity destroyed) {
                if (destroyed == activity) {
                    application.unregisterActivityLifecycleCallbacks(this);
                }
            }

            @Override
            public void onActivityCreated(Activity created, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity started) {
            }

            @Override
            public void onActivityStopped(Activity stopped) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity saved, Bundle outState) {
            }
        });
        try {
            activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + activity.getPackageName())));
        } catch (Exception e) {
            Logger3.log("videoPager", ", no overlay permission page: " + e.getMessage());
            callback.onNeverAsk();
        }
    }
}
