package unnamed;

import android.os.Message;

/** Sends the message it carries to its handler once it runs on the main thread. */
public final class MainThreadRunnable implements Runnable {
    private final Message message;

    public MainThreadRunnable(Message message) {
        this.message = message;
    }

    @Override
    public void run() {
        message.sendToTarget();
    }
}
