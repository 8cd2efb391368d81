package unnamed;

import android.app.Activity;

import com.alibaba.android.dingtalkim.menu.ChatMenuHandler;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

import java.util.List;

/**
 * A chat message menu plug-in of the chat screen: one of its own kinds, or another module's
 * ChatMenuPlugin2 that it wraps and hands each call to.
 */
public class ChatMenuPlugin extends ChatMenuPlugin2 {
    private final ChatMenuPlugin2 delegate;

    public ChatMenuPlugin() {
        this(null);
    }

    public ChatMenuPlugin(ChatMenuPlugin2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public void setMessage(com.alibaba.dingtalk.im.openservice.model.Message message) {
        super.setMessage(message);
        if (delegate != null) {
            delegate.setMessage(message);
        }
    }

    @Override
    public List<MenuItem2> getMenuItems(Conversation conversation, Message message) {
        return delegate != null ? delegate.getMenuItems(conversation, message) : super.getMenuItems(conversation, message);
    }

    @Override
    public MenuItem2 getMenuItem(ChatMenuParams params, Activity activity, Conversation conversation, Message message) {
        return delegate != null ? delegate.getMenuItem(params, activity, conversation, message)
                : super.getMenuItem(params, activity, conversation, message);
    }

    @Override
    public ChatMenuHandler createHandler(MenuItem2 menuItem) {
        return delegate != null ? delegate.createHandler(menuItem) : super.createHandler(menuItem);
    }

    @Override
    public Integer getSortIndex() {
        return delegate != null ? delegate.getSortIndex() : super.getSortIndex();
    }
}
