package com.alibaba.dingtalk.flashminutes.engine.offlineflashminutes

/**
 * The business an offline recording belongs to, by the type number the minutes server keeps.
 */
enum class OfflineFlashMinutesBizType(val type: Int) {
    Doc(3),
    OfflineFlashMinutes(4),
    FlashMeeting(5)
}
