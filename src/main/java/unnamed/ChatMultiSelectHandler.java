/*
 * Puts the chat screen into multi-select mode from a markdown link. It first checks that the
 * link's cid matches the open conversation. It then preselects a run of recent messages, limited
 * by max_count and by max_interval seconds between neighbours, and stores them in the
 * MessagesSelectManager. Finally it refreshes the selection state and scrolls to the oldest
 * selected message. The context must be a ChatMsgBaseActivity with a select manager; otherwise the
 * path is consumed with no effect.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.dingtalkim.activities.ChatMsgBaseActivity;
import com.alibaba.android.dingtalkim.models.MessagesSelectManager;
import com.alibaba.android.dingtalkim.models.MessagesSelectManager$4;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

import java.util.ArrayList;
import java.util.List;

public final class ChatMultiSelectHandler extends BaseUrlHandler{

    @Override
    protected boolean handleUri(Uri uri) {
        if ("/chat_multi_select".equals(uri.getPath())) {
            final Context context = params.context;
            final Conversation conversation = params.conversation;
            if (conversation != null && context instanceof ChatMsgBaseActivity) {
                MessagesSelectManager manager = ((ChatMsgBaseActivity) context).getMessagesSelectManager();
                if (manager != null) {
                    String cid = getQueryParam(uri, "cid");
                    // A link carrying another conversation's id is consumed without selecting
                    // anything.
                    if (!TextUtils.equals(cid, conversation.conversationId())) {
                        Logger4.log("MsgMultiSelectHandler", "cid:", cid, ", current cid:", conversation.conversationId(), " not match");
                        return true;
                    }
                    // The second argument is the fallback used when the query value can't be read:
                    // 20 for the count and 0 for the interval.
                    int maxCount = NumberUtils.parseInt(getQueryParam(uri, "max_count"), 20);
                    int maxInterval = NumberUtils.parseInt(getQueryParam(uri, "max_interval"), 0);
                    // Seconds become milliseconds to match createdAt() differences; for example,
                    // max_interval=5 gives 5000.
                    maxInterval = maxInterval * 1000;
                    Logger4.log("MessagesSelectManager", "enterSelectMode maxCount:", maxCount, ", maxInterval:", maxInterval);

                    List<Message> messages = manager.chatAdapter.getMessages();
                    if (!CollectionUtils3.isEmpty(messages)) {
                        int count = messages.size();
                        // A fresh list replaces whatever was selected before.
                        manager.selectedList = new ArrayList<>();

                        // Walks back from the newest message and skips unselectable ones. It stops
                        // once maxCount messages are taken, or when a candidate is more than
                        // maxInterval older than the message right after it in the list.
                        // selectedIndex ends at the smallest index taken.
                        int lastPosition = count - 1;
                        for (int i = count - 1; i >= 0; i--) {
                            Message lastSelectedMsg = messages.get(i);
                            if (!MessageUtils.isSelectable(lastSelectedMsg)) {
                                continue;
                            }
                            // Example: all five selectable, createdAt at indices 0..4 = 0, 10000,
                            // 12000, 13000, 14000, and maxInterval 5000. Indices 4, 3, 2 and 1 are
                            // taken; at index 0 the gap 10000 exceeds 5000, so the loop stops with
                            // selectedIndex 1. The lastPosition > i test keeps the newest message
                            // from reading a successor that does not exist.
                            if (manager.selectedList.size() >= maxCount
                                    || (lastPosition > i && (messages.get(i + 1).createdAt() - lastSelectedMsg.createdAt() > maxInterval))) {
                                break;
                            }

                            manager.selectedList.add(lastSelectedMsg);
                            manager.selectedIndex = i;
                        }

                        if (DebugFlags.isDebug()) {
                            new StringBuilder().append("selectedList size:").append(manager.selectedList.size())
                                    .append(", selectedIndex:").append(manager.selectedIndex);
                        }
                    }
                    // This runs even when the message list was empty and nothing new was selected.
                    manager.updateSelectState();
                    //默认定位至索引最小的那条消息
                    if (manager.selectedIndex >= 0) {
                        // The guard keeps a negative index from ever being passed to
                        // scrollToDataPosition.
                        manager.messageListView.scrollToDataPosition(manager.selectedIndex, 0, false, true);
                        manager.messageListView.postDelayed(new MessagesSelectManager$4(manager), 300);
                    }
                }
            }
            // The path is consumed whether or not select mode could be entered.
            return true;
        }
        return false;
    }
}
