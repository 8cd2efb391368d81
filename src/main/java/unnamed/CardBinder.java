package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

/**
 * The send status line of a card the signed-in person sent in a chat ("to" rows): sending until the server has
 * the message, then sent, or not sent where it could not be.
 */
public final class CardBinder {
    private final TextView statusView;

    private CardBinder(TextView statusView) {
        this.statusView = statusView;
    }

    /**
     * Shows the people of a role mentioned in the message who have not read it: no file holds a role's unread
     * members page, so it is logged.
     */
    public static void showRoleUnreadMembers(Activity activity, Message message, long roleId, boolean fromCard) {
        Logger4.log("CardBinder", "showRoleUnreadMembers: no role unread members page in this program, role " + roleId);
    }

    /** The status line of the row's view, for a card of the chat (the line reads alike in every chat). */
    public static CardBinder create(View rowView, Conversation chat) {
        return new CardBinder(rowView == null ? null : (TextView) rowView.findViewById(R.id.chatting_status_tv));
    }

    /** Shows the message's send status; a card not shown as a message of the chat (cardMode false) shows none. */
    public void bind(Activity activity, Message message, boolean cardMode) {
        if (statusView == null) {
            return;
        }
        if (!cardMode || message == null || message.status() == null) {
            statusView.setVisibility(View.GONE);
            return;
        }
        statusView.setVisibility(View.VISIBLE);
        switch (message.status()) {
            case SENDING:
                statusView.setText(R.string.dt_im_card_status_sending);
                break;
            case OFFLINE:
                statusView.setText(R.string.dt_im_card_status_failed);
                break;
            default:
                statusView.setText(R.string.dt_im_card_status_sent);
                break;
        }
    }

    /** Shows who of an @all message's members has not read it; the unread members page is in no file, so it is logged. */
    public static void showAtAllUnreadMembers(android.app.Activity activity, Message message, boolean fromCard) {
        AppLogger.log("CardBinder", "CardBinder", "at all unread members of " + (message == null ? null : message.messageId()));
    }
}
