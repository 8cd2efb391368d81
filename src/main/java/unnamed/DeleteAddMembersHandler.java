/*
 * Handles the delete_add_members link. It URL-decodes the dd_context query value and loads the
 * message with id params.targetId from the current conversation. The decoded value is then used as
 * a key into the robot markdown message's extension map to read a JSON array of user ids. With a
 * non-empty list, it shows a loading dialog on a DingtalkBaseActivity and requests the
 * conversation's members, handing the ids, Activity, conversation and extension to
 * MarkdownUtils$1. Each failed check logs and stops, and the path is always reported as handled.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

import java.net.URLDecoder;
import java.util.List;
import java.util.Map;

public final class DeleteAddMembersHandler extends BaseUrlHandler {

    @Override
    protected boolean handleUri(Uri uri) {
        if ("/delete_add_members".equals(uri.getPath())) {
            final Context context = params.context;
            final Conversation conversation = params.conversation;
            final long targetId = params.targetId;
            try {
                final String ddContext = getQueryParam(uri, "dd_context");
                // A decode failure falls to the outer catch, which logs it; the method still
                // returns true.
                final String ddContextDecode =  URLDecoder.decode(ddContext, "UTF-8");
                // Nothing is loaded unless the target message id is positive and the context is an
                // Activity.
                if (targetId > 0 && context instanceof Activity) {
                    final Activity activity = (Activity) context;
                    // The lookup answers through the callback, so everything below runs after
                    // handleUri has already returned true.
                    conversation.getMessage(targetId, new Callback<Message>() {

                        @Override
                        public void onProgress(Message o, int i) {

                        }

                        @Override
                        public void onSuccess(Message message) {
                            // The decoded key is checked only here, so an empty dd_context still
                            // costs one message lookup before being rejected.
                            if (activity != null && !TextUtils.isEmpty(ddContextDecode)
                                    && null != message && null != message.messageContent()) {
                                MessageContent messageContent = message.messageContent();
                                // Only robot markdown content carries the extension map read next.
                                if (!(messageContent instanceof MessageContent.RobotMarkdownContent)) {
                                    AppLogger.log("im", null, "[MdUtils]jump2DeleteMembers messageContent not RobotMarkdownContent");
                                    return;
                                }
                                MessageContent.RobotMarkdownContent robotMessageContent = (MessageContent.RobotMarkdownContent) messageContent;
                                Map<String, String> extension = robotMessageContent.extension();
                                if (null == extension || extension.isEmpty()) {
                                    AppLogger.log("im", null, "[MdUtils]jump2DeleteMembers messageContent.extension is null or empty");
                                    return;
                                }
                                // Example: dd_context=abc decodes to abc, and extension.get("abc")
                                // holding "[1001,1002]" later parses to the list [1001, 1002].
                                String userIdListJson = extension.get(ddContextDecode);
                                if (TextUtils.isEmpty(userIdListJson)) {
                                    AppLogger.log("im", null, "[MdUtils]jump2DeleteMembers extension ddContext is empty");
                                    return;
                                }
                                List<Long> userIdList = null;
                                try {
                                    // A parse failure leaves userIdList null, which the next check
                                    // turns into a logged return.
                                    userIdList = FastJsonUtils.parseArrayAs(userIdListJson, Long.class);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    AppLogger.log("im", null, StringUtils2.concat("[MdUtils]jump2DeleteMembers userIdListJson to array exception:", e.toString()));
                                }
                                if (null == userIdList || userIdList.isEmpty()) {
                                    AppLogger.log("im", null, "[MdUtils]jump2DeleteMembers userId is null or empty");
                                    return;
                                }
                                // This local shadows the outer conversation; members are fetched
                                // from the message's own conversation.
                                final Conversation conversation = message.conversation();
                                if (null == conversation) {
                                    AppLogger.log("im", null, "[MdUtils]jump2DeleteMembers getConversation is null");
                                    return;
                                }
                                // The loading dialog is shown only for DingtalkBaseActivity; other
                                // Activities go straight to the member request.
                                if (null != activity && activity instanceof DingtalkBaseActivity) {
                                    ((DingtalkBaseActivity) activity).showLoadingDialog();
                                }
                                // The member callback is passed through TrackerManager.wrap
                                // together with the Activity before getMembers receives it.
                                conversation.getMembers(TrackerManager.wrap(new MarkdownUtils$1(userIdList, activity, conversation, extension), Callback.class, activity));
                            } else {
                                AppLogger.log("im", null, "[MdUtils]jump2DeleteMembers params invalid");
                            }
                        }

                        @Override
                        public void onException(String code, String reason) {
                            // A failed message lookup is only logged; nothing is shown to the
                            // user.
                            AppLogger.log("im", null, StringUtils2.concat("[MdUrlDispatcher]dispatchMdUrl error,code:", code, ",reason:", reason));
                        }
                    });
                }
            } catch (Exception e) {
                AppLogger.log("im", null, StringUtils2.concat("[MdUrlDispatcher] dispatchMdUrl error=", e.getMessage()));
            }
            return true;
        }
        return false;
    }
}
