package unnamed;

import static org.junit.Assert.assertEquals;

import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

import org.junit.Test;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The chat order: pinned chats first (the last pinned first), then by their latest message, newest first. */
public class ConversationComparatorTest {

    /** A conversation that answers its title, pin time and latest message's time alone. */
    private static Conversation conversation(final String title, final long top, final Long latestAt) {
        final Message latest = latestAt == null ? null : (Message) Proxy.newProxyInstance(Message.class.getClassLoader(),
                new Class<?>[]{Message.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        return "createdAt".equals(method.getName()) ? latestAt : null;
                    }
                });
        return (Conversation) Proxy.newProxyInstance(Conversation.class.getClassLoader(),
                new Class<?>[]{Conversation.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        switch (method.getName()) {
                            case "getTop": return top;
                            case "latestMessage": return latest;
                            case "title": return title;
                            case "toString": return title;
                            default: return null;
                        }
                    }
                });
    }

    @Test
    public void pinnedChatsComeFirstThenTheNewestMessage() {
        List<Conversation> chats = new ArrayList<Conversation>(Arrays.asList(
                conversation("quiet", 0L, null),
                conversation("old", 0L, 100L),
                conversation("pinned early", 10L, 50L),
                conversation("new", 0L, 300L),
                null,
                conversation("pinned late", 20L, 40L)));
        Collections.sort(chats, new ConversationComparator());
        List<String> order = new ArrayList<String>();
        for (Conversation chat : chats) {
            order.add(chat == null ? null : chat.title());
        }
        assertEquals(Arrays.asList(null, "pinned late", "pinned early", "new", "old", "quiet"), order);
    }
}
