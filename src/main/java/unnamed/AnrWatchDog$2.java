package unnamed;

import android.os.Handler;
import android.os.Looper;

/** Makes the watch dog's handler of the main thread, which its checks are posted to. */
public final class AnrWatchDog$2 implements Runnable {

    final AnrWatchDog watchDog;

    public AnrWatchDog$2(AnrWatchDog anrWatchDog) {
        this.watchDog = anrWatchDog;
    }

    @Override
    public final void run() {
        if (this.watchDog.handler == null) {
            this.watchDog.handler = new Handler(Looper.getMainLooper());
        }
    }
}
