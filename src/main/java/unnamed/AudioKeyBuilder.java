package unnamed;

import com.alibaba.wukong.im.Message;

import java.util.Map;

/**
 * The key a voice message's recording is fetched and cached under: the message's id and, where it has one, the
 * auth code it is fetched with.
 */
public final class AudioKeyBuilder {
    private AudioKeyBuilder() {
    }

    public static String build(Message message, String authCode, Map<String, String> extension) {
        String id = message == null ? "0" : String.valueOf(message.messageId());
        return authCode == null || authCode.isEmpty() ? id : id + "_" + authCode;
    }
}
