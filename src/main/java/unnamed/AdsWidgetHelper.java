package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.ads.base.AdsListener;
import com.alibaba.android.dingtalk.ads.base.models.AdsPositionObject;
import com.alibaba.android.dingtalk.ads.base.type.AdsLifecycleType;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.threadpool.Thread;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

/**
 * Helpers of the ads manager: its one worker (tasks run in order), widget ids, one-time rules and
 * the log line it builds.
 */
public final class AdsWidgetHelper {
    private static final String ID_SEPARATOR = "#";

    private AdsWidgetHelper() {
    }

    /** Runs the task on the ads worker, after the tasks given before it. */
    public static void runInBackground(Runnable task) {
        Thread thread = new Thread("ads");
        thread.addThread2Group("ads");
        thread.setGroupConcurrents(1);
        thread.start(task);
    }

    public static void execute(Runnable task) {
        runInBackground(task);
    }

    /** A business's id for its own widget or position: the two joined; the second as it is when either is empty. */
    public static String joinWidgetId(String first, String second) {
        return !TextUtils.isEmpty(first) && !TextUtils.isEmpty(second) ? combineId(first, second) : second;
    }

    public static String combineId(String first, String second) {
        return StringUtils2.concat(first, ID_SEPARATOR, second);
    }

    public static boolean hasDuplicate(String[] ids) {
        Set<String> seen = new HashSet<String>();
        for (String id : ids) {
            if (!seen.add(id)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isOneTimeAlways(AdsPositionObject object) {
        return hasLifecycle(object, AdsLifecycleType.LIFECYCLE_ONETIME_ALWAYS);
    }

    public static boolean isOneTimeOnView(AdsPositionObject object) {
        return hasLifecycle(object, AdsLifecycleType.LIFECYCLE_ONETIME);
    }

    public static boolean isOneTimeFront(AdsPositionObject object) {
        return hasLifecycle(object, AdsLifecycleType.LIFECYCLE_ONETIME_FRONT);
    }

    public static boolean isOneTime(AdsPositionObject object) {
        return isOneTimeAlways(object) || isOneTimeOnView(object) || isOneTimeFront(object);
    }

    private static boolean hasLifecycle(AdsPositionObject object, AdsLifecycleType type) {
        return object != null && object.lifecycle != null
                && (object.lifecycle.lifecycle & (1 << type.getValue())) != 0;
    }

    /** Whether the listener's update takes data of the type. */
    public static boolean acceptsType(AdsListener listener, Class<?> type) {
        for (Method method : listener.getClass().getMethods()) {
            if ("update".equals(method.getName()) && method.getParameterTypes().length == 1
                    && method.getParameterTypes()[0].isAssignableFrom(type)) {
                return true;
            }
        }
        return false;
    }

    public static void appendLog(DDStringBuilder b, Object... parts) {
        if (b == null) {
            return;
        }
        for (Object part : parts) {
            b.append(String.valueOf(part));
        }
    }

    /** The string resource of that name; empty when there is none. */
    public static String getString(String resName) {
        Context context = AppContextHolder3.getInstance().getContext();
        int id = TextUtils.isEmpty(resName) || context == null ? 0
                : context.getResources().getIdentifier(resName, "string", context.getPackageName());
        return id != 0 ? context.getString(id) : "";
    }
}
