package unnamed;

import android.view.Choreographer;

/**
 * Waits for the main thread to go idle after launch: frames keep being watched until two frames
 * come no more than 20 ms apart (nothing held the main thread between them), or until
 * LaunchBootstrap.timeoutMs has passed since the start; then the task runs once.
 */
final class IdleFrameCallback implements Choreographer.FrameCallback {
    private static final long IDLE_FRAME_GAP_NANOS = 20_000_000L;
    private final long startNanos;
    private final Runnable task;
    private long lastFrameNanos;

    IdleFrameCallback(long startNanos, Runnable task) {
        this.startNanos = startNanos;
        this.lastFrameNanos = startNanos;
        this.task = task;
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        long now = System.nanoTime();
        boolean idle = now - lastFrameNanos <= IDLE_FRAME_GAP_NANOS;
        boolean timeout = now - startNanos >= LaunchBootstrap.timeoutMs * 1_000_000L;
        lastFrameNanos = now;
        if (idle || timeout) {
            task.run();
        } else {
            Choreographer.getInstance().postFrameCallback(this);
        }
    }
}
