package unnamed;

import android.view.View;

import com.alibaba.wukong.im.Message;

/**
 * Shows a row's service bar by the message's service flags: the bar where it has any, each button where its flag
 * is set; the row's message is kept on the row for the buttons' clicks.
 */
public final class ServiceCardBinder {
    private ServiceCardBinder() {
    }

    public static void bind(View itemView, Message message, int flags, View serviceLayout, View checkAnswer,
                            View feedback, View createTicket) {
        if (itemView != null) {
            itemView.setTag(TKBaseResources.id.item_message_data, message);
        }
        if (serviceLayout == null) {
            return;
        }
        serviceLayout.setVisibility(flags > 0 ? View.VISIBLE : View.GONE);
        show(checkAnswer, (flags & ServiceCardHelper.FLAG_CHECK_ANSWER) != 0);
        show(feedback, (flags & ServiceCardHelper.FLAG_FEEDBACK) != 0);
        show(createTicket, (flags & ServiceCardHelper.FLAG_CREATE_TICKET) != 0);
    }

    private static void show(View view, boolean shown) {
        if (view != null) {
            view.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }
}
