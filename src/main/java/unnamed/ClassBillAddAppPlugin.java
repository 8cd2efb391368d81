/*
 * Builds the one chat add-app entry for the class bill. It reads the toolbar cached for the
 * current conversation and scans its items for an action URL whose miniAppId query parameter
 * equals a fixed id. A match yields a GroupBillEntry that opens that URL; anything else yields a
 * DefaultChatEntry.
 */
package unnamed;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.dingtalkim.IChatMsgView;
import com.alibaba.android.dingtalkim.base.config.ConversationPlusConfig;
import com.alibaba.android.dingtalkim.base.shortcut.object.ToolbarItemObject;
import com.alibaba.android.dingtalkim.base.shortcut.object.ToolbarObject;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.wukong.im.Conversation;

import java.util.Collections;
import java.util.List;

@RegisterPlugin("im_chat_add_app_edu_class_bill")
public class ClassBillAddAppPlugin extends BaseChatAddAppPlugin {
    @Override
    public final List<ChatAddAppEntry> getChatEntries(Activity activity, IChatMsgView view) {
        Conversation conversation = view.getConversation();
        // Stays null unless a toolbar item matches; a null or empty url later selects the default
        // entry.
        String url = null;
        if (conversation != null) {
            String conversationId = conversation.conversationId();
            String uid = ActivityUtils2.getCurrentUid();
            ToolbarDbManager manager = ToolbarDbManager.getInstance();
            ToolbarDbManager.CacheEntry entry;
            ToolbarObject tb;
            // only use the cached toolbar when it belongs to the current user
            if (!TextUtils.isEmpty(conversationId) && (entry = manager.toolbarCache.get(conversationId)) != null
                    && TextUtils.equals(entry.uid, uid)) {
                tb = entry.toolbar;
            } else {
                // An empty conversation id, a missing cache entry or an entry cached under another
                // uid all leave tb null, so the scan is skipped.
                tb = null;
            }
            if (tb != null && tb.mItems != null) {
                for (ToolbarItemObject item : tb.mItems) {
                    // Items with no action URL are skipped rather than parsed.
                    if (item != null && !TextUtils.isEmpty(item.mActionUrl)) {
                        Uri targetUri = Uri.parse(item.mActionUrl);
                        String miniAppId = targetUri.getQueryParameter("miniAppId");
                        // The first matching item wins; the break ignores any later matches.
                        if (TextUtils.equals(miniAppId, "2018092561515364")) {
                            url = targetUri.toString();
                            break;
                        }
                    }
                }
            }
        }
        ChatAddAppEntry chatAddAppEntry;
        if (!TextUtils.isEmpty(url)) {
            chatAddAppEntry = new GroupBillEntry(activity, view, url);
        } else {
            chatAddAppEntry = new DefaultChatEntry(activity, view);
        }
        // Exactly one entry is returned on every path, so this plugin never yields an empty list.
        return Collections.singletonList(chatAddAppEntry);

    }

    /**
     * Passes the enum entry type, a fixed icon and a localized label to EduGroupEntry, together
     * with the matched toolbar URL.
     */
    static final class GroupBillEntry extends EduGroupEntry {
        public GroupBillEntry(Activity activity, IChatMsgView view, String url) {
            super(activity, view, ConversationPlusConfig.EntryType.GroupBill, "https://gw.alicdn.com/tfs/TB1SmHFalv0gK0jSZKbXXbK2FXa-128-128.png",
                    ResourceUtils4.getString(AppResources5.StringRes.dt_pay_class_bill_pay), url);
        }
    }
}
