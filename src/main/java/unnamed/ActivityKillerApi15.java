package unnamed;

import android.content.Intent;
import android.os.IBinder;

/**
 * Finishes the activity a crashed main-thread message was about, on API 15 to 20: the activity manager of ActivityManagerNative, finishActivity(token, result, data).
 */
public final class ActivityKillerApi15 extends TokenActivityKiller {

    @Override
    public final void finish(IBinder token) throws Exception {
        Object am = ActivityKillerSupport.nativeActivityManager();
        am.getClass().getDeclaredMethod("finishActivity", IBinder.class, int.class, Intent.class).invoke(am, token, 0, null);
    }
}
