package unnamed;

import android.os.Build;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

/**
 * The main queue's sync barriers as the barrier leak fixer reads them: a looper's queue, and
 * messages that pass a barrier (asynchronous ones).
 */
public final class BarrierUtils {
    private static final BarrierUtils INSTANCE = new BarrierUtils();

    private BarrierUtils() {
    }

    public static BarrierUtils getInstance() {
        return INSTANCE;
    }

    /** The looper's message queue; null for no looper. */
    public static MessageQueue getMessageQueue(Looper looper) {
        if (looper == null) {
            return null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return looper.getQueue();
        }
        return (MessageQueue) new ReflectField<>(Looper.class, "mQueue").get(looper);
    }

    /** Marks the message asynchronous, so a sync barrier does not hold it. */
    public static void setAsynchronous(Message message) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            message.setAsynchronous(true);
        }
    }
}
