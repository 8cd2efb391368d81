package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.wukong.im.conversation.ConversationServiceImpl;
import com.alibaba.wukong.server.ImServer;

import java.util.Map;

/**
 * The server's markdown event service: an event a markdown message's link raises in a conversation (its type, the
 * context it carries and its id) is sent to the server as the signed-in person.
 */
public final class MdEventService {
    private static final MdEventService INSTANCE = new MdEventService();

    public static MdEventService getInstance() {
        return INSTANCE;
    }

    public void handleEvent(final String eventType, final String cid, final Map<String, String> context, final String eventId,
            final ApiEventListener listener) {
        ConversationServiceImpl.call(ConversationServiceImpl.<Void>toCallback(listener), new ConversationServiceImpl.Call<Void>() {
            @Override
            public Void run(long me) throws ImServer.Refused {
                ImServer.get().handleMdEvent(me, eventType, cid, context, eventId);
                return null;
            }
        });
    }
}
