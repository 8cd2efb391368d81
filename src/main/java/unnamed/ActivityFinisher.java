package unnamed;

import android.app.Activity;

/** Finishes a screen together with its task. */
public final class ActivityFinisher {

    private ActivityFinisher() {
    }

    public static void finish(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            activity.finishAndRemoveTask();
        }
    }

    /** Finishes the screen with its task; without animation when asked. */
    public static void finish(Activity activity, boolean withoutAnimation) {
        finish(activity);
        if (activity != null && withoutAnimation) {
            activity.overridePendingTransition(0, 0);
        }
    }

    public static void finishAndRemoveTask(Activity activity) {
        finish(activity);
    }

    /** Finishes a live screen (with its task when asked); false when there was nothing to finish. */
    public static boolean tryFinish(Activity activity, boolean removeTask, boolean withoutAnimation) {
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        if (removeTask) {
            activity.finishAndRemoveTask();
        } else {
            activity.finish();
        }
        if (withoutAnimation) {
            activity.overridePendingTransition(0, 0);
        }
        return true;
    }

    /** Whether the screen's task can go to the back (the screen is alive). */
    public static boolean canMoveTaskToBack(android.content.Context context) {
        return context instanceof Activity && !((Activity) context).isFinishing();
    }

    /** Moves the screen's task to the back (also when it is not the task's root, if asked). */
    public static boolean moveTaskToBack(Activity activity, boolean nonRoot, boolean needToDokodemo) {
        return canMoveTaskToBack(activity) && activity.moveTaskToBack(nonRoot);
    }
}
