package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

import java.util.ArrayList;
import java.util.List;

/** Conversation calls of the chat module. */
public class ConversationApi {
    private static final ConversationApi INSTANCE = new ConversationApi();

    public static ConversationApi getInstance() {
        return INSTANCE;
    }

    /** The groups the person pinned to the top of the list, which they may unpin. */
    public void getCancelTopGroups(final ApiEventListener listener) {
        IMEngine.getIMService(ConversationService.class).listConversations(new Callback<List<Conversation>>() {
            @Override
            @SuppressWarnings("unchecked")
            public void onSuccess(List<Conversation> data) {
                List<Conversation> pinned = new ArrayList<Conversation>();
                if (data != null) {
                    for (Conversation conversation : data) {
                        if (conversation != null && conversation.type() == 2 && conversation.getTop() > 0L) {
                            pinned.add(conversation);
                        }
                    }
                }
                listener.onDataReceived(pinned);
            }

            @Override
            public void onException(String code, String reason) {
                listener.onException(code, reason);
            }

            @Override
            public void onProgress(List<Conversation> data, int progress) {
            }
        }, 0, 2);
    }
}
