package unnamed;

import android.content.Intent;
import android.os.IBinder;

/**
 * Finishes the activity a crashed main-thread message was about, on API 26 and later (before 28): the activity manager of ActivityManager.getService, finishActivity(token, result, data, finishTask).
 */
public final class ActivityKillerApi26 extends TokenActivityKiller {

    @Override
    public final void finish(IBinder token) throws Exception {
        Object am = android.app.ActivityManager.class.getDeclaredMethod("getService").invoke(null);
        am.getClass().getDeclaredMethod("finishActivity", IBinder.class, int.class, Intent.class, int.class).invoke(am, token, 0, null, 0);
    }
}
