package unnamed;

import android.text.TextUtils;

import com.alibaba.dingtalk.interactiveroom.biz.RoomTypeEnum;
import com.alibaba.wukong.im.Conversation;

/**
 * The interactive room kind of a conversation: the first kind whose key the conversation's
 * extensions hold; null for none.
 */
public final class RoomTypeUtils {
    private RoomTypeUtils() {
    }

    public static RoomTypeEnum getRoomType(Conversation conversation) {
        if (conversation == null) {
            return null;
        }
        for (RoomTypeEnum type : RoomTypeEnum.values()) {
            if (!TextUtils.isEmpty(conversation.extension(type.key))) {
                return type;
            }
        }
        return null;
    }
}
