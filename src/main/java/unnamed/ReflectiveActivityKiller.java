/*
 * Finishes the activity behind a failed launch message. It takes the activity token out of
 * message.obj by reflection and passes it to the activity manager service's finishActivity.
 * CrashBandage selects this killer on API 28 and above. Only the launch method has a body; the
 * resume, pause and stop methods are empty.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Intent;
import android.os.IBinder;
import android.os.Message;

import com.alibaba.android.dingtalk.crash_bandage.CBLog;
import com.alibaba.android.dingtalk.crash_bandage.compat.IActivityKiller;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class ReflectiveActivityKiller implements IActivityKiller {

    @Override
    public final void finishLaunchActivity(Message message) {
        // Three ways to get the token are tried in turn: the record's getActivityToken method, its
        // mActivityToken field, and then getActivityToken looked up by invoking
        // Class.getDeclaredMethod reflectively with a null parameter-type array. Each failure,
        // including one thrown by finish, is logged and moves on to the next attempt, so finish
        // may run up to three times. The last failure is only logged.
        try {
            Object activityClientRecord = message.obj;
            Method getActivityTokenMethod = activityClientRecord.getClass().getDeclaredMethod("getActivityToken");
            IBinder token = (IBinder) getActivityTokenMethod.invoke(activityClientRecord);
            finish(token);
        } catch (Throwable ignore) {
            CBLog.logError(ignore.getLocalizedMessage(), ignore);
            ignore.printStackTrace();
            try {
                Object activityClientRecord = message.obj;
                Field activityTokenField = activityClientRecord.getClass().getDeclaredField("mActivityToken");
                IBinder token = (IBinder) activityTokenField.get(activityClientRecord);
                finish(token);
            } catch (Throwable ignoreAgain) {
                CBLog.logError(ignoreAgain.getLocalizedMessage(), ignoreAgain);
                ignoreAgain.printStackTrace();
                try {
                    Object activityClientRecord = message.obj;
                    Method getDeclaredMethod = Class.class.getDeclaredMethod("getDeclaredMethod", String.class, Class[].class);
                    Method getActivityTokenMethod = (Method) getDeclaredMethod.invoke(activityClientRecord.getClass(), "getActivityToken", null);
                    IBinder token = (IBinder) getActivityTokenMethod.invoke(activityClientRecord);
                    finish(token);
                } catch (Throwable ignore2) {
                    CBLog.logError(ignore2.getLocalizedMessage(), ignore2);
                    ignore2.printStackTrace();
                }
            }

        }
    }

    @Override
    public final void finishResumeActivity(Message message) {
    }

    @Override
    public final void finishPauseActivity(Message message) {
    }

    @Override
    public final void finishStopActivity(Message message) {
    }

    /**
     * 通过 ActivityManager 服务的 finishActivity(IBinder, int, Intent, int) 关闭 token 对应的 Activity
     *
     * @param token activity token
     * @throws Exception 反射调用失败
     */
    @Override
    public final void finish(IBinder token) throws Exception {
        // Gets the service object from the static ActivityManager.getService and looks up
        // finishActivity on that object's runtime class. Exceptions propagate to
        // finishLaunchActivity, which then tries its next fallback.
        Object getAMS = ActivityManager.class.getDeclaredMethod("getService").invoke(null);
        Method finishActivityMethod = getAMS.getClass().getDeclaredMethod("finishActivity", IBinder.class, int.class, Intent.class, int.class);
        finishActivityMethod.setAccessible(true);
        finishActivityMethod.invoke(getAMS, token, 0, null, 0);
    }

}
