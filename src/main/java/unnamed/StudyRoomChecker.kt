/*
 * A conversation counts as a study room only when its room type is StudyRoom and the extension
 * stored under that type's key parses to an ExtRoomInfo with a non-empty roomId; every other case
 * returns false.
 */
package unnamed

import com.alibaba.dingtalk.interactiveroom.biz.RoomTypeEnum
import com.alibaba.dingtalk.interactiveroom.biz.bean.ExtRoomInfo
import com.alibaba.wukong.im.Conversation

object StudyRoomChecker {
    @JvmStatic
    fun isStudyRoom(conversation: Conversation?): Boolean {
        if (RoomTypeUtils.getRoomType(conversation) == RoomTypeEnum.StudyRoom) {
            val roomType = RoomTypeUtils.getRoomType(conversation)
            var info: ExtRoomInfo? = null
            if (roomType != null) {
                info = FastJsonUtils.parseAs<ExtRoomInfo>(conversation?.extension(roomType.key), ExtRoomInfo::class.java)
            }
            if (info != null) {
                if (!info.roomId.isNullOrEmpty()) {
                    return true
                }
            }
        }
        return false
    }
}
