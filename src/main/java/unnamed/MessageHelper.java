/*
 * Static facade over the IM interface for sending messages, opening chats and conversations, and
 * getting default group names and icons. Several methods forward to one-letter overloads, adding
 * fixed null or false arguments where noted below.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.wukong.im.Conversation;

import java.util.List;

public final class MessageHelper {

    public static void sendMessage(Conversation conversation, IMInterface.SendMessageObject sendMessageObject) {
        // Passes null as the third argument.
        IMInterface.getInstance().a(conversation, sendMessageObject, null);
    }

    public static void sendMessageToUser(long userId, IMInterface.SendMessageObject sendMessageObject) {
        IMInterface.getInstance().a(userId, sendMessageObject);
    }

    public static void openChat(Activity activity, String text, String text1, String text2, Bundle bundle) {
        IMInterface.getInstance().a(activity, text, text1, text2, bundle);
    }

    public static void openConversation(Activity activity, Conversation conversation) {
        // Always opens with false as the third argument.
        IMInterface.getInstance().openConversation(activity, conversation, false);
    }

    public static void openChatWithRewriter(Context context, String key, IntentRewriter rewriter) {
        IMInterface.getInstance().a(context, key, rewriter);
    }

    /**
     * Returns the result of getDefaultGroupIcon, not a group name, with false as the second
     * argument.
     */
    public static String getConversationTitle(List<UserProfileObject> userProfile) {
        return IMInterface.getInstance().getDefaultGroupIcon(userProfile, false);
    }

    public static String getGroupTitle(List<UserProfileObject> profiles) {
        // Returns the default group name for the profile list, with false as the second argument.
        return IMInterface.getInstance().getDefaultGroupName(profiles, false);
    }

    public static void openChatWithBundle(Context context, Bundle bundle, String text, String text2) {
        IMInterface.getInstance().a(context, bundle, text, text2);
    }

    public static String getConversationId(long userId, long extraId) {
        // Returns the IM interface's string result for the two IDs, passing false as the third
        // argument.
        return IMInterface.getInstance().a(userId, extraId, false);
    }
}
