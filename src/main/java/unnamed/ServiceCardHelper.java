package unnamed;

import android.app.Activity;

import com.alibaba.android.dingtalkbase.utils.ISupplyListener;
import com.alibaba.wukong.im.Message;

/**
 * The service bar under a service chat's answer (check the answer, give feedback, open a ticket). Which of them
 * a message offers is a flag set of the service desk's; no message of the in-memory server carries one, so none
 * offers the bar.
 */
public final class ServiceCardHelper {
    public static final int FLAG_CHECK_ANSWER = 1;
    public static final int FLAG_FEEDBACK = 2;
    public static final int FLAG_CREATE_TICKET = 4;

    private ServiceCardHelper() {
    }

    public static int getServiceFlags(Message message) {
        return 0;
    }

    /** The service desk is in no file: the request is logged. */
    public static void openCheckAnswer(Activity activity, Message message) {
        AppLogger.log("im", "ServiceCardHelper", "openCheckAnswer: no service desk, message " + (message == null ? 0 : message.messageId()));
    }

    /** The service desk is in no file: the feedback is logged and not taken (the listener is not told). */
    public static void sendFeedback(Activity activity, Message message, ISupplyListener listener) {
        AppLogger.log("im", "ServiceCardHelper", "sendFeedback: no service desk, message " + (message == null ? 0 : message.messageId()));
    }

    /** The service desk is in no file: the request is logged. */
    public static void createTicket(Activity activity, Message message) {
        AppLogger.log("im", "ServiceCardHelper", "createTicket: no service desk, message " + (message == null ? 0 : message.messageId()));
    }
}
