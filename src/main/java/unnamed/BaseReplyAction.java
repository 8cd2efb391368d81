package unnamed;

import android.content.Context;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.android.dingtalkim.imtools.reply.PartialReplyObject;
import com.alibaba.android.dingtalkim.menu.ChatMenuHandler;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

/**
 * A reply to a message from its menu or its row: the sender's profile and the name the conversation shows them
 * by are looked up, then the reply is shown ({@link #showCommentResponse}); the id handed in is the chat's menu
 * seed. A name that can't be had leaves the profile's.
 */
public abstract class BaseReplyAction implements ChatMenuHandler {
    @Override
    public void handle(final Context context, Conversation conversation, final Message message, final long menuSeed,
                       ChatMenuParams params, MenuItem2 menuItem) {
        if (context == null || message == null) {
            return;
        }
        final Conversation where = conversation != null ? conversation : message.conversation();
        final UserProfileObject profile = ContactInterface.getInstance().getUserProfile(message.senderId());
        UserNameResolver.resolve(where == null ? null : where.conversationId(), 0L, message.senderId(),
                ConversationUtils.getNameScheme(where, null), new Callback<UserNameInfo>() {
                    @Override
                    public void onSuccess(UserNameInfo result) {
                        showCommentResponse(context, result, profile, message, menuSeed, null);
                    }

                    @Override
                    public void onException(String code, String reason) {
                        showCommentResponse(context, null, profile, message, menuSeed, null);
                    }

                    @Override
                    public void onProgress(UserNameInfo data, int progress) {
                    }
                });
    }

    /** Shows the reply to the message, by the name given (or the profile's). */
    protected abstract void showCommentResponse(Context context, UserNameInfo userNameInfo, UserProfileObject userProfileObject,
                                                Message message, long menuSeed, PartialReplyObject partialReply);
}
