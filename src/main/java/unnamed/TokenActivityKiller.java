package unnamed;

import android.os.Message;

import com.alibaba.android.dingtalk.crash_bandage.CBLog;
import com.alibaba.android.dingtalk.crash_bandage.compat.IActivityKiller;

/**
 * The activity killers before API 28: a crashed launch message's activity is finished by its record's token, a resume,
 * pause or stop message's by the token it carries; each API level finishes a token its own way.
 */
abstract class TokenActivityKiller implements IActivityKiller {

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
}
