/*
 * A Runnable that, when run, writes a full thread dump for its stored context through
 * ThreadDumpLogger.
 */
package unnamed;

import android.content.Context;

public final class ThreadDumpTask implements Runnable {

    final Context context;

    public ThreadDumpTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        ThreadDumpLogger.dumpAllThreads(context);
    }
}
