/*
 * Reply action that shows a comment response by sending a local broadcast instead of opening UI
 * itself. It puts the message, the resolved user name and the menu seed into an
 * "intent_action_show_comment_response" intent. LocalBroadcastManager delivers it only to
 * receivers inside this app process.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkim.imtools.reply.PartialReplyObject;
import com.alibaba.wukong.im.Message;

/**
 * 回复
 */
public final class CommentResponseReplyAction extends BaseReplyAction {

    @Override
    protected final void showCommentResponse(Context context, UserNameInfo userNameInfo, UserProfileObject userProfileObject, Message message, long menuSeed, PartialReplyObject partialReply) {
        // A non-empty displayName from userNameInfo wins. Otherwise the contact display name for
        // userProfileObject is used.
        String userName = userNameInfo != null && !TextUtils.isEmpty(userNameInfo.displayName) ?
                userNameInfo.displayName : ContactInterface.getInstance().getDisplayName(userProfileObject);

        Intent i = new Intent("intent_action_show_comment_response");
        i.putExtra("message", message);
        i.putExtra("user_name", userName);
        // The menu seed goes with the intent so a receiver can match the response to the menu that
        // started it.
        i.putExtra("intent_key_menu_seed", menuSeed);

        LocalBroadcastManager.getInstance(context).sendBroadcast(i);
    }

}
