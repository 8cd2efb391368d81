/*
 * On first load of a supported conversation, builds a local tip about the peer's working status
 * and appends it to the loaded list. This happens only when the status differs from the one last
 * stored in the conversation's local extras. The status is saved before the message is built, so
 * each change yields at most one attempt. Every early exit passes null to the inner callback,
 * which adds nothing. The other hooks are empty.
 */
package unnamed;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.PersonStatusObject;
import com.alibaba.android.dingtalk.userbase.model.PersonStatusLinkObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkim.base.model.PersonStatusShowParamObject;
import com.alibaba.android.dingtalkim.base.model.PersonStatusUrlClickListener;
import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.android.dingtalkim.plugininterface.IChatPageEventPlugin;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

import java.util.List;

@RegisterPlugin("im_chat_working_status_plugin")
public class WorkingStatusPlugin implements IChatPageEventPlugin {

    @Override
    public void onEnterChatPage(Conversation conversation) {

    }

    @Override
    public void onFirstDataLoaded(final Conversation conversation, final List<Message> list) {
        if (conversation == null || list == null) {
            return;
        }
        // Appends to the same list onFirstDataLoaded received and tags the message with a
        // "working_status" memory-cache entry. A null message or an exception adds nothing.
        final Callback<Message> callback = new Callback<Message>() {
            @Override
            public void onSuccess(Message message) {
                if (message != null) {
                    message.putMemoryCache("working_status", "1");
                    list.add(message);
                }
            }

            @Override
            public void onProgress(Message message, int progress) {

            }

            @Override
            public void onException(String code, String reason) {

            }
        };
        // Unsupported or special conversations, and hidden statuses, end here with nothing added.
        if (!AuthLevelDrawables.isSupportedConversation(conversation)
                || ConversationUtils.isSpecialConversation(conversation)) {
            callback.onSuccess(null);
            return;
        }

        if (AuthLevelDrawables.isStatusHidden(conversation)) {
            callback.onSuccess(null);
            return;
        }

        String lastStatus = conversation.localExtras("working_status");
        // A peer uid of 0 or below skips the profile lookup and so produces no tip.
        long uid = ConversationUtils.getPeerUid(conversation.conversationId());
        UserProfileObject userProfile = null;
        if (uid > 0) {
            userProfile = ContactInterface.getInstance().queryUserProfile(uid);
        }
        if (userProfile == null) {
            callback.onSuccess(null);
            return;
        }
        PersonStatusObject personStatus = ContactInterface.getInstance().getPersonStatus(userProfile);
        if (personStatus == null) {
            callback.onSuccess(null);
            return;
        }
        // The icon, status and emoji key are joined in that order with comma separators; a null
        // ext contributes an empty emoji key.
        String currentStatus = StringUtils2.join(
                personStatus.icon,
                ",", personStatus.status,
                ",", personStatus.ext != null ? personStatus.ext.emojiKey : "");
        // An unchanged status, including both values being null, shows no tip.
        if (TextUtils.equals(lastStatus, currentStatus)) {
            callback.onSuccess(null);
            return;
        } else {
            Logger4.log("WorkingStatusGuideManager", "show guide, last status:", lastStatus, ", current status:", currentStatus);
        }
        // Saved before the message exists, so if a later step exits or the build fails, this
        // status will not produce a tip on the next load either.
        conversation.updateLocalExtras("working_status", currentStatus);

        // A second lookup through getUserProfile supplies the display name; an empty id, a uid of
        // 0 or below, or a missing profile or nick leaves it empty.
        String userName = "";
        String conversationId = conversation.conversationId();
        if (!TextUtils.isEmpty(conversationId)) {
            long peerUid = ConversationUtils.getPeerUid(conversationId);
            UserProfileObject peerProfile = null;
            if (peerUid > 0){
                peerProfile = ContactInterface.getInstance().getUserProfile(peerUid);
            }
            if (peerProfile != null) {
                userName = peerProfile.nick != null ? peerProfile.nick : "";
            }
        }
        final String showStr = ResourceUtils4.getString(AppResources5.StringRes.dt_im_chat_last_msg_person_status_tips);
        // Fills {{who}} and {{what}} in the template. startIndex then locates the status phrase
        // for the link, and if the phrase is not found, no tip is built.
        String tipMsgStr = ResourceUtils4.getString(AppResources5.StringRes.dt_whose_prefix).replace("{{who}}", userName).replace("{{what}}", showStr);
        final int startIndex = tipMsgStr.indexOf(showStr);
        if (startIndex < 0) {
            callback.onSuccess(null);
            return;
        }
        // The trailing space separates the sentence from the status text appended later.
        final SpannableStringBuilder ssb = new SpannableStringBuilder(tipMsgStr).append(" ");
        // Building the status text needs the foreground Activity; without one no tip is built.
        Activity context = ((LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE")).getForegroundTopActivity();
        if (context == null) {
            Logger4.log("WorkingStatusGuideManager", "build message context is empty");
            callback.onSuccess(null);
            return;
        }
        PersonStatusMessageHelper.build(context, PersonStatusShowParamObject.toParamObject(personStatus, new PersonStatusUrlClickListener() {
            @Override
            public void onUrlClick(PersonStatusLinkObject linkObject) {
                // Click reporting is skipped if the conversation is no longer supported when the
                // link is tapped.
                if (!AuthLevelDrawables.isSupportedConversation(conversation)){
                    return;
                }
                ImUtUtils.uploadClickPropsWithSpm(conversation, "Singlechat_Status_Syspush_link",
                        "Singlechat_Status_Syspush_link",null);
            }
        }), new Callback<SpannableStringBuilder>() {
            @Override
            public void onSuccess(SpannableStringBuilder msg) {
                if (msg != null) {
                    ssb.append(msg);
                }
                // Built even when the status text is null, in which case the tip has only the
                // sentence. The link range starts at startIndex and covers showStr's length.
                ConversationMessageBuilder msgBuilder = new ConversationMessageBuilder();
                msgBuilder.conversation = conversation;
                msgBuilder.content = ssb;
                msgBuilder.link = new ConversationMessageBuilder.LinkRange(startIndex, showStr.length(),
                        "app://client.example/page/ownness_setting");
                Message m = msgBuilder.build();
                callback.onSuccess(m);
            }

            @Override
            public void onProgress(SpannableStringBuilder spannableStringBuilder, int i) {

            }

            @Override
            public void onException(String code, String reason) {
                // Failures go to the inner callback, whose onException does nothing, so no tip is
                // added.
                callback.onException(code, reason);
            }
        });
    }

    @Override
    public void onDataChanged(Conversation conversation, List<Message> list) {

    }

    @Override
    public void onQuitChatPage(Conversation conversation) {

    }
}
