package unnamed;

import java.util.TimerTask;

/** One check of the main thread, run by the watch dog's timer. */
public final class AnrWatchDog$3 extends TimerTask {

    final AnrWatchDog watchDog;

    public AnrWatchDog$3(AnrWatchDog anrWatchDog) {
        this.watchDog = anrWatchDog;
    }

    @Override
    public final void run() {
        this.watchDog.check();
    }
}
