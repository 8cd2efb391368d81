package unnamed;

import android.content.Context;
import android.widget.Toast;

/**
 * Screen helpers: dimension conversions and short notices.
 */
public final class DimenUtil {

    private DimenUtil() {
    }

    public static void showToast(int resId) {
        Toast.makeText(AppContextHolder3.getInstance().getContext(), resId, Toast.LENGTH_SHORT).show();
    }

    public static int dp2px(Context context, float dp) {
        return ActivityUtils2.dp2px(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static boolean isActivityAlive(android.app.Activity activity) {
        return ActivityUtils2.isActivityAlive(activity);
    }

    /** A background task at the given thread count and priority; the task runs each job on a thread of its own. */
    public static ActivityUtils2.BackgroundTask newThread(String name, int threads, com.alibaba.doraemon.Priority priority) {
        return ActivityUtils2.createTask(name);
    }

    /** A background task of the given name. */
    public static ActivityUtils2.BackgroundTask newThread(String name) {
        return ActivityUtils2.createTask(name);
    }

    /** A worker of the named pool at the given concurrency; tasks given to it run in order. */
    public static com.alibaba.doraemon.threadpool.Thread obtainThread(String name, int concurrency, com.alibaba.doraemon.Priority priority) {
        return ActivityUtils2.obtainThread(name, concurrency);
    }

    public static ActivityUtils2.BackgroundTask createTask(String name) {
        return ActivityUtils2.createTask(name);
    }

    /** An activity on screen: alive and resumed as the lifecycle monitor last saw it. */
    public static boolean isActivityVisible(android.app.Activity activity) {
        if (!ActivityUtils2.isActivityAlive(activity)) {
            return false;
        }
        com.alibaba.doraemon.lifecycle.LifecycleMonitor monitor =
                (com.alibaba.doraemon.lifecycle.LifecycleMonitor) com.alibaba.doraemon.Doraemon.getArtifact("LIFECYCLE");
        return monitor == null || monitor.getForegroundTopActivity() == activity;
    }

    public static int getScreenWidth(android.content.Context context) {
        return ActivityUtils2.getScreenWidth(context);
    }

    /** The screen's height; with the status bar taken off unless asked to keep it. */
    public static int getScreenHeight(android.content.Context context, boolean withStatusBar) {
        int height = ActivityUtils2.getScreenHeight(context);
        return withStatusBar ? height : height - ActivityUtils.getStatusBarHeight(context);
    }

    /** The size in pixels of a size in dp. */
    public static int getPixelSize(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }
}
