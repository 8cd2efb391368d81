package unnamed;

import java.util.Map;

/**
 * Hands the map, built off the main thread, to the original listener through the main handler.
 */
final class DentryExtMapPostRunnable implements Runnable {
    final DentryExtMapRunnable this$1;
    final Map val$dentryExtMap;

    DentryExtMapPostRunnable(DentryExtMapRunnable this$1, Map map) {
        this.this$1 = this$1;
        this.val$dentryExtMap = map;
    }

    @Override
    public final void run() {
        this.this$1.this$0.val$listener.onDataReceived(this.val$dentryExtMap);
    }
}
