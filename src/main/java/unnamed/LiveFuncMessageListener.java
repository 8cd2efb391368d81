/*
 * Forwards IM messages to the JS bridge. A lazily created singleton receives added messages, keeps
 * those whose conversation carries one fixed tag and that convert to LiveFuncMsgObject, and sends
 * them all as one JSON array under "msg" with the live.onLiveFuncConvReceiveMsg event. Change and
 * removal callbacks do nothing.
 */
package unnamed;

import com.alibaba.android.dingtalk.livebase.model.LiveFuncMsgObject;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能消息监听
 */

public class LiveFuncMessageListener implements MessageListener {
    private static volatile LiveFuncMessageListener instance;

    private LiveFuncMessageListener() {
    }

    /**
     * Double-checked locking on the volatile field makes concurrent first callers share one
     * instance.
     */
    public static LiveFuncMessageListener getInstance() {
        if (instance == null) {
            synchronized (LiveFuncMessageListener.class) {
                if (instance == null) {
                    instance = new LiveFuncMessageListener();
                }
            }
        }
        return instance;
    }

    @Override
    public void onAdded(List<Message> messages, DataType dataType) {
        if (messages == null || messages.isEmpty())
            return;

        List<LiveFuncMsgObject> msgObjs = new ArrayList<>(messages.size());
        for (Message msg : messages) {
            // Null messages, messages without a conversation and those whose tag differs from the
            // fixed value are skipped, as is any message fromMsg cannot convert.
            if (msg != null && msg.conversation() != null && IMInterface.getInstance().getConversationTag(msg.conversation().conversationId()) == 527778660) {
                LiveFuncMsgObject liveFuncMsgObject = LiveFuncMsgObject.fromMsg(msg);
                if (liveFuncMsgObject != null) {
                    msgObjs.add(liveFuncMsgObject);
                }
            }
        }
        if (!msgObjs.isEmpty()) {
            // The model objects go through a JSON string to become a JSONArray; nothing is sent
            // when no message qualified.
            JSONArray msgArray = FastJsonUtils.parseArray(FastJsonUtils.toJsonString(msgObjs));
            JSONObject params = new JSONObject();
            params.put("msg", msgArray);
            LiveJsBridge.sendEvent("live.onLiveFuncConvReceiveMsg", params);

        }
    }

    @Override
    public void onChanged(List<Message> messages) {

    }

    @Override
    public void onRemoved(List<Message> messages) {

    }
}
