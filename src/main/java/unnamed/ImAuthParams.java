package unnamed;

import android.text.TextUtils;

import com.alibaba.wukong.im.Message;

import java.util.HashMap;
import java.util.Map;

/**
 * The auth parameters that let a chat's media be fetched: the business that owns it, the entity in it
 * (the message's conversation) and the media's auth code.
 */
public final class ImAuthParams {
    private ImAuthParams() {
    }

    /** The conversation the message belongs to, "" when it has none. */
    public static String getBizEntity(Message message) {
        if (message == null || message.conversation() == null || message.conversation().conversationId() == null) {
            return "";
        }
        return message.conversation().conversationId();
    }

    /**
     * The parameters of a media request: "auth_bizType", and "auth_bizEntity" and "authCode" where they are
     * given (as the play url carries them). The message's extension names no auth parameter, so nothing of it is
     * added.
     */
    public static Map<String, String> build(String bizType, String bizEntity, String authCode, Map<String, String> extension) {
        Map<String, String> params = new HashMap<>();
        params.put("auth_bizType", bizType);
        if (!TextUtils.isEmpty(bizEntity)) {
            params.put("auth_bizEntity", bizEntity);
        }
        if (!TextUtils.isEmpty(authCode)) {
            params.put("authCode", authCode);
        }
        return params;
    }
}
