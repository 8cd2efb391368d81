package unnamed;

import com.alibaba.wukong.im.Message;

import java.util.Map;

/**
 * The auth parameters of a chat message's media download (business "IM").
 */
public final class MessageAuthParams {
    private MessageAuthParams() {
    }

    public static Map<String, String> build(Message message, String authCode, Map<String, String> extension) {
        return ImAuthParams.build("IM", ImAuthParams.getBizEntity(message), authCode, extension);
    }
}
