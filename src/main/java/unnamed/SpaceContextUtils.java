package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Finds the screen behind a context that a space menu is given.
 */
public final class SpaceContextUtils {
    private SpaceContextUtils() {
    }

    /** The activity the context is or wraps; null when it wraps none. */
    public static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** The screen behind the context shows its loading dialog. */
    public static void showLoading(Context context) {
        Activity activity = getActivity(context);
        if (activity instanceof com.alibaba.android.dingtalkbase.DingtalkBaseActivity && !activity.isDestroyed()) {
            ((com.alibaba.android.dingtalkbase.DingtalkBaseActivity) activity).showLoadingDialog();
        }
    }

    public static void dismissLoading(Context context) {
        Activity activity = getActivity(context);
        if (activity instanceof com.alibaba.android.dingtalkbase.DingtalkBaseActivity && !activity.isDestroyed()) {
            ((com.alibaba.android.dingtalkbase.DingtalkBaseActivity) activity).dismissLoadingDialog();
        }
    }
}
