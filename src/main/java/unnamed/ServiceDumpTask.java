/*
 * A Runnable that, when run, writes the running-services dump for its stored context through
 * ThreadDumpLogger.
 */
package unnamed;

import android.content.Context;

public final class ServiceDumpTask implements Runnable {

    final Context context;

    public ServiceDumpTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        ThreadDumpLogger.dumpRunningServices(context);
    }
}
