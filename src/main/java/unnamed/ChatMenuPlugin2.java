package unnamed;

import android.app.Activity;

import com.alibaba.android.dingtalkim.menu.ChatMenuHandler;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A plug-in of a chat message's long-press menu, as the chat's menu list config names it: for the
 * message it is given (also as the open service's message) it offers an item, or items, and makes the
 * handler of an item it offered. Its place among the others is its sort index (config "sort").
 */
public abstract class ChatMenuPlugin2 {
    private com.alibaba.dingtalk.im.openservice.model.Message message;

    public void setMessage(com.alibaba.dingtalk.im.openservice.model.Message message) {
        this.message = message;
    }

    public com.alibaba.dingtalk.im.openservice.model.Message getMessage() {
        return message;
    }

    /** Items the plug-in adds besides its own one; none by default. */
    public List<MenuItem2> getMenuItems(Conversation conversation, Message message) {
        return null;
    }

    /** The plug-in's item for the message, or null when it offers none. */
    public MenuItem2 getMenuItem(ChatMenuParams params, Activity activity, Conversation conversation, Message message) {
        return resolveVisibility(params, activity, conversation, message);
    }

    public MenuItem2 resolveVisibility(ChatMenuParams params, Activity activity, Conversation conversation, Message message) {
        return resolveVisibility(activity, conversation, message);
    }

    public MenuItem2 resolveVisibility(Activity activity, Conversation conversation, Message message) {
        return resolveSelectAllMenu(activity, conversation, message);
    }

    /** The select-all item of a plug-in that offers it; none by default. */
    public MenuItem2 resolveSelectAllMenu(Activity activity, Conversation conversation, Message message) {
        return null;
    }

    /** The handler of an item, or null when the item is not this plug-in's. */
    public ChatMenuHandler createHandler(MenuItem2 menuItem) {
        return createMenuHandler(menuItem);
    }

    public ChatMenuHandler createMenuHandler(MenuItem2 menuItem) {
        return null;
    }

    public Integer getSortIndex() {
        return null;
    }

    /**
     * The plug-ins in menu order: without the missing ones, by sort index (those with none after, in
     * the order given). Null for a null list.
     */
    public static List<ChatMenuPlugin2> filter(List<ChatMenuPlugin2> plugins) {
        if (plugins == null) {
            return null;
        }
        List<ChatMenuPlugin2> result = new ArrayList<>();
        for (ChatMenuPlugin2 plugin : plugins) {
            if (plugin != null) {
                result.add(plugin);
            }
        }
        Collections.sort(result, new Comparator<ChatMenuPlugin2>() {
            @Override
            public int compare(ChatMenuPlugin2 lhs, ChatMenuPlugin2 rhs) {
                Integer l = lhs.getSortIndex();
                Integer r = rhs.getSortIndex();
                if (l == null || r == null) {
                    return l == null ? (r == null ? 0 : 1) : -1;
                }
                return Integer.compare(l, r);
            }
        });
        return result;
    }
}
