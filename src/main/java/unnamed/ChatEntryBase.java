package unnamed;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.dingtalkim.IChatMsgView;
import com.alibaba.android.dingtalkim.base.config.ConversationPlusConfig;
import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.wukong.im.Conversation;

/**
 * An "add app" entry that opens a link of the conversation: ${corpId} and ${cid} in the link are
 * filled with the conversation's org and id when clicked.
 */
public class ChatEntryBase implements ChatAddAppEntry {
    protected final Activity mActivity;
    protected final IChatMsgView mChatMsgView;
    private final String entryId;
    private final String imageUrl;
    private final String label;
    private final String url;

    public ChatEntryBase(Activity activity, IChatMsgView chatMsgView, String id, String imageUrl, String label, String url) {
        this.mActivity = activity;
        this.mChatMsgView = chatMsgView;
        this.entryId = id;
        this.imageUrl = imageUrl;
        this.label = label;
        this.url = url;
    }

    public ChatEntryBase(Activity activity, IChatMsgView chatMsgView, ConversationPlusConfig.EntryType type, String imageUrl, String label, String url) {
        this(activity, chatMsgView, type == null ? null : type.name(), imageUrl, label, url);
    }

    public String getEntryId() {
        return entryId;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public String getLabel() {
        return label;
    }

    public Conversation getConversation() {
        return mChatMsgView == null ? null : mChatMsgView.getConversation();
    }

    public String expandUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        Conversation conversation = getConversation();
        String corpId = conversation == null ? null : ConversationUtils.getCorpId(conversation);
        String cid = conversation == null ? null : conversation.conversationId();
        return url.replace("${corpId}", corpId == null ? "" : corpId).replace("${cid}", cid == null ? "" : cid);
    }

    @Override
    public void onClick(View v) {
        String target = expandUrl(url);
        if (!TextUtils.isEmpty(target)) {
            MainModuleInterface.getInstance().openUri(mActivity, Uri.parse(target), (android.os.Bundle) null);
        }
    }
}
