package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.wukong.im.conversation.ConversationServiceImpl;
import com.alibaba.wukong.server.ImServer;

/**
 * The server's message info service: turns the encoded ids of a message (a link shared outside its conversation)
 * back into its conversation and id, answered as JSON {"openCId": ..., "msgId": ...}.
 */
public final class MsgInfoService {
    private static final MsgInfoService INSTANCE = new MsgInfoService();

    public static MsgInfoService getInstance() {
        return INSTANCE;
    }

    public void decMsgInfo(final String cidEnc, final String msgIdEnc, final String dingTalkId, final ApiEventListener listener) {
        ConversationServiceImpl.call(ConversationServiceImpl.<String>toCallback(listener), new ConversationServiceImpl.Call<String>() {
            @Override
            public String run(long me) throws ImServer.Refused {
                ImServer.Msg m = ImServer.get().decodeMsgInfo(me, cidEnc, msgIdEnc, dingTalkId);
                com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject();
                json.put("openCId", m.cid);
                json.put("msgId", String.valueOf(m.mid));
                return json.toJSONString();
            }
        });
    }
}
