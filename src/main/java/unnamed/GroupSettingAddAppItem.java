package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.android.dingtalkim.IChatMsgView;
import com.alibaba.android.dingtalkim.base.shortcut.object.ToolbarItemObject;
import com.alibaba.wukong.im.Conversation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The add-app item of a group's settings: the plug-ins that the group's owner put on its toolbar, as
 * the device keeps them for the signed-in person, each an entry that opens its link. A single chat
 * has none.
 */
final class GroupSettingAddAppItem implements AddAppItem {
    @Override
    public List<ChatAddAppEntry> getChatEntries(Activity activity, IChatMsgView view) {
        Conversation conversation = view == null ? null : view.getConversation();
        if (conversation == null || !MessageExtensions.isGroupChat(conversation)) {
            return Collections.emptyList();
        }
        ToolbarDbManager.CacheEntry cached = ToolbarDbManager.getInstance().toolbarCache.get(conversation.conversationId());
        if (cached == null || cached.toolbar == null || cached.toolbar.mItems == null
                || !TextUtils.equals(cached.uid, ActivityUtils2.getCurrentUid())) {
            return Collections.emptyList();
        }
        List<ChatAddAppEntry> entries = new ArrayList<ChatAddAppEntry>();
        for (ToolbarItemObject item : cached.toolbar.mItems) {
            if (item != null && !TextUtils.isEmpty(item.mActionUrl)) {
                entries.add(new ChatEntryBase(activity, view, "toolbar_" + item.pluginId, null, item.mTitle, item.mActionUrl));
            }
        }
        return entries;
    }
}
