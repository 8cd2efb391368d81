package unnamed;

import android.content.Intent;
import android.os.IBinder;
import android.os.Message;

import com.alibaba.android.dingtalk.crash_bandage.CBLog;
import com.alibaba.android.dingtalk.crash_bandage.compat.IActivityKiller;

/**
 * Finishes the activity a crashed main-thread message was about, on API 15 to 20: the activity manager of ActivityManagerNative, finishActivity(token, result, data).
 */
public final class ActivityKillerApi15 implements IActivityKiller {

    @Override
    public final void finishLaunchActivity(Message message) {
        try {
            finish(ActivityKillerSupport.recordToken(message));
        } catch (Throwable e) {
            CBLog.logError(e.getLocalizedMessage(), e);
        }
    }

    @Override
    public final void finishResumeActivity(Message message) {
        finishByMessageToken(message);
    }

    @Override
    public final void finishPauseActivity(Message message) {
        finishByMessageToken(message);
    }

    @Override
    public final void finishStopActivity(Message message) {
        finishByMessageToken(message);
    }

    private void finishByMessageToken(Message message) {
        try {
            finish(ActivityKillerSupport.messageToken(message));
        } catch (Throwable e) {
            CBLog.logError(e.getLocalizedMessage(), e);
        }
    }

    @Override
    public final void finish(IBinder token) throws Exception {
        Object am = ActivityKillerSupport.nativeActivityManager();
        am.getClass().getDeclaredMethod("finishActivity", IBinder.class, int.class, Intent.class).invoke(am, token, 0, null);
    }
}
